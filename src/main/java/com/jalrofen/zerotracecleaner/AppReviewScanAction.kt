package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * scanReviewableApps as a launchable action: scans, stores the report, sets the status and clears
 * scanningApps.
 */
internal class AppReviewScanAction(
    private val context: Context,
    private val appReviewReport: MutableState<AppReviewReport>,
    private val status: MutableState<String>,
    private val scanningApps: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scanReviewableApps(context, appReviewReport, status, scanningApps)
    }
}
