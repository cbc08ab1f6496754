/*
 * Builds the privacy scan card from a possibly null report plus flags that the caller owns. The
 * card only reads state and reports taps through onScan and onOpenWeb. Once a report exists,
 * counts and its summary show on every plan, and the plan decides whether per-app findings follow.
 * The scan section is then chosen by locked and scanning, and the scan itself runs outside this
 * function.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The privacy scan: its figures once a scan ran (the app list only in Pro, the full privacy score),
 * then either the scan button or, when the manual-scan quota is used up, the locked card whose
 * action opens the web page.
 */
@Composable
fun PrivacyGuardianCard(
    report: PrivacyGuardianReport?,
    scanning: Boolean,
    locked: Boolean,
    freeScansLeft: Int,
    isPro: Boolean,
    onOpenWeb: () -> Unit,
    onScan: () -> Unit
) {
    val context = LocalContext.current
    // t is a lambda that resolves each label key through ZeroTraceI18n with this composition's
    // context.
    val t = { key: String -> ZeroTraceI18n.t(context, key) }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(t("privacy_guardian_title"), fontWeight = FontWeight.Bold, color = Color(0xFFC62828))
        PremiumBodyText(t("privacy_guardian_summary"))
        // With a null report only the title, the summary and the scan or locked section render.
        if (report != null) {
            Text("${t("apps_analyzed_label")}: ${report.scannedApps}")
            Text("${t("apps_to_review")}: ${report.riskyApps}")
            // A nonzero count passes "High" (or "Medium" on the next line), so riskLevelColor
            // gives its red or orange. Zero passes "" and falls to its neutral grey. For example,
            // 3 high-risk apps show red and 0 show grey.
            Text("${t("high_risk_count")}: ${report.highRiskApps}", color = riskLevelColor(if (report.highRiskApps > 0) "High" else ""))
            Text("${t("medium_risk_count")}: ${report.mediumRiskApps}", color = riskLevelColor(if (report.mediumRiskApps > 0) "Medium" else ""))
            PremiumBodyText(report.summary)
            // Only the per-app list depends on the plan. The counts and summary above it are
            // already shown.
            if (isPro) {
                report.findings.forEach { finding ->
                    Column(Modifier.fillMaxWidth().padding(top = 4.dp)) {
                        Text(finding.appName, fontWeight = FontWeight.Bold)
                        // The format string takes two arguments in order: the level text from
                        // ztDisplayLevel, then the numeric score. The colour uses the raw
                        // riskLevel, not the displayed text.
                        Text(t("risk_score_format").format(ztDisplayLevel(context, finding.riskLevel), finding.riskScore), color = riskLevelColor(finding.riskLevel))
                        Text("${t("label_package")}: ${finding.packageName}", fontSize = 12.sp)
                        Text("${t("label_installer")}: ${finding.installer}", fontSize = 12.sp)
                        // The permissions line is omitted when the list is empty, and each reason
                        // becomes its own bullet line.
                        if (finding.permissions.isNotEmpty()) Text("${t("label_sensitive_permissions")}: ${finding.permissions.joinToString(", ")}", fontSize = 12.sp)
                        finding.reasons.forEach { Text("• $it", fontSize = 12.sp) }
                    }
                }
            } else {
                PlanLockedNote(ZeroTraceFeature.PRIVACY_SCORE_FULL)
            }
        }
        // The two sections are exclusive. A locked card offers only onOpenWeb, so no scan can be
        // started from this card.
        if (locked) {
            Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF3E0))) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(t("privacy_scan_locked_title"), fontWeight = FontWeight.Bold, color = Color(0xFFE65100))
                    Text(t("privacy_scan_locked_body"))
                    Button(onClick = onOpenWeb) { Text(t("privacy_scan_locked_cta")) }
                }
            }
        } else {
            // Disabling the button while scanning stops a second tap from starting another scan.
            // The label also switches to the progress text.
            Button(onClick = onScan, enabled = !scanning) {
                Text(t(if (scanning) "analyzing_privacy_progress" else "analyze_privacy_button"))
            }
            // The note shows only for non-Pro plans with at least one free scan left. The
            // remaining count itself is not printed.
            if (!isPro && freeScansLeft > 0) PremiumBodyText(t("privacy_scan_free_left"))
        }
    }
}
