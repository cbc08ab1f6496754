/*
 * Keeps one paying email, asks a licence server about it, and publishes progress as a StateFlow.
 * Only a definite yes or no is passed on to ZeroTracePlanState. linkEmail validates and stores the
 * email, then calls check; refreshNow calls check again for the stored email; unlink clears
 * everything. check sets CHECKING at once, then runs the blocking ask on the IO scope and replaces
 * the state with the Status it returns.
 */
package com.jalrofen.zerotracecleaner.supernova

import android.content.Context
import android.util.Patterns
import com.jalrofen.zerotracecleaner.ZeroTraceLog
import com.jalrofen.zerotracecleaner.ZeroTracePlanState
import com.jalrofen.zerotracecleaner.supernova.SupernovaEntitlementState.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

/**
 * Links the email used to pay, asks the licence server whether it has an active subscription and
 * feeds the answer to ZeroTracePlanState. The email is kept in this app's SharedPreferences; the
 * server address is read from the same preferences (KEY_SERVER_URL).
 */
class SupernovaEntitlementManager(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * ask blocks on the network, so checks run on the IO dispatcher. The SupervisorJob keeps one
     * failed child from cancelling the scope for later checks.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * After a restart the stored email shows with Status.NONE, and no check runs until one is
     * asked for.
     */
    private val _state = MutableStateFlow(SupernovaEntitlementState(email = prefs.getString(KEY_EMAIL, null)))
    val state: StateFlow<SupernovaEntitlementState> = _state.asStateFlow()

    fun linkEmail(email: String) {
        val clean = email.trim()
        // A rejected email only sets INVALID_EMAIL. The stored email, the email shown in state and
        // the plan stay as they were, and no request is made.
        if (!Patterns.EMAIL_ADDRESS.matcher(clean).matches()) {
            ZeroTraceLog.w(AREA, "refused ${ZeroTraceLog.redactEmail(clean)}")
            _state.value = _state.value.copy(status = Status.INVALID_EMAIL)
            return
        }
        prefs.edit().putString(KEY_EMAIL, clean).apply()
        check(clean)
    }

    fun refreshNow() {
        // With no stored email this does nothing, and the state is left untouched.
        prefs.getString(KEY_EMAIL, null)?.let(::check)
    }

    fun unlink() {
        ZeroTraceLog.i(AREA, "unlinked ${ZeroTraceLog.redactEmail(prefs.getString(KEY_EMAIL, null))}")
        prefs.edit().remove(KEY_EMAIL).apply()
        ZeroTracePlanState.updateSupernovaEntitlement(false)
        _state.value = SupernovaEntitlementState()
    }

    private fun check(email: String) {
        // CHECKING is set on the caller's thread before the launch, so the card disables its
        // verify and recheck buttons straight away.
        _state.value = SupernovaEntitlementState(email, Status.CHECKING)
        scope.launch {
            val status = ask(email)
            ZeroTraceLog.i(AREA, "check ${ZeroTraceLog.redactEmail(email)}: $status")
            // TIMEOUT, NO_CONNECTION, SERVER_ERROR and MALFORMED leave the current entitlement in
            // place. Only ACTIVE and INACTIVE change the plan.
            when (status) {
                Status.ACTIVE -> ZeroTracePlanState.updateSupernovaEntitlement(true)
                Status.INACTIVE -> ZeroTracePlanState.updateSupernovaEntitlement(false)
                else -> Unit
            }
            _state.value = SupernovaEntitlementState(email, status)
        }
    }

    /** POSTs {"email": ...} to the server and reads {"active": true|false} from its answer. */
    private fun ask(email: String): Status {
        // When no server address is stored, the check ends as NO_CONNECTION without opening any
        // connection.
        val address = prefs.getString(KEY_SERVER_URL, null) ?: return Status.NO_CONNECTION
        return try {
            val connection = URL(address).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = TIMEOUT_MILLIS
                connection.readTimeout = TIMEOUT_MILLIS
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(JSONObject().put("email", email).toString().toByteArray()) }
                // Any status other than 200 gives SERVER_ERROR without reading the body. The
                // finally block still disconnects.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return Status.SERVER_ERROR
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                // A body that is not JSON, or has no boolean "active", throws JSONException and
                // ends as MALFORMED.
                if (JSONObject(body).getBoolean("active")) Status.ACTIVE else Status.INACTIVE
            } finally {
                connection.disconnect()
            }
        } catch (e: SocketTimeoutException) {
            Status.TIMEOUT
        } catch (e: JSONException) {
            Status.MALFORMED
        } catch (e: IOException) {
            ZeroTraceLog.w(AREA, "no connection", e)
            Status.NO_CONNECTION
        }
    }

    companion object {
        const val PREFS_NAME = "zerotrace_supernova"
        const val KEY_EMAIL = "email"
        const val KEY_SERVER_URL = "server_url"
        private const val AREA = "supernova"
        /**
         * The limit applies separately to connecting and to reading, so one check can wait about
         * 20 seconds.
         */
        private const val TIMEOUT_MILLIS = 10_000
    }
}
