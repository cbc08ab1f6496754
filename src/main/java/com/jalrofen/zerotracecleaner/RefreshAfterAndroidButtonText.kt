/*
 * Renders a button label by looking up the "refresh_after_android_button" key in ZeroTraceI18n,
 * using the Android context read during composition.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object RefreshAfterAndroidButtonText {
    @Composable
    operator fun invoke(scope: RowScope) { 
        val context = LocalContext.current
        Text(ZeroTraceI18n.t(context, "refresh_after_android_button")) 
    }
}
