package com.jalrofen.zerotracecleaner

/**
 * Rule lookups in ZeroTracePlanRules take ZeroTraceFeatureTier, not this type.
 */
enum class ZeroTracePlanTierFreePro01 {
    FREE,
    PRO,
}
