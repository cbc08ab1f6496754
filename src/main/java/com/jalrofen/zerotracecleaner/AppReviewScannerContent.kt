/*
 * Renders the app review scanner card and starts a scan when the card requests one. A request
 * first resets the shared holders synchronously, then launches AppReviewScanAction in the given
 * scope to fill in the report and status.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AppReviewScannerContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val appReviewReport: MutableState<AppReviewReport>,
    private val scanningApps: MutableState<Boolean>,
    private val appListExpanded: MutableState<Boolean>,
    private val appSelectedIds: MutableState<Set<String>>,
    private val status: MutableState<String>,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Reading the holders' values here makes the card recompose whenever a scan changes them.
        AppReviewScannerCard(appReviewReport.value, scanningApps.value, {
            scanningApps.value = true
            // Collapses the list so it does not show the old report while the new scan runs.
            appListExpanded.value = false
            // Clears the selection so none carries over to the report that is about to replace it.
            appSelectedIds.value = emptySet()
            status.value = ZeroTraceI18n.t(context, "scanning_apps_progress") + " " + ZeroTraceI18n.t(context, "diagnosis_only_no_uninstall")
            // This class only sets scanningApps to true; the launched action gets it with the
            // report and status holders.
            scope.launch(block = AppReviewScanAction(context, appReviewReport, status, scanningApps))
        })
    }
}
