/*
 * Shows a PermissionChainReport. The summary and the safe-mode text always appear. The counts and
 * the per-app findings appear only when canUsePermissionChain allows the collected plan; otherwise
 * the plan's locked message takes their place.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The permission chain: Free gets the basic notice (the summary); the counts and every app's
 * chain, explanation and advice are Pro's.
 */
@Composable
fun PermissionChainCard(report: PermissionChainReport) {
    val context = LocalContext.current
    val t = { key: String -> ZeroTraceI18n.t(context, key) }
    // The plan value is read from collected state on each composition, so a plan change redraws
    // the gated part.
    val plan = ZeroTracePlanState.state.collectAsState().value
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        PremiumBodyText(report.summary)
        if (ZeroTracePlanGate.canUsePermissionChain(plan)) {
            Text("${t("apps_analyzed_label")}: ${report.scannedApps}")
            Text("${t("apps_with_reviewable_permissions_label")}: ${report.reviewableApps}")
            // riskLevelColor gets "High" only for a count above 0; a zero count passes an empty
            // level, whatever color that gives.
            Text("${t("high_priority_label")}: ${report.highRiskApps}", color = riskLevelColor(if (report.highRiskApps > 0) "High" else ""))
            Text("${t("medium_priority_label")}: ${report.mediumRiskApps}", color = riskLevelColor(if (report.mediumRiskApps > 0) "Medium" else ""))
            report.findings.forEach { finding ->
                Column(Modifier.padding(top = 4.dp)) {
                    Text(finding.appName, fontWeight = FontWeight.Bold)
                    // The shown word is translated by ztDisplayLevel, while the color still comes
                    // from the engine's raw level word.
                    Text("${t("risk_label")}: ${ztDisplayLevel(context, finding.level)}", color = riskLevelColor(finding.level))
                    // Chain entries are joined with " + ", so a chain of A and B reads "A + B".
                    Text("${t("permissions_label")}: ${finding.chain.joinToString(" + ")}", fontSize = 12.sp)
                    Text(finding.explanation, fontSize = 12.sp)
                    Text("${t("label_action_recommended")}: ${finding.recommendation}", fontSize = 12.sp)
                }
            }
        } else {
            PlanLockedNote(ZeroTraceFeature.PERMISSION_CHAIN_FULL)
        }
        // Outside the gate, so the safe-mode text shows on both plans.
        PremiumBodyText(report.safeModeText)
    }
}
