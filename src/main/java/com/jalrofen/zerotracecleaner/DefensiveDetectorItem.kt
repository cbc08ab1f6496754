/*
 * Adds a lazy-list item that places the defensive detector content inside a
 * PremiumExpandableBlock, with title and summary looked up through ZeroTraceI18n.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun LazyItemScope.DefensiveDetectorItem(context: Context) {
    // Labels resolve through LocalContext, while the context argument goes only to
    // defensiveDetectorContent inside the block.
    PremiumExpandableBlock(
        ZeroTraceI18n.t(LocalContext.current, "defensive_detector_title"),
        ZeroTraceI18n.t(LocalContext.current, "defensive_detector_summary"),
        Color(0xFFB71C1C),
        false
    ) {
        defensiveDetectorContent(context)
    }
}
