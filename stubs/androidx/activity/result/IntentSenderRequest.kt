// Stand-in for androidx.activity.result.IntentSenderRequest and its Builder: the IntentSender that
// a StartIntentSenderForResult launcher starts.
package androidx.activity.result

import android.content.IntentSender

class IntentSenderRequest private constructor(val intentSender: IntentSender) {
    class Builder(private val intentSender: IntentSender) {
        fun build(): IntentSenderRequest = IntentSenderRequest(intentSender)
    }
}
