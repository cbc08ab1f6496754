/*
 * Builds a SocialJunkScanner on the given context and returns the findings its scan produces.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.scanSocialJunk(
    context: Context
): List<SocialJunkFinding> {
    return com.jalrofen.zerotracecleaner.SocialJunkScanner(context).scan()
}
