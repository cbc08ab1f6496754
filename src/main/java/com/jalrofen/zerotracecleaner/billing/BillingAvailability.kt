/*
 * Three states telling whether direct store purchasing can be offered.
 */
package com.jalrofen.zerotracecleaner.billing

enum class BillingAvailability {
  LOADING,
  AVAILABLE,
  UNAVAILABLE
}
