/*
 * Builds the billing gateway; each call returns a new static gateway for the FREE channel.
 */
package com.jalrofen.zerotracecleaner.billing

import android.content.Context

object StoreEntitlementGatewayFactory {
  fun create(context: Context): StoreEntitlementGateway {
    return StaticEntitlementGateway(StoreChannel.FREE)
  }
}
