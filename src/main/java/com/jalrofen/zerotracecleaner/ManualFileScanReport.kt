/*
 * Carries a manual file scan's candidates, byte total, count of protected files skipped and
 * errors.
 */
package com.jalrofen.zerotracecleaner

data class ManualFileScanReport(
    val candidates: List<ManualFileCandidate>,
    val totalBytes: Long,
    val protectedSkipped: Int,
    val errors: List<String>
)
