// Stand-in for Compose-for-Android's LocalContext, which the desktop Compose artifacts served here
// lack: the Android Context of the composition, provided by the setContent stand-in.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("LocalContext not provided") }
