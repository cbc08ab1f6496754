// Stand-in for androidx.activity.compose.setContent: hosts the composition in an offscreen desktop
// ImageComposeScene sized from the display metrics, with LocalContext providing the activity. The
// scene stays reachable (composeScene) so a run can render it to PNG and send pointer events.
package androidx.activity.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import java.util.Collections
import java.util.WeakHashMap

private val scenes: MutableMap<Activity, ImageComposeScene> = Collections.synchronizedMap(WeakHashMap())

/** The offscreen scene that [setContent] created for this activity, if any. */
val Activity.composeScene: ImageComposeScene?
    get() = scenes[this]

fun Activity.setContent(content: @Composable () -> Unit) {
    val metrics = resources.displayMetrics
    val activity = this
    val scene = ImageComposeScene(
        width = metrics.widthPixels,
        height = metrics.heightPixels,
        density = Density(metrics.density, resources.configuration.fontScale),
    ) {
        CompositionLocalProvider(LocalContext provides activity) { content() }
    }
    scenes.put(this, scene)?.close()
}
