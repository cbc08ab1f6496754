/*
 * Describes one cleanup candidate by type, labels, path, byte size, confidence and a delete flag.
 */
package com.jalrofen.zerotracecleaner

data class CleanerFinding(
    val id: String,
    val type: FindingType,
    val title: String,
    val subtitle: String,
    val path: String,
    val sizeBytes: Long,
    val confidence: Int,
    val safeToDelete: Boolean
)
