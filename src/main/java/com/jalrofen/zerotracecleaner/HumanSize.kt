/*
 * Formats byte counts in 1024-based units up to TB, as an extension and as a plain wrapper.
 */
package com.jalrofen.zerotracecleaner

fun Long.humanSize(): String {
    if (this < 1024) return "$this B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = this.toDouble()
    // Starts at -1 so the first division lands on KB; 1536 divides once to 1.5 at index 0, which
    // gives 1.5 KB.
    var index = -1
    while (value >= 1024 && index < units.lastIndex) {
        value /= 1024.0
        index++
    }
    return "%.1f %s".format(value, units[index.coerceAtLeast(0)])
}

/**
 * The called form of [Long.humanSize].
 */
@JvmName("humanSizeOf")
fun humanSize(bytes: Long): String = bytes.humanSize()
