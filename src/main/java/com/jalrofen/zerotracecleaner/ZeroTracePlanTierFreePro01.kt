package com.jalrofen.zerotracecleaner

/**
 * Rule lookups in ZeroTracePlanRulesFreePro02 take ZeroTracePlanTierFreePro02, not this type.
 */
enum class ZeroTracePlanTierFreePro01 {
    FREE,
    PRO,
}
