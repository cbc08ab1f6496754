/*
 * Draws a card whose title and summary always show, with caller content behind a toggle. The open
 * flag is kept with rememberSaveable, so it survives recreation and a lazy list item scrolling
 * away. The content is composed only while open, so heavy content such as PermissionChainContent,
 * which builds a new engine and runs analyze on each composition, does no work while collapsed.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A card with a title and a summary line that stay visible, and content behind a show/hide
 * details toggle, open at start when [initiallyExpanded].
 */
@Composable
fun PremiumExpandableBlock(
    title: String,
    summary: String,
    accent: Color,
    initiallyExpanded: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    // initiallyExpanded is read only when the state is first created; later changes to the
    // argument are ignored.
    var expanded by rememberSaveable { mutableStateOf(initiallyExpanded) }
    val context = LocalContext.current
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, fontSize = 18.sp, fontWeight = FontWeight.Black, color = accent)
            Text(summary, fontSize = 13.sp, color = Color(0xFF455A64))
            // Each click flips the flag, and the label below switches between the hide and show
            // keys with it.
            TextButton(onClick = { expanded = !expanded }) {
                Text(ZeroTraceI18n.t(context, if (expanded) "hide_details" else "show_details"), color = accent)
            }
            // The content runs in this Column's scope, so it takes the card's padding and 6 dp
            // spacing.
            if (expanded) content()
        }
    }
}
