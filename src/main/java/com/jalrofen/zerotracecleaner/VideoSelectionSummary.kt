/*
 * Wraps the shared SelectionConfirmationPanel in a card for videos, under a title and a rule text.
 * It works out the selected videos from the full list and the id set, passes their count, total
 * bytes, the confirm flag and the latest message and history, and routes the panel's prepare,
 * cancel and delete actions to requestConfirm, cancelConfirm and deleteConfirmed.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
fun VideoSelectionSummary(
    findings: List<VideoReviewFinding>,
    selectedIds: Set<Long>,
    confirm: Boolean,
    deleteMessage: String,
    deleteHistory: List<String>,
    requestConfirm: () -> Unit,
    cancelConfirm: () -> Unit,
    deleteConfirmed: () -> Unit,
) {
    val context = LocalContext.current
    // Ids with no matching finding are ignored, so after a rescan the count and size cover only
    // videos still listed.
    val selected = findings.filter { it.id in selectedIds }
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(ZeroTraceI18n.t(context, "videos_selectable_title"), fontSize = 16.sp, fontWeight = FontWeight.Black, color = Color(0xFF00838F))
            PremiumBodyText(ZeroTraceI18n.t(context, "video_safe_rule"))
            // The trailing lambda supplies the delete button's label and passes its own receiver
            // on to DeleteVideosButtonText.
            SelectionConfirmationPanel(
                selected.size, selected.sumOf { it.sizeBytes }, confirm, deleteMessage, deleteHistory,
                onPrepare = requestConfirm, onCancel = cancelConfirm, onDelete = deleteConfirmed
            ) { DeleteVideosButtonText(this) }
        }
    }
}
