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
 * Owns no state itself. Every MutableState is passed in, so the scan report, selection,
 * pending-delete counters and messages outlive this item. The delete launcher is only forwarded.
 */
internal class ManualFileCleanupItem(
    private val manualFileReport20A: MutableState<ManualFileScanReport20A?>,
    private val manualFileSelectedIds20A: MutableState<Set<String>>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val manualFileDeleteLauncher20A: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val manualFileConfirm20A: MutableState<Boolean>,
    private val manualFileDeleteMessage20A: MutableState<String>,
    private val manualFileDeleteHistory20A: MutableState<List<String>>,
    private val status: MutableState<String>,
    private val manualFilePendingDeleteCount20A: MutableState<Int>,
    private val manualFilePendingDeleteBytes20A: MutableState<Long>,
    private val manualFilePendingSkipped20A: MutableState<Int>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The subtitle reads both candidates.size and the selected set, so it recomposes when
        // either changes. For example, 12 candidates and 3 selected shows "…: 12 · …: 3".
        PremiumExpandableBlock(
            title = ZeroTraceI18n.t(LocalContext.current, "real_files_20a_title"),
            summary = "${ZeroTraceI18n.t(LocalContext.current, "candidates_label")}: ${manualFileReport20A.value?.candidates?.size ?: 0} · ${ZeroTraceI18n.t(LocalContext.current, "selected_count_label")}: ${manualFileSelectedIds20A.value.size}",
            accent = Color(0xFF00A6FF),
            false
        ) {
            // Several of these states share a type, such as the count and skipped Ints. Swapping
            // them still compiles but mixes up the counters.
            ManualFileCleanupContent(
                scope = scope,
                context = context,
                manualFileDeleteLauncher = manualFileDeleteLauncher20A,
                reportState = manualFileReport20A,
                selectedIdsState = manualFileSelectedIds20A,
                confirmState = manualFileConfirm20A,
                deleteMessageState = manualFileDeleteMessage20A,
                deleteHistoryState = manualFileDeleteHistory20A,
                statusState = status,
                pendingDeleteCountState = manualFilePendingDeleteCount20A,
                pendingDeleteBytesState = manualFilePendingDeleteBytes20A,
                pendingSkippedState = manualFilePendingSkipped20A
            )()
        }
    }
}
