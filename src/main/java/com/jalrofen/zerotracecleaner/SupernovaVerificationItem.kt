/*
 * Shows the Supernova verification card as a lazy-list item, reading entitlement state and routing
 * the card's actions to the entitlement manager.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.jalrofen.zerotracecleaner.supernova.SupernovaEntitlementManager
import com.jalrofen.zerotracecleaner.supernova.SupernovaEntitlementState
import com.jalrofen.zerotracecleaner.supernova.SupernovaVerificationCard

internal class SupernovaVerificationItem(
    private val supernova: SupernovaEntitlementManager,
    private val supernovaState: State<SupernovaEntitlementState>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading value here subscribes this item, so each new entitlement state recomposes the
        // card.
        val state = supernovaState.value
        // Each callback delegates straight to the manager, and linkEmail receives the card's
        // argument unchanged.
        SupernovaVerificationCard(
            state = state,
            onLinkEmail = { supernova.linkEmail(it) },
            onRefresh = { supernova.refreshNow() },
            onUnlink = { supernova.unlink() }
        )
    }
}
