package com.jalrofen.zerotracecleaner

/**
 * Being a data class, equals, hashCode and copy() cover every property, including both lists.
 */
data class MobileTimelineReport(
    val firstRun: Boolean,
    val previousDate: String,
    val currentDate: String,
    val previousApps: Int,
    val currentApps: Int,
    val newApps: List<TimelineAppItem>,
    val removedApps: List<TimelineAppItem>,
    val userApps: Int,
    val unknownInstallerApps: Int,
    val updatedSystemApps: Int,
    val status: String,
    val summary: String,
    val nextAction: String,
    val safeModeText: String,
)
