/*
 * Formats milliseconds as whole minutes and seconds, so 125500 gives "2m 5s"; non-positive input
 * gives a placeholder.
 */
package com.jalrofen.zerotracecleaner

fun formatVideoDuration(durationMs: Long): String {
    if (durationMs <= 0L) return "desconocida"
    val seconds = durationMs / 1000L
    val minutes = seconds / 60L
    val remainingSeconds = seconds % 60L
    return "${minutes}m ${remainingSeconds}s"
}
