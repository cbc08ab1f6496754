/*
 * Turns Android's answer to a request to delete reviewed videos into screen state. A cancel clears
 * the pending totals and the confirmation flag and writes a cancel message. A confirmation writes
 * a message, adds it to a short history, rescans the videos and then clears the selection,
 * confirmation and pending totals.
 */
package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleVideoDeleteResult(
    result: ActivityResult,
    videoPendingDeleteCount: MutableState<Int>,
    videoPendingDeleteBytes: MutableState<Long>,
    videoDeleteMessage: MutableState<String>,
    videoDeleteHistory: MutableState<List<String>>,
    context: Context,
    videoFindings: MutableState<List<VideoReviewFinding>>,
    videoSelectedIds: MutableState<Set<Long>>,
    videoConfirm: MutableState<Boolean>,
    status: MutableState<String>,
) {
    // Any result other than RESULT_OK clears the pending count, bytes and confirmation but leaves
    // findings and selection untouched.
    if (result.resultCode != Activity.RESULT_OK) {
        videoDeleteMessage.value = "Borrado vídeos 20F cancelado por el usuario. No se ha borrado nada."
        videoConfirm.value = false
        status.value = videoDeleteMessage.value
        videoPendingDeleteCount.value = 0
        videoPendingDeleteBytes.value = 0L
        return
    }
    // Built before the counters are zeroed below, so it reports the count and bytes that were
    // pending when the request was made.
    videoDeleteMessage.value = "Borrado vídeos 20F: Android confirmó la eliminación de ${videoPendingDeleteCount.value} vídeo(s), ${humanSize(videoPendingDeleteBytes.value)} liberables."
    // Newest entry first; take(6) keeps at most six messages, so a seventh confirmation drops the
    // oldest one.
    videoDeleteHistory.value = (listOf(videoDeleteMessage.value) + videoDeleteHistory.value).take(6)
    // The rescan runs on the IO dispatcher so the list reflects what remains after deletion.
    val refreshed = withContext(Dispatchers.IO) { refreshVideoReview(context) }
    videoFindings.value = refreshed
    videoSelectedIds.value = emptySet()
    videoConfirm.value = false
    status.value = videoDeleteMessage.value
    videoPendingDeleteCount.value = 0
    videoPendingDeleteBytes.value = 0L
}
