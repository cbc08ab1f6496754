package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object CleanCacheButtonText {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Button label for the cache clean action, resolved by key through ZeroTraceI18n.
        Text(ZeroTraceI18n.t(LocalContext.current, "clean_zerotrace_cache_button"))
    }
}
