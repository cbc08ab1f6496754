/*
 * Groups media URIs with a byte total, requested and skipped counts, and error messages.
 */
package com.jalrofen.zerotracecleaner

import android.net.Uri

data class SocialJunkDeletePlan(
    val uris: List<Uri>,
    val bytes: Long,
    val requested: Int,
    val skipped: Int,
    val errors: List<String>
)
