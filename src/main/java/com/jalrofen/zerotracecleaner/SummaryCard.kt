/*
 * Shows one card of totals built from the current scan results: counts and summed byte sizes for
 * similar photo pairs, social junk and large files, plus app counts from the privacy report. Every
 * figure is recomputed on each recomposition from the lists passed in, and a null report reads as
 * zero.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Totals of the current results: similar photos (the second photo of each pair is the estimated
 * duplicate), social junk, large files and the privacy scan (zero until it ran).
 */
@Composable
fun SummaryCard(
    duplicatePairs: List<DuplicatePhotoPair>,
    socialFindings: List<SocialJunkFinding>,
    largeFileFindings: List<LargeFileFinding>,
    privacyReport: PrivacyGuardianReport?
) {
    val context = LocalContext.current
    // Shorthand for the localized lookup used for every label below.
    val t = { key: String -> ZeroTraceI18n.t(context, key) }
    // A missing report gives zero high-risk apps, which also selects the non-high colour below.
    val highRisk = privacyReport?.highRiskApps ?: 0
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color(0xFFECEFF1))) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(t("final_summary_box_title"), fontWeight = FontWeight.Bold)
            Text("${t("final_summary_similar_pairs")}: ${duplicatePairs.size}")
            // Sums only the second photo of each pair: two pairs whose second photos are 2 MB and
            // 1 MB give 3 MB, whatever the first photos weigh.
            Text("${t("final_summary_duplicate")}: ${humanSize(duplicatePairs.sumOf { it.second.sizeBytes })}")
            Text("${t("final_summary_social_visible")}: ${socialFindings.size}")
            Text("${t("final_summary_social_space")}: ${humanSize(socialFindings.sumOf { it.sizeBytes })}")
            Text("${t("final_summary_large_files")}: ${largeFileFindings.size}")
            Text("${t("final_summary_large_space")}: ${humanSize(largeFileFindings.sumOf { it.sizeBytes })}")
            Text("${t("final_summary_apps_visible")}: ${privacyReport?.scannedApps ?: 0}")
            Text("${t("final_summary_apps_review")}: ${privacyReport?.riskyApps ?: 0}")
            // Any count above zero passes "High" to riskLevelColor; zero passes an empty string.
            Text("${t("final_summary_high_risk")}: $highRisk", color = riskLevelColor(if (highRisk > 0) "High" else ""))
            Text(t("final_summary_deletion"), color = Color(0xFF2E7D32))
        }
    }
}
