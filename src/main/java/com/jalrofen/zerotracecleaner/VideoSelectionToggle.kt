package com.jalrofen.zerotracecleaner

import androidx.compose.runtime.MutableState

class VideoSelectionToggle(
    private val videoSelectedIds20F: MutableState<Set<Long>>,
    private val videoConfirm20F: MutableState<Boolean>,
    private val videoDeleteMessage20F: MutableState<String>
) : (Long) -> Unit {
    /**
     * Any selection change disarms confirmation, so a confirmed delete never applies to a
     * different selection.
     */
    override operator fun invoke(id: Long) {
        videoSelectedIds20F.value =
            if (videoSelectedIds20F.value.contains(id)) videoSelectedIds20F.value - id else videoSelectedIds20F.value + id
        videoConfirm20F.value = false
        videoDeleteMessage20F.value = ""
    }
}
