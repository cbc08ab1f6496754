/*
 * Toggles one video id in the shared selection; because it is a (Long) -> Unit, it can be passed
 * directly as a callback.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.runtime.MutableState

class VideoSelectionToggle(
    private val videoSelectedIds: MutableState<Set<Long>>,
    private val videoConfirm: MutableState<Boolean>,
    private val videoDeleteMessage: MutableState<String>
) : (Long) -> Unit {
    override operator fun invoke(id: Long) {
        // minus and plus return new sets, and assigning the new value is what notifies readers of
        // the state.
        videoSelectedIds.value =
            if (videoSelectedIds.value.contains(id)) videoSelectedIds.value - id else videoSelectedIds.value + id
        // Any change to the selection clears the confirmation and the delete message, so the user
        // must request confirmation again.
        videoConfirm.value = false
        videoDeleteMessage.value = ""
    }
}
