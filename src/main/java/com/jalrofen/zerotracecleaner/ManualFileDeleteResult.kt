/*
 * Handles the outcome of the system delete-confirmation screen for the manual file cleanup and
 * writes the outcome into shared Compose state. If the screen was not confirmed, it stores a
 * cancellation message and zeroes the pending counters. If it was confirmed, it formats a summary
 * from those counters, adds it to the history, rescans on the IO dispatcher, replaces the report
 * and clears the selection. The caller must fill the pending counters before launching the screen,
 * because they are read here.
 */
package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleManualFileDeleteResult(
    result: ActivityResult,
    context: Context,
    pendingDeleteCount: MutableState<Int>,
    pendingSkipped: MutableState<Int>,
    pendingDeleteBytes: MutableState<Long>,
    deleteMessage: MutableState<String>,
    deleteHistory: MutableState<List<String>>,
    reportState: MutableState<ManualFileScanReport?>,
    selectedIds: MutableState<Set<String>>,
    confirm: MutableState<Boolean>,
    status: MutableState<String>,
) {
    // Any code other than RESULT_OK counts as a cancellation. The selection and report are kept,
    // so the user can retry.
    if (result.resultCode != Activity.RESULT_OK) {
        deleteMessage.value =
            "Borrado 20A-5A cancelado por el usuario. No se ha borrado nada."

        confirm.value = false
        status.value = deleteMessage.value

        pendingDeleteCount.value = 0
        pendingDeleteBytes.value = 0L
        pendingSkipped.value = 0

        return
    }

    // The second value is the attempted total: 3 deleted plus 1 skipped gives "4".
    deleteMessage.value = ZeroTraceI18n.t(context, "manual_delete_result_format").format(
        pendingDeleteCount.value.toString(),
        (pendingDeleteCount.value + pendingSkipped.value).toString(),
        formatManualCleanupBytes(pendingDeleteBytes.value),
        pendingSkipped.value.toString(),
    )

    // Keep only the six most recent messages, newest first
    deleteHistory.value =
        (listOf(deleteMessage.value) + deleteHistory.value).take(6)

    // The rescan runs off the main thread. State is written only after it returns.
    val refreshedReport = withContext(Dispatchers.IO) {
        refreshManualFileScan(context)
    }

    reportState.value = refreshedReport
    selectedIds.value = emptySet()
    confirm.value = false
    status.value = deleteMessage.value

    // The counters are reset last because the message above is built from them.
    pendingDeleteCount.value = 0
    pendingDeleteBytes.value = 0L
    pendingSkipped.value = 0
}

data class ManualFileDeleteResult(
    val deletedFiles: Int,
    val freedBytes: Long,
    val blockedFiles: Int,
    val errors: List<String>
)
