/*
 * Pairs a feature key with its Free and Pro availability flags, an optional Free limit that
 * defaults to null, and two labels.
 */
package com.jalrofen.zerotracecleaner

data class ZeroTraceFeatureKeyRule(
    val key: ZeroTraceFeatureKey,
    val freeEnabled: Boolean,
    val proEnabled: Boolean,
    val freeLimit: Int? = null,
    val labelEs: String,
    val labelEn: String,
)
