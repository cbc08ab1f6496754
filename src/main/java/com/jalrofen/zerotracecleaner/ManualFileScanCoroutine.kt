/*
 * Runs one manual file scan off the main thread and then publishes the report. It clears any
 * earlier selection, confirmation and delete message so that none of them refer to old candidates.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ManualFileScanCoroutine(
    private val context: Context,
    private val manualFileReport: MutableState<ManualFileScanReport?>,
    private val manualFileSelectedIds: MutableState<Set<String>>,
    private val manualFileConfirm: MutableState<Boolean>,
    private val manualFileDeleteMessage: MutableState<String>,
    private val status: MutableState<String>,
    private val scanningLargeFiles: MutableState<Boolean>,
) {
    suspend fun execute() {
        // The scan runs on Dispatchers.IO. The state writes below run after it returns, back on
        // the caller's dispatcher.
        val report = withContext(Dispatchers.IO) { ManualFileScanReportTask(context).invoke() }
        manualFileReport.value = report
        manualFileSelectedIds.value = emptySet()
        manualFileConfirm.value = false
        manualFileDeleteMessage.value = ""
        status.value = "20A real: candidatos revisables ${report.candidates.size}. Selección reiniciada. No se ha borrado nada."
        scanningLargeFiles.value = false
    }
}
