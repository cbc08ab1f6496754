package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object PrivacyInfoItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Title and body both resolve through ZeroTraceI18n with the composition's current
        // Context.
        InfoCard(ZeroTraceI18n.t(LocalContext.current, "privacy_title"), ZeroTraceI18n.t(LocalContext.current, "info_privacy_body"))
    }
}
