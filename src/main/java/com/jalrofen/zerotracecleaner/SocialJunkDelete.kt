/*
 * Turns the selected social-media findings into a deletion plan without deleting anything. Each
 * selected item must pass a path allowlist and the protected-zone check, and must carry a
 * MediaStore URI; only then are its URI and size collected. Items that fail produce short messages
 * instead.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.net.Uri

class SocialJunkDelete(
    private val context: Context
) {
    fun prepareDeletion(
        findings: List<SocialJunkFinding>,
        selectedIds: Set<String>
    ): SocialJunkDeletePlan {
        // Selection keeps the order of findings and ignores ids that match no finding; if several
        // findings share a selected id, all of them are included.
        val selected = findings.filter { selectedIds.contains(it.id) }
        val safeUris = mutableListOf<Uri>()
        val blocked = mutableListOf<String>()
        var estimated = 0L

        selected.forEach { item ->
            val lower = item.path.lowercase()

            if (!isAllowedSocialFile(lower)) {
                blocked += "Ruta social no permitida: ${item.title}"
                return@forEach
            }

            if (isProtectedAndroidZone(lower)) {
                blocked += "Zona protegida saltada: ${item.title}"
                return@forEach
            }

            if (item.uri == Uri.EMPTY) {
                blocked += "Sin URI de MediaStore: ${item.title}"
                return@forEach
            }

            safeUris += item.uri
            estimated += item.sizeBytes
        }

        // The plan receives the collected URIs, their summed size, the selected and blocked
        // counts, and at most eight block messages, so the blocked count can exceed the messages
        // shown.
        return SocialJunkDeletePlan(
            safeUris,
            estimated,
            selected.size,
            blocked.size,
            blocked.take(8)
        )
    }

    private fun isProtectedAndroidZone(pathLower: String): Boolean {
        return pathLower.contains("/android/data/") ||
            pathLower.contains("/android/obb/")
    }

    /**
     * Matching is by substring anywhere in the path. A path under Android/data that also contains
     * /whatsapp/media/ is still rejected by the first two conditions.
     */
    private fun isAllowedSocialFile(pathLower: String): Boolean {
        return pathLower.contains("/android/data/") == false &&
            pathLower.contains("/android/obb/") == false &&
            (
                pathLower.contains("/whatsapp/media/") ||
                    pathLower.contains("/android/media/com.whatsapp/whatsapp/media/") ||
                    pathLower.contains("/telegram/telegram video/") ||
                    pathLower.contains("/telegram/telegram images/") ||
                    pathLower.contains("/telegram/telegram audio/") ||
                    pathLower.contains("/telegram/telegram documents/") ||
                    pathLower.contains("/movies/tiktok/") ||
                    pathLower.contains("/dcim/tiktok/") ||
                    pathLower.contains("/pictures/tiktok/")
                )
    }
}
