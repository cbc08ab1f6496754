/*
 * Renders one LargeFileFinding, which is a ManualFileCandidate, as a display-only card of four
 * text lines. The data passes through unchanged except for the size, which humanSize formats, and
 * the path label, which ZeroTraceI18n translates. The card has no click handler and does not read
 * the candidate's uri or safeToDelete.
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
 * One row of the large-file list, display only: name, category and size, path and the reason.
 */
@Composable
fun LargeFileFindingCard(finding: LargeFileFinding) {
    val context = LocalContext.current
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFEFEBE9))
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(finding.name, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF3E2723))
            // humanSize divides by 1024 until the value drops below 1024, keeping one decimal:
            // 5242880 bytes gives 5120 and then 5, shown as "5.0 MB", and 800 bytes stays "800 B".
            Text("${finding.category} · ${humanSize(finding.sizeBytes)}", fontSize = 13.sp, color = Color(0xFF795548))
            // Only the label is localized; the path is shown exactly as stored in the finding.
            Text("${ZeroTraceI18n.t(context, "path_label")}: ${finding.path}", fontSize = 12.sp, color = Color(0xFF546E7A))
            // The reason text is shown as the finding holds it, with no lookup through
            // ZeroTraceI18n.
            Text(finding.reason, fontSize = 12.sp, color = Color(0xFF37474F))
        }
    }
}
