/*
 * Formats a byte count in 1024-based units, picking the largest unit that reaches 1; 1536 becomes
 * 1.5 KB.
 */
package com.jalrofen.zerotracecleaner

fun formatConfirmedCleanupBytes(bytes: Long): String {
    if (bytes <= 0L) return "0 B"
    val kb = bytes / 1024.0
    val mb = kb / 1024.0
    val gb = mb / 1024.0
    return when {
        gb >= 1.0 -> "%.2f GB".format(gb)
        mb >= 1.0 -> "%.2f MB".format(mb)
        kb >= 1.0 -> "%.1f KB".format(kb)
        else -> "$bytes B"
    }
}
