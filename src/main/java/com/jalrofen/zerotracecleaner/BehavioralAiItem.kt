package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun LazyItemScope.BehavioralAiItem(context: Context) {
    // Labels resolve through LocalContext; the context argument goes only to
    // BehavioralAiContent inside the block.
    PremiumExpandableBlock(
        ZeroTraceI18n.t(LocalContext.current, "behavior_ai_title"),
        ZeroTraceI18n.t(LocalContext.current, "behavior_ai_summary"),
        Color(0xFF283593),
        false
    ) {
        BehavioralAiContent(context)
    }
}
