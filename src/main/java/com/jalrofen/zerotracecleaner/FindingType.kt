/*
 * Enumerates the kinds of finding an analysis can report.
 */
package com.jalrofen.zerotracecleaner

enum class FindingType {
    ZOMBIE_FOLDER,
    INFO,
    WARNING
}
