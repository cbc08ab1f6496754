package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ZeroTraceHomeAppReviewLine(
    context: Context,
    visibleAppReviewCount21A: Int,
    totalAppReviewFindings21A: Int
) {

                // All four branches pass identical arguments. The exhaustive when makes an added
                // ZeroTraceLang22A value fail compilation until it is handled here.
                PremiumBodyText19D(
                    when (ZeroTraceI18n22A.currentLanguage(context)) {
                        com.jalrofen.zerotracecleaner.ZeroTraceLang22A.ES -> ztPlanReviewLine22A(context, visibleAppReviewCount21A, totalAppReviewFindings21A, "apps", "apps", "apps", "Apps")
                        com.jalrofen.zerotracecleaner.ZeroTraceLang22A.EN -> ztPlanReviewLine22A(context, visibleAppReviewCount21A, totalAppReviewFindings21A, "apps", "apps", "apps", "Apps")
                        com.jalrofen.zerotracecleaner.ZeroTraceLang22A.FR -> ztPlanReviewLine22A(context, visibleAppReviewCount21A, totalAppReviewFindings21A, "apps", "apps", "apps", "Apps")
                        com.jalrofen.zerotracecleaner.ZeroTraceLang22A.DE -> ztPlanReviewLine22A(context, visibleAppReviewCount21A, totalAppReviewFindings21A, "apps", "apps", "apps", "Apps")
                    }
                )
}
