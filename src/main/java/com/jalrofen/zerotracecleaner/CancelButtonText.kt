package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object CancelButtonText {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Cancel label taken from ZeroTraceI18n using the current composition's Context.
        Text(ZeroTraceI18n.t(LocalContext.current, "cancel"))
    }
}
