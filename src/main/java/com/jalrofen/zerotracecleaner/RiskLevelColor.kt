package com.jalrofen.zerotracecleaner

import androidx.compose.ui.graphics.Color

/**
 * The colour of an engine's High/Medium/Low word (English or French), so a level reads by colour
 * as well as by text; any other word is neutral.
 */
fun riskLevelColor(level: String): Color = when (level) {
    "High", "Élevé" -> Color(0xFFC62828)
    "Medium", "Moyen" -> Color(0xFFEF6C00)
    "Low", "Faible" -> Color(0xFF2E7D32)
    else -> Color(0xFF37474F)
}
