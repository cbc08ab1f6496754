/*
 * Emits a fixed 10 dp vertical gap as a lazy-list item, separating neighbouring entries.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SpacerItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) { 
        // Only the height is set, so the spacer takes no horizontal room.
        Spacer(Modifier.height(10.dp)) 
    }
}
