/*
 * Applies the social-junk delete-confirmation result to Compose state. Cancellation stores a fixed
 * message and zeroes the counters. Confirmation formats a summary, prepends it to a six-entry
 * history, rescans on the IO dispatcher and replaces the findings. Then it clears the selection.
 */
package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleSocialDeleteResult(
    result: ActivityResult,
    context: Context,
    pendingDeleteCount: MutableState<Int>,
    pendingSkipped: MutableState<Int>,
    pendingDeleteBytes: MutableState<Long>,
    deleteMessage: MutableState<String>,
    deleteHistory: MutableState<List<String>>,
    findingsState: MutableState<List<SocialJunkFinding>>,
    selectedIds: MutableState<Set<String>>,
    confirm: MutableState<Boolean>,
    status: MutableState<String>,
) {
    // Selection and findings stay unchanged on cancel.
    if (result.resultCode != Activity.RESULT_OK) {
        deleteMessage.value =
            "Borrado social 20B cancelado por el usuario. No se ha borrado nada."

        confirm.value = false
        status.value = deleteMessage.value

        pendingDeleteCount.value = 0
        pendingDeleteBytes.value = 0L
        pendingSkipped.value = 0

        return
    }

    // Sizes here go through humanSize. 2 deleted plus 0 skipped gives a total of "2".
    deleteMessage.value = ZeroTraceI18n.t(context, "social_delete_result_format").format(
        pendingDeleteCount.value.toString(),
        (pendingDeleteCount.value + pendingSkipped.value).toString(),
        humanSize(pendingDeleteBytes.value),
        pendingSkipped.value.toString(),
    )

    // Keep only the six most recent messages, newest first
    deleteHistory.value =
        (listOf(deleteMessage.value) + deleteHistory.value).take(6)

    // The findings are refreshed rather than pruned locally, so the list reflects what is really
    // left on disk.
    val refreshedFindings = withContext(Dispatchers.IO) {
        refreshSocialJunk(context)
    }

    findingsState.value = refreshedFindings
    selectedIds.value = emptySet()
    confirm.value = false
    status.value = deleteMessage.value

    // Zeroing the counters here keeps a later result from reusing these counts.
    pendingDeleteCount.value = 0
    pendingDeleteBytes.value = 0L
    pendingSkipped.value = 0
}
