/*
 * Finds leftover files a user may delete by hand, and deletes the ones the user selects. scan runs
 * two passes. First it queries MediaStore for paths under Download, Documents or Bluetooth. Then
 * it walks the app's own cache directories. Both passes share the knownPaths set, the
 * protectedSkipped counter and the maxCandidates cap. Every hit goes through isProtectedPath and
 * toCandidateOrNull. deleteSelected takes the candidate list from a scan and the selected ids. It
 * needs an exact confirmation phrase and re-checks each file on disk before deleting it.
 */
package com.jalrofen.zerotracecleaner

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.security.MessageDigest

class RealManualFileCleanup(private val context: Context) {

    /**
     * Fragments are matched case-insensitively anywhere in a path, so a match excludes that path
     * from both scanning and deletion.
     */
    private val protectedFragments = listOf(
        "/Android/data/",
        "/Android/obb/",
        "/DCIM/",
        "/Pictures/",
        "/Movies/",
        "/Music/",
        "/Ringtones/",
        "/Notifications/",
        "/Alarms/"
    )

    /**
     * These extensions get a named category whatever their size.
     */
    private val safeExtensions = setOf("apk", "zip", "rar", "7z", "tmp", "log", "bak", "old", "cache")

    /**
     * These extensions are rejected outright, even for very large files.
     */
    private val mediaExtensions = setOf(
        "jpg", "jpeg", "png", "webp", "gif", "heic",
        "mp4", "mkv", "avi", "mov",
        "mp3", "wav", "m4a", "ogg"
    )

    /**
     * A MediaStore row is kept only if its path contains "/" plus one of these names, ignoring
     * case.
     */
    private val externalTargetFolders = listOf(
        "Download",
        "Documents",
        "Bluetooth"
    )

    /**
     * An error in either pass is recorded by exception class name rather than thrown, so a partial
     * report still comes back.
     */
    fun scan(maxCandidates: Int = 200): ManualFileScanReport {
        val candidates = mutableListOf<ManualFileCandidate>()
        val readErrors = mutableListOf<String>()
        val knownPaths = mutableSetOf<String>()
        var protectedSkipped = 0

        // This is the Files collection of the external volume, which lists all indexed files and
        // not only media.
        val collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATA
        )

