/*
 * Wraps ResultsIntro so it can be emitted as one item of a lazy list.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ResultsIntroItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) { 
        ResultsIntro() 
    }
}
