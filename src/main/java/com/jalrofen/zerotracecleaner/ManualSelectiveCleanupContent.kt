/*
 * Shows ManualSelectiveCleanupCard for a ManualSelectiveCleanupEngine built from the stored
 * Context.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.Composable

internal class ManualSelectiveCleanupContent(
    private val context: Context
) {
    @Composable
    fun Content() {
        ManualSelectiveCleanupCard(ManualSelectiveCleanupEngine(context))
    }
}
