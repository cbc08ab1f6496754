/*
 * Shows a lazy-list item as a collapsed expandable block with localized title and summary. Its
 * body draws the safe cleanup simulator built from the stored context.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

internal class SafeCleanupSimulatorItem(
    private val context: Context
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        PremiumExpandableBlock(
            ZeroTraceI18n.t(LocalContext.current, "safe_simulator_title"),
            ZeroTraceI18n.t(LocalContext.current, "safe_simulator_summary"),
            Color(0xFF455A64),
            false,
            { SafeCleanupSimulatorContent(context).Content() }
        )
    }
}
