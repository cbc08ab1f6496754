/*
 * Shows the collapsible header row of the social findings list inside a lazy list. It reports how
 * many findings there are and how many ids are selected, and it toggles the expanded flag held in
 * the caller's MutableState.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

internal class SocialListHeaderItem(
    private val socialFindings: MutableState<List<SocialJunkFinding>>,
    private val socialSelectedIds: MutableState<Set<String>>,
    private val socialListExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
                    // The LazyItemScope receiver is only brought into scope here, and nothing
                    // below uses it directly.
                    with(lazyItemScope) {
                        // The summary joins the translated title with both counts, so 12 findings
                        // with 3 selected ids reads "<title>: 12 · <selected label>: 3".
                        PremiumExpandableBlock(title = ZeroTraceI18n.t(LocalContext.current, "social_list_title"), summary = ZeroTraceI18n.t(LocalContext.current, "social_list_title") + ": ${socialFindings.value.size} · " + ZeroTraceI18n.t(LocalContext.current, "selected_count_label") + ": ${socialSelectedIds.value.size}", accent = Color(0xFFFFA200), false) {
                            // The label follows the current expanded flag, and a click inverts it,
                            // which recomposes every reader of that holder.
                            PremiumSecondaryButton(text = if (socialListExpanded.value) ZeroTraceI18n.t(LocalContext.current, "hide_social_list") else ZeroTraceI18n.t(LocalContext.current, "show_social_list"), onClick = { socialListExpanded.value = !socialListExpanded.value })
                        }
                    }
    }
}
