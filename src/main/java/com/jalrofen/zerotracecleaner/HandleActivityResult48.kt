package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The same answer handling as handleActivityResult47.
 */
internal fun handleActivityResult48(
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
) = handleActivityResult47(scope, duplicateCandidates, recoveredVideos, screenshots, deletedMessage, context, selectedFiles, logData, deletedFilesForUndo, lastDeletionTime, result)
