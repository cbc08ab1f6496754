/*
 * Renders the large-files card and wires up its two actions. One action asks for all-files access.
 * The other marks a scan as running, posts a progress status and launches ManualFileScanCoroutine
 * in the supplied scope. The report and the reset selection, confirmation and delete message come
 * back through the same MutableState objects the caller holds, so the UI recomposes from them.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LargeFilesCardContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val scanningLargeFiles: MutableState<Boolean>,
    private val status: MutableState<String>,
    private val manualFileReport: MutableState<ManualFileScanReport?>,
    private val manualFileSelectedIds: MutableState<Set<String>>,
    private val manualFileConfirm: MutableState<Boolean>,
    private val manualFileDeleteMessage: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // scanningLargeFiles is set true here and goes back to false only as the last step of the
        // launched coroutine.
        LargeFilesCard(
            scanning = scanningLargeFiles.value,
            onGrantAllFilesAccess = { requestAllFilesAccess(context) },
            onScanLargeFiles = {
                scanningLargeFiles.value = true
                status.value = "Escaneando archivos revisables reales..."
                scope.launch {
                    ManualFileScanCoroutine(
                        context = context,
                        manualFileReport = manualFileReport,
                        manualFileSelectedIds = manualFileSelectedIds,
                        manualFileConfirm = manualFileConfirm,
                        manualFileDeleteMessage = manualFileDeleteMessage,
                        status = status,
                        scanningLargeFiles = scanningLargeFiles,
                    ).execute()
                }
            },
        )
    }
}
