/*
 * Holds no state: the caller owns the confirm flag and moves it through onConfirm, onCancel and
 * onDelete, which also perform the deletion. Without confirm the card shows the totals and the
 * prepare button. With confirm it shows the confirmation content. The result message and the
 * history appear under either panel.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The selection of second photos: count and size, the step that arms the strong confirmation,
 * then the confirmation panel (delete through Android or cancel), the last result and the history.
 */
@Composable
fun DuplicatePhotoSelectionSummary(
    duplicatePairs: List<DuplicatePhotoPair>,
    selectedIds: Set<Long>,
    confirm: Boolean,
    deleteMessage: String,
    deleteHistory: List<String>,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDelete: () -> Unit
) {
    val context = LocalContext.current
    // Only second photos whose id is selected add bytes. An id that matches no pair's second photo
    // still counts in selectedIds.size but adds nothing. For example, selected pairs of 2,000,000
    // and 500,000 bytes give 2,500,000.
    val selectedBytes = duplicatePairs.filter { it.second.id in selectedIds }.sumOf { it.second.sizeBytes }
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        PremiumBodyText(ZeroTraceI18n.t(context, "duplicate_safe_rule"))
        if (confirm) {
            // The built content is invoked with this Column's scope, so it lays out inside this
            // column.
            DuplicatePhotoSelectionSummaryContent(selectedIds, selectedBytes, onDelete, onCancel)(this)
        } else {
            PremiumBodyText(ZeroTraceI18n.t(context, "selected_count_label") + ": " + selectedIds.size + " · " + ZeroTraceI18n.t(context, "selected_space_label") + ": " + humanSize(selectedBytes))
            // The button is disabled while nothing is selected, so confirmation cannot be armed
            // for an empty selection.
            Button(onClick = onConfirm, enabled = selectedIds.isNotEmpty(), modifier = Modifier.fillMaxWidth()) {
                PrepareSafeConfirmationButtonText(this)
            }
        }
        // A blank message hides the result line.
        if (deleteMessage.isNotBlank()) {
            Text(ZeroTraceI18n.t(context, "delete_result_label") + ": " + deleteMessage, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1B5E20))
        }
        if (deleteHistory.isNotEmpty()) {
            PremiumBodyText(ZeroTraceI18n.t(context, "recent_delete_history_label"))
            // Each history entry becomes a bullet, in list order.
            deleteHistory.forEach { PremiumBodyText("• $it") }
        }
    }
}
