/*
 * One scanned media file with a path-hash id, app label, content URI, size, reason and delete
 * flag.
 */
package com.jalrofen.zerotracecleaner

import android.net.Uri

data class SocialJunkFinding(
    val id: String,
    val appName: String,
    val title: String,
    val path: String,
    val uri: Uri,
    val sizeBytes: Long,
    val reason: String,
    val safeToDelete: Boolean
)
