/*
 * Draws the review finding card for one lazy-list index, taking the finding from the held list and
 * marking it selected when its id is in the shared set of selected ids.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AppReviewItem(
    private val items: List<AppReviewFinding>,
    private val context: Context,
    private val appSelectedIds: MutableState<Set<String>>,
    private val status: MutableState<String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val finding = items[index]
        // Reading appSelectedIds.value during composition makes this item recompose whenever the
        // selection set is replaced.
        val selected = finding.id in appSelectedIds.value
        // The toggle handler is built once and kept across recompositions; it is rebuilt only when
        // context changes, not when the state holders change.
        val onToggle = remember(context) {
            AppReviewToggleAction(
                context = context,
                appSelectedIds = appSelectedIds,
                status = status
            )
        }
        AppReviewFindingCard(
            finding = finding,
            selected = selected,
            onToggle = onToggle
        )
    }
}
