/*
 * Builds a fixed list of six cleanup candidates, of which only the app's internal and external
 * cache directories can be deleted, and moves a report through preview, selection toggling,
 * cancellation and confirmed deletion. Each public method takes or returns an immutable
 * ManualSelectiveCleanupReport, so callers must pass the most recently returned report into the
 * next call. Selection state lives only in selectedIds. Deletion re-checks safeToDelete and then
 * maps ids to directories through a hard-coded table before rescanning sizes. File errors are
 * swallowed and become zero sizes or uncounted items.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import java.io.File
import kotlin.math.max

/**
 * Keeps no state between calls and uses the Context only to reach cacheDir, externalCacheDir and
 * filesDir.
 */
class ManualSelectiveCleanupEngine(private val context: Context) {

    /**
     * Scans storage again and returns an unexecuted report with nothing selected. Here
     * deletedBytes carries the total of the selectable items, not freed space, so callers must
     * check executed before reading it as a deleted amount.
     */
    fun preview(): ManualSelectiveCleanupReport {
        val candidates = buildCandidates()
        // Total size of every item that may be selected for deletion
        val safeBytes = candidates
            .filter { it.safeToDelete }
            .sumOf { it.sizeBytes }
        return ManualSelectiveCleanupReport(
            executed = false,
            candidates = candidates,
            selectedIds = emptySet(),
            deletedItems = 0,
            deletedBytes = safeBytes,
            summary = ztFr(
                "Vous pouvez sélectionner manuellement les éléments sûrs avant de supprimer quoi que ce soit.",
                "You can manually select safe items before deleting anything."
            ),
            nextAction = "Select only the items you want to clean and confirm afterwards.",
            safeModeText = "Safe mode: only safe ZeroTrace-owned items can be deleted. Protected areas cannot be selected."
        )
    }

    /**
     * An unknown or protected id returns the same report with only the messages changed, so a
     * protected id can never enter selectedIds.
     */
    fun toggleSelection(current: ManualSelectiveCleanupReport, candidateId: String): ManualSelectiveCleanupReport {
        val candidate = current.candidates.firstOrNull { it.id == candidateId }
        if (candidate == null || !candidate.safeToDelete) {
            return current.copy(
                summary = "That item is protected and cannot be selected for deletion.",
                nextAction = "Select only items marked as safe."
            )
        }

        // The set minus and plus operators return new sets, so calling this twice with one id
        // restores the original selection.
        val newSelection = if (current.selectedIds.contains(candidateId)) {
            current.selectedIds - candidateId
        } else {
            current.selectedIds + candidateId
        }
        // The total comes from sizes recorded at the last scan, not from disk. For example, an
        // internal cache of 2048 B plus an external cache of 1024 B gives 3072 B, shown as "3.0
        // KB".
        val selectedBytes = current.candidates
            .filter { newSelection.contains(it.id) && it.safeToDelete }
            .sumOf { it.sizeBytes }

        return current.copy(
            selectedIds = newSelection,
            deletedBytes = selectedBytes,
            summary = if (newSelection.isEmpty()) {
                "No items selected."
            } else {
                ztFr(
                    "Elementos seleccionados: ${newSelection.size}. Espace sélectionné : ${formatManualCleanupBytes(selectedBytes)}.",
                    "Elementos seleccionados: ${newSelection.size}. Selected space: ${formatManualCleanupBytes(selectedBytes)}."
                )
            },
            nextAction = if (newSelection.isEmpty()) {
                "Select a safe item or cancel without deleting anything."
            } else {
                "Review the selection and confirm only if you are sure."
            }
        )
    }

    /**
     * Clears the selection and counters but keeps the candidates unchanged. No file is touched.
     */
    fun cancelSelection(current: ManualSelectiveCleanupReport): ManualSelectiveCleanupReport {
        return current.copy(
            executed = false,
            selectedIds = emptySet(),
            deletedItems = 0,
            deletedBytes = 0L,
            summary = "Selección cancelada. No se ha borrado nada.",
            nextAction = "You can select safe items again whenever you want.",
            safeModeText = "Cancelado correctamente: no se han tocado archivos, apps, permisos ni datos de otras apps."
        )
    }

