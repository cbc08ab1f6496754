/*
 * Holds the result of a usage check for one feature on a plan tier: requested and allowed counts,
 * visibility and Pro flags, action mode, and localized messages.
 */
package com.jalrofen.zerotracecleaner

/**
 * The French and German message and notice default to the English values, because Kotlin defaults
 * may read earlier constructor parameters.
 */
data class ZeroTraceUsageDecision(
    val tier: ZeroTracePlanTier,
    val feature: ZeroTraceFeature,
    val requestedCount: Int,
    val allowedCount: Int,
    val isAllowedToShow: Boolean,
    val isLimitedByCount: Boolean,
    val requiresPro: Boolean,
    val actionMode: ZeroTraceActionMode,
    val messageEs: String,
    val messageEn: String,
    val safetyNoticeEs: String,
    val safetyNoticeEn: String,
    val messageFr: String = messageEn,
    val messageDe: String = messageEn,
    val safetyNoticeFr: String = safetyNoticeEn,
    val safetyNoticeDe: String = safetyNoticeEn,
)
