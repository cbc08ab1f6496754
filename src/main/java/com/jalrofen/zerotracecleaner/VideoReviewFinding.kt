/*
 * Holds one flagged video: its MediaStore id and content URI, metadata, and the text explaining
 * why it was flagged.
 */
package com.jalrofen.zerotracecleaner

import android.net.Uri

data class VideoReviewFinding(
    val id: Long,
    val uri: Uri,
    val name: String,
    val sizeBytes: Long,
    val durationMs: Long,
    val width: Int,
    val height: Int,
    val dateModifiedSeconds: Long,
    val reason: String,
)
