package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AppReviewContentLambda(
    private val context: Context,
    private val scope: CoroutineScope,
    private val appReviewReport21A: MutableState<AppReviewReport>,
    private val scanningApps21A: MutableState<Boolean>,
    private val appListExpanded21A: MutableState<Boolean>,
    private val appSelectedIds21A: MutableState<Set<String>>,
    private val status: MutableState<String>,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // The click handler clears the expanded list and the selection before the scan starts, so
        // no ids picked from the previous report stay selected against the new one.
        AppReviewScannerCard(appReviewReport21A.value, scanningApps21A.value, {
            scanningApps21A.value = true
            appListExpanded21A.value = false
            appSelectedIds21A.value = emptySet()
            status.value = ZeroTraceI18n.t(context, "scanning_apps_progress") + " " + ZeroTraceI18n.t(context, "diagnosis_only_no_uninstall")
            // This class only sets scanningApps21A to true; the launched action gets it with the
            // report and status holders.
            scope.launch(block = AppReviewScanAction(context, appReviewReport21A, status, scanningApps21A))
        })
    }
}
