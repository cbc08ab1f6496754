/*
 * Lays out the entry card for the video review scan: explanatory text, a bold note, the current
 * count and reviewable bytes, a permission button and a scan button. Count and total bytes come
 * from the caller, so this card only displays them.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The reviewable-video scan: what it looks for, the current count and space, the media
 * permission and the scan.
 */
@Composable
fun VideoReviewScannerCard(scanning: Boolean, count: Int, totalBytes: Long, onRequestPermission: () -> Unit, onScan: () -> Unit) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        PremiumBodyText(ZeroTraceI18n.t(context, "videos_internal_body"))
        Text(ZeroTraceI18n.t(context, "videos_diag_only"), fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF2E7D32))
        // Two localized labels are joined with the figures, giving a line shaped like "label: 3 ·
        // label: size".
        Text(ZeroTraceI18n.t(context, "detected_now") + ": $count · " + ZeroTraceI18n.t(context, "reviewable_space") + ": ${humanSize(totalBytes)}", fontSize = 14.sp, fontWeight = FontWeight.Bold)
        PremiumSecondaryButton(ZeroTraceI18n.t(context, "grant_video_permission"), onRequestPermission)
        // Disabled while scanning, so repeated taps cannot start another scan until the caller
        // resets the flag; the label switches to the progress text meanwhile.
        Button(onClick = onScan, enabled = !scanning, modifier = Modifier.fillMaxWidth()) {
            Text(ZeroTraceI18n.t(context, if (scanning) "scanning_videos_progress" else "search_reviewable_videos"))
        }
    }
}
