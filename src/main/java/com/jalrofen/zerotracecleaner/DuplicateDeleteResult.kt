/*
 * Applies the outcome of a system delete-confirmation request for duplicate photos to shared
 * Compose state. A cancel leaves the selection and the pairs untouched. A confirmed delete is
 * logged, the duplicates are rescanned, and everything is reset. The pending count and bytes must
 * be filled in before the request is launched.
 */
package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleDuplicateDeleteResult(
    result: ActivityResult,
    duplicatePendingDeleteCount: MutableState<Int>,
    duplicatePendingDeleteBytes: MutableState<Long>,
    duplicateDeleteMessage: MutableState<String>,
    duplicateDeleteHistory: MutableState<List<String>>,
    context: Context,
    duplicatePairs: MutableState<List<DuplicatePhotoPair>>,
    duplicateSelectedIds: MutableState<Set<Long>>,
    duplicateConfirm: MutableState<Boolean>,
    status: MutableState<String>,
) {
    if (result.resultCode != Activity.RESULT_OK) {
        duplicateDeleteMessage.value = "Borrado fotos 20E-3 cancelado por el usuario. No se ha borrado nada."
        duplicateConfirm.value = false
        status.value = duplicateDeleteMessage.value
        duplicatePendingDeleteCount.value = 0
        duplicatePendingDeleteBytes.value = 0L
        return
    }
    // Built before the pending totals are zeroed below, which would otherwise report zero photos.
    duplicateDeleteMessage.value = "Borrado fotos 20E-3: Android confirmó la eliminación de ${duplicatePendingDeleteCount.value} foto(s), ${humanSize(duplicatePendingDeleteBytes.value)} liberables."
    // Newest first, capped at six, so a seventh entry drops the oldest.
    duplicateDeleteHistory.value = (listOf(duplicateDeleteMessage.value) + duplicateDeleteHistory.value).take(6)
    // Runs the rescan on the IO dispatcher and suspends until it returns.
    val refreshed = withContext(Dispatchers.IO) { DuplicateDhashScanner(context).scan() }
    duplicatePairs.value = refreshed
    duplicateSelectedIds.value = emptySet()
    duplicateConfirm.value = false
    status.value = duplicateDeleteMessage.value
    duplicatePendingDeleteCount.value = 0
    duplicatePendingDeleteBytes.value = 0L
}
