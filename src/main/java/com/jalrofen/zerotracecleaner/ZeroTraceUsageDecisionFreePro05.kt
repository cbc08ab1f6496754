package com.jalrofen.zerotracecleaner

/**
 * French and German message and safety texts default to the English strings when callers omit
 * them.
 */
data class ZeroTraceUsageDecisionFreePro05(
    val tier: ZeroTracePlanTierFreePro02,
    val feature: ZeroTraceFeatureFreePro02,
    val requestedCount: Int,
    val allowedCount: Int,
    val isAllowed: Boolean,
    val isLimited: Boolean,
    val requiresPro: Boolean,
    val mode: ZeroTraceActionModeFreePro02,
    val messageEs: String,
    val messageEn: String,
    val safetyEs: String,
    val safetyEn: String,
    val messageFr: String = messageEn,
    val messageDe: String = messageEn,
    val safetyFr: String = safetyEn,
    val safetyDe: String = safetyEn,
)
