package com.jalrofen.zerotracecleaner

/**
 * Rule lookups in ZeroTracePlanRules take ZeroTracePlanTier, not this type.
 */
enum class ZeroTraceFeatureKeyTier {
    FREE,
    PRO,
}
