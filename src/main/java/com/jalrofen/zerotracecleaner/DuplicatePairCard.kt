/*
 * Draws one pair as a card with no state of its own. The selected flag comes from the caller and
 * sets the background, the checkbox and the status text. The caller also decides what onDelete
 * does with the id. The first photo's line is for information only and has no click action.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One similar pair: the first photo is shown as the one to keep; tapping the second photo's row
 * selects it for deletion or unselects it (onDelete gets its id).
 */
@Composable
fun DuplicatePairCard(pair: DuplicatePhotoPair, selected: Boolean, onDelete: (Long) -> Unit) {
    val context = LocalContext.current
    // The card is tinted red when selected and white otherwise.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = if (selected) Color(0xFFFFEBEE) else Color.White)
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                ZeroTraceI18n.t(context, "recommended_keep_label") + ": " + pair.first.name + " · " + humanSize(pair.first.sizeBytes) + " · " + pair.first.width + "x" + pair.first.height,
                fontSize = 13.sp,
                color = Color(0xFF1B5E20)
            )
            // The whole row is the click target. Every tap sends the same second-photo id whatever
            // the current selection, so toggling is up to the caller.
            Row(
                Modifier.fillMaxWidth().clickable { onDelete(pair.second.id) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With onCheckedChange null the checkbox only displays the state, and taps fall
                // through to the row's clickable.
                Checkbox(checked = selected, onCheckedChange = null)
                Column {
                    // The distance is shown as "dHash N". For example, 3 means 3 of the 64 hash
                    // bits differ.
                    Text(pair.second.name + " · " + humanSize(pair.second.sizeBytes) + " · " + pair.second.width + "x" + pair.second.height + " · dHash " + pair.distance, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    // The status key and its colour both switch on selected.
                    Text(
                        ZeroTraceI18n.t(context, if (selected) "selected_for_review" else "not_selected"),
                        fontSize = 13.sp,
                        color = if (selected) Color(0xFFC62828) else Color(0xFF607D8B)
                    )
                }
            }
        }
    }
}
