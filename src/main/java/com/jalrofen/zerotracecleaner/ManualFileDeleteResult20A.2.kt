package com.jalrofen.zerotracecleaner

/**
 * Counts, bytes and errors are independent fields with no cross-check here.
 */
data class ManualFileDeleteResult20A(
    val deletedItems: Int,
    val deletedBytes: Long,
    val failedItems: Int,
    val errors: List<String>
)
