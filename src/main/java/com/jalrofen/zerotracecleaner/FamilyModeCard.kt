/*
 * Runs one remembered analysis. Its traffic-light string picks a single colour, used for both the
 * light line and the title. The three advice lists are each joined into one line.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Family mode: the traffic light from the installed apps and plain advice, read once when shown.
 */
@Composable
fun FamilyModeCard(engine: FamilyModeEngine) {
    val context = LocalContext.current
    fun t(key: String) = ZeroTraceI18n.t(context, key)
    // There is no remember key, so changes to the installed apps show only after the card leaves
    // and re-enters composition.
    val report = remember { engine.analyze() }
    // Only the exact strings "Green" and "Red" match; any other value gets amber.
    val light = when (report.trafficLight) {
        "Green" -> Color(0xFF2E7D32)
        "Red" -> Color(0xFFC62828)
        else -> Color(0xFFF9A825)
    }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        PremiumBodyText(t("family_mode_intro"))
        Text("${t("traffic_light_label")}: ${report.trafficLight}", fontWeight = FontWeight.Bold, color = light)
        Text(report.title, fontWeight = FontWeight.Bold, color = light)
        PremiumBodyText(report.simpleSummary)
        // The lists are joined with " · ", so ["A", "B"] becomes "A · B"; an empty list leaves
        // only the label.
        PremiumBodyText("${t("what_is_fine_label")}: ${report.whatLooksFine.joinToString(" · ")}")
        PremiumBodyText("${t("what_should_be_reviewed_label")}: ${report.whatToReview.joinToString(" · ")}")
        PremiumBodyText("${t("what_not_to_do_without_help_label")}: ${report.whatNotToDo.joinToString(" · ")}")
        PremiumBodyText("${t("next_best_action_label")}: ${report.nextBestAction}")
        PremiumBodyText(report.safetyText)
    }
}
