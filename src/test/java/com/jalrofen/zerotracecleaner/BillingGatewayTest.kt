/*
 * Starts the main activity while the subscription entitlement is true and builds the store
 * gateway. Under Robolectric that gateway reports UNAVAILABLE, and a monthly purchase fails with
 * PRODUCTS_UNAVAILABLE. Once the entitlement is set back to false, the current plan must be FREE.
 */
package com.jalrofen.zerotracecleaner

import com.jalrofen.zerotracecleaner.billing.BillingAvailability
import com.jalrofen.zerotracecleaner.billing.BillingCommandResult
import com.jalrofen.zerotracecleaner.billing.BillingFeedback
import com.jalrofen.zerotracecleaner.billing.StoreEntitlementGatewayFactory
import com.jalrofen.zerotracecleaner.billing.ZeroTraceBillingPlan
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BillingGatewayTest {
    @get:Rule val freePlan = FreePlanAfterTest()

    @Test
    fun channelWithoutPurchaseNeverMakesProAndKeepsNoneAfterTheSubscriptionEnds() {
        // The app starts while a subscription entitlement is active.
        ZeroTracePlanState.updateSupernovaEntitlement(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val gateway = StoreEntitlementGatewayFactory.create(activity)
        assertEquals(BillingAvailability.UNAVAILABLE, gateway.state.value.availability)
        // The cast itself is an assertion: any result other than Failed throws and fails the test.
        val purchase = gateway.launchPurchase(activity, ZeroTraceBillingPlan.MONTHLY) as BillingCommandResult.Failed
        assertEquals(BillingFeedback.PRODUCTS_UNAVAILABLE, purchase.feedback)

        ZeroTracePlanState.updateSupernovaEntitlement(false)
        // Runs pending main-looper work before the plan is read, so any update posted to the main
        // thread has taken effect.
        ShadowLooper.idleMainLooper()
        assertEquals(ZeroTracePlan.FREE, ZeroTracePlanState.current())
    }
}
