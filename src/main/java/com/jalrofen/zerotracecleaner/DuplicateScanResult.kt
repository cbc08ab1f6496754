/*
 * Runs a new DuplicateDhashScanner for the context and returns the duplicate photo pairs it finds.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.duplicateScanResult(
    context: Context
): List<DuplicatePhotoPair> {
    return DuplicateDhashScanner(context).scan()
}
