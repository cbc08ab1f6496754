// Stand-in for androidx.activity.compose.ManagedActivityResultLauncher and
// rememberLauncherForActivityResult: a launcher registered on the composition's ComponentActivity;
// launch() starts the contract's request and the activity's answer reaches the latest onResult.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

class ManagedActivityResultLauncher<I, O> internal constructor(
    private val activity: ComponentActivity,
    private val contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit
) {
    private var lastInput: I? = null
    private val requestCode = activity.registerForResult { resultCode, data, permissions, grants ->
        onResult(contract.parseResult(lastInput, resultCode, data, permissions, grants))
    }

    fun launch(input: I) {
        lastInput = input
        contract.launch(activity, requestCode, input)
    }

    internal fun unregister() = activity.unregisterForResult(requestCode)
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit
): ManagedActivityResultLauncher<I, O> {
    // Unlike AndroidX, which takes the registry from LocalActivityResultRegistryOwner, this stub
    // requires the context to be a ComponentActivity and throws ClassCastException otherwise.
    val activity = LocalContext.current as ComponentActivity
    val currentOnResult = rememberUpdatedState(onResult)
    val launcher = remember(activity) { ManagedActivityResultLauncher(activity, contract) { currentOnResult.value(it) } }
    DisposableEffect(launcher) { onDispose { launcher.unregister() } }
    return launcher
}

