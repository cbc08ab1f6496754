package com.jalrofen.zerotracecleaner

/**
 * Photos found to be duplicates of each other, by file path.
 */
data class DuplicatePhotoGroup(
    val paths: List<String>
)
