/*
 * Renders the collapsible app review block. Its summary line reports the reviewable, selected,
 * high-risk and medium-risk counts, and its only content is a button that flips whether the app
 * list is expanded. Reading the state values during composition makes the summary and the button
 * label follow changes to the report, the selection and the flag.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun LazyItemScope.ZeroTraceHomeAppReviewSummary(
    appReviewReport: MutableState<AppReviewReport>,
    appSelectedIds: MutableState<Set<String>>,
    appListExpanded: MutableState<Boolean>
) {
    PremiumExpandableBlock(
        title = ZeroTraceI18n.t(LocalContext.current, "apps_list_title"),
        summary = "${ZeroTraceI18n.t(LocalContext.current, "reviewable_apps_label")}: ${appReviewReport.value.revisableApps} · ${ZeroTraceI18n.t(LocalContext.current, "selected_count_label")}: ${appSelectedIds.value.size} · ${ZeroTraceI18n.t(LocalContext.current, "risk_high")}: ${appReviewReport.value.highRiskApps} · ${ZeroTraceI18n.t(LocalContext.current, "risk_medium")}: ${appReviewReport.value.mediumRiskApps}",
        accent = Color(0xFF3949AB),
        false
    ) {
                    PremiumSecondaryButton(
                        text = if (appListExpanded.value) ZeroTraceI18n.t(LocalContext.current, "hide_app_list") else ZeroTraceI18n.t(LocalContext.current, "show_app_list")
                    ) {
                        // Only the flag changes here; showing or hiding the list itself is left to
                        // whatever reads appListExpanded.
                        appListExpanded.value = !appListExpanded.value
                    }
    }
}
