package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

class AppReviewScannerButtonLabel(private val scanning: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        val context = LocalContext.current
        // While scanning is true the label shows progress text; otherwise it shows the scan
        // action. Both keys resolve through ZeroTraceI18n.
        val key = if (scanning) "scanning_apps_progress" else "scan_reviewable_apps_button"
        Text(ZeroTraceI18n.t(context, key))
    }
}
