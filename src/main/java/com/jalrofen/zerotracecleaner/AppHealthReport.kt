/*
 * Holds the outcome of an app health check as read-only values, with no logic of its own.
 */
package com.jalrofen.zerotracecleaner

/**
 * Being a data class, equality, hashing and copy use every field listed here.
 */
data class AppHealthReport(

    val totalApps: Int,
    val userApps: Int,
    val systemApps: Int,
    val unknownInstallerApps: Int,
    val oldApps: Int,
    val permissionHeavyApps: Int,
    val sensitivePermissionApps: Int,
    val findings: List<AppHealthFinding>,
    val score: Int,
    val level: String,
    val summary: String,
    val recommendations: List<String>
)
