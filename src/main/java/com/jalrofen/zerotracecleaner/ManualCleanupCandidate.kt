package com.jalrofen.zerotracecleaner

/**
 * One area of the selective manual cleanup; only safeToDelete items can be selected.
 */
data class ManualCleanupCandidate(
    val id: String,
    val title: String,
    val description: String,
    val sizeBytes: Long,
    val safeToDelete: Boolean,
    val riskWarning: String
)
