/*
 * Shows a PermissionChainCard with a new PermissionChainEngine analysis, run again on each
 * composition.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.Composable

@Composable
fun PermissionChainContent(context: Context) {
    PermissionChainCard(PermissionChainEngine(context).analyze())
}
