package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleDuplicateDeleteResult(
    result: ActivityResult,
    duplicatePendingDeleteCount20E: MutableState<Int>,
    duplicatePendingDeleteBytes20E: MutableState<Long>,
    duplicateDeleteMessage20E: MutableState<String>,
    duplicateDeleteHistory20E: MutableState<List<String>>,
    context: Context,
    duplicatePairs: MutableState<List<DuplicatePhotoPair>>,
    duplicateSelectedIds20E: MutableState<Set<Long>>,
    duplicateConfirm20E: MutableState<Boolean>,
    status: MutableState<String>,
) {
    // Any result other than RESULT_OK clears the pending count, bytes and confirmation but leaves
    // pairs and selection untouched.
    if (result.resultCode != Activity.RESULT_OK) {
        duplicateDeleteMessage20E.value = "Borrado fotos 20E-3 cancelado por el usuario. No se ha borrado nada."
        duplicateConfirm20E.value = false
        status.value = duplicateDeleteMessage20E.value
        duplicatePendingDeleteCount20E.value = 0
        duplicatePendingDeleteBytes20E.value = 0L
        return
    }
    // This must run before the counters are reset below, because the message reads them.
    duplicateDeleteMessage20E.value = "Borrado fotos 20E-3: Android confirmó la eliminación de ${duplicatePendingDeleteCount20E.value} foto(s), ${humanSize(duplicatePendingDeleteBytes20E.value)} liberables."
    // Newest entry first, keeping at most 6 entries.
    duplicateDeleteHistory20E.value = (listOf(duplicateDeleteMessage20E.value) + duplicateDeleteHistory20E.value).take(6)
    // The rescan runs on the IO dispatcher so the pairs reflect what remains after deletion.
    val refreshed = withContext(Dispatchers.IO) { DuplicateDhashScanner(context).scan() }
    duplicatePairs.value = refreshed
    duplicateSelectedIds20E.value = emptySet()
    duplicateConfirm20E.value = false
    status.value = duplicateDeleteMessage20E.value
    duplicatePendingDeleteCount20E.value = 0
    duplicatePendingDeleteBytes20E.value = 0L
}
