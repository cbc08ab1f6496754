/*
 * Outcome of launching a purchase: started, or failed with a reason and user feedback.
 */
package com.jalrofen.zerotracecleaner.billing

sealed interface BillingCommandResult {
  data object Started : BillingCommandResult
  data class Failed(
    val reason: String,
    val feedback: BillingFeedback = BillingFeedback.PURCHASE_FAILED
  ) : BillingCommandResult
}
