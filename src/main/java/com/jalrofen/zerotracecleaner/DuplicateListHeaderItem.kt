/*
 * Shows a collapsible header for the duplicate results, whose summary counts the pairs and the
 * selected ids, with one button inside that flips whether the duplicate list is expanded.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DuplicateListHeaderItem(

    private val duplicatePairs: MutableState<List<DuplicatePhotoPair>>,

    private val duplicateSelectedIds: MutableState<Set<Long>>,

    private val duplicateListExpanded: MutableState<Boolean>

) {

    @Composable

    operator fun LazyItemScope.invoke() {

        // The block starts collapsed, and its own open state is separate from
        // duplicateListExpanded, which only the button changes. With 5 pairs and 2 selected ids,
        // the summary reads the pairs label, ": 5 · ", the selected label, then ": 2".
        PremiumExpandableBlock(

            title = ZeroTraceI18n.t(androidx.compose.ui.platform.LocalContext.current, "clone_results_title"),

            summary = ZeroTraceI18n.t(androidx.compose.ui.platform.LocalContext.current, "similar_photo_pairs") + ": " + duplicatePairs.value.size + " · " + ZeroTraceI18n.t(androidx.compose.ui.platform.LocalContext.current, "selected_count_label") + ": " + duplicateSelectedIds.value.size,

            accent = androidx.compose.ui.graphics.Color(0xFF006B4FL),

            initiallyExpanded = false,

            content = {

                val context = androidx.compose.ui.platform.LocalContext.current

                PremiumSecondaryButton(

                    text = ZeroTraceI18n.t(context, if (duplicateListExpanded.value) "hide_list" else "show_list"),

                    onClick = remember { { duplicateListExpanded.value = !duplicateListExpanded.value } }

                )

            }

        )

    }

}
