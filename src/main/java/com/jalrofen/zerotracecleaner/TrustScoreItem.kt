package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun LazyItemScope.TrustScoreItem(
    duplicatePairs: MutableState<List<DuplicatePhotoPair>>,
    socialFindings: MutableState<List<SocialJunkFinding>>,
    largeFileFindings: MutableState<List<LargeFileFinding>>,
    batterySnapshot: MutableState<BatterySnapshot>,
    privacyReport: MutableState<PrivacyGuardianReport?>
) {
    // Trust Score, calculated from the current scan results.
    PremiumExpandableBlock(
        title = ZeroTraceI18n.t(LocalContext.current, "trust_score_title"),
        summary = ZeroTraceI18n.t(LocalContext.current, "trust_score_summary"),
        accent = Color(0xFF4A148C),
        false
    ) {
        // Reading every .value here ties this block to all five states. A change to any of them
        // recomposes it, and a new engine recomputes the score. Until the privacy card has
        // scanned there is no privacy report to score.
        val report = privacyReport.value
        if (report == null) PremiumBodyText("${ZeroTraceI18n.t(LocalContext.current, "privacy_title")}: ${ZeroTraceI18n.t(LocalContext.current, "status_waiting_short")}") else
        TrustScoreCard(
            TrustScoreEngine().calculate(
                duplicatePairs = duplicatePairs.value,
                socialFindings = socialFindings.value,
                largeFileFindings = largeFileFindings.value,
                batterySnapshot = batterySnapshot.value,
                privacyReport = report
            )
        )
    }
}
