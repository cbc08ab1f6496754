package com.jalrofen.zerotracecleaner

/**
 * With no arguments this gives zero counts, no findings and the scan prompt; the default texts
 * come from ztFr each time an instance is built.
 */
data class AppReviewReport(

    val totalApps: Int = 0,
    val revisableApps: Int = 0,
    val highRiskApps: Int = 0,
    val mediumRiskApps: Int = 0,

    val findings: List<AppReviewFinding> = emptyList(),

    val summary: String = ztFr(
        "Appuyez sur analyser pour vérifier les apps installées.",
        "Tap scan to review installed apps."
    ),

    val safeModeText: String = ztFr(
        "Mode sûr : information uniquement. Il ne désinstalle pas, ne supprime pas, ne bloque pas et ne modifie pas les autorisations.",
        "Safe mode: information only. It does not uninstall, delete, block or change permissions."
    )
)
