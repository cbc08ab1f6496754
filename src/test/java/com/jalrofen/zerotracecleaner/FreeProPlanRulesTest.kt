/*
 * Checks ZeroTracePlanState and the plan rule objects directly, without Robolectric or the screen.
 * Free carries counted limits, 10 app reviews and 5 clone pairs, which Pro lifts to the full
 * count. Some modes only diagnose in Free. A subscription entitlement keeps the plan at Pro
 * whatever plan update follows.
 */
package com.jalrofen.zerotracecleaner

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class FreeProPlanRulesTest {
    private val free = ZeroTracePlanTier.FREE
    private val pro = ZeroTracePlanTier.PRO

    @get:Rule val freePlan = FreePlanAfterTest()

    @Test
    fun subscriptionEntitlementKeepsProWhenTheStoreSaysFree() {
        // The entitlement is set first, so the later Free update cannot lower the plan; clearing
        // the entitlement then lets Free through.
        ZeroTracePlanState.updateSupernovaEntitlement(true)
        ZeroTracePlanState.update(ZeroTracePlan.FREE)
        assertEquals(ZeroTracePlan.PRO, ZeroTracePlanState.current())
        ZeroTracePlanState.updateSupernovaEntitlement(false)
        assertEquals(ZeroTracePlan.FREE, ZeroTracePlanState.current())
    }

    @Test
    fun limitsHoldInFreeAndLiftInPro() {
        assertEquals(10, ZeroTracePlanRules.limitFor(free, ZeroTraceFeature.APP_REVIEW_LIMITED_10))
        assertNull(ZeroTracePlanRules.limitFor(pro, ZeroTraceFeature.APP_REVIEW_LIMITED_10))
        // With 25 apps requested, Free allows 10 and Pro allows all 25.
        assertEquals(10, ZeroTracePlanUsageLimiter.appReviewAllowedCount(free, 25))
        assertEquals(25, ZeroTracePlanUsageLimiter.appReviewAllowedCount(pro, 25))
        assertEquals(5, ZeroTracePlanUsageLimiter.cloneHunterAllowedCount(free, 8))
        // 6 pairs against a Free limit of 5 is limited by count and needs Pro.
        val decision = ZeroTracePlanUsageLimiter.decision(free, ZeroTraceFeature.CLONE_HUNTER_LIMITED_5, 6)
        assertTrue(decision.isLimitedByCount && decision.requiresPro)
        assertEquals(10, ZeroTraceFeatureKeyGate.freeLimit(ZeroTraceFeatureKey.APP_REVIEW_LIMITED_10))
    }

    @Test
    fun modesDiagnoseInFreeResolveInProAndUnlistedIsViewOnly() {
        assertFalse(ZeroTracePlanUsageLimiter.socialVacuumAllowsRealCleaning(free))
        assertTrue(ZeroTracePlanUsageLimiter.socialVacuumAllowsRealCleaning(pro))
        assertTrue(ZeroTracePlanUsageLimiter.canOnlyDiagnose(free, ZeroTraceFeature.SOCIAL_VACUUM_DIAGNOSTIC))
        // Even Pro gets VIEW_ONLY for PRIVACY_SCORE_FULL, and a view-only feature does not count
        // as enabled.
        assertEquals(ZeroTraceActionMode.VIEW_ONLY, ZeroTracePlanRules.modeFor(pro, ZeroTraceFeature.PRIVACY_SCORE_FULL))
        assertFalse(ZeroTracePlanRules.isEnabled(pro, ZeroTraceFeature.PRIVACY_SCORE_FULL))
        assertTrue(ZeroTraceFeatureKeyGate.lockedInFree(ZeroTraceFeatureKey.PREMIUM_DASHBOARD))
    }
}
