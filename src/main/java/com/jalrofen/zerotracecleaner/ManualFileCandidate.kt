package com.jalrofen.zerotracecleaner

import android.net.Uri

/**
 * safeToDelete is stored as passed in; this class applies no rule to it.
 */
data class ManualFileCandidate(
    val id: String,
    val name: String,
    val path: String,
    val uri: Uri,
    val sizeBytes: Long,
    val category: String,
    val reason: String,
    val safeToDelete: Boolean
)

/**
 * The large-file detector's row is the manual file candidate: one scan, one row type.
 */
typealias LargeFileFinding = ManualFileCandidate
