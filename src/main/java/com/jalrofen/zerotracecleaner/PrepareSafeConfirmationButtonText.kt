package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object PrepareSafeConfirmationButtonText {
    @Composable
    operator fun invoke(scope: RowScope) { 
        // The label comes from the key, looked up through ZeroTraceI18n with the current
        // context.
        val context = LocalContext.current
        Text(ZeroTraceI18n.t(context, "prepare_safe_confirmation_button")) 
    }
}
