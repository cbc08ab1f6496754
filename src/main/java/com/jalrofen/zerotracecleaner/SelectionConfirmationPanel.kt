/*
 * Emits its texts and buttons straight into the caller's layout with no container of its own, so
 * the caller's Column sets the spacing. The delete button's content comes from the caller through
 * deleteLabel, which runs in the button's RowScope. Every other label is resolved through
 * ZeroTraceI18n.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The shared end of a selection card: how many items and bytes are selected, the confirmation
 * state, prepare / delete / cancel (delete and cancel only once confirmed), and the latest delete
 * result with its history.
 */
@Composable
fun SelectionConfirmationPanel(
    selectedCount: Int,
    selectedBytes: Long,
    confirm: Boolean,
    deleteMessage: String,
    deleteHistory: List<String>,
    onPrepare: () -> Unit,
    onCancel: () -> Unit,
    onDelete: () -> Unit,
    deleteLabel: @Composable RowScope.() -> Unit
) {
    val context = LocalContext.current
    Text(ZeroTraceI18n.t(context, "selected_count_label") + ": $selectedCount", fontSize = 15.sp, fontWeight = FontWeight.Bold)
    Text(ZeroTraceI18n.t(context, "selected_space_label") + ": ${humanSize(selectedBytes)}", fontSize = 14.sp)
    // When confirm is true, the confirmation line shows the ready label in red. Otherwise it shows
    // the waiting label in grey.
    Text(
        ZeroTraceI18n.t(context, "confirmation_label") + ": " + ZeroTraceI18n.t(context, if (confirm) "confirmation_ready_label" else "waiting_for_confirmation"),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        color = if (confirm) Color(0xFFC62828) else Color(0xFF607D8B)
    )
    // Prepare stays visible even while confirmed, so repeated taps go to onPrepare.
    PremiumSecondaryButton(ZeroTraceI18n.t(context, "prepare_safe_confirmation_button"), onPrepare)
    // Delete and cancel exist only while confirmed, so a single tap can never delete before
    // prepare has set confirm.
    if (confirm) {
        Button(
            onClick = onDelete,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC62828), contentColor = Color.White),
            content = deleteLabel
        )
        PremiumSecondaryButton(ZeroTraceI18n.t(context, "cancel_confirmation"), onCancel)
    }
    // Any non-empty message, including one of only spaces, shows the result line.
    if (deleteMessage.isNotEmpty()) {
        Text(ZeroTraceI18n.t(context, "delete_result_label") + ": " + deleteMessage, fontSize = 14.sp, color = Color(0xFF1B5E20))
    }
    if (deleteHistory.isNotEmpty()) {
        Text(ZeroTraceI18n.t(context, "recent_delete_history_label"), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        // Each history entry is prefixed with a middle dot in small grey text.
        deleteHistory.forEach { Text("· $it", fontSize = 12.sp, color = Color(0xFF455A64)) }
    }
}
