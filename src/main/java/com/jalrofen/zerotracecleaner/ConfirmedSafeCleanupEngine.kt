/*
 * Measures and deletes the contents of the app's internal and external cache directories. preview
 * only sizes both directories and returns a report with executed set to false and zero files.
 * cleanOwnSafeCacheConfirmed deletes each direct child of both directories and reports what was
 * actually removed. Sizing, listing and deletion each catch every Throwable and fall back to zero
 * or false. No state is kept between calls, so preview and clean can run in any order.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import java.io.File
import kotlin.math.max

class ConfirmedSafeCleanupEngine(private val context: Context) {
    fun preview(): ConfirmedSafeCleanupReport {
        // externalCacheDir can be null when external storage is unavailable, and safeFileSize
        // turns that into 0; the total lands in deletedBytes even though nothing is deleted here.
        val cacheBytes = safeFileSize(context.cacheDir) + safeFileSize(context.externalCacheDir)
        return ConfirmedSafeCleanupReport(
            executed = false,
            deletedFiles = 0,
            deletedBytes = cacheBytes,
            protectedAreas = protectedAreas(),
            summary = if (cacheBytes > 0) "Hay caché propia segura de ZeroTrace que se puede limpiar con confirmación." else ztFr("Aucun cache propre à ZeroTrace à nettoyer pour le moment.", "There is no relevant ZeroTrace own cache to clean right now."),
            nextAction = "Tap clean only if you want to delete only ZeroTrace safe own cache.",
            safeModeText = "Confirmed safe mode: only allows cleaning ZeroTrace own cache. It does not touch photos, APK, ZIP, apps, permissions or data from other apps."
        )
    }

    fun cleanOwnSafeCacheConfirmed(): ConfirmedSafeCleanupReport {
        val internal = cleanDirectoryContents(context.cacheDir)
        val external = cleanDirectoryContents(context.externalCacheDir)
        val deletedFiles = internal.first + external.first
        val deletedBytes = internal.second + external.second
        return ConfirmedSafeCleanupReport(
            executed = true,
            deletedFiles = deletedFiles,
            deletedBytes = deletedBytes,
            protectedAreas = protectedAreas(),
            summary = if (deletedFiles > 0) "Limpieza segura realizada. Solo se ha limpiado caché propia de ZeroTrace." else "Safe cleaning executed. There were no own cache files to delete.",
            nextAction = "Puedes volver a pasar el simulador para comprobar el estado.",
            safeModeText = "Confirmado: no se han tocado fotos, APK, ZIP, apps, permisos, historial útil ni datos de otras apps."
        )
    }

    private fun protectedAreas(): List<String> = listOf(ztFr("Photos et vidéos de l’utilisateur", "User photos and videos"), ztFr("APK et ZIP téléchargés", "Downloaded APK and ZIP"), ztFr("Données internes d’autres apps", "Internal data from other apps"), ztFr("Autorisations du téléphone", "Phone permissions"), ztFr("Apps installées", "Installed apps"), "Useful ZeroTrace history", "Local snapshots and timeline")

    // Deletes the direct children of dir; on failure returns what was removed so far.
    private fun cleanDirectoryContents(dir: File?): Pair<Int, Long> {
        if (dir == null || !dir.exists() || !dir.isDirectory) return 0 to 0L
        var files = 0
        var bytes = 0L
        // listFiles gives null on an I/O error, and both null and a thrown error end with an empty
        // result.
        val content = try { dir.listFiles() ?: return 0 to 0L } catch (_: Throwable) { return 0 to 0L }
        try {
            content.forEach { child ->
                val size = safeFileSize(child)
                val deleted = deleteRecursivelySafe(child)
                // A child counts only when its own delete succeeds, so a folder counts once with
                // its full walked size; a 100-byte file plus a folder holding two 50-byte files
                // gives 2 files and 200 bytes.
                if (deleted) { files += 1; bytes += size }
            }
        } catch (_: Throwable) {
        }
        return files to bytes
    }

    private fun deleteRecursivelySafe(file: File): Boolean {
        return try {
            if (!file.exists()) return false
            // Children go first because File.delete fails on a non-empty directory; their results
            // are ignored, and only the final delete decides the return value.
            if (file.isDirectory) { file.listFiles()?.forEach { deleteRecursivelySafe(it) } }
            file.delete()
        } catch (_: Throwable) { false }
    }

    private fun safeFileSize(file: File?): Long {
        if (file == null) return 0L
        return try {
            // onEnter skips directories that vanished or cannot be read, and negative lengths are
            // clamped to zero.
            if (!file.exists()) 0L else if (file.isFile) max(0L, file.length()) else file.walkTopDown().onEnter { current -> current.exists() && current.canRead() }.filter { it.isFile }.sumOf { max(0L, it.length()) }
        } catch (_: Throwable) { 0L }
    }
}
