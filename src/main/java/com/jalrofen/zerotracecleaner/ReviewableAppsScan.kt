/*
 * Runs the app review scan on the IO dispatcher, then publishes the report and a localized status
 * line and clears the scanning flag.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scanReviewableApps(
    context: Context,
    appReviewReport: MutableState<AppReviewReport>,
    status: MutableState<String>,
    scanningApps: MutableState<Boolean>
) {
    // Scan on the IO dispatcher.
    val report = withContext(Dispatchers.IO) {
        AppReviewScanner(context).scan()
    }

    // These writes run after withContext returns, back on the caller's dispatcher.
    appReviewReport.value = report

    status.value =
        ZeroTraceI18n.t(context, "reviewable_apps_label") +
            ": " + report.revisableApps +
            ". " +
            ZeroTraceI18n.t(context, "manual_app_selection_note")

    // If the scan throws, it never gets here and the flag keeps its value.
    scanningApps.value = false
}
