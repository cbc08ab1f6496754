/*
 * Shows one body-text line comparing the number of visible app review findings with the total,
 * built by ztPlanReviewLine from the two counts and fixed app labels.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The language is read from context on each composition, and the same context is also passed on to
 * ztPlanReviewLine.
 */
@Composable
internal fun LazyItemScope.ZeroTraceHomeAppReviewLine(
    context: Context,
    visibleAppReviewCount: Int,
    totalAppReviewFindings: Int
) {

                // All four branches pass identical arguments. The exhaustive when makes an added
                // ZeroTraceLang value fail compilation until it is handled here.
                PremiumBodyText(
                    when (ZeroTraceI18n.currentLanguage(context)) {
                        // The three lowercase labels and the one capitalized label are handed over
                        // unchanged in every language branch.
                        com.jalrofen.zerotracecleaner.ZeroTraceLang.ES -> ztPlanReviewLine(context, visibleAppReviewCount, totalAppReviewFindings, "apps", "apps", "apps", "Apps")
                        com.jalrofen.zerotracecleaner.ZeroTraceLang.EN -> ztPlanReviewLine(context, visibleAppReviewCount, totalAppReviewFindings, "apps", "apps", "apps", "Apps")
                        com.jalrofen.zerotracecleaner.ZeroTraceLang.FR -> ztPlanReviewLine(context, visibleAppReviewCount, totalAppReviewFindings, "apps", "apps", "apps", "Apps")
                        com.jalrofen.zerotracecleaner.ZeroTraceLang.DE -> ztPlanReviewLine(context, visibleAppReviewCount, totalAppReviewFindings, "apps", "apps", "apps", "Apps")
                    }
                )
}
