/*
 * Renders the collapsible header for the video review list inside a lazy list item. Its summary is
 * built from the shared findings list and selected id set. The expanded flag is passed on to
 * VideoListToggleContent, which flips it.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

class VideoListHeaderItem(
    private val videoFindings: MutableState<List<VideoReviewFinding>>,
    private val videoSelectedIds: MutableState<Set<Long>>,
    private val videoListExpanded: MutableState<Boolean>
) {
    /**
     * Example summary: three findings of 1, 2 and 4 MB with two ids selected reads 3, then 2, then
     * humanSize of 7 MB. The selected count is the size of the id set itself and is not checked
     * against the findings.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
            // Listado colapsable de vídeos.
                PremiumExpandableBlock(
                    title = ZeroTraceI18n.t(LocalContext.current, "videos_list_title"),
                    summary = ZeroTraceI18n.t(LocalContext.current, "videos_title") + ": ${videoFindings.value.size} · " + ZeroTraceI18n.t(LocalContext.current, "selected_count_label") + ": ${videoSelectedIds.value.size} · " + ZeroTraceI18n.t(LocalContext.current, "reviewable_space") + ": ${humanSize(videoFindings.value.sumOf { it.sizeBytes })}",
                    accent = Color(0xFF00838F),
                    false
                ) { VideoListToggleContent(videoListExpanded).invoke() }
    }
}
