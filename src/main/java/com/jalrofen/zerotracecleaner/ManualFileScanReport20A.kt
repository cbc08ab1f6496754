package com.jalrofen.zerotracecleaner

/**
 * totalBytes is stored separately, not summed from the candidates' sizeBytes.
 */
data class ManualFileScanReport20A(
    val candidates: List<ManualFileCandidate20A>,
    val totalBytes: Long,
    val protectedSkipped: Int,
    val errors: List<String>
)
