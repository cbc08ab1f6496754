package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleVideoDeleteResult(
    result: ActivityResult,
    videoPendingDeleteCount20F: MutableState<Int>,
    videoPendingDeleteBytes20F: MutableState<Long>,
    videoDeleteMessage20F: MutableState<String>,
    videoDeleteHistory20F: MutableState<List<String>>,
    context: Context,
    videoFindings20F: MutableState<List<VideoReviewFinding20F>>,
    videoSelectedIds20F: MutableState<Set<Long>>,
    videoConfirm20F: MutableState<Boolean>,
    status: MutableState<String>,
) {
    // Any result other than RESULT_OK clears the pending count, bytes and confirmation but leaves
    // findings and selection untouched.
    if (result.resultCode != Activity.RESULT_OK) {
        videoDeleteMessage20F.value = "Borrado vídeos 20F cancelado por el usuario. No se ha borrado nada."
        videoConfirm20F.value = false
        status.value = videoDeleteMessage20F.value
        videoPendingDeleteCount20F.value = 0
        videoPendingDeleteBytes20F.value = 0L
        return
    }
    // This must run before the counters are reset below, because the message reads them.
    videoDeleteMessage20F.value = "Borrado vídeos 20F: Android confirmó la eliminación de ${videoPendingDeleteCount20F.value} vídeo(s), ${humanSize(videoPendingDeleteBytes20F.value)} liberables."
    // Newest entry first, keeping at most 6 entries.
    videoDeleteHistory20F.value = (listOf(videoDeleteMessage20F.value) + videoDeleteHistory20F.value).take(6)
    // The rescan runs on the IO dispatcher so the list reflects what remains after deletion.
    val refreshed = withContext(Dispatchers.IO) { refreshVideoReview20F(context) }
    videoFindings20F.value = refreshed
    videoSelectedIds20F.value = emptySet()
    videoConfirm20F.value = false
    status.value = videoDeleteMessage20F.value
    videoPendingDeleteCount20F.value = 0
    videoPendingDeleteBytes20F.value = 0L
}
