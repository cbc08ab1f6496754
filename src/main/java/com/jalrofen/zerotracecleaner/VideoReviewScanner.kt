/*
 * Finds shared-storage videos worth reviewing for their size, duration or resolution. scan reads
 * rows newest first, clamps negative metadata to zero, and asks buildReason for reason text,
 * skipping rows that match no rule. Collection stops at limit findings, so the newest matches are
 * kept and then re-sorted largest first.
 */
package com.jalrofen.zerotracecleaner

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore

class VideoReviewScanner(private val context: Context) {
    /**
     * limit counts kept findings, not rows read; a limit of zero or less returns an empty list.
     */
    fun scan(limit: Int = 80): List<VideoReviewFinding> {
        val resolver = context.contentResolver
        val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DATE_MODIFIED,
        )
        val findings = mutableListOf<VideoReviewFinding>()

        try {
            // use closes the cursor even if reading a row throws; a null cursor leaves findings
            // empty.
            resolver.query(
                collection,
                projection,
                null,
                null,
                "${MediaStore.Video.Media.DATE_MODIFIED} DESC",
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                val widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)
                val heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)
                val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)

                // moveToNext runs before the size check, so the cursor moves one row past the cap,
                // but that row is never read.
                while (cursor.moveToNext() && findings.size < limit) {
                    val id = cursor.getLong(idColumn)
                    // A missing display name falls back to the row id, so id 42 gives "Video 42".
                    val name = cursor.getString(nameColumn) ?: "Video $id"
                    val size = cursor.getLong(sizeColumn).coerceAtLeast(0L)
                    val duration = cursor.getLong(durationColumn).coerceAtLeast(0L)
                    val width = cursor.getInt(widthColumn).coerceAtLeast(0)
                    val height = cursor.getInt(heightColumn).coerceAtLeast(0)
                    val modified = cursor.getLong(dateColumn).coerceAtLeast(0L)
                    val uri = ContentUris.withAppendedId(collection, id)
                    val reason = buildReason(size, duration, width, height)

                    if (reason.isNotBlank()) {
                        findings += VideoReviewFinding(
                            id = id,
                            uri = uri,
                            name = name,
                            sizeBytes = size,
                            durationMs = duration,
                            width = width,
                            height = height,
                            dateModifiedSeconds = modified,
                            reason = reason,
                        )
                    } else if (size >= 40L * 1024L * 1024L || duration >= 3L * 60L * 1000L) {
                        findings += VideoReviewFinding(
                            id = id,
                            uri = uri,
                            name = name,
                            sizeBytes = size,
                            durationMs = duration,
                            width = width,
                            height = height,
                            dateModifiedSeconds = modified,
                            reason = "Vídeo revisable por tamaño o duración.",
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure, such as a missing column or a refused permission, discards findings
            // already gathered and returns an empty list.
            return emptyList()
        }

        // Ties on size fall back to duration: of two 100 MiB videos lasting 5 and 12 minutes, the
        // 12-minute one comes first.
        return findings.sortedWith(compareByDescending<VideoReviewFinding> { it.sizeBytes }.thenByDescending { it.durationMs })
    }

    /**
     * Joins reasons with spaces: at most one size tier, at most one duration tier, and a 4K note;
     * an empty string means nothing matched.
     */
    private fun buildReason(size: Long, duration: Long, width: Int, height: Int): String {
        val reasons = mutableListOf<String>()
        when {
            // Thresholds are in mebibytes and the first true branch wins, so a 250 MiB video gets
            // only the top tier.
            size >= 200L * 1024L * 1024L -> reasons += "Vídeo muy grande."
            size >= 80L * 1024L * 1024L -> reasons += "Vídeo grande."
            size >= 40L * 1024L * 1024L -> reasons += "Vídeo mediano revisable."
        }
        when {
            // Ten minutes is 600000 ms and three minutes is 180000 ms; shorter videos add no
            // duration reason.
            duration >= 10L * 60L * 1000L -> reasons += "Duración larga."
            duration >= 3L * 60L * 1000L -> reasons += "Duración revisable."
        }
        // Either orientation counts, so a portrait 2160x3840 video also matches.
        if (maxOf(width, height) >= 3840 && minOf(width, height) >= 2160) reasons += "Resolución 4K o superior."
        // For 100 MiB and 5 minutes at 1920x1080, this returns "Vídeo grande. Duración revisable."
        return reasons.joinToString(" ")
    }
}
