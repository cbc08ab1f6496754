/*
 * One flagged app from a scan: level, reasons, installer, formatted last-update date.
 */
package com.jalrofen.zerotracecleaner

data class AppHealthFinding(
    val appName: String,
    val packageName: String,
    val level: String,
    val reasons: List<String>,
    val installer: String,
    val lastUpdateText: String
)
