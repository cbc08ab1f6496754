package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object OpenAndroidUninstallSettingsButtonText {
    @Composable
    operator fun invoke(scope: RowScope) { 
        // Key lookup goes through ZeroTraceI18n, passing the context read during composition.
        val context = LocalContext.current
        Text(ZeroTraceI18n.t(context, "open_android_uninstall_settings_button")) 
    }
}
