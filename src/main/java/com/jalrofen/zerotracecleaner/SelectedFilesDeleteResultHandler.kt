/*
 * Turns the result of a delete request into one call to handleSelectedFilesDeleteResult, carrying
 * along the scope, the context and the shared MutableState holders.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

/**
 * Holds the state holders so this object can be passed wherever an (ActivityResult) -> Unit
 * callback is expected. Each result is forwarded unchanged to handleSelectedFilesDeleteResult.
 */
class SelectedFilesDeleteResultHandler(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val duplicateCandidates: MutableState<List<DuplicatePhotoGroup>>,
    private val recoveredVideos: MutableState<List<RecoveredVideoItem>>,
    private val screenshots: MutableState<List<ScreenshotItem>>,
    private val deletedMessage: MutableState<String>,
    private val context: Context,
    private val selectedFiles: MutableState<List<String>>,
    private val logData: MutableState<LogData>,
    private val deletedFilesForUndo: MutableState<List<String>>,
    private val lastDeletionTime: MutableState<Long>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // The arguments are positional and follow the constructor order, with result last.
        // selectedFiles and deletedFilesForUndo have the same type, so swapping them would still
        // compile.
        handleSelectedFilesDeleteResult(
            scope,
            duplicateCandidates,
            recoveredVideos,
            screenshots,
            deletedMessage,
            context,
            selectedFiles,
            logData,
            deletedFilesForUndo,
            lastDeletionTime,
            result
        )
    }
}
