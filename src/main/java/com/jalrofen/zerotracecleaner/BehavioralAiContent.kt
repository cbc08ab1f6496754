/*
 * Shows a BehavioralAiCard with a new BehavioralAiEngine analysis, run again on each composition.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.Composable

@Composable
fun BehavioralAiContent(context: Context) {
    BehavioralAiCard(BehavioralAiEngine(context).analyze())
}
