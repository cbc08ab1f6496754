/*
 * Shows the installed-app timeline to plans that allow it. The card runs engine.analyzeAndSave at
 * most once while the caller's MutableState is empty, and stores the report there. Because the
 * caller owns that state, the report outlives this card leaving and re-entering composition. The
 * rest of the card shows report fields, listing every added and removed app.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * With canUseMobileTimeline, the timeline runs once per home screen (kept in [timeline]) and compares
 * the installed apps with the last run; otherwise only the plan's locked message is shown.
 */
@Composable
fun MobileTimelineCard(engine: MobileTimelineEngine, timeline: MutableState<MobileTimelineReport?>) {
    val context = LocalContext.current
    fun t(key: String) = ZeroTraceI18n.t(context, key)
    // Collected as state, so a plan that becomes allowed recomposes the card and reaches the
    // effect below.
    val plan by ZeroTracePlanState.state.collectAsState()
    if (!ZeroTracePlanGate.canUseMobileTimeline(plan)) {
        PlanLockedNote(ZeroTraceFeature.MOBILE_TIMELINE)
        // Returns before the LaunchedEffect, so a locked plan never runs the analysis.
        return
    }
    // Keyed on Unit, the effect starts when this branch first enters composition. The null check
    // keeps a stored report from being analyzed and saved again.
    LaunchedEffect(Unit) { if (timeline.value == null) timeline.value = engine.analyzeAndSave() }
    // Nothing is drawn until the first report has been stored.
    val report = timeline.value ?: return
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            "${t("status_short_label")}: ${report.overallStatus}",
            fontWeight = FontWeight.Bold,
            color = if (report.isFirstRun || report.appsAdded.isEmpty() && report.appsRemoved.isEmpty()) Color(0xFF2E7D32) else Color(0xFFEF6C00)
        )
        PremiumBodyText("${t("previous_analysis_label")}: ${report.lastAnalysisText}")
        PremiumBodyText("${t("current_analysis_label")}: ${report.currentAnalysisText}")
        PremiumBodyText("${t("apps_before_label")}: ${report.previousApps} · ${t("apps_now_label")}: ${report.currentApps}")
        PremiumBodyText("${t("user_apps_label")}: ${report.userApps} · ${t("apps_unconfirmed_origin_label")}: ${report.unknownInstallerApps}")
        PremiumBodyText("${t("new_apps_detected_label")}: ${report.appsAdded.size}")
        // Each added app is one line, "+ name (package)"; removed apps below use "-".
        report.appsAdded.forEach { Text("+ ${it.name} (${it.packageName})", color = Color(0xFFEF6C00)) }
        PremiumBodyText("${t("removed_apps_label")}: ${report.appsRemoved.size}")
        report.appsRemoved.forEach { Text("- ${it.name} (${it.packageName})", color = Color(0xFF455A64)) }
        PremiumBodyText(report.recommendation)
        PremiumBodyText(report.safetyNote)
        PremiumBodyText(report.legalNote)
    }
}
