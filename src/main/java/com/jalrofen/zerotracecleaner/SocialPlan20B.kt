package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Findings are read when called; the selection comes as a snapshot.
 */
internal suspend fun socialPlan20B(
    context: Context,
    selectedSnapshot20B: Set<String>,
    socialFindingsState: MutableState<List<SocialJunkFinding>>
): SocialJunkDeletePlan20B {
    return SocialJunkDelete20B(context).prepareDeletion(
        socialFindingsState.value,
        selectedSnapshot20B
    )
}
