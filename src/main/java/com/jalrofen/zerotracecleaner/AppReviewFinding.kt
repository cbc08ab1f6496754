/*
 * Describes one reviewed app: its identity, installer, risk level and score with reasons,
 * permissions, a recommendation and install and update times.
 */
package com.jalrofen.zerotracecleaner

data class AppReviewFinding(

    val id: String,
    val appName: String,
    val packageName: String,
    val installer: String,
    val riskLevel: String,
    val riskScore: Int,
    val permissions: List<String>,
    val reasons: List<String>,
    val recommendation: String,
    val firstInstallTime: Long,
    val lastUpdateTime: Long
)
