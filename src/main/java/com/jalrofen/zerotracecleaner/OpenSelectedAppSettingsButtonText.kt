/*
 * Renders a button label by looking up the "open_selected_app_settings_button" key in
 * ZeroTraceI18n, using the Android context read during composition.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object OpenSelectedAppSettingsButtonText {
    @Composable
    operator fun invoke(scope: RowScope) { 
        val context = LocalContext.current
        Text(ZeroTraceI18n.t(context, "open_selected_app_settings_button")) 
    }
}
