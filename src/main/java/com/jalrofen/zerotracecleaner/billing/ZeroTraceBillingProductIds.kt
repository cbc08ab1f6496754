/*
 * Two-way mapping between billing plans and store product ID strings.
 */
package com.jalrofen.zerotracecleaner.billing

object ZeroTraceBillingProductIds {
  const val PRO_MONTHLY = "zerotrace_pro_monthly"
  const val PRO_ANNUAL = "zerotrace_pro_annual"
  /**
   * Both product IDs, with monthly first.
   */
  val all: List<String> = listOf(PRO_MONTHLY, PRO_ANNUAL)

  /**
   * Matches exactly and is case-sensitive, so any other string, such as "ZEROTRACE_PRO_MONTHLY",
   * yields null.
   */
  fun planFor(productId: String): ZeroTraceBillingPlan? {
    return when (productId) {
      PRO_MONTHLY -> ZeroTraceBillingPlan.MONTHLY
      PRO_ANNUAL -> ZeroTraceBillingPlan.ANNUAL
      else -> null
    }
  }

  fun productIdFor(plan: ZeroTraceBillingPlan): String {
    // The when has no else branch, so adding a plan fails to compile until the plan is given an ID
    // here.
    return when (plan) {
      ZeroTraceBillingPlan.MONTHLY -> PRO_MONTHLY
      ZeroTraceBillingPlan.ANNUAL -> PRO_ANNUAL
    }
  }
}
