/*
 * Snapshot of billing status published by a gateway. The defaults describe a store still loading,
 * with no products, the free plan and direct purchase supported.
 */
package com.jalrofen.zerotracecleaner.billing

import com.jalrofen.zerotracecleaner.ZeroTracePlan

data class StoreBillingState(
  val channel: StoreChannel,
  val availability: BillingAvailability = BillingAvailability.LOADING,
  val products: List<StoreSubscriptionProduct> = emptyList(),
  val planType: ZeroTracePlan = ZeroTracePlan.FREE,
  val statusMessage: String? = null,
  val feedback: BillingFeedback? = null,
  val isPurchaseInProgress: Boolean = false,
  val supportsDirectPurchase: Boolean = true,
  val supportsLocalEntitlementPersistence: Boolean = false
)
