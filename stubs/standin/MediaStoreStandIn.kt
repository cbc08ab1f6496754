// Stand-in for the device's media store (authority "media") and Android's delete confirmation
// dialog, which Robolectric lacks. Runs and tests register it (Robolectric.setupContentProvider)
// and insert rows; it answers query with the projection and "X DESC|ASC" sort the scanners pass,
// openFile on a row's DATA file, delete, and the create_delete_request call behind
// MediaStore.createDeleteRequest. When the dialog answers OK, the confirmed rows and files go.
package standin

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

class MediaStoreStandIn : ContentProvider() {
    private class Row(val id: Long, val collection: String, val values: Map<String, Any?>)

    private val rows = mutableListOf<Row>()
    private var nextId = 1L
    private var pendingDelete: List<Uri> = emptyList()

    override fun onCreate(): Boolean {
        active = this
        return true
    }

    /**
     * getType gives null for every URI in this stub, while Android's media provider reports the
     * MIME type of the collection or item.
     */
    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri = synchronized(rows) {
        val row = Row(nextId++, collectionOf(uri), values?.keySet()?.associateWith { values.get(it) }.orEmpty())
        rows += row
        ContentUris.withAppendedId(uri, row.id)
    }

    /**
     * Unlike Android's media provider, selection and selectionArgs are ignored here, so every row
     * of the URI's collection, or the one row named by its id, is returned.
     */
    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor = synchronized(rows) {
        val columns = projection ?: COLUMNS
        val cursor = MatrixCursor(columns)
        val sortParts = sortOrder?.trim()?.split(Regex("\\s+")).orEmpty()
        val sortColumn = sortParts.firstOrNull()
        // Only the first column and its direction count here, whereas Android's provider passes
        // the whole ORDER BY to SQLite, so further sort keys have no effect.
        val descending = sortParts.getOrNull(1).equals("DESC", ignoreCase = true)
        var matches = matching(uri)
        if (sortColumn != null) {
            val comparator = compareBy<Row> { it.value(sortColumn) as? Comparable<*> }
            matches = matches.sortedWith(if (descending) comparator.reversed() else comparator)
        }
        matches.forEach { row -> cursor.addRow(columns.map { row.value(it) }) }
        cursor
    }

    /**
     * update changes nothing and reports 0 rows, whereas Android's media provider writes the given
     * values.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    /**
     * As in query, selection and its arguments are ignored, unlike in Android's media provider.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = synchronized(rows) {
        val gone = matching(uri)
        gone.forEach { row -> (row.values[MediaStore.MediaColumns.DATA] as? String)?.let { File(it).delete() } }
        rows.removeAll(gone.toSet())
        gone.size
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val path = synchronized(rows) { matching(uri).firstOrNull()?.values?.get(MediaStore.MediaColumns.DATA) as? String }
            ?: return null
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "create_delete_request") return null
        val clip = extras?.getParcelable("clip_data", ClipData::class.java)
        pendingDelete = (0 until (clip?.itemCount ?: 0)).map { clip!!.getItemAt(it).uri }
        val intent = Intent("standin.media.DELETE_REQUEST").setPackage(context!!.packageName)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", pendingIntent) }
    }

    private fun matching(uri: Uri): List<Row> {
        val collection = collectionOf(uri)
        val id = uri.lastPathSegment?.toLongOrNull()
        return rows.filter { (collection == "file" || it.collection == collection) && (id == null || it.id == id) }
    }

    private fun Row.value(column: String): Any? = if (column == MediaStore.MediaColumns._ID) id else values[column]

    companion object {
        private val COLUMNS = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT
        )

        @Volatile private var active: MediaStoreStandIn? = null

        /** Android's dialog answered the last delete request: OK removes its rows and their files. */
        fun answerDeleteRequest(confirmed: Boolean) {
            val provider = active ?: return
            val uris = provider.pendingDelete
            provider.pendingDelete = emptyList()
            if (confirmed) uris.forEach { provider.delete(it, null, null) }
        }

        /** Indexes every file under [folder] as the device's media scanner would. */
        fun indexFolder(context: Context, folder: File) {
            folder.walkTopDown().filter { it.isFile }.forEach { file ->
                val ext = file.extension.lowercase()
                val collection = when (ext) {
                    "jpg", "jpeg", "png", "webp", "gif" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "mp4", "mkv", "3gp", "webm", "mov" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "mp3", "m4a", "ogg", "opus", "wav", "aac" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
                }
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                if (collection == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) BitmapFactory.decodeFile(file.path, bounds)
                context.contentResolver.insert(collection, ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                    put(MediaStore.MediaColumns.SIZE, file.length())
                    put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000)
                    put(MediaStore.MediaColumns.DATA, file.absolutePath)
                    put(MediaStore.MediaColumns.WIDTH, bounds.outWidth.coerceAtLeast(0))
                    put(MediaStore.MediaColumns.HEIGHT, bounds.outHeight.coerceAtLeast(0))
                })
            }
        }

        private fun collectionOf(uri: Uri): String {
            return uri.pathSegments.getOrNull(1) ?: "file"
        }
    }
}
