/*
 * Renders a lazy-list item as an expandable block with localized manual cleanup strings and an
 * amber accent, holding the selective cleanup content.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

internal class ManualCleanupItem(
    private val context: Context
) {
    @Composable
    fun LazyItemScope.Content() {
        PremiumExpandableBlock(
            title = ZeroTraceI18n.t(LocalContext.current, "manual_cleanup_title"),
            summary = ZeroTraceI18n.t(LocalContext.current, "manual_cleanup_summary"),
            accent = Color(0xFFFFA000),
            false
        ) {
            // The engine gets the constructor Context; LocalContext only supplies the block's
            // strings.
            ManualSelectiveCleanupContent(context).Content()
        }
    }
}
