/*
 * Immutable record pairing a target id and a nullable feature with Spanish and English labels,
 * impact texts, notes and a store-safety flag.
 */
package com.jalrofen.zerotracecleaner

data class ZeroTracePlanIntegrationTarget(
    val targetId: String,
    val labelEs: String,
    val labelEn: String,
    val feature: ZeroTraceFeature?,
    val freeImpactEs: String,
    val freeImpactEn: String,
    val proImpactEs: String,
    val proImpactEn: String,
    val implementationNoteEs: String,
    val implementationNoteEn: String,
    val safeForPlayStore: Boolean
)
