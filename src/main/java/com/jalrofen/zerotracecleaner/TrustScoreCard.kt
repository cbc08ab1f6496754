/*
 * Shows a trust score report: the score out of 100 and its level in a colour picked by score band,
 * the summary, and then either the detailed lists or a locked note depending on the current plan.
 * The plan is collected as state, so a plan change recomposes the card.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The trust score: Free gets the basic reading (score, level, summary); the points, problems and
 * recommendations are the full trust score of Pro.
 */
@Composable
fun TrustScoreCard(report: TrustScoreReport) {
    val context = LocalContext.current
    val t = { key: String -> ZeroTraceI18n.t(context, key) }
    val plan = ZeroTracePlanState.state.collectAsState().value
    // Bands are checked top down with inclusive bounds: 85 and up, 70 to 84, 50 to 69, and
    // anything lower, so a score of exactly 70 gets the second colour.
    val color = when {
        report.score >= 85 -> Color(0xFF2E7D32)
        report.score >= 70 -> Color(0xFF00796B)
        report.score >= 50 -> Color(0xFFEF6C00)
        else -> Color(0xFFC62828)
    }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("${report.score}/100", fontSize = 26.sp, fontWeight = FontWeight.Black, color = color)
        Text("${t("level_label")}: ${report.level}", color = color)
        PremiumBodyText(report.summary)
        if (ZeroTracePlanGate.canUseFullTrustScore(plan)) {
            ZeroTraceBulletList(t("positive_points_label"), report.positivePoints)
            ZeroTraceBulletList(t("what_to_review_label"), report.problems)
            ZeroTraceBulletList(t("recommendations_label"), report.recommendations)
        } else {
            PlanLockedNote(ZeroTraceFeature.TRUST_SCORE_FULL)
        }
    }
}
