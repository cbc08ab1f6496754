/*
 * Renders the duplicate-photo section of a lazy list as a collapsible block around a scanner card,
 * and runs the scan when the card asks for it. The scan result and the related selection and
 * delete state all live in MutableState objects owned by the caller, so this composable only
 * writes them.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun LazyItemScope.CloneDuplicatesItem(
    mediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    scope: CoroutineScope,
    context: Context,
    scanningDuplicates: MutableState<Boolean>,
    status: MutableState<String>,
    duplicatePairs: MutableState<List<DuplicatePhotoPair>>,
    duplicateSelectedIds: MutableState<Set<Long>>,
    duplicateConfirm: MutableState<Boolean>,
    duplicateDeleteMessage: MutableState<String>,
    duplicatePendingDeleteCount: MutableState<Int>,
    duplicatePendingDeleteBytes: MutableState<Long>
) {
    PremiumExpandableBlock(
        ZeroTraceI18n.t(LocalContext.current, "clone_title"),
        ZeroTraceI18n.t(LocalContext.current, "clone_summary"),
        Color(0xFF006B4F),
        false
    ) {
    // Permission requests go through the caller's launcher, and the card sees only the scanning
    // flag and the two callbacks.
    DuplicateScannerCard(
        scanning = scanningDuplicates.value,
        onRequestPermission = { requestMediaPermissions(mediaPermissionLauncher) },
        onRunScan = {
            scanningDuplicates.value = true
            status.value = "Escaneando fotos similares con dHash..."
            scope.launch {
                // The scan runs on the IO dispatcher, and the assignments below run back on the
                // scope's own context once it returns.
                val result = withContext(Dispatchers.IO) { duplicateScanResult(context) }
                duplicatePairs.value = result
                // A new result voids any earlier selection and pending delete, so these values are
                // reset before the scanning flag is cleared.
                duplicateSelectedIds.value = emptySet()
                duplicateConfirm.value = false
                duplicateDeleteMessage.value = ""
                duplicatePendingDeleteCount.value = 0
                duplicatePendingDeleteBytes.value = 0L
                status.value = "Duplicados terminado. Pares similares: ${result.size}. Selección reiniciada. No se ha borrado nada."
                scanningDuplicates.value = false
            }
        }
    )
    }
}
