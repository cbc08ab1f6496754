package com.jalrofen.zerotracecleaner

/**
 * Modelo local de acceso FREE/PRO.
 */
enum class ZeroTracePlan {
    /**
     * isPro matches only PRO, so any new value would be treated as FREE.
     */
    FREE,
    PRO
}
