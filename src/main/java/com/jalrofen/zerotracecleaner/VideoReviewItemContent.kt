/*
 * Draws one row of a lazy list of video review findings. The row is skipped when neither scope nor
 * index changed and the composer allows skipping. Otherwise it looks up the finding, checks
 * whether its id is selected, and shows a card with a stored toggle callback.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class VideoReviewItemContent(
    private val items: List<VideoReviewFinding>,
    private val videoSelectedIds: MutableState<Set<Long>>,
    private val videoConfirm: MutableState<Boolean>,
    private val videoDeleteMessage: MutableState<String>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Track which inputs changed so the item can be skipped when nothing did
        var dirty = changed
        // When the caller's bits for scope are zero, scope is compared here: 4 marks it changed, 2
        // unchanged.
        if (changed and 0x6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Same check for index, using 0x20 for changed and 0x10 for unchanged.
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skips only when both inputs are marked unchanged. For example, scope 2 plus index 0x10
        // plus 0x80 from the caller gives 0x92, which is 146, with bit 0 clear.
        if (dirty and 0x93 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
                )
            }
            // An index outside items throws here.
            val item = items[index]
            composer.startReplaceGroup(718190919)
            val selected = videoSelectedIds.value.contains(item.id)
            composer.startReplaceGroup(-1746271574)
            var remembered = composer.rememberedValue()
            // Only the first composition of this slot builds the toggle; later passes reuse the
            // stored one, so the card keeps the same callback and state holders.
            if (remembered === Composer.Empty) {
                remembered = VideoSelectionToggle(
                    videoSelectedIds,
                    videoConfirm,
                    videoDeleteMessage,
                )
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onToggle = remembered as (Long) -> Unit
            composer.endReplaceGroup()
            VideoReviewFindingCard(item, selected, onToggle, composer, 384)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
