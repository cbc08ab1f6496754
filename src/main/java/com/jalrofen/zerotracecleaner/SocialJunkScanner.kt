/*
 * Queries the MediaStore image, video and audio collections and keeps files whose DATA path
 * contains one of the social-app folder fragments and that are either older than fourteen days or
 * at least 5 MB. It returns them largest first. scan passes one result list and one seen-path set
 * to every queryCollection call, so the maxFiles cap and deduplication apply across all three
 * collections. Each finding uses the SHA-1 hex of its path as id and a content URI built from the
 * collection and row id.
 */
package com.jalrofen.zerotracecleaner

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

class SocialJunkScanner(
    private val context: Context
) {
    /**
     * The cap is checked before each collection and on each row, so at most maxFiles findings come
     * back; a cap of zero or less gives an empty list.
     */
    fun scan(maxFiles: Int = 160): List<SocialJunkFinding> {
        val results = mutableListOf<SocialJunkFinding>()
        val dedupe = mutableSetOf<String>()
        val now = System.currentTimeMillis()
        // This cutoff is in milliseconds, to match the converted DATE_MODIFIED below.
        val twoWeeksAgo = now - TimeUnit.DAYS.toMillis(14)

        val collections = listOf(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        )

        for (collection in collections) {
            if (results.size >= maxFiles) break
            queryCollection(
                collection = collection,
                twoWeeksAgo = twoWeeksAgo,
                maxFiles = maxFiles,
                seenPaths = dedupe,
                findings = results
            )
        }

        // Sorting happens after capping, so the cap keeps rows in collection order (images, then
        // video, then audio), not the largest overall.
        return results.sortedByDescending { it.sizeBytes }
    }

    private fun queryCollection(
        collection: Uri,
        twoWeeksAgo: Long,
        maxFiles: Int,
        seenPaths: MutableSet<String>,
        findings: MutableList<SocialJunkFinding>
    ) {
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATA
        )

        // An exception or a null cursor makes this collection add nothing, and scanning continues
        // with the next one.
        val queryResult = runCatching {
            context.contentResolver.query(
                collection,
                projection,
                null,
                null,
                "${MediaStore.MediaColumns.SIZE} DESC"
            )
        }.getOrNull() ?: return

        queryResult.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val nameCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            val dateCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)
            val dataCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)

            while (cursor.moveToNext() && findings.size < maxFiles) {
                val path = cursor.getString(dataCol) ?: continue
                // A path is added to seenPaths only after it passes every filter, so a rejected
                // path is judged again if it appears in another collection.
                if (seenPaths.contains(path)) continue

                // The first target whose fragment appears anywhere in the path wins, ignoring
                // case; for example, ".../WhatsApp/Media/WhatsApp Images/Sent/a.jpg" matches the
                // WhatsApp images entry.
                val target = mediaTargets.firstOrNull { path.contains(it.relativePath, ignoreCase = true) } ?: continue
                val sizeBytes = cursor.getLong(sizeCol)
                if (sizeBytes <= 0) continue

                // DATE_MODIFIED is in seconds, so 1000 becomes 1000000 ms. A zero date stays 0,
                // which the range excludes, so undated files pass only when large.
                val modifiedMs = cursor.getLong(dateCol) * 1000L
                val oldEnough = modifiedMs in 1 until twoWeeksAgo
                // 5 × 1024 × 1024 = 5242880 bytes.
                val large = sizeBytes >= 5L * 1024L * 1024L

                // Only files older than two weeks or at least 5 MB are reported
                if (!oldEnough && !large) continue

                seenPaths.add(path)
                val id = cursor.getLong(idCol)
                // Without a display name, ".../Sent/clip.mp4" yields "clip.mp4".
                val title = cursor.getString(nameCol) ?: path.substringAfterLast('/')
                // The same path always hashes to the same id, and this scanner always sets
                // safeToDelete to false.
                findings += SocialJunkFinding(
                    id = sha1(path),
                    appName = target.appName,
                    title = title,
                    path = path,
                    uri = ContentUris.withAppendedId(collection, id),
                    sizeBytes = sizeBytes,
                    reason = target.reason,
                    safeToDelete = false
                )
            }
        }
    }

    private fun sha1(value: String): String {
        val digest = MessageDigest.getInstance("SHA-1").digest(value.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so SHA-1's 20 bytes give 40 characters.
        return digest.joinToString("") { byte -> "%02x".format(byte) }
    }

    private data class SocialTarget(
        val appName: String,
        val relativePath: String,
        val reason: String
    )

    /**
     * Order matters because firstOrNull picks the first matching fragment, and the reason text is
     * copied into each finding.
     */
    private val mediaTargets = listOf(
        SocialTarget("WhatsApp", "WhatsApp/Media/WhatsApp Video/Sent", "Vídeos enviados de WhatsApp"),
        SocialTarget("WhatsApp", "WhatsApp/Media/WhatsApp Images/Sent", "Imágenes enviadas de WhatsApp"),
        SocialTarget("WhatsApp", "WhatsApp/Media/WhatsApp Audio/Sent", "Audios enviados de WhatsApp"),
        SocialTarget("Telegram", "Telegram/Telegram Video", "Vídeos de Telegram"),
        SocialTarget("Telegram", "Telegram/Telegram Images", "Imágenes de Telegram"),
        SocialTarget("Telegram", "Telegram/Telegram Audio", "Audios de Telegram"),
        SocialTarget("TikTok", "Movies/TikTok", "Vídeos guardados de TikTok"),
        SocialTarget("TikTok", "DCIM/TikTok", "Vídeos o capturas de TikTok"),
        SocialTarget("TikTok", "Pictures/TikTok", "Imágenes de TikTok")
    )
}
