/*
 * Shows a BehavioralAiReport, with the extra sections gated on the current plan read from
 * ZeroTracePlanState.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The behaviour AI reading: Free gets the basic summary (score, level, diagnosis); the next step,
 * signals and recommendations are the full reading of Pro.
 */
@Composable
fun BehavioralAiCard(report: BehavioralAiReport) {
    val context = LocalContext.current
    val t = { key: String -> ZeroTraceI18n.t(context, key) }
    // collectAsState subscribes to the plan state, so a plan change recomposes the card and shows
    // or hides the full sections.
    val plan = ZeroTracePlanState.state.collectAsState().value
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(t("local_behavior_ai_title"), fontWeight = FontWeight.Bold)
        // Uses the same thresholds as the health card: 70 or more takes the Low colour, 55 to 69
        // Medium and below 55 High, so a score of 50 shows in the High colour.
        Text("${report.score}/100 · ${report.level}", fontSize = 22.sp, fontWeight = FontWeight.Black, color = riskLevelColor(if (report.score >= 70) "Low" else if (report.score >= 55) "Medium" else "High"))
        PremiumBodyText(report.diagnosis)
        if (ZeroTracePlanGate.canUseFullBehavioralAi(plan)) {
            Text("${t("next_best_action_label")}: ${report.nextBestAction}")
            ZeroTraceBulletList(t("positive_points_label"), report.positiveSignals)
            ZeroTraceBulletList(t("signals_to_watch_label"), report.attentionSignals)
            ZeroTraceBulletList(t("recommended_actions_label"), report.recommendations)
        } else {
            // When the gate refuses, a locked note for the full behaviour feature replaces the
            // next action and all three lists.
            PlanLockedNote(ZeroTraceFeature.BEHAVIORAL_AI_FULL)
        }
    }
}