        try {
            // The rows come back largest first, so once the cap is reached the largest matching
            // rows are the ones kept.
            context.contentResolver.query(
                collection,
                projection,
                null,
                null,
                "${MediaStore.Files.FileColumns.SIZE} DESC"
            )?.use { cursor ->
                val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)

                // The loop ends as soon as the cap is reached, and with maxCandidates 0 no row is
                // read.
                while (cursor.moveToNext() && candidates.size < maxCandidates) {
                    // Rows with no DATA path are skipped, because every later check works on the
                    // path string.
                    val path = cursor.getString(dataIndex) ?: continue

                    if (!externalTargetFolders.any { folder -> path.contains("/$folder", ignoreCase = true) }) continue
                    if (isProtectedPath(path)) {
                        protectedSkipped++
                        continue
                    }

                    if (knownPaths.contains(path)) continue

                    val sizeBytes = cursor.getLong(sizeIndex)
                    // If the display name is null, the last path segment is used, e.g.
                    // ".../Download/a.zip" gives "a.zip".
                    val name = cursor.getString(nameIndex) ?: path.substringAfterLast('/')
                    val id = cursor.getLong(idIndex)
                    // Each MediaStore candidate gets a per-row content URI, while cache-file
                    // candidates get Uri.EMPTY.
                    val uri = ContentUris.withAppendedId(collection, id)

                    val candidate = toCandidateOrNull(
                        name = name,
                        path = path,
                        sizeBytes = sizeBytes,
                        uri = uri
                    ) ?: continue

                    // A path is recorded only after it is accepted, so rejected rows add nothing
                    // to knownPaths.
                    knownPaths.add(path)
                    candidates.add(candidate)
                }
            }
        } catch (e: Exception) {
            // One message covers the whole pass, and candidates gathered before the failure are
            // kept.
            readErrors.add("mediastore: ${e.javaClass.simpleName}")
        }

        // A null externalCacheDir is dropped, roots that share a path are merged, and missing or
        // unreadable roots are skipped.
        val externalAndInternalCacheRoots = listOfNotNull(context.cacheDir, context.externalCacheDir)
            .distinctBy { it.absolutePath }
            .filter { it.exists() && it.canRead() }

        for (root in externalAndInternalCacheRoots) {
            try {
                root.walkTopDown()
                    // Protected directories are counted and not descended into
                    .onEnter { dir ->
                        val protected = isProtectedPath(dir.absolutePath)
                        if (protected) protectedSkipped++
                        !protected
                    }
                    .forEach { file ->
                        if (candidates.size >= maxCandidates) return@forEach
                        if (!file.isFile) return@forEach
                        if (isProtectedPath(file.absolutePath)) {
                            protectedSkipped++
                            return@forEach
                        }
                        // This skips a file the MediaStore pass already added.
                        if (knownPaths.contains(file.absolutePath)) return@forEach

                        val candidate = toCandidateOrNull(
                            name = file.name,
                            path = file.absolutePath,
                            sizeBytes = file.length(),
                            uri = Uri.EMPTY
                        ) ?: return@forEach

                        knownPaths.add(file.absolutePath)
                        candidates.add(candidate)
                    }
            } catch (e: Exception) {
                readErrors.add("${root.absolutePath}: ${e.javaClass.simpleName}")
            }
        }

        // distinctBy drops entries with equal path and size hashes, then the list is sorted by
        // size descending with ties broken by name, and take applies the cap again.
        val sorted = candidates
            .distinctBy { it.id }
            .sortedWith(compareByDescending<ManualFileCandidate> { it.sizeBytes }.thenBy { it.name })
            .take(maxCandidates)

        return ManualFileScanReport(
            candidates = sorted,
            totalBytes = sorted.sumOf { it.sizeBytes },
            protectedSkipped = protectedSkipped,
            errors = readErrors
        )
    }

    /**
     * Only candidates whose id is in selectedIds and whose safeToDelete is true are processed, and
     * ids that match no candidate are ignored.
     */
    fun deleteSelected(
        candidates: List<ManualFileCandidate>,
        selectedIds: Set<String>,
        confirmText: String
    ): ManualFileDeleteResult {
        // Any other text, even one differing only in case or spacing, returns zero counts and
        // touches no file.
        if (confirmText != "BORRAR SELECCIONADOS") {
            return ManualFileDeleteResult(
                deletedFiles = 0,
                freedBytes = 0L,
                blockedFiles = 0,
                errors = listOf("Confirmación inválida. No se ha borrado nada.")
            )
        }

        var deleted = 0
        var freed = 0L
        var blocked = 0
        val errors = mutableListOf<String>()

        candidates
            .filter { it.id in selectedIds }
            .filter { it.safeToDelete }
            .forEach { candidate ->
                val file = File(candidate.path)
                // The file is checked on disk again, so one that is gone, is a directory, or sits
                // on a protected path counts as blocked.
                if (!file.exists() || !file.isFile || isProtectedPath(file.absolutePath)) {
                    blocked++
                    errors.add("Protegido o no disponible: ${candidate.name}")
                    return@forEach
                }

                // The size is read before deleting, because File.length() returns 0 once the file
                // no longer exists.
                val size = file.length()
                // A false return and an exception both count as blocked, and an exception adds two
                // messages: this one and the one below.
                val ok = try {
                    file.delete()
                } catch (e: Exception) {
                    errors.add("${candidate.name}: ${e.javaClass.simpleName}")
                    false
                }

                if (ok) {
                    deleted++
                    freed += size
                } else {
                    blocked++
                    errors.add("No se pudo borrar: ${candidate.name}")
                }
            }

        return ManualFileDeleteResult(deleted, freed, blocked, errors)
    }

    private fun toCandidateOrNull(
        name: String,
        path: String,
        sizeBytes: Long,
        uri: Uri
    ): ManualFileCandidate? {
        // The text after the last dot is lowercased, e.g. "Backup.ZIP" gives "zip" and "a.tar.gz"
        // gives "gz", while a name with no dot gives "" and falls to the size check.
        val extension = name.substringAfterLast('.', "").lowercase()

        if (extension in mediaExtensions) return null

        // Order matters here: apk and archive extensions get their own labels before the generic
        // set is checked, and any other extension qualifies only at 100 MiB (104,857,600 bytes) or
        // more, so a 150 MiB .pdf gives "Archivo grande" and a 50 MiB one gives null.
        val category = when {
            extension == "apk" -> "APK antiguo"
            extension == "zip" || extension == "rar" || extension == "7z" -> "Archivo comprimido"
            extension in safeExtensions -> "Safe leftover"
            sizeBytes >= 100L * 1024L * 1024L -> "Archivo grande"
            else -> return null
        }

        // The recommendation is keyed on the category, and large files fall through to the else
        // text.
        val recommendation = when (category) {
            "APK antiguo" -> "Downloaded installer. Review before deleting."
            "Archivo comprimido" -> "Downloaded ZIP/RAR/7Z. It may be an old copy or temporary package."
            "Safe leftover" -> "Archivo temporal o resto revisable."
            else -> "Reviewable large file. It is not deleted without manual selection."
        }

        // Every candidate built here has safeToDelete set to true.
        return ManualFileCandidate(
            id = stableId(path, sizeBytes),
            name = name,
            path = path,
            uri = uri,
            sizeBytes = sizeBytes,
            category = category,
            reason = recommendation,
            safeToDelete = true
        )
    }

    /**
     * This is a plain substring test, so "/dcim/" also matches.
     */
    private fun isProtectedPath(path: String): Boolean {
        return protectedFragments.any { protected -> path.contains(protected, ignoreCase = true) }
    }

    // First 20 hex chars of SHA-256 over "path|size"
    private fun stableId(path: String, sizeBytes: Long): String {
        // The same path with a different size gives a different id, and the 20 hex characters
        // cover the first 10 digest bytes.
        val raw = "$path|$sizeBytes"
        val digest = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray())
        return digest.joinToString("") { byte -> "%02x".format(byte) }.take(20)
    }
}
