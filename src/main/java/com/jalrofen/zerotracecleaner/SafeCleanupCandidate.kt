/*
 * Immutable record of one cleanup suggestion's labels, estimated size and advice.
 */
package com.jalrofen.zerotracecleaner

data class SafeCleanupCandidate(
    val title: String,
    val category: String,
    val estimatedBytes: Long,
    val level: String,
    val explanation: String,
    val recommendation: String
)
