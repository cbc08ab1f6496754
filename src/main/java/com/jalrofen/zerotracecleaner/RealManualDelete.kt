/*
 * Turns scanned file candidates into a delete plan. A candidate is kept only if its trimmed path
 * passes validateSafeDeletePath and it has a MediaStore URI. Each rejected candidate adds a "name:
 * reason" line. The plan holds the kept URIs, their total bytes, the input count, the skip count
 * and at most 12 reasons.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.net.Uri

class RealManualDelete(private val context: Context) {
    fun prepareDeletion(candidates: List<ManualFileCandidate>): ManualDeletePlan {
        val uris = mutableListOf<Uri>()
        val skipped = mutableListOf<String>()
        var eligible = 0L
        var skippedCount = 0
        for (c in candidates) {
            val safety = validateSafeDeletePath(c.path.trim())
            if (!safety.safe) { skippedCount++; skipped += "${c.name}: ${safety.reason}"; continue }
            if (c.uri == Uri.EMPTY) { skippedCount++; skipped += "${c.name}: sin URI de MediaStore (no borrable sin acceso total)"; continue }
            uris += c.uri
            eligible += c.sizeBytes
        }
        // skippedCount keeps the full number even when take(12) shortens the reason list. For
        // example, 20 skips give 12 reasons and a count of 20.
        return ManualDeletePlan(uris, eligible, candidates.size, skippedCount, skipped.take(12))
    }

    private data class PathSafety(val safe: Boolean, val reason: String)

    private fun validateSafeDeletePath(path: String): PathSafety {
        val low = path.lowercase()
        if (path.isBlank()) return PathSafety(false, "ruta vacía")
        if (low.contains("/android/data/") || low.endsWith("/android/data")) return PathSafety(false, "zona protegida Android/data")
        if (low.contains("/android/obb/") || low.endsWith("/android/obb")) return PathSafety(false, "zona protegida Android/obb")
        if (low.contains("/dcim/") || low.contains("/pictures/") || low.contains("/movies/") || low.contains("/camera/")) return PathSafety(false, "fotos o vídeos protegidos en esta fase")
        if (!(low.contains("/download/") || low.contains("/downloads/"))) return PathSafety(false, "outside Downloads; it will be reviewed in another block")
        /**
         * ".../Download/old.APK" lowercases to the extension "apk" and passes. A name with no dot
         * yields "" and is refused.
         */
        val ext = low.substringAfterLast('.', "")
        val allowed = setOf("apk", "zip", "rar", "7z")
        if (ext !in allowed) return PathSafety(false, "extensión no permitida en 20A-5A")
        return PathSafety(true, "OK")
    }

}
