/*
 * Shows an expandable App Health block with localized title and summary; its content scans the
 * app's health through AppHealthEngine and passes the result to AppHealthCard.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun LazyItemScope.AppHealthItem(
    context: Context
) {
    // App Health Guardian block.
    PremiumExpandableBlock(
        title = ZeroTraceI18n.t(LocalContext.current, "app_health_title"),
        summary = ZeroTraceI18n.t(LocalContext.current, "app_health_summary"),
        accent = Color(0xFF1565C0),
        false
    ) {
        // A new engine is built and scans synchronously each time this content composes.
        AppHealthCard(AppHealthEngine(context).scan())
    }
}
