/*
 * Renders an AppHealthReport as a column: the score line, the summary, six counts, the findings to
 * review first and the recommendations. Labels come from ZeroTraceI18n keys looked up through the
 * current context, while the report's own values are shown as given.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * App health: the score and rating, the counts behind them, the first apps to review and the
 * advice.
 */
@Composable
fun AppHealthCard(report: AppHealthReport) {
    val context = LocalContext.current
    // Shorthand used for every label below; each call looks the key up for the context of this
    // composition.
    val t = { key: String -> ZeroTraceI18n.t(context, key) }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(t("stability_app_health_title"), fontWeight = FontWeight.Bold)
        // The score, not report.level, picks the colour: 70 or more uses the Low colour, 55 to 69
        // Medium and anything lower High, so a score of 62 shows in the Medium colour.
        Text("${report.score}/100 · ${report.level}", fontSize = 22.sp, fontWeight = FontWeight.Black, color = riskLevelColor(if (report.score >= 70) "Low" else if (report.score >= 55) "Medium" else "High"))
        PremiumBodyText(report.summary)
        Text("${t("apps_analyzed_label")}: ${report.totalApps}")
        Text("${t("user_apps_label")}: ${report.userApps}")
        Text("${t("apps_unconfirmed_origin_label")}: ${report.unknownInstallerApps}")
        Text("${t("old_apps_label")}: ${report.oldApps}")
        Text("${t("apps_many_permissions_label")}: ${report.permissionHeavyApps}")
        Text("${t("apps_accumulated_sensitive_permissions_label")}: ${report.sensitivePermissionApps}")
        // The heading appears only when there is at least one finding, so an empty list shows
        // nothing between the counts and the advice.
        if (report.findings.isNotEmpty()) Text(t("first_apps_to_review_label"), fontWeight = FontWeight.Bold)
        report.findings.forEach { finding ->
            Column(Modifier.padding(top = 4.dp)) {
                Text(finding.appName, fontWeight = FontWeight.Bold)
                Text("${t("risk_label")}: ${ztDisplayLevel(context, finding.level)}", color = riskLevelColor(finding.level))
                Text("${t("label_installer")}: ${finding.installer} · ${t("label_updated")}: ${finding.lastUpdateText}", fontSize = 12.sp)
                finding.reasons.forEach { Text("• $it", fontSize = 12.sp) }
            }
        }
        ZeroTraceBulletList(t("recommendations_label"), report.recommendations)
    }
}
