/*
 * Renders the real-file cleanup section as a lazy-list item whose expandable block summarises scan
 * candidates and current selection. All state lives in MutableState holders the caller passes in.
 * This item reads only the report and the selected ids, for the summary, and forwards every
 * holder, the coroutine scope, the Context and the delete launcher to ManualFileCleanupContent.
 * Because the holders are shared, writes made inside that content show up in the summary on the
 * next recomposition.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope

/**
 * Holds only references. Each holder maps to one ...State parameter below, for example status to
 * statusState.
 */
internal class ManualFileCleanupItem(
    private val manualFileReport: MutableState<ManualFileScanReport?>,
    private val manualFileSelectedIds: MutableState<Set<String>>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val manualFileDeleteLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val manualFileConfirm: MutableState<Boolean>,
    private val manualFileDeleteMessage: MutableState<String>,
    private val manualFileDeleteHistory: MutableState<List<String>>,
    private val status: MutableState<String>,
    private val manualFilePendingDeleteCount: MutableState<Int>,
    private val manualFilePendingDeleteBytes: MutableState<Long>,
    private val manualFilePendingSkipped: MutableState<Int>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading both holders here makes the summary recompose when either changes. A null report
        // counts as 0 candidates, so a null report with three selected ids shows 0 and 3.
        PremiumExpandableBlock(
            title = ZeroTraceI18n.t(LocalContext.current, "real_files_20a_title"),
            summary = "${ZeroTraceI18n.t(LocalContext.current, "candidates_label")}: ${manualFileReport.value?.candidates?.size ?: 0} · ${ZeroTraceI18n.t(LocalContext.current, "selected_count_label")}: ${manualFileSelectedIds.value.size}",
            accent = Color(0xFF00A6FF),
            false
        ) {
            // The second pair of parentheses invokes the value that ManualFileCleanupContent(...)
            // returns, so it is rendered inside this block.
            ManualFileCleanupContent(
                scope = scope,
                context = context,
                manualFileDeleteLauncher = manualFileDeleteLauncher,
                reportState = manualFileReport,
                selectedIdsState = manualFileSelectedIds,
                confirmState = manualFileConfirm,
                deleteMessageState = manualFileDeleteMessage,
                deleteHistoryState = manualFileDeleteHistory,
                statusState = status,
                pendingDeleteCountState = manualFilePendingDeleteCount,
                pendingDeleteBytesState = manualFilePendingDeleteBytes,
                pendingSkippedState = manualFilePendingSkipped
            )()
        }
    }
}
