package com.jalrofen.zerotracecleaner

/**
 * A recovered video, by file path.
 */
data class RecoveredVideoItem(
    val path: String
)
