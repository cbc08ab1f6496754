package com.jalrofen.zerotracecleaner

import android.content.Context

internal class ManualDeletePlanTask(
    private val context: Context,
    private val selectedCandidates: List<ManualFileCandidate>,
) {
    /**
     * Builds a fresh RealManualDelete per call and passes the selected candidates unchanged.
     */
    suspend operator fun invoke(): ManualDeletePlan {
        return RealManualDelete(context).prepareDeletion(selectedCandidates)
    }
}