    /**
     * Filters the selection against safeToDelete again, so a report built elsewhere with protected
     * ids in selectedIds still deletes nothing protected.
     */
    fun confirmDeleteSelected(current: ManualSelectiveCleanupReport): ManualSelectiveCleanupReport {
        val selectable = current.candidates.filter { current.selectedIds.contains(it.id) && it.safeToDelete }

        // An empty selection returns before any disk access or rescan.
        if (selectable.isEmpty()) {
            return current.copy(
                executed = false,
                deletedItems = 0,
                deletedBytes = 0L,
                summary = "There are no safe items selected for deletion.",
                nextAction = "Select at least one safe item or cancel.",
                safeModeText = "No se ha borrado nada."
            )
        }

        var deletedItems = 0
        var deletedBytes = 0L

        // Each result pair is the number of top-level entries removed and the bytes measured
        // before removal, and the pairs are summed in selection order.
        selectable.forEach { candidate ->
            val result = deleteCandidate(candidate.id)
            deletedItems += result.first
            deletedBytes += result.second
        }

        // The rescan makes candidate sizes show what remains. The new report drops earlier
        // messages, and its deletedBytes is the freed amount rather than the selected total.
        val refreshed = buildCandidates()
        return ManualSelectiveCleanupReport(
            executed = true,
            candidates = refreshed,
            selectedIds = emptySet(),
            deletedItems = deletedItems,
            deletedBytes = deletedBytes,
            summary = if (deletedItems > 0) {
                "Selective manual deletion completed. Only safe ZeroTrace-owned items were cleaned."
            } else {
                "Confirmation executed. There were no safe files to delete in the selection."
            },
            nextAction = "You can generate an exportable report or review the simulator again.",
            safeModeText = "Confirmado: no se han tocado fotos, vídeos, APK, ZIP, apps instaladas, permisos, useful history ni datos de otras apps."
        )
    }

    /**
     * Ids and order are fixed, and only the first two entries are deletable. The last three report
     * 0 bytes without reading storage. The reports size is read from filesDir only for display.
     */
    private fun buildCandidates(): List<ManualCleanupCandidate> {
        val internalCache = safeFileSize(context.cacheDir)
        // externalCacheDir can be null, for example when external storage is unavailable, and
        // safeFileSize turns null into 0.
        val externalCache = safeFileSize(context.externalCacheDir)

        return listOf(
            ManualCleanupCandidate(
                id = "zerotrace_internal_cache",
                title = ztFr(
                    "Cache interne de ZeroTrace",
                    "ZeroTrace internal cache"
                ),
                description = ztFr(
                    "Fichiers temporaires appartenant à l’app. Nettoyage manuel sûr.",
                    "Temporary files owned by the app. Safe for manual cleaning."
                ),
                sizeBytes = internalCache,
                safeToDelete = true,
                riskWarning = ""
            ),
            ManualCleanupCandidate(
                id = "zerotrace_external_cache",
                title = ztFr(
                    "Cache externe de ZeroTrace",
                    "ZeroTrace external cache"
                ),
                description = ztFr(
                    "Fichiers temporaires externes appartenant à l’app. Sûr pour le nettoyage manuel.",
                    "External temporary files owned by the app. Safe for manual cleaning."
                ),
                sizeBytes = externalCache,
                safeToDelete = true,
                riskWarning = ""
            ),
            ManualCleanupCandidate(
                id = "zerotrace_reports",
                title = "ZeroTrace local reports",
                description = "Reports generated inside the app. They are protected to avoid losing useful history.",
                sizeBytes = safeFileSize(File(context.filesDir, "zerotrace_reports")),
                safeToDelete = false,
                riskWarning = "Protected: contains useful reports and references."
            ),
            ManualCleanupCandidate(
                id = "photos_videos",
                title = ztFr(
                    "Photos et vidéos de l’utilisateur",
                    "User photos and videos"
                ),
                description = "Protected area. The app does not delete photos or videos from this module.",
                sizeBytes = 0L,
                safeToDelete = false,
                riskWarning = "Protected: requires future visual review and special confirmation."
            ),
            ManualCleanupCandidate(
                id = "apk_zip",
                title = ztFr(
                    "APK et ZIP téléchargés",
                    "Downloaded APK and ZIP"
                ),
                description = "Protected area. They may be installers or important copies.",
                sizeBytes = 0L,
                safeToDelete = false,
                riskWarning = "Protected: review before deleting."
            ),
            ManualCleanupCandidate(
                id = "other_apps_data",
                title = ztFr(
                    "Données internes d’autres apps",
                    "Internal data from other apps"
                ),
                description = "Android protects this data. It is not correct or safe to touch it automatically.",
                sizeBytes = 0L,
                safeToDelete = false,
                riskWarning = "Protected: data outside ZeroTrace."
            )
        )
    }

