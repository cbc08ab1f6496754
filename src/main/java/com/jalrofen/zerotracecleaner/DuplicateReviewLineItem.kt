/*
 * Shows one body-text line built by ztPlanReviewLine from how many duplicate pairs are visible out
 * of the total, with fixed wording arguments.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Both counts are fixed at construction, so a changed count needs a new instance for the line to
 * change.
 */
class DuplicateReviewLineItem(

    private val context: android.content.Context,

    private val visibleDuplicatePairsCount: Int,

    private val totalDuplicatePairs: Int

) {

    @Composable

    operator fun LazyItemScope.invoke() {

        // Every branch passes the same arguments. Because this when has no else, each new
        // ZeroTraceLang value needs its own branch.
        PremiumBodyText(
            when (com.jalrofen.zerotracecleaner.ZeroTraceI18n.currentLanguage(androidx.compose.ui.platform.LocalContext.current)) {
                // The language comes from the composition's LocalContext, while the context given
                // to the constructor is the one passed on to ztPlanReviewLine.
                com.jalrofen.zerotracecleaner.ZeroTraceLang.ES -> ztPlanReviewLine(context, visibleDuplicatePairsCount, totalDuplicatePairs, "clones", "clones", "clones", "Klonen")
                com.jalrofen.zerotracecleaner.ZeroTraceLang.EN -> ztPlanReviewLine(context, visibleDuplicatePairsCount, totalDuplicatePairs, "clones", "clones", "clones", "Klonen")
                com.jalrofen.zerotracecleaner.ZeroTraceLang.FR -> ztPlanReviewLine(context, visibleDuplicatePairsCount, totalDuplicatePairs, "clones", "clones", "clones", "Klonen")
                com.jalrofen.zerotracecleaner.ZeroTraceLang.DE -> ztPlanReviewLine(context, visibleDuplicatePairsCount, totalDuplicatePairs, "clones", "clones", "clones", "Klonen")
            }
        )

    }

}
