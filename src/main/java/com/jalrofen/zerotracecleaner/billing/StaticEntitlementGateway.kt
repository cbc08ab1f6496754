/*
 * Billing gateway for channels without direct purchase. Its state is fixed as unavailable, with
 * the plan read once from ZeroTracePlanState when the gateway is built. Start, stop and restore do
 * nothing, and every purchase attempt fails.
 */
package com.jalrofen.zerotracecleaner.billing

import android.app.Activity
import com.jalrofen.zerotracecleaner.ZeroTracePlanState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StaticEntitlementGateway(
  channel: StoreChannel
) : StoreEntitlementGateway {
  /**
   * Nothing here writes to this flow after construction, so observers only ever see this one
   * value.
   */
  private val _state = MutableStateFlow(
    StoreBillingState(
      channel = channel,
      availability = BillingAvailability.UNAVAILABLE,
      planType = ZeroTracePlanState.current(),
      statusMessage = "Direct purchase is not available in this distribution channel.",
      supportsDirectPurchase = false
    )
  )
  override val state: StateFlow<StoreBillingState> = _state
  override fun start() = Unit
  override fun stop() = Unit
  override fun restorePurchases() = Unit
  override fun launchPurchase(activity: Activity, plan: ZeroTraceBillingPlan): BillingCommandResult {
    // Reports products unavailable rather than the default purchase-failed feedback.
    return BillingCommandResult.Failed(
      reason = "Direct purchase is not available in this distribution channel.",
      feedback = BillingFeedback.PRODUCTS_UNAVAILABLE
    )
  }
}