    /**
     * Only the two cache ids map to directories. Any other id, including protected ones, yields
     * (0, 0), which guards deletion a second time behind safeToDelete.
     */
    private fun deleteCandidate(candidateId: String): Pair<Int, Long> {
        return when (candidateId) {
            "zerotrace_internal_cache" -> cleanDirectoryContents(context.cacheDir)
            "zerotrace_external_cache" -> cleanDirectoryContents(context.externalCacheDir)
            else -> 0 to 0L
        }
    }

    /**
     * Removes the directory's children but keeps the directory itself. Each top-level child counts
     * once, however many files it holds, and only if its own delete returned true.
     */
    private fun cleanDirectoryContents(dir: File?): Pair<Int, Long> {
        if (dir == null || !dir.exists() || !dir.isDirectory) return 0 to 0L

        var deleted = 0
        var bytes = 0L

        // On failure, report what was deleted up to that point
        try {
            // A null listing, such as from an I/O error or an unreadable directory, ends with zero
            // counts.
            val children = dir.listFiles() ?: return deleted to bytes
            for (child in children) {
                // The size is measured before deletion because it cannot be read afterwards. A
                // child whose delete fails adds no bytes, even if some of its contents were
                // removed.
                val size = safeFileSize(child)
                val ok = deleteRecursivelySafe(child)
                if (ok) {
                    deleted += 1
                    bytes += size
                }
            }
        } catch (_: Throwable) {
        }

        return deleted to bytes
    }

    /**
     * Works depth-first because File.delete fails on a non-empty directory. Failures in children
     * are ignored and show up only as this delete returning false. The return inside the inline
     * runCatching block exits this function, and any exception also gives false.
     */
    private fun deleteRecursivelySafe(file: File): Boolean {
        return runCatching {
            if (!file.exists()) return false
            if (file.isDirectory) {
                file.listFiles()?.forEach { child: File ->
                    deleteRecursivelySafe(child)
                }
            }
            file.delete()
        }.getOrDefault(false)
    }

    /**
     * Sums the lengths of regular files under a directory. onEnter skips directories that cannot
     * be read, each length is clamped at zero, and any exception makes the whole result 0, so the
     * sizes are best-effort.
     */
    private fun safeFileSize(file: File?): Long {
        return runCatching {
            if (file == null || !file.exists()) {
                0L
            } else if (file.isFile) {
                max(0L, file.length())
            } else {
                file.walkTopDown()
                    .onEnter { it.exists() && it.canRead() }
                    .filter { it.isFile }
                    .sumOf { max(0L, it.length()) }
            }
        }.getOrDefault(0L)
    }
}

/**
 * Uses binary units of 1024 and picks the largest unit that reaches 1. For example, 1023 gives
 * "1023 B", 1536 gives "1.5 KB" and 5242880 gives "5.00 MB". String.format uses the default
 * locale, so the decimal separator may be a comma.
 */
fun formatManualCleanupBytes(bytes: Long): String {
    if (bytes <= 0L) return "0 B"
    val kb = bytes / 1024.0
    val mb = kb / 1024.0
    val gb = mb / 1024.0
    return when {
        gb >= 1.0 -> String.format("%.2f GB", gb)
        mb >= 1.0 -> String.format("%.2f MB", mb)
        kb >= 1.0 -> String.format("%.1f KB", kb)
        else -> "$bytes B"
    }
}
