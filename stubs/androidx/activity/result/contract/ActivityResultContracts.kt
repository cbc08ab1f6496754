// Stand-in for androidx.activity.result.contract: the two contracts the app launches, asking for
// permissions and starting an IntentSender (Android's own confirmation dialogs) for a result.
package androidx.activity.result.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import standin.MediaStoreStandIn

abstract class ActivityResultContract<I, O> {
    internal abstract fun launch(activity: Activity, requestCode: Int, input: I)
    internal abstract fun parseResult(input: I?, resultCode: Int, data: Intent?, permissions: Array<out String>, grants: IntArray): O
}

object ActivityResultContracts {
    class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
        /**
         * Unlike AndroidX, which returns at once without a dialog when every permission is already
         * granted, this stub always goes through requestPermissions.
         */
        override fun launch(activity: Activity, requestCode: Int, input: Array<String>) =
            activity.requestPermissions(input, requestCode)

        override fun parseResult(
            input: Array<String>?, resultCode: Int, data: Intent?, permissions: Array<out String>, grants: IntArray
        ): Map<String, Boolean> =
            permissions.indices.associate { permissions[it] to (grants.getOrNull(it) == PackageManager.PERMISSION_GRANTED) }
    }

    class StartIntentSenderForResult : ActivityResultContract<IntentSenderRequest, ActivityResult>() {
        override fun launch(activity: Activity, requestCode: Int, input: IntentSenderRequest) =
            activity.startIntentSenderForResult(input.intentSender, requestCode, null, 0, 0, 0)

        override fun parseResult(
            input: IntentSenderRequest?, resultCode: Int, data: Intent?, permissions: Array<out String>, grants: IntArray
        ): ActivityResult {
            // Android's dialog has answered: the device applies a confirmed delete request first.
            MediaStoreStandIn.answerDeleteRequest(resultCode == Activity.RESULT_OK)
            return ActivityResult(resultCode, data)
        }
    }
}
