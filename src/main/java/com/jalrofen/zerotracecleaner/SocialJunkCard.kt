/*
 * Lays out the entry card for the social junk scan: a localized summary, a bold note, a button
 * that calls onOpenAllFilesAccess and a scan button. The card holds no state of its own; the
 * caller owns the scanning flag and both actions.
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
 * The social vacuum's start: what it looks for, Android's all-files access screen and the scan.
 */
@Composable
fun SocialJunkCard(scanning: Boolean, onOpenAllFilesAccess: () -> Unit, onScan: () -> Unit) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        PremiumBodyText(ZeroTraceI18n.t(context, "social_scan_summary"))
        Text(ZeroTraceI18n.t(context, "social_safe_mode_note"), fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF2E7D32))
        PremiumSecondaryButton(ZeroTraceI18n.t(context, "open_file_permission_button"), onOpenAllFilesAccess)
        // While scanning is true the button is disabled, so no second scan can start from here
        // until the caller clears the flag.
        Button(onClick = onScan, enabled = !scanning, modifier = Modifier.fillMaxWidth()) {
            Text(ZeroTraceI18n.t(context, if (scanning) "scanning_social_progress" else "scan_social_junk_button"))
        }
    }
}
