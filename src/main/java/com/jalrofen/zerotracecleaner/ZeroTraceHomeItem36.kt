package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun LazyItemScope.ZeroTraceHomeItem36(context: Context) {
    // Labels resolve through LocalContext; the context argument goes only to
    // ZeroTraceHomeItem36Content inside the block.
    PremiumExpandableBlock(
        ZeroTraceI18n.t(LocalContext.current, "behavior_ai_title"),
        ZeroTraceI18n.t(LocalContext.current, "behavior_ai_summary"),
        Color(0xFF283593),
        false
    ) {
        ZeroTraceHomeItem36Content(context)
    }
}
