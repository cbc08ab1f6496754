package com.jalrofen.zerotracecleaner.billing

/**
 * Distribution channels for the app; StoreEntitlementGatewayFactory always selects FREE.
 */
enum class StoreChannel {
  PLAY,
  UPTODOWN_PRO,
  FREE
}
