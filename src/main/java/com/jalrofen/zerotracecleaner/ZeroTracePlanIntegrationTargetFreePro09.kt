package com.jalrofen.zerotracecleaner

/**
 * feature may be null. Each text pair holds Spanish then English wording.
 */
data class ZeroTracePlanIntegrationTargetFreePro09(
    val targetId: String,
    val visibleNameEs: String,
    val visibleNameEn: String,
    val feature: ZeroTraceFeatureFreePro02?,
    val freeBehaviorEs: String,
    val freeBehaviorEn: String,
    val proBehaviorEs: String,
    val proBehaviorEn: String,
    val integrationNoteEs: String,
    val integrationNoteEn: String,
    val safeForPlayStore: Boolean
)
