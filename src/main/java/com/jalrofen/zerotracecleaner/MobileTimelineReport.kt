/*
 * Immutable value holding one comparison of app inventories: a first-run flag, previous and
 * current counts, added and removed item lists, category counts and text fields.
 */
package com.jalrofen.zerotracecleaner

/**
 * Being a data class, equality, hashCode and copy cover all fourteen properties, including both
 * lists.
 */
data class MobileTimelineReport(
    val isFirstRun: Boolean,
    val lastAnalysisText: String,
    val currentAnalysisText: String,
    val previousApps: Int,
    val currentApps: Int,
    val appsAdded: List<TimelineAppItem>,
    val appsRemoved: List<TimelineAppItem>,
    val userApps: Int,
    val unknownInstallerApps: Int,
    val updatedSystemApps: Int,
    val overallStatus: String,
    val recommendation: String,
    val safetyNote: String,
    val legalNote: String,
)
