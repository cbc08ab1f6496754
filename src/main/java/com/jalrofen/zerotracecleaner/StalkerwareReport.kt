/*
 * Totals and findings from a stalkerware review, plus summary and safe-mode text.
 */
package com.jalrofen.zerotracecleaner

data class StalkerwareReport(
    val totalApps: Int,
    val appsReviewed: Int,
    val highSignals: Int,
    val mediumSignals: Int,
    val findings: List<StalkerwareFinding>,
    val summary: String,
    val safeModeText: String
)
