package com.jalrofen.zerotracecleaner

/**
 * Adding a value forces new branches in each when in ZeroTracePlanRulesFreePro02.
 */
enum class ZeroTracePlanTierFreePro02 { FREE, PRO }
