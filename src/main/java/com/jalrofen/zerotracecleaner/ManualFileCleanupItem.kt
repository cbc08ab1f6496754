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
    private val manualFileReport20A: MutableState<ManualFileScanReport20A>,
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
        PremiumExpandableBlock20D(
            title = ZeroTraceI18n22A.t(LocalContext.current, "real_files_20a_title"),
            sub = "${ZeroTraceI18n22A.t(LocalContext.current, "candidates_label")}: ${manualFileReport20A.value.candidates.size} · ${ZeroTraceI18n22A.t(LocalContext.current, "selected_count_label")}: ${manualFileSelectedIds20A.value.size}",
            accent = Color(0xFF00A6FF),
            false
        ) {
            // Several of these states share a type, such as the count and skipped Ints. Swapping
            // them still compiles but mixes up the counters.
            ManualFileCleanupBody(
                scope = scope,
                context = context,
                deleteLauncher = manualFileDeleteLauncher20A,
                manualFileReport20A = manualFileReport20A,
                manualFileSelectedIds20A = manualFileSelectedIds20A,
                manualFileConfirm20A = manualFileConfirm20A,
                manualFileDeleteMessage20A = manualFileDeleteMessage20A,
                manualFileDeleteHistory20A = manualFileDeleteHistory20A,
                status = status,
                pendingDeleteCount = manualFilePendingDeleteCount20A,
                pendingDeleteBytes = manualFilePendingDeleteBytes20A,
                pendingSkipped = manualFilePendingSkipped20A
            )
        }
    }
}
