/*
 * Wraps the shared SelectionConfirmationPanel in a card for social junk. It works out the selected
 * findings from the full list and the id set, passes their count and total bytes, the confirmation
 * flag and the result text, and maps the panel's prepare, cancel and delete actions onto the
 * caller's three callbacks.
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
import androidx.compose.ui.unit.dp

/**
 * The selected social files, the confirmation (armed by onSelectSuggested, disarmed by
 * onClearSelection), the delete button once armed, and the latest results.
 */
@Composable
fun SocialJunkSelectionSummary(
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
    // Selected ids with no matching finding, such as after a rescan, drop out here, so the count
    // and size shown cover only findings still in the list.
    val selected = findings.filter { it.id in selectedIds }
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            SelectionConfirmationPanel(
                selected.size, selected.sumOf { it.sizeBytes }, confirmEnabled, resultMessage, resultHistory,
                onPrepare = onSelectSuggested, onCancel = onClearSelection, onDelete = onConfirm
            ) { Text(ZeroTraceI18n.t(context, "delete_confirmed_selected_button")) }
        }
    }
}
