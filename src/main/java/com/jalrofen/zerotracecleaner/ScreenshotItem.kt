package com.jalrofen.zerotracecleaner

/**
 * A screenshot, by file path.
 */
data class ScreenshotItem(
    val path: String
)
