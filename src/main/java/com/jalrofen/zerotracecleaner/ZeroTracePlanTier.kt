package com.jalrofen.zerotracecleaner

/**
 * Adding a value forces new branches in each when in ZeroTracePlanRules.
 */
enum class ZeroTracePlanTier { FREE, PRO }
