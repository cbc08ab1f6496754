/*
 * Subscription periods on offer; ZeroTraceBillingProductIds maps each one to a store product ID.
 */
package com.jalrofen.zerotracecleaner.billing

enum class ZeroTraceBillingPlan {
  MONTHLY,
  ANNUAL
}
