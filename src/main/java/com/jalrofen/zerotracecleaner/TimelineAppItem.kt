/*
 * Pairs an app's display name with its package name.
 */
package com.jalrofen.zerotracecleaner

data class TimelineAppItem(
    val name: String,
    val packageName: String
)
