/*
 * Holds one feature's free and pro availability, its optional free limit, the action mode for each
 * plan, and a store note.
 */
package com.jalrofen.zerotracecleaner

data class ZeroTraceFeatureRule(
    val feature: ZeroTraceFeature,
    val freeEnabled: Boolean,
    val proEnabled: Boolean,
    val freeLimit: Int? = null,
    val freeMode: ZeroTraceActionMode,
    val proMode: ZeroTraceActionMode,
    val playStoreSafeNote: String
)
