/*
 * Renders a lazy-list item as an expandable block with localized safe cleanup strings and a green
 * accent, holding the confirmed safe cleanup content.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

internal class SafeCleanupItem(
    private val context: Context
) {
    @Composable
    fun LazyItemScope.Content() {
        PremiumExpandableBlock(
            title = ZeroTraceI18n.t(LocalContext.current, "safe_cleanup_title"),
            summary = ZeroTraceI18n.t(LocalContext.current, "safe_cleanup_summary"),
            accent = Color(0xFF2E7D32),
            false
        ) {
            // The engine gets the constructor Context; LocalContext only supplies the block's
            // strings.
            ConfirmedSafeCleanupContent(context).Content()
        }
    }
}
