/*
 * Adapts PremiumGuardianDashboard into a lazy-list item; the LazyItemScope argument is not passed
 * on.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PremiumGuardianDashboardItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) { 
        PremiumGuardianDashboard() 
    }
}
