/*
 * Shows ConfirmedSafeCleanupCard for a ConfirmedSafeCleanupEngine built from the stored Context.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.Composable

internal class ConfirmedSafeCleanupContent(
    private val context: Context
) {
    @Composable
    fun Content() {
        ConfirmedSafeCleanupCard(ConfirmedSafeCleanupEngine(context))
    }
}
