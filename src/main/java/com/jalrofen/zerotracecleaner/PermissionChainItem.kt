package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun LazyItemScope.PermissionChainItem(context: Context) {
    // Labels come from LocalContext; the context argument is handed only to
    // PermissionChainContent inside the block.
    PremiumExpandableBlock(
        ZeroTraceI18n.t(LocalContext.current, "permission_chain_title"),
        ZeroTraceI18n.t(LocalContext.current, "permission_chain_summary"),
        Color(0xFF6A1B9A),
        false
    ) {
        PermissionChainContent(context)
    }
}
