/*
 * Result of a preview or confirmed cleanup: counts, bytes, protected-area labels and three
 * messages.
 */
package com.jalrofen.zerotracecleaner

data class ConfirmedSafeCleanupReport(
    val executed: Boolean,
    val deletedFiles: Int,
    val deletedBytes: Long,
    val protectedAreas: List<String>,
    val summary: String,
    val nextAction: String,
    val safeModeText: String
)
