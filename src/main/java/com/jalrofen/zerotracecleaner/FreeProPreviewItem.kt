package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object FreeProPreviewItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Wraps FreeProPreviewCard so a lazy list item can call it directly.
        FreeProPreviewCard()
    }
}
