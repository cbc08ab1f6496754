/*
 * Two small shared Compose pieces: a full-width outlined button with dark text, and 14 sp
 * grey-blue body text. The other cards use them for secondary actions and explanatory lines.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun PremiumSecondaryButton(text: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(text, color = Color(0xFF263238))
    }
}

@Composable
fun PremiumBodyText(text: String) {
    Text(text, fontSize = 14.sp, color = Color(0xFF37474F))
}
