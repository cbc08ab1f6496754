/*
 * Shows the manual selective cleanup list and drives it through the engine. The current report
 * lives in local remembered state. Each toggle, confirm or cancel passes that report to the engine
 * and replaces it with the report the engine returns. The plan is collected from
 * ZeroTracePlanState, and canUseSafeManualDelete decides both whether rows can be clicked and
 * whether the confirm and cancel buttons appear.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Lists ZeroTrace's own areas. With canUseSafeManualDelete the user selects safe items and confirms
 * their deletion or cancels; otherwise the list is for review only.
 */
@Composable
fun ManualSelectiveCleanupCard(engine: ManualSelectiveCleanupEngine) {
    val context = LocalContext.current
    fun t(key: String) = ZeroTraceI18n.t(context, key)
    // Collected as state, so a plan change recomposes the card and canResolve is computed again.
    val plan by ZeroTracePlanState.state.collectAsState()
    val canResolve = ZeroTracePlanGate.canUseSafeManualDelete(plan)
    // engine.preview() runs only when this card enters composition; after that, only the engine's
    // returned reports replace it.
    var report by remember { mutableStateOf(engine.preview()) }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        PremiumBodyText(report.summary)
        // Counts only candidates marked safeToDelete, so 5 candidates with 2 unsafe show 3.
        PremiumBodyText("${t("available_items_label")}: ${report.candidates.count { it.safeToDelete }}")
        report.candidates.forEach { candidate ->
            val selected = candidate.id in report.selectedIds
            // Every row, unsafe ones included, is clickable when canResolve is true; whether an id
            // is actually selected is decided by engine.toggleSelection.
            Column(
                Modifier.fillMaxWidth().clickable(enabled = canResolve) { report = engine.toggleSelection(report, candidate.id) },
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text("${candidate.title} · ${formatManualCleanupBytes(candidate.sizeBytes)}", fontWeight = FontWeight.Bold, color = Color(0xFF263238))
                PremiumBodyText(candidate.description)
                // An unsafe row shows its risk warning whatever its selection state. A safe row
                // shows whether its id is in selectedIds, and each of these three cases has its
                // own color.
                Text(
                    if (!candidate.safeToDelete) "${t("label_do_not_touch")}: ${candidate.riskWarning}"
                    else "${t("label_safe")} · ${t(if (selected) "selected_label" else "not_selected")}",
                    color = if (!candidate.safeToDelete) Color(0xFFC62828) else if (selected) Color(0xFF1565C0) else Color(0xFF2E7D32)
                )
            }
        }
        // The space figure is report.deletedBytes as the engine set it; it is not summed here from
        // the selected candidates.
        Text("${t("selected_count_label")}: ${report.selectedIds.size} · ${t("selected_cleaned_space_label")}: ${formatManualCleanupBytes(report.deletedBytes)}", color = Color(0xFF263238))
        // The deletion result line appears only once the engine has marked the report as executed.
        if (report.executed) Text("${t("delete_result_label")}: ${t("deleted_files_label")} ${report.deletedItems}", fontWeight = FontWeight.Bold, color = Color(0xFF2E7D32))
        PremiumBodyText("${t("next_best_action_label")}: ${report.nextAction}")
        PremiumBodyText(report.safeModeText)
        // The confirmation needs both the plan gate and at least one selected id, so an empty
        // selection shows no delete button.
        if (canResolve && report.selectedIds.isNotEmpty()) {
            Text("${t("confirmation_label")}: ${t("cleanup_confirmation_body")}", color = Color(0xFFC62828))
            Button(
                onClick = { report = engine.confirmDeleteSelected(report) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC62828))
            ) { ConfirmDeletionButtonText(this) }
            OutlinedButton(onClick = { report = engine.cancelSelection(report) }, modifier = Modifier.fillMaxWidth()) { CancelConfirmationButtonText(this) }
        }
        // Without the gate the rows stay visible for review, and the plan's locked message follows
        // them.
        if (!canResolve) PlanLockedNote(ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL)
    }
}
