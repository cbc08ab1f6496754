package com.jalrofen.zerotracecleaner

/**
 * The deletion log: one line per confirmed deletion, oldest first.
 */
data class LogData(
    val entries: List<String> = emptyList()
)
