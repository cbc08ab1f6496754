package com.jalrofen.zerotracecleaner

/**
 * Holds one feature's availability and action mode for each plan; freeLimit is optional.
 */
data class ZeroTraceFeatureRuleFreePro02(
    val feature: ZeroTraceFeatureFreePro02,
    val freeEnabled: Boolean,
    val proEnabled: Boolean,
    val freeLimit: Int? = null,
    val freeMode: ZeroTraceActionModeFreePro02,
    val proMode: ZeroTraceActionModeFreePro02,
    val playStoreSafeNote: String
)
