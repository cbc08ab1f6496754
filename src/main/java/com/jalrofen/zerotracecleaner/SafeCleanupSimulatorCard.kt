/*
 * Displays a finished simulator report with no actions of its own. The overall counts are coloured
 * green, orange and red for safe, review and do-not-touch. Byte figures pass through
 * formatSafeCleanupBytes, and each candidate lists its explanation and recommendation before the
 * closing next action and safe-mode text.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The simulator's read-only result: counts per level, estimated space and every area with its level.
 */
@Composable
fun SafeCleanupSimulatorCard(report: SafeCleanupSimulatorReport) {
    val context = LocalContext.current
    fun t(key: String) = ZeroTraceI18n.t(context, key)
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(t("simulator_result_title"), fontWeight = FontWeight.Bold, color = Color(0xFF263238))
        PremiumBodyText("${t("areas_scanned_label")}: ${report.scannedAreas}")
        Text("${t("safe_cleaning_possible_label")}: ${report.safeCandidates}", color = Color(0xFF2E7D32))
        Text("${t("items_to_review_label")}: ${report.reviewCandidates}", color = Color(0xFFEF6C00))
        Text("${t("areas_not_touch_label")}: ${report.doNotTouchCandidates}", color = Color(0xFFC62828))
        PremiumBodyText("${t("estimated_safe_space_label")}: ${formatSafeCleanupBytes(report.estimatedSafeBytes)}")
        PremiumBodyText("${t("estimated_reviewable_space_label")}: ${formatSafeCleanupBytes(report.estimatedReviewBytes)}")
        PremiumBodyText(report.summary)
        report.candidates.forEach { candidate ->
            val colour = when (candidate.level) {
                ztFr("Sûr", "Safe") -> Color(0xFF2E7D32)
                "Revisar" -> Color(0xFFEF6C00)
                else -> Color(0xFFC62828)
            }
            // The level is printed exactly as stored, so the colour and the shown word come from
            // the same string.
            Text("${candidate.title} · ${candidate.level} · ${formatSafeCleanupBytes(candidate.estimatedBytes)}", fontWeight = FontWeight.Bold, color = colour)
            PremiumBodyText(candidate.explanation)
            PremiumBodyText(candidate.recommendation)
        }
        PremiumBodyText("${t("next_best_action_label")}: ${report.nextAction}")
        PremiumBodyText(report.safeModeText)
    }
}
