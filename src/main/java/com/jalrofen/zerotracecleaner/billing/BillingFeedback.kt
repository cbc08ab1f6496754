/*
 * Status and outcome codes for billing actions, carried by StoreBillingState.feedback and
 * BillingCommandResult.Failed.
 */
package com.jalrofen.zerotracecleaner.billing

enum class BillingFeedback {
  STORE_CONNECTING,
  PRODUCTS_LOADED,
  PRODUCTS_UNAVAILABLE,
  CHECKOUT_OPENING,
  PURCHASE_CANCELLED,
  PURCHASE_FAILED,
  PURCHASE_ACTIVE,
  PURCHASE_RESTORED,
  RESTORE_NOT_FOUND,
  RESTORE_FAILED,
  DEBUG_QA_ACTIVATED,
  DEBUG_QA_UNAVAILABLE
}
