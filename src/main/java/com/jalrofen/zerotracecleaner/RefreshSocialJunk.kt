/*
 * Runs a new SocialJunkScanner scan for the context and returns its findings.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context

internal suspend fun refreshSocialJunk(context: Context): List<SocialJunkFinding> {
    return SocialJunkScanner(context).scan()
}
