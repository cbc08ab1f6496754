package com.jalrofen.zerotracecleaner

import android.content.Context

internal class ManualDeletePlanTask(
    private val context: Context,
    private val selectedCandidates: List<ManualFileCandidate20A>,
) {
    /**
     * Builds a fresh RealManualDelete20A per call and passes the selected candidates unchanged.
     */
    suspend operator fun invoke(): ManualDeletePlan20A {
        return RealManualDelete20A(context).prepareDeletion(selectedCandidates)
    }
}
