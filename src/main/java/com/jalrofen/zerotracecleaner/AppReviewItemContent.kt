/*
 * Supplies the app review section as a lazy list item: an expandable block with a localized title
 * and summary, whose body is the scanner content wired to the same shared holders this class
 * receives.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope

/**
 * Every constructor value is passed unchanged to the scanner content, and none is read here.
 */
internal class AppReviewItemContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val appReviewReport: MutableState<AppReviewReport>,
    private val scanningApps: MutableState<Boolean>,
    private val appListExpanded: MutableState<Boolean>,
    private val appSelectedIds: MutableState<Set<String>>,
    private val status: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable override fun invoke(itemScope: LazyItemScope) {
        // The strings come from the composition's context, while the constructor context goes to
        // the scanner.
        val localContext = LocalContext.current
        PremiumExpandableBlock(
            ZeroTraceI18n.t(localContext, "apps_review_title"),
            ZeroTraceI18n.t(localContext, "apps_review_summary"),
            Color(0xFF3949AB),
            false,
            { AppReviewScannerContent(context, scope, appReviewReport, scanningApps, appListExpanded, appSelectedIds, status)() },
        )
    }
}
