package com.jalrofen.zerotracecleaner

/**
 * Rule lookups in ZeroTracePlanRules take ZeroTraceFeatureTier, not this type.
 */
enum class ZeroTraceFeatureKeyTier {
    FREE,
    PRO,
}
