/*
 * Categories for grouping large, archive, video and download leftover files.
 */
package com.jalrofen.zerotracecleaner

enum class LargeFileCategory {
    BIG_FILE,
    OLD_APK,
    OLD_ZIP,
    BIG_VIDEO,
    DOWNLOAD_LEFTOVER
}
