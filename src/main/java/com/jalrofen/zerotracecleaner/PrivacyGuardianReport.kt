/*
 * Totals and sorted findings returned by PrivacyGuardian.scan, capped at its limit.
 */
package com.jalrofen.zerotracecleaner

data class PrivacyGuardianReport(
    val scannedApps: Int,
    val riskyApps: Int,
    val highRiskApps: Int,
    val mediumRiskApps: Int,
    val findings: List<PrivacyRiskFinding>,
    val summary: String
)
