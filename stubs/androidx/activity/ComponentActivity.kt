// Stand-in for androidx.activity.ComponentActivity: a plain Activity that hands the results of
// the requests its result launchers start (onActivityResult, onRequestPermissionsResult) back to
// the launcher that started them.
package androidx.activity

import android.app.Activity
import android.content.Intent

open class ComponentActivity : Activity() {
    /**
     * Unlike AndroidX's ActivityResultRegistry, which saves its request codes across activity
     * recreation, this map and counter last only as long as this activity instance.
     */
    private val resultCallbacks = mutableMapOf<Int, (Int, Intent?, Array<out String>, IntArray) -> Unit>()
    private var nextRequestCode = 0x5A10

    internal fun registerForResult(callback: (Int, Intent?, Array<out String>, IntArray) -> Unit): Int {
        val requestCode = nextRequestCode++
        resultCallbacks[requestCode] = callback
        return requestCode
    }

    internal fun unregisterForResult(requestCode: Int) {
        resultCallbacks.remove(requestCode)
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = resultCallbacks[requestCode] ?: return super.onActivityResult(requestCode, resultCode, data)
        callback(resultCode, data, emptyArray(), IntArray(0))
    }

    @Deprecated("Deprecated in Android")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val callback = resultCallbacks[requestCode]
            ?: return super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        callback(RESULT_OK, null, permissions, grantResults)
    }
}
