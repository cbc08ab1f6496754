/*
 * Renders one reviewable video as a tappable card with name, size, duration, resolution, reason
 * and a selection label. The function is not marked composable: it builds a composable lambda and
 * invokes it with the composer and changed flags it receives, so it must be called during
 * composition with a live composer. The caller owns selection and gets the id through onToggle.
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
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One reviewable video, in the compiled form VideoReviewItemContent calls: the card's composable
 * content runs with the caller's composer. A tap selects or unselects the video by its id.
 */
fun VideoReviewFindingCard(finding: VideoReviewFinding, selected: Boolean, onToggle: (Long) -> Unit, composer: Composer, changed: Int) {
    // The content is held as a lambda so it can be invoked by hand below rather than through a
    // composable call.
    val content = @Composable {
        val context = LocalContext.current
        Card(
            onClick = { onToggle(finding.id) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = if (selected) Color(0xFFB2EBF2) else Color.White)
        ) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                Text(finding.name, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF263238))
                // Width and height are shown as stored, so a portrait video reads as, for example,
                // 2160x3840.
                Text("${humanSize(finding.sizeBytes)} · ${formatVideoDuration(finding.durationMs)} · ${finding.width}x${finding.height}", fontSize = 13.sp, color = Color(0xFF455A64))
                Text(finding.reason, fontSize = 12.sp, color = Color(0xFF78909C))
                Text(
                    ZeroTraceI18n.t(context, if (selected) "selected_for_review" else "not_selected"),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (selected) Color(0xFF00838F) else Color(0xFF607D8B)
                )
            }
        }
    }
    // The cast treats the lambda as taking a composer and change flags, and calling it runs the
    // card content inside the caller's composition.
    @Suppress("UNCHECKED_CAST")
    (content as Function2<Composer, Int, Unit>)(composer, changed)
}
