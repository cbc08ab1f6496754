/*
 * Shows the last AppReviewReport and a scan button. The caller supplies the report, the scanning
 * flag and the click handler, so this composable keeps no state of its own.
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
 * The app scan: the last report's counts and texts, and the scan button (disabled while scanning).
 */
@Composable
fun AppReviewScannerCard(report: AppReviewReport, scanning: Boolean, onScan: () -> Unit) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(report.summary, fontSize = 14.sp, color = Color(0xFF263238))
        Text(
            ZeroTraceI18n.t(context, "apps_analyzed_label") + ": " + report.totalApps + " · " +
                ZeroTraceI18n.t(context, "reviewable_apps_label") + ": " + report.revisableApps,
            fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1A237E)
        )
        // Both counts come from the report, which the scanner computes over the findings it kept
        // after applying its limit.
        Text(
            ZeroTraceI18n.t(context, "risk_high") + ": " + report.highRiskApps + " · " +
                ZeroTraceI18n.t(context, "risk_medium") + ": " + report.mediumRiskApps,
            fontSize = 13.sp, color = Color(0xFFC62828)
        )
        Text(report.safeModeText, fontSize = 13.sp, color = Color(0xFF2E7D32))
        // Disabling the button while scanning means a second tap cannot start another scan before
        // scanningApps is cleared. The label also depends on that flag.
        Button(onClick = onScan, enabled = !scanning, modifier = Modifier.fillMaxWidth()) { AppReviewScannerButtonLabel(scanning)(this) }
    }
}
