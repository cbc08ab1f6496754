/*
 * Lists the apps whose ids are in the current selection and offers the actions on them. It only
 * reads the report and the selected ids, and every button hands its work to a callback from the
 * caller, which owns the selection, the history, and what opening settings or refreshing does.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The selected apps and what can be done with them: open Android's own settings for the one
 * selected app (each selected app's name opens it too), clear the selection, refresh the list after
 * returning from Android, and the recent history.
 */
@Composable
fun AppReviewSelectionSummary(
    report: AppReviewReport,
    selectedIds: Set<String>,
    onClearSelection: () -> Unit,
    onOpenSelectedSettings: () -> Unit,
    appActionHistory: List<String>,
    onOpenSettings: () -> Unit,
    onOpenHint: () -> Unit,
    onRefresh: () -> Unit
) {
    val context = LocalContext.current
    // Only ids that match a finding in this report are listed. The count a few lines down uses
    // selectedIds.size, so the two agree as long as the selection was made from this report.
    val selected = report.findings.filter { it.id in selectedIds }
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(ZeroTraceI18n.t(context, "selectable_apps_21a_title"), fontSize = 18.sp, fontWeight = FontWeight.Black, color = Color(0xFF3949AB))
            Text(ZeroTraceI18n.t(context, "reviewable_apps_detected_label") + ": " + report.revisableApps, fontSize = 14.sp)
            Text(ZeroTraceI18n.t(context, "apps_selected_for_review_label") + ": " + selectedIds.size, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // Counted by comparing riskLevel with the same ztFr texts the scanner used. The format
            // string gets the High count first, then Medium.
            Text(
                ZeroTraceI18n.t(context, "selected_risk_counts_format").format(
                    selected.count { it.riskLevel == ztFr("Élevé", "High") },
                    selected.count { it.riskLevel == ztFr("Moyen", "Medium") }
                ),
                fontSize = 13.sp, color = Color(0xFFC62828)
            )
            // Every name button calls the same onOpenSettings with no argument, so which app it
            // opens is left to the caller.
            selected.forEach { TextButton(onClick = onOpenSettings) { Text(it.appName + " (" + it.packageName + ")", color = Color(0xFF3949AB)) } }
            Text(ZeroTraceI18n.t(context, "app_review_safe_rule"), fontSize = 13.sp, color = Color(0xFF455A64))
            // Separate from the name buttons, this one calls onOpenSelectedSettings.
            Button(onClick = onOpenSelectedSettings, modifier = Modifier.fillMaxWidth()) { OpenSelectedAppSettingsButtonText(this) }
            OutlinedButton(onClick = onOpenHint, modifier = Modifier.fillMaxWidth()) { OpenAndroidUninstallSettingsButtonText(this) }
            // For use after coming back from Android's own screens; the list changes only through
            // onRefresh.
            OutlinedButton(onClick = onRefresh, modifier = Modifier.fillMaxWidth()) { RefreshAfterAndroidButtonText(this) }
            PremiumSecondaryButton(ZeroTraceI18n.t(context, "clear_app_selection_button"), onClearSelection)
            // The history heading and its entries appear only when there is at least one entry.
            if (appActionHistory.isNotEmpty()) {
                Text(ZeroTraceI18n.t(context, "recent_app_history"), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                appActionHistory.forEach { Text("• $it", fontSize = 12.sp, color = Color(0xFF455A64)) }
            }
        }
    }
}
