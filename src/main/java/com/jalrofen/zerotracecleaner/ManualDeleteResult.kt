/*
 * Reports a manual deletion's outcome: requested and deleted counts, deleted bytes, skips and
 * errors.
 */
package com.jalrofen.zerotracecleaner

data class ManualDeleteResult(
    val requested: Int,
    val deleted: Int,
    val deletedBytes: Long,
    val skipped: Int,
    val errors: List<String>
)
