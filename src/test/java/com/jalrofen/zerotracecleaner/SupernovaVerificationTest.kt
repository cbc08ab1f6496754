/*
 * Drives the email subscription check from the home screen after writing the server address into
 * the preferences file named by SupernovaEntitlementManager. One case uses
 * SubscriptionServerStandIn and checks three things: a malformed address never reaches the server,
 * a valid one is stored while the plan stays FREE, and unlinking clears it. The other points at a
 * port with nothing listening and checks that a PRO plan granted beforehand survives the failed
 * connection.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import com.jalrofen.zerotracecleaner.supernova.SupernovaEntitlementManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.SubscriptionServerStandIn
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SupernovaVerificationTest {
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences(SupernovaEntitlementManager.PREFS_NAME, Context.MODE_PRIVATE)

    @get:Rule val freePlan = FreePlanAfterTest()

    @Test
    fun linkedEmailGetsNoSubscriptionFromStandInAndUnlinkForgetsIt() {
        SubscriptionServerStandIn().use { server ->
            prefs.edit().putString(SupernovaEntitlementManager.KEY_SERVER_URL, server.url).commit()
            val home = HomeScreenDriver().apply { settle() }

            home.type("Purchase email", "not-an-email").click("Verify subscription")
            home.waitUntil("invalid email") { home.has("That does not look like a valid email address.") }
            // Zero requests shows that the malformed address was rejected on the device, before
            // any network call.
            assertEquals(0, server.requests.get())

            home.type("Purchase email", "buyer@example.com").click("Verify subscription")
            home.waitUntil("server answer") { home.has("That email has no active subscription.") }
            // The counter moves from 0 to 1, so the valid address made exactly one request.
            assertEquals(1, server.requests.get())
            assertEquals(ZeroTracePlan.FREE, ZeroTracePlanState.current())
            assertEquals("buyer@example.com", prefs.getString(SupernovaEntitlementManager.KEY_EMAIL, null))

            home.click("Unlink this email")
            home.waitUntil("unlinked") { home.has("No email verified on this device yet.") }
            assertFalse(home.has("buyer@example.com"))
            assertNull(prefs.getString(SupernovaEntitlementManager.KEY_EMAIL, null))
        }
    }

    @Test
    fun noServerListeningSaysNoConnectionAndKeepsAccess() {
        // Port 0 lets the system choose a free port, and closing the socket at once leaves nothing
        // listening there, so the later connection attempt fails.
        val port = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        prefs.edit().putString(SupernovaEntitlementManager.KEY_SERVER_URL, "http://127.0.0.1:$port/subscription").commit()
        val home = HomeScreenDriver().apply { settle() }
        // PRO is granted first so that the assertion at the end can show the failed check kept it
        // rather than dropping to FREE.
        ZeroTracePlanState.updateSupernovaEntitlement(true)

        home.type("Purchase email", "buyer@example.com").click("Verify subscription")
        home.waitUntil("no connection") { home.has("No connection to the server. Your current access is unchanged.") }
        assertEquals(ZeroTracePlan.PRO, ZeroTracePlanState.current())
    }
}
