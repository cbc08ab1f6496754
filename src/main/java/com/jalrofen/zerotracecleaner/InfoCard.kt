/*
 * Builds a fixed-style card that shows a bold title over a body text, and a results heading that
 * fills that card with two localized strings. InfoCard takes only the two strings and sets every
 * other look itself. ResultsIntro looks both strings up through ZeroTraceI18n with the current
 * context.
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
 * Padding, corner radius and container color are fixed here, so every InfoCard looks the same and
 * callers can change only the two texts.
 */
@Composable
fun InfoCard(title: String, body: String) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFE8F5E9))
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1B5E20))
            Text(body, fontSize = 14.sp, color = Color(0xFF263238))
        }
    }
}

/**
 * Heading of the results part of the home screen.
 */
@Composable
fun ResultsIntro() {
    val context = LocalContext.current
    // The body key is always results_body_empty; nothing in ResultsIntro reads any scan result.
    InfoCard(ZeroTraceI18n.t(context, "results"), ZeroTraceI18n.t(context, "results_body_empty"))
}
