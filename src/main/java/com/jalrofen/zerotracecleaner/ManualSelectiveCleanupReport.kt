/*
 * Immutable state of one cleanup session, passed between engine calls. Each next state is produced
 * with copy() or a new instance.
 */
package com.jalrofen.zerotracecleaner

data class ManualSelectiveCleanupReport(
    val executed: Boolean,
    val candidates: List<ManualCleanupCandidate>,
    val selectedIds: Set<String>,
    val deletedItems: Int,
    val deletedBytes: Long,
    val summary: String,
    val nextAction: String,
    val safeModeText: String
)
