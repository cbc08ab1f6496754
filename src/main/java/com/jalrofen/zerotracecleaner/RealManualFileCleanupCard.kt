/*
 * Renders the real-file cleanup card from a scan report and a selection set that the caller owns.
 * Tapping a candidate only calls onToggle with its id, and the card reflects selectedIds back.
 * Confirmation is two steps driven by the caller's confirm flag: onConfirm asks for it, then
 * onDelete or onCancel act on it. The latest result message and any history lines follow at the
 * end.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
 * Real files: the report's candidates to tap (select/unselect), the strong confirmation and
 * the delete through Android's request, then the result and the recent history.
 */
@Composable
fun RealManualFileCleanupCard(
    report: ManualFileScanReport?,
    selectedIds: Set<String>,
    confirm: Boolean,
    deleteMessage: String,
    deleteHistory: List<String>,
    onToggle: (String) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDelete: () -> Unit
) {
    val context = LocalContext.current
    // t is a local function that resolves a label key through ZeroTraceI18n with this
    // composition's context.
    fun t(key: String) = ZeroTraceI18n.t(context, key)
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Without a report only a hint shows. The confirm, result and history sections below still
        // render from their own parameters.
        if (report == null) {
            PremiumBodyText(t("tap_find_large_files_hint"))
        } else {
            // The header uses the report's own figures: the candidate count and totalBytes
            // formatted by humanSize.
            PremiumBodyText("${t("candidates_label")}: ${report.candidates.size} · ${humanSize(report.totalBytes)}")
            PremiumBodyText("${t("protected_areas_skipped_label")}: ${report.protectedSkipped}")
            PremiumBodyText(t("real_files_20a4_strong_confirm"))
            report.candidates.forEach { candidate ->
                val selected = candidate.id in selectedIds
                // Each card is a toggle. Its background is pale red when selected and grey
                // otherwise, and the status line inside matches.
                Card(
                    onClick = { onToggle(candidate.id) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = if (selected) Color(0xFFFFEBEE) else Color(0xFFF5F5F5))
                ) {
                    Column(Modifier.padding(10.dp)) {
                        Text(candidate.name, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        Text("${candidate.category} · ${humanSize(candidate.sizeBytes)}", fontSize = 12.sp, color = Color(0xFF546E7A))
                        Text(
                            t(if (selected) "selected_label" else "not_selected"),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            color = if (selected) Color(0xFFC62828) else Color(0xFF607D8B)
                        )
                    }
                }
            }
            // Bytes are summed only over ids found among this report's candidates. The count on
            // the next line is selectedIds.size, so an id absent from the report adds to the count
            // but not to the bytes.
            val selectedBytes = report.candidates.filter { it.id in selectedIds }.sumOf { it.sizeBytes }
            PremiumBodyText("${t("selected_count_label")}: ${selectedIds.size} · ${t("selected_space_label")}: ${humanSize(selectedBytes)}")
        }
        // While confirm is true, the prepare button is hidden and the red delete and cancel
        // buttons replace it. Without confirm, prepare appears only when at least one id is
        // selected.
        if (confirm) {
            Text(t("confirmation_ready_label"), fontWeight = FontWeight.Black, color = Color(0xFFC62828))
            PremiumBodyText(t("cleanup_confirmation_body"))
            Button(
                onClick = onDelete,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC62828))
            ) { Text(t("delete_confirmed_selected_button")) }
            PremiumSecondaryButton(t("cancel_confirmation"), onCancel)
        } else if (selectedIds.isNotEmpty()) {
            Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) { Text(t("prepare_safe_confirmation_button")) }
        }
        // isNotBlank hides a message that is empty or only whitespace.
        if (deleteMessage.isNotBlank()) {
            Text("${t("delete_result_label")}: $deleteMessage", fontWeight = FontWeight.Bold, color = Color(0xFF1B5E20))
        }
        // History lines are shown in the order given, each as plain body text.
        if (deleteHistory.isNotEmpty()) {
            PremiumBodyText(t("recent_delete_history_label"))
            deleteHistory.forEach { PremiumBodyText(it) }
        }
    }
}
