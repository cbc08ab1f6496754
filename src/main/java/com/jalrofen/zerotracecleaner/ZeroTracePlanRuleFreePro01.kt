package com.jalrofen.zerotracecleaner

/**
 * Only freeLimit has a default; every other field must be passed.
 */
data class ZeroTracePlanRuleFreePro01(
    val key: ZeroTraceFeatureKeyFreePro01,
    val freeEnabled: Boolean,
    val proEnabled: Boolean,
    val freeLimit: Int? = null,
    val labelEs: String,
    val labelEn: String,
)
