/*
 * Builds a social-junk deletion plan by passing the current findings and a snapshot of selected
 * IDs to SocialJunkDelete.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun socialDeletePlan(
    context: Context,
    selectedSnapshot: Set<String>,
    socialFindingsState: MutableState<List<SocialJunkFinding>>
): SocialJunkDeletePlan {
    return SocialJunkDelete(context).prepareDeletion(
        socialFindingsState.value,
        selectedSnapshot
    )
}
