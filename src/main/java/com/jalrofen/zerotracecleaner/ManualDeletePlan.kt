/*
 * Bundles the URIs queued for manual deletion with byte, request, skip and error figures.
 */
package com.jalrofen.zerotracecleaner

import android.net.Uri

data class ManualDeletePlan(
    val uris: List<Uri>,
    val bytes: Long,
    val requested: Int,
    val skipped: Int,
    val errors: List<String>
)
