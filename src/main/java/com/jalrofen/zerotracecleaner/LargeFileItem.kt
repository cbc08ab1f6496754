/*
 * Draws a display-only card for the large-file finding at each lazy-list index. The item keeps no
 * selection state and passes no handler.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LargeFileItem(
    private val items: List<LargeFileFinding>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val finding = items[index]
        LargeFileFindingCard(finding = finding)
    }
}
