/*
 * Runs AppReviewScanner on the IO dispatcher and publishes its report, then clears the selection,
 * prepends a history entry and sets a status note.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshAppReviewAction(
    private val context: Context,
    private val appReviewReport: MutableState<AppReviewReport>,
    private val appSelectedIds: MutableState<Set<String>>,
    private val appActionHistory: MutableState<List<String>>,
    private val status: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Only the scan runs on IO, and the state writes below happen back in the calling
        // coroutine's context.
        val report = withContext(Dispatchers.IO) { AppReviewScanner(context).scan() }
        appReviewReport.value = report
        appSelectedIds.value = emptySet()
        // The newest entry goes first and only six are kept, so with six entries already present
        // the new one plus the five newest remain.
        appActionHistory.value = (listOf(ZeroTraceI18n.t(context, "reviewable_apps_label") + ": " + report.revisableApps + ".") + appActionHistory.value).take(6)
        status.value = ZeroTraceI18n.t(context, "refresh_after_android_note")
    }
}
