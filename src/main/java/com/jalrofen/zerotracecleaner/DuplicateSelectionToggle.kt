/*
 * Toggles one photo id in the duplicate selection and disarms any pending delete confirmation, so
 * every change to the selection requires confirming again.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.runtime.MutableState

class DuplicateSelectionToggle(

    private val duplicateSelectedIds: MutableState<Set<Long>>,

    private val duplicateConfirm: MutableState<Boolean>,

    private val duplicateDeleteMessage: MutableState<String>

) : (Long) -> Unit {

    override fun invoke(id: Long) {

        // Example: with {3, 7}, id 7 gives {3} and id 9 gives {3, 7, 9}.
        duplicateSelectedIds.value = if (duplicateSelectedIds.value.contains(id)) duplicateSelectedIds.value - id else duplicateSelectedIds.value + id

        duplicateConfirm.value = false

        duplicateDeleteMessage.value = ""

    }

}
