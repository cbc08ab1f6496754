/*
 * Adds a lazy-list item that puts the final summary inside a PremiumExpandableBlock, with
 * localized title and summary, and passes the four state holders on unchanged.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun LazyItemScope.FinalSummaryItem(
    duplicatePairs: MutableState<List<DuplicatePhotoPair>>,
    socialFindings: MutableState<List<SocialJunkFinding>>,
    largeFileFindings: MutableState<List<LargeFileFinding>>,
    privacyReport: MutableState<PrivacyGuardianReport?>
) {
    PremiumExpandableBlock(
        ZeroTraceI18n.t(LocalContext.current, "summary_final_title"),
        ZeroTraceI18n.t(LocalContext.current, "summary_final_summary"),
        Color(0xFF263238),
        true
    ) {
        // The holders themselves go down instead of their values, so the values are read inside
        // the block content, and only that content recomposes when they change.
        FinalSummaryContent(
            duplicatePairs = duplicatePairs,
            socialFindings = socialFindings,
            largeFileFindings = largeFileFindings,
            privacyReport = privacyReport
        )
    }
}
