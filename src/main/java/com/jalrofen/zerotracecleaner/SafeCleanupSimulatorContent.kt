/*
 * Calls simulate on a new SafeCleanupSimulatorEngine during each composition and passes the result
 * to SafeCleanupSimulatorCard.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.Composable

internal class SafeCleanupSimulatorContent(
    private val context: Context
) {
    @Composable
    fun Content() {
        SafeCleanupSimulatorCard(SafeCleanupSimulatorEngine(context).simulate())
    }
}
