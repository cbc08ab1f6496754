package com.jalrofen.zerotracecleaner

import android.net.Uri

/**
 * One photo of the media store as the clone hunter reads it.
 */
data class DuplicatePhoto(
    val id: Long,
    val uri: Uri,
    val name: String,
    val sizeBytes: Long,
    val width: Int,
    val height: Int
)

/**
 * Two visually similar photos: the first is the one to keep, the second the one proposed for
 * deletion. distance is the Hamming distance of their dHashes.
 */
data class DuplicatePhotoPair(
    val first: DuplicatePhoto,
    val second: DuplicatePhoto,
    val distance: Int
)
