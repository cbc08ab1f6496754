package com.jalrofen.zerotracecleaner

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore

/**
 * Finds visually similar photos: each photo of the media store is decoded, reduced to a 64-bit
 * difference hash (dHash) of a 9x8 grayscale copy, and two photos whose hashes differ in fewer
 * than [MAX_DISTANCE] bits form a pair, whatever their sizes. In a pair the first photo (more
 * pixels, then more bytes, then the earlier added) is the one to keep and the second the one
 * proposed for deletion; a photo proposed for deletion is never the photo to keep of another pair.
 */
class DuplicateDhashScanner(private val context: Context) {
    fun scan(): List<DuplicatePhotoPair> {
        // As in the video scanner, a media store that cannot be read (no permission before
        // Android 10) gives no pairs.
        val photos = runCatching { readPhotos() }.getOrDefault(emptyList())
        // Keepers first: more pixels, then more bytes, then the earlier added (lower id).
        val hashed = photos.mapNotNull { photo -> dHash(photo.uri)?.let { photo to it } }
            .sortedWith(compareByDescending<Pair<DuplicatePhoto, Long>> { it.first.width.toLong() * it.first.height }.thenByDescending { it.first.sizeBytes }.thenBy { it.first.id })
        val proposed = mutableSetOf<Long>()
        val pairs = mutableListOf<DuplicatePhotoPair>()
        for (i in hashed.indices) {
            val (keep, keepHash) = hashed[i]
            if (keep.id in proposed) continue
            for (j in i + 1 until hashed.size) {
                val (other, otherHash) = hashed[j]
                if (other.id in proposed) continue
                val distance = java.lang.Long.bitCount(keepHash xor otherHash)
                if (distance < MAX_DISTANCE) {
                    pairs += DuplicatePhotoPair(keep, other, distance)
                    proposed += other.id
                }
            }
        }
        return pairs
    }

    private fun readPhotos(): List<DuplicatePhoto> {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
        )
        val photos = mutableListOf<DuplicatePhoto>()
        context.contentResolver.query(collection, projection, null, null, "${MediaStore.Images.Media.DATE_MODIFIED} DESC")?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)
            val heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)
            // Newest first; a phone may hold thousands of photos, and each one is decoded.
            while (cursor.moveToNext() && photos.size < MAX_PHOTOS) {
                val id = cursor.getLong(idColumn)
                photos += DuplicatePhoto(
                    id = id,
                    uri = ContentUris.withAppendedId(collection, id),
                    name = cursor.getString(nameColumn) ?: "Foto $id",
                    sizeBytes = cursor.getLong(sizeColumn).coerceAtLeast(0L),
                    width = cursor.getInt(widthColumn).coerceAtLeast(0),
                    height = cursor.getInt(heightColumn).coerceAtLeast(0),
                )
            }
        }
        return photos
    }

    /**
     * Bit i is set when pixel i of the 9x8 grayscale copy is brighter than its right neighbour.
     * A photo that cannot be read gives null and is left out.
     */
    private fun dHash(uri: Uri): Long? {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runCatching { resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) } }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        // Sampled down to about 64 px or more on the shorter side before the 9x8 reduction.
        var sample = 1
        while (minOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 64) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val decoded = runCatching { resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }.getOrNull()
            ?: return null
        val small = Bitmap.createScaledBitmap(decoded, 9, 8, true)
        var hash = 0L
        var bit = 0
        for (y in 0 until 8) {
            for (x in 0 until 8) {
                if (gray(small.getPixel(x, y)) > gray(small.getPixel(x + 1, y))) hash = hash or (1L shl bit)
                bit++
            }
        }
        if (small !== decoded) small.recycle()
        decoded.recycle()
        return hash
    }

    private fun gray(pixel: Int): Int = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000

    private companion object {
        const val MAX_DISTANCE = 10
        const val MAX_PHOTOS = 500
    }
}
