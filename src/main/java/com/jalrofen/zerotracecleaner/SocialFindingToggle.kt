/*
 * Toggles one finding's id in the selected set. It always withdraws any pending confirmation, so a
 * confirmation never carries over to a changed selection.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.runtime.MutableState

internal class SocialFindingToggle(
    private val socialSelectedIds: MutableState<Set<String>>,
    private val socialConfirm: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(findingId: String) {
        socialSelectedIds.value = if (findingId in socialSelectedIds.value) socialSelectedIds.value - findingId else socialSelectedIds.value + findingId
        socialConfirm.value = false
    }
}
