package com.jalrofen.zerotracecleaner

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.jalrofen.zerotracecleaner.billing.BillingAvailability
import com.jalrofen.zerotracecleaner.billing.StoreEntitlementGateway
import com.jalrofen.zerotracecleaner.billing.StoreEntitlementGatewayFactory
import com.jalrofen.zerotracecleaner.supernova.SupernovaEntitlementManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The start of the app: creates the billing gateway, feeds its plan to ZeroTracePlanState and
 * shows the home screen.
 */
class MainActivity : ComponentActivity() {
    private val activityScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private lateinit var billing: StoreEntitlementGateway
    private lateinit var supernova: SupernovaEntitlementManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billing = StoreEntitlementGatewayFactory.create(this)
        // The gateway's plan counts only where the store is there: an unavailable channel reports the
        // plan it was built with, which may be another entitlement's Pro.
        activityScope.launch {
            billing.state.collect { if (it.availability != BillingAvailability.UNAVAILABLE) ZeroTracePlanState.update(it.planType) }
        }
        supernova = SupernovaEntitlementManager(this)
        setContent { ZeroTraceHome(supernova) }
    }

    override fun onStart() {
        super.onStart()
        billing.start()
    }

    override fun onStop() {
        billing.stop()
        super.onStop()
    }

    override fun onDestroy() {
        activityScope.cancel()
        super.onDestroy()
    }
}
