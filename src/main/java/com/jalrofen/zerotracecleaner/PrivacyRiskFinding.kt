package com.jalrofen.zerotracecleaner

/**
 * Hallazgo de riesgo de privacidad por app instalada.
 */
data class PrivacyRiskFinding(
    val appName: String,
    val packageName: String,
    val riskLevel: String,
    val riskScore: Int,
    val reasons: List<String>,
    val permissions: List<String>,
    val installer: String,
)
