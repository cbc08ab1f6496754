package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object GenerateReportButtonText {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Label for the local report button, looked up by key via ZeroTraceI18n.
        Text(ZeroTraceI18n.t(LocalContext.current, "generate_local_report"))
    }
}
