/*
 * Holds the simulator's output: per-level counts and byte totals over all candidates, the possibly
 * trimmed candidate list, and display texts.
 */
package com.jalrofen.zerotracecleaner

data class SafeCleanupSimulatorReport(
    val scannedAreas: Int,
    val safeCandidates: Int,
    val reviewCandidates: Int,
    val doNotTouchCandidates: Int,
    val estimatedSafeBytes: Long,
    val estimatedReviewBytes: Long,
    val candidates: List<SafeCleanupCandidate>,
    val summary: String,
    val nextAction: String,
    val safeModeText: String
)
