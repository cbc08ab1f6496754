/*
 * Builds a read-only report of cleanup candidates. simulate measures the app's internal cache,
 * external cache and files directory through addDirCandidate and safeDirSize, and adds four fixed
 * zero-byte entries for areas that need review or must be left alone. The candidates are then
 * grouped by their level string, and the byte totals and summary texts come from those groups.
 * Finally the list is sorted and trimmed for the report. Nothing is deleted; each File is only
 * walked and measured. formatSafeCleanupBytes turns byte totals into readable sizes.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import java.io.File

class SafeCleanupSimulatorEngine(
    private val context: Context
) {
    /**
     * limit caps only the candidates list in the report; the counts and byte totals come from the
     * full list. Seven candidates are always added, so the default of 10 keeps every one. A limit
     * of 0 gives an empty list, and a negative value makes take throw.
     */
    fun simulate(limit: Int = 10): SafeCleanupSimulatorReport {
        val candidates = mutableListOf<SafeCleanupCandidate>()
        val cache = context.cacheDir
        // externalCacheDir may be null when shared storage is unavailable; addDirCandidate then
        // records a zero-byte entry instead of skipping the area.
        val externalCache = context.externalCacheDir
        val filesDir = context.filesDir

        addDirCandidate(
            candidates = candidates,
            dir = cache,
            title = ztFr("Cache interne de ZeroTrace", "ZeroTrace internal cache"),
            category = ztFr("Sûr", "Safe"),
            level = ztFr("Sûr", "Safe"),
            explanation = ztFr("Fichiers temporaires appartenant à l’app.", "Temporary files owned by the app."),
            recommendation = "It can be cleaned with confirmation when safe cleaning is enabled."
        )

        addDirCandidate(
            candidates = candidates,
            dir = externalCache,
            title = ztFr("Cache externe de ZeroTrace", "ZeroTrace external cache"),
            category = ztFr("Sûr", "Safe"),
            level = ztFr("Sûr", "Safe"),
            explanation = "External temporary files owned by the app.",
            recommendation = "It can be cleaned with confirmation when safe cleaning is enabled."
        )

        // The next four entries are fixed placeholders with 0 bytes and are never measured, so
        // they add to the counts but never to the byte totals.
        candidates += SafeCleanupCandidate(
            ztFr("Données internes d’autres apps", "Internal data from other apps"),
            ztFr("Ne pas toucher", "Do not touch"),
            0L,
            ztFr("Ne pas toucher", "Do not touch"),
            "Android protects internal data from other apps. It is not safe or correct to touch it automatically.",
            "Only review from Settings or from the corresponding app itself."
        )

        candidates += SafeCleanupCandidate(
            ztFr("Photos et vidéos similaires", "Similar photos and videos"),
            "Revisar",
            0L,
            "Revisar",
            "There may be similar or duplicate photos, but they must be reviewed before deletion.",
            "Later, a visual review can be opened and each item can be confirmed one by one."
        )

        candidates += SafeCleanupCandidate(
            ztFr("APK et ZIP téléchargés", "Downloaded APK and ZIP"),
            "Revisar",
            0L,
            "Revisar",
            "Old installers and ZIP files may take up space, but they may be important.",
            "Review before deleting. Never delete automatically without confirmation."
        )

        candidates += SafeCleanupCandidate(
            ztFr("Apps anciennes ou rarement utilisées", "Old or rarely used apps"),
            "Revisar",
            0L,
            "Revisar",
            "Some apps may have gone a long time without being updated or used.",
            "Consider updating or manually uninstalling from Settings."
        )

        addDirCandidate(
            candidates = candidates,
            dir = filesDir,
            title = ztFr("Données propres à ZeroTrace", "ZeroTrace own data"),
            category = ztFr("Ne pas toucher", "Do not touch"),
            level = ztFr("Ne pas toucher", "Do not touch"),
            explanation = "Local snapshots, timeline and analysis references may be stored here.",
            recommendation = "Do not clean automatically because it may delete useful app history."
        )

        // Grouping compares level with the same ztFr calls and the literal "Revisar" used when the
        // candidates were built. Changing one of those arguments without the other moves a
        // candidate out of its group here and into the last bucket when sorting.
        val safe = candidates.filter { it.level == ztFr("Sûr", "Safe") }
        val review = candidates.filter { it.level == "Revisar" }
        val notTouch = candidates.filter { it.level == ztFr("Ne pas toucher", "Do not touch") }

        val safeBytes = safe.sumOf { it.estimatedBytes }
        val reviewBytes = review.sumOf { it.estimatedBytes }

        // Safe bytes take priority over review items: with, say, 2 MB in the caches, the first
        // text is chosen even though review entries exist.
        val summary = when {
            safeBytes > 0L -> "Hay limpieza segura posible, pero todavía solo se simula. No se ha borrado nada."
            review.isNotEmpty() -> ztFr(
                "Certains éléments méritent d’être vérifiés avant le nettoyage. L’app ne supprime rien automatiquement.",
                "There are items worth reviewing before cleaning. The app does not delete anything automatically."
            )
            else -> "No hay limpieza segura clara en este momento."
        }

        val nextAction = when {
            safeBytes > 0L -> "When confirmed cleaning is enabled, you will be able to review and accept before deleting."
            review.isNotEmpty() -> "Review photos, APK, ZIP and old apps first before deleting anything."
            else -> "Mantén revisiones periódicas. No hace falta limpiar ahora."
        }

        // Safe first, then review, then the rest; larger sizes first within each level.
        val sorted = candidates.sortedWith(
            compareBy<SafeCleanupCandidate> {
                // The sort is stable, so candidates with the same level and the same size keep
                // their insertion order, as the three zero-byte review entries do.
                when (it.level) {
                    ztFr("Sûr", "Safe") -> 0
                    "Revisar" -> 1
                    else -> 2
                }
            }.thenByDescending { it.estimatedBytes }
        )

        // scannedAreas is the number of candidates built, not the number of directories walked.
        return SafeCleanupSimulatorReport(
            scannedAreas = candidates.size,
            safeCandidates = safe.size,
            reviewCandidates = review.size,
            doNotTouchCandidates = notTouch.size,
            estimatedSafeBytes = safeBytes,
            estimatedReviewBytes = reviewBytes,
            candidates = sorted.take(limit),
            summary = summary,
            nextAction = nextAction,
            safeModeText = "Simulator mode: it does not delete, block, uninstall or change permissions. It only calculates and explains."
        )
    }

    private fun addDirCandidate(
        candidates: MutableList<SafeCleanupCandidate>,
        dir: File?,
        title: String,
        category: String,
        level: String,
        explanation: String,
        recommendation: String
    ) {
        // A missing directory still yields a candidate, so the report keeps the same set of areas;
        // its size is 0 and its explanation gets an extra sentence.
        if (dir == null) {
            candidates += SafeCleanupCandidate(
                title,
                category,
                0L,
                level,
                "$explanation La carpeta no está disponible ahora.",
                recommendation
            )
            return
        }

        val bytes = safeDirSize(dir)
        candidates += SafeCleanupCandidate(
            title,
            category,
            bytes,
            level,
            explanation,
            recommendation
        )
    }

    /**
     * Returns the summed length of the regular files under dir, or 0 if it does not exist; a plain
     * file is measured directly.
     */
    private fun safeDirSize(dir: File): Long {
        return try {
            if (!dir.exists()) return 0L
            if (dir.isFile) return dir.length().coerceAtLeast(0L)

            // onEnter returning false skips a directory and everything below it, so unreadable
            // subfolders add nothing instead of failing the walk.
            dir.walkTopDown()
                .onEnter { it.exists() && it.canRead() }
                .filter { it.isFile }
                .sumOf { it.length().coerceAtLeast(0L) }
        } catch (_: Throwable) {
            // Any exception during the walk, such as a SecurityException, discards the partial sum
            // and reports the whole directory as 0 bytes.
            0L
        }
    }
}

/**
 * Uses 1024-based units and picks the largest unit whose value is at least 1. For example, 1536
 * gives 1.5 KB, 1572864 gives 1.50 MB and 500 gives 500 B; zero or negative input gives 0 B.
 */
fun formatSafeCleanupBytes(bytes: Long): String {
    if (bytes <= 0L) return "0 B"
    val kb = bytes / 1024.0
    val mb = kb / 1024.0
    val gb = mb / 1024.0
    return when {
        // format uses the default locale, so the decimal separator may be a comma.
        gb >= 1 -> "%.2f GB".format(gb)
        mb >= 1 -> "%.2f MB".format(mb)
        kb >= 1 -> "%.1f KB".format(kb)
        else -> "$bytes B"
    }
}
