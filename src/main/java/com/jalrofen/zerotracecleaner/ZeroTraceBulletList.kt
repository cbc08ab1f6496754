package com.jalrofen.zerotracecleaner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A titled list of a report's lines, one bullet each; nothing when the list is empty.
 */
@Composable
fun ZeroTraceBulletList(title: String, lines: List<String>) {
    if (lines.isEmpty()) return
    Text(title, fontWeight = FontWeight.Bold)
    lines.forEach { Text("• $it", fontSize = 13.sp) }
}
