package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object DeleteConfirmedButtonText {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Label for the confirmed delete button, resolved by key through ZeroTraceI18n.
        Text(ZeroTraceI18n.t(LocalContext.current, "delete_confirmed_selected_button"))
    }
}
