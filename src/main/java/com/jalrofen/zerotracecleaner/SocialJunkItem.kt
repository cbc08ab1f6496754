/*
 * Draws the social junk finding card for one lazy-list index, marking it selected when its id is
 * in the shared set of selected ids.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class SocialJunkItem(
    private val items: List<SocialJunkFinding>,
    private val socialSelectedIds: MutableState<Set<String>>,
    private val socialConfirm: MutableState<Boolean>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val finding = items[index]
        // Reading socialSelectedIds.value here makes the item recompose whenever the selection set
        // is replaced.
        val selected = finding.id in socialSelectedIds.value
        // With no keys, the toggle handler for the shared selection set and confirm flag is
        // created once while this item stays in composition.
        val onToggle = remember {
            SocialFindingToggle(
                socialSelectedIds = socialSelectedIds,
                socialConfirm = socialConfirm
            )
        }
        SocialJunkFindingCard(
            finding = finding,
            selected = selected,
            onToggle = onToggle
        )
    }
}
