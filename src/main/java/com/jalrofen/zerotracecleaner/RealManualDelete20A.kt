package com.jalrofen.zerotracecleaner

import android.content.Context
import android.net.Uri

class RealManualDelete20A(private val context: Context) {
    fun prepareDeletion(candidates: List<ManualFileCandidate20A>): ManualDeletePlan20A {
        val uris = mutableListOf<Uri>()
        val skipped = mutableListOf<String>()
        var eligible = 0L
        var skippedCount = 0
        for (c in candidates) {
            val safety = validateSafeDeletePath20A(c.path.trim())
            if (!safety.safe) { skippedCount++; skipped += "${c.name}: ${safety.reason}"; continue }
            if (c.uri == Uri.EMPTY) { skippedCount++; skipped += "${c.name}: sin URI de MediaStore (no borrable sin acceso total)"; continue }
            uris += c.uri
            eligible += c.sizeBytes
        }
        return ManualDeletePlan20A(uris, eligible, candidates.size, skippedCount, skipped.take(12))
    }

    private data class Safety20A(val safe: Boolean, val reason: String)

    private fun validateSafeDeletePath20A(path: String): Safety20A {
        val low = path.lowercase()
        if (path.isBlank()) return Safety20A(false, "ruta vacía")
        if (low.contains("/android/data/") || low.endsWith("/android/data")) return Safety20A(false, "zona protegida Android/data")
        if (low.contains("/android/obb/") || low.endsWith("/android/obb")) return Safety20A(false, "zona protegida Android/obb")
        if (low.contains("/dcim/") || low.contains("/pictures/") || low.contains("/movies/") || low.contains("/camera/")) return Safety20A(false, "fotos o vídeos protegidos en esta fase")
        if (!(low.contains("/download/") || low.contains("/downloads/"))) return Safety20A(false, "outside Downloads; it will be reviewed in another block")
        val ext = low.substringAfterLast('.', "")
        val allowed = setOf("apk", "zip", "rar", "7z")
        if (ext !in allowed) return Safety20A(false, "extensión no permitida en 20A-5A")
        return Safety20A(true, "OK")
    }

}
