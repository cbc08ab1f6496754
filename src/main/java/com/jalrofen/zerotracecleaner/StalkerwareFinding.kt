/*
 * Holds one app flagged by a stalkerware check, with its signals and advice.
 */
package com.jalrofen.zerotracecleaner

data class StalkerwareFinding(
    val appName: String,
    val packageName: String,
    val level: String,
    val signals: List<String>,
    val explanation: String,
    val recommendation: String
)
