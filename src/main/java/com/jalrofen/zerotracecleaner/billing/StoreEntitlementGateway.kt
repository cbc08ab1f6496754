/*
 * Contract for billing backends: status is observed as a state flow, and only launchPurchase
 * returns an immediate result.
 */
package com.jalrofen.zerotracecleaner.billing

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

interface StoreEntitlementGateway {
  val state: StateFlow<StoreBillingState>
  fun start()
  fun stop()
  fun restorePurchases()
  fun launchPurchase(
    activity: Activity,
    plan: ZeroTraceBillingPlan
  ): BillingCommandResult
}
