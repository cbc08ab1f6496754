/*
 * Reads four MutableState holders and passes their current values to SummaryCard, including a
 * possibly null privacy report. Reading value here subscribes this composable, so it recomposes
 * when any holder changes.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun FinalSummaryContent(
    duplicatePairs: MutableState<List<DuplicatePhotoPair>>,
    socialFindings: MutableState<List<SocialJunkFinding>>,
    largeFileFindings: MutableState<List<LargeFileFinding>>,
    privacyReport: MutableState<PrivacyGuardianReport?>
) {
    SummaryCard(
        duplicatePairs.value,
        socialFindings.value,
        largeFileFindings.value,
        privacyReport.value
    )
}
