package com.jalrofen.zerotracecleaner

/**
 * One app whose requested permissions form a chain worth reviewing, as PermissionChainEngine
 * builds it. The level text is the engine's High/Medium/Low word.
 */
data class PermissionChainFinding(
    val appName: String,
    val packageName: String,
    val level: String,
    val chain: List<String>,
    val explanation: String,
    val recommendation: String
)
