/*
 * Shows the large-file scan controls and holds no state of its own. The caller owns the scanning
 * flag and both callbacks. The card only forwards clicks and changes the scan button's label and
 * enabled state from that flag.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The large-file detector's actions: open the all-files setting and start the scan. While a scan
 * runs the scan button shows the progress text and is disabled.
 */
@Composable
fun LargeFilesCard(scanning: Boolean, onGrantAllFilesAccess: () -> Unit, onScanLargeFiles: () -> Unit) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        PremiumBodyText(ZeroTraceI18n.t(context, "large_files_scan_summary"))
        Text(ZeroTraceI18n.t(context, "large_files_safe_mode_note"), fontSize = 13.sp, color = Color(0xFF2E7D32))
        // The permission button stays enabled during a scan; it only calls the caller's callback.
        PremiumSecondaryButton(ZeroTraceI18n.t(context, "open_file_permission_button"), onGrantAllFilesAccess)
        // While scanning is true, this button can't start another scan, and it stays disabled
        // until the caller sets scanning back to false.
        Button(onClick = onScanLargeFiles, enabled = !scanning, modifier = Modifier.fillMaxWidth()) {
            Text(ZeroTraceI18n.t(context, if (scanning) "scanning_files_progress" else "find_large_files_button"))
        }
    }
}
