package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
 * The selected videos, the strong confirmation (requestConfirm / cancelConfirm), the delete
 * button once confirmed, and the latest results.
 */
@Composable
fun VideoSelectionSummary20F(
    findings: List<VideoReviewFinding20F>,
    selectedIds: Set<Long>,
    confirm: Boolean,
    deleteMessage: String,
    deleteHistory: List<String>,
    requestConfirm: () -> Unit,
    cancelConfirm: () -> Unit,
    deleteConfirmed: () -> Unit,
) {
    val context = LocalContext.current
    val selected = findings.filter { it.id in selectedIds }
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(ZeroTraceI18n22A.t(context, "videos_selectable_title"), fontSize = 16.sp, fontWeight = FontWeight.Black, color = Color(0xFF00838F))
            PremiumBodyText19D(ZeroTraceI18n22A.t(context, "video_safe_rule"))
            Text(ZeroTraceI18n22A.t(context, "selected_count_label") + ": ${selected.size}", fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(ZeroTraceI18n22A.t(context, "selected_space_label") + ": ${humanSize(selected.sumOf { it.sizeBytes })}", fontSize = 14.sp)
            Text(
                ZeroTraceI18n22A.t(context, "confirmation_label") + ": " + ZeroTraceI18n22A.t(context, if (confirm) "confirmation_ready_label" else "waiting_for_confirmation"),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = if (confirm) Color(0xFFC62828) else Color(0xFF607D8B)
            )
            PremiumSecondaryButton19D(ZeroTraceI18n22A.t(context, "prepare_safe_confirmation_button"), requestConfirm)
            if (confirm) {
                Button(
                    onClick = deleteConfirmed,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC62828), contentColor = Color.White)
                ) { DeleteVideosButtonText(this) }
                PremiumSecondaryButton19D(ZeroTraceI18n22A.t(context, "cancel_confirmation"), cancelConfirm)
            }
            if (deleteMessage.isNotEmpty()) {
                Text(ZeroTraceI18n22A.t(context, "delete_result_label") + ": " + deleteMessage, fontSize = 14.sp, color = Color(0xFF1B5E20))
            }
            if (deleteHistory.isNotEmpty()) {
                Text(ZeroTraceI18n22A.t(context, "recent_delete_history_label"), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                deleteHistory.forEach { Text("· $it", fontSize = 12.sp, color = Color(0xFF455A64)) }
            }
        }
    }
}
