/*
 * Draws the card for one duplicate photo pair per lazy-list index, with a handler that works on
 * the shared selection set, the confirm flag and the delete message state.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DuplicatePhotoItem(
    private val items: List<DuplicatePhotoPair>,
    private val duplicateSelectedIds: MutableState<Set<Long>>,
    private val duplicateConfirm: MutableState<Boolean>,
    private val duplicateDeleteMessage: MutableState<String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val pair = items[index]
        val duplicate = pair.second
        // Selection is judged only by the id of the pair's second photo. For example, if the set
        // holds 7 and the pair's second photo has id 7, the card shows as selected.
        val selected = duplicate.id in duplicateSelectedIds.value
        // With no keys, the handler is created once while this item stays in composition.
        val onDelete = remember {
            DuplicateSelectionToggle(
                duplicateSelectedIds = duplicateSelectedIds,
                duplicateConfirm = duplicateConfirm,
                duplicateDeleteMessage = duplicateDeleteMessage
            )
        }
        DuplicatePairCard(
            pair = pair,
            selected = selected,
            onDelete = onDelete
        )
    }
}
