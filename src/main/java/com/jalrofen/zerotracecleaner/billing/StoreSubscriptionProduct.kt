/*
 * One purchasable subscription offered to users, linked to its billing plan.
 */
package com.jalrofen.zerotracecleaner.billing

data class StoreSubscriptionProduct(
  val plan: ZeroTraceBillingPlan,
  val productId: String,
  val title: String,
  val price: String,
  val description: String
)
