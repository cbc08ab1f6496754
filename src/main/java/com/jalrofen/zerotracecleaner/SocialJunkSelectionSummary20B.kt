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
 * The selected social files, the confirmation (armed by onSelectSuggested, disarmed by
 * onClearSelection), the delete button once armed, and the latest results.
 */
@Composable
fun SocialJunkSelectionSummary20B(
    findings: List<SocialJunkFinding>,
    selectedIds: Set<String>,
    confirmEnabled: Boolean,
    resultMessage: String,
    resultHistory: List<String>,
    onSelectSuggested: () -> Unit,
    onClearSelection: () -> Unit,
    onConfirm: () -> Unit,
) {
    val context = LocalContext.current
    val selected = findings.filter { it.id in selectedIds }
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(ZeroTraceI18n22A.t(context, "selected_count_label") + ": ${selected.size}", fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(ZeroTraceI18n22A.t(context, "selected_space_label") + ": ${humanSize(selected.sumOf { it.sizeBytes })}", fontSize = 14.sp)
            Text(
                ZeroTraceI18n22A.t(context, "confirmation_label") + ": " + ZeroTraceI18n22A.t(context, if (confirmEnabled) "confirmation_ready_label" else "waiting_for_confirmation"),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = if (confirmEnabled) Color(0xFFC62828) else Color(0xFF607D8B)
            )
            PremiumSecondaryButton19D(ZeroTraceI18n22A.t(context, "prepare_safe_confirmation_button"), onSelectSuggested)
            if (confirmEnabled) {
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC62828), contentColor = Color.White)
                ) { Text(ZeroTraceI18n22A.t(context, "delete_confirmed_selected_button")) }
                PremiumSecondaryButton19D(ZeroTraceI18n22A.t(context, "cancel_confirmation"), onClearSelection)
            }
            if (resultMessage.isNotEmpty()) {
                Text(ZeroTraceI18n22A.t(context, "delete_result_label") + ": " + resultMessage, fontSize = 14.sp, color = Color(0xFF1B5E20))
            }
            if (resultHistory.isNotEmpty()) {
                Text(ZeroTraceI18n22A.t(context, "recent_delete_history_label"), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                resultHistory.forEach { Text("· $it", fontSize = 12.sp, color = Color(0xFF455A64)) }
            }
        }
    }
}
