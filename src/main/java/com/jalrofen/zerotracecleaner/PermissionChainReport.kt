package com.jalrofen.zerotracecleaner

/**
 * scannedApps counts every installed package; the High and Medium counts cover all findings,
 * while findings holds only the first ones up to the engine's limit.
 */
data class PermissionChainReport(
    val scannedApps: Int,
    val reviewableApps: Int,
    val highRiskApps: Int,
    val mediumRiskApps: Int,
    val findings: List<PermissionChainFinding>,
    val summary: String,
    val safeModeText: String
)
