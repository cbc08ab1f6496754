/*
 * Holds no state: the caller passes the scanning flag and both actions. The caller must set
 * scanning to true while its scan runs and back to false afterwards, or the scan button stays
 * disabled. The permission button is always enabled.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * The clone hunter's scan controls: the media permission request and the dHash scan, which is
 * disabled and says so while a scan runs.
 */
@Composable
fun DuplicateScannerCard(scanning: Boolean, onRequestPermission: () -> Unit, onRunScan: () -> Unit) {
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PremiumBodyText(ZeroTraceI18n.t(context, "clone_detection_summary"))
        PremiumBodyText(ZeroTraceI18n.t(context, "clone_safe_mode_note"))
        PremiumSecondaryButton(ZeroTraceI18n.t(context, "grant_photo_permission_button"), onRequestPermission)
        // While scanning, the button is disabled so a second scan cannot start, and its label
        // switches to the progress text.
        Button(onClick = onRunScan, enabled = !scanning, modifier = Modifier.fillMaxWidth()) {
            Text(ZeroTraceI18n.t(context, if (scanning) "scanning_photos_progress" else "find_similar_photos_button"))
        }
    }
}
