/*
 * Runs a fresh detector scan and lays out its counts, with the high and medium lines coloured by
 * risk. The plan is collected as state, so a plan change recomposes the card and switches between
 * the per-app findings and the locked note.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The defensive (stalkerware) detector's report. Not remembered, like its neighbours: each
 * recomposition scans again. Free gets the limited summary (counts and summary); the apps and
 * their signals are the full detector of Pro.
 */
@Composable
fun defensiveDetectorContent(context: Context) {
    val report = StalkerwareDetectorEngine(context).scan()
    val t = { key: String -> ZeroTraceI18n.t(context, key) }
    val plan = ZeroTracePlanState.state.collectAsState().value
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(t("stalkerware_detector_title"), fontWeight = FontWeight.Bold)
        Text("${t("apps_analyzed_label")}: ${report.totalApps}")
        Text("${t("reviewable_apps_label")}: ${report.appsReviewed}")
        // riskLevelColor gets "High" only when the count is above zero and the empty string
        // otherwise; the medium line below follows the same pattern with "Medium".
        Text("${t("high_signals_label")}: ${report.highSignals}", color = riskLevelColor(if (report.highSignals > 0) "High" else ""))
        Text("${t("medium_signals_label")}: ${report.mediumSignals}", color = riskLevelColor(if (report.mediumSignals > 0) "Medium" else ""))
        PremiumBodyText(report.summary)
        if (ZeroTracePlanGate.canUseFullStalkerwareDetector(plan)) {
            report.findings.forEach { finding ->
                Column(Modifier.padding(top = 4.dp)) {
                    Text(finding.appName, fontWeight = FontWeight.Bold)
                    // The level is translated for display, but the colour is chosen from the raw
                    // level string.
                    Text("${t("risk_label")}: ${ztDisplayLevel(context, finding.level)}", color = riskLevelColor(finding.level))
                    // Signals are joined with " + ", so ["A", "B"] becomes "A + B".
                    Text("${t("signals_label")}: ${finding.signals.joinToString(" + ")}", fontSize = 12.sp)
                    Text(finding.explanation, fontSize = 12.sp)
                    Text("${t("label_action_recommended")}: ${finding.recommendation}", fontSize = 12.sp)
                }
            }
        } else {
            PlanLockedNote(ZeroTraceFeature.STALKERWARE_DETECTOR_FULL)
        }
        // The safe-mode text is shown in both the full and the locked branch.
        PremiumBodyText(report.safeModeText)
    }
}
