package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Applies Android's answer to a delete of the selected files. On RESULT_OK the selected paths
 * leave the duplicate groups, the recovered videos and the screenshots, the message says how many
 * were deleted, the log records it, the undo list holds those paths, the time is set and the
 * selection is cleared. Any other answer changes no list and says nothing was deleted.
 */
internal fun handleSelectedFilesDeleteResult(
    scope: CoroutineScope,
    duplicateCandidates: MutableState<List<DuplicatePhotoGroup>>,
    recoveredVideos: MutableState<List<RecoveredVideoItem>>,
    screenshots: MutableState<List<ScreenshotItem>>,
    deletedMessage: MutableState<String>,
    context: Context,
    selectedFiles: MutableState<List<String>>,
    logData: MutableState<LogData>,
    deletedFilesForUndo: MutableState<List<String>>,
    lastDeletionTime: MutableState<Long>,
    result: ActivityResult
) {
    scope.launch {
        if (result.resultCode != Activity.RESULT_OK) {
            deletedMessage.value = "Borrado cancelado por el usuario. No se ha borrado nada."
            return@launch
        }
        val deleted = selectedFiles.value.toSet()
        // A group left without photos is no longer shown.
        duplicateCandidates.value = duplicateCandidates.value
            .map { group -> group.copy(paths = group.paths.filterNot { it in deleted }) }
            .filter { it.paths.isNotEmpty() }
        recoveredVideos.value = recoveredVideos.value.filterNot { it.path in deleted }
        screenshots.value = screenshots.value.filterNot { it.path in deleted }
        deletedMessage.value = "${ZeroTraceI18n.t(context, "deleted_files_label")}: ${deleted.size}"
        logData.value = logData.value.copy(entries = logData.value.entries + deletedMessage.value)
        deletedFilesForUndo.value = selectedFiles.value
        lastDeletionTime.value = System.currentTimeMillis()
        selectedFiles.value = emptyList()
    }
}
