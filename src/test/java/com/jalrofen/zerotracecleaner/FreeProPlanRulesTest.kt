package com.jalrofen.zerotracecleaner

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class FreeProPlanRulesTest {
    private val free = ZeroTracePlanTierFreePro02.FREE
    private val pro = ZeroTracePlanTierFreePro02.PRO

    @get:Rule val freePlan = FreePlanAfterTest()

    @Test
    fun subscriptionEntitlementKeepsProWhenTheStoreSaysFree() {
        ZeroTracePlanState.updateSupernovaEntitlement(true)
        ZeroTracePlanState.update(ZeroTracePlan.FREE)
        assertEquals(ZeroTracePlan.PRO, ZeroTracePlanState.current())
        ZeroTracePlanState.updateSupernovaEntitlement(false)
        assertEquals(ZeroTracePlan.FREE, ZeroTracePlanState.current())
    }

    @Test
    fun limitsHoldInFreeAndLiftInPro() {
        assertEquals(10, ZeroTracePlanRulesFreePro02.limitFor(free, ZeroTraceFeatureFreePro02.APP_REVIEW_LIMITED_10))
        assertNull(ZeroTracePlanRulesFreePro02.limitFor(pro, ZeroTraceFeatureFreePro02.APP_REVIEW_LIMITED_10))
        assertEquals(10, ZeroTracePlanUsageLimiterFreePro05.appReviewAllowedCount(free, 25))
        assertEquals(25, ZeroTracePlanUsageLimiterFreePro05.appReviewAllowedCount(pro, 25))
        assertEquals(5, ZeroTracePlanUsageLimiterFreePro05.cloneHunterAllowedCount(free, 8))
        val decision = ZeroTracePlanUsageLimiterFreePro05.decision(free, ZeroTraceFeatureFreePro02.CLONE_HUNTER_LIMITED_5, 6)
        assertTrue(decision.isLimitedByCount && decision.requiresPro)
        assertEquals(10, ZeroTracePlanGateFreePro01.freeLimit(ZeroTraceFeatureKeyFreePro01.APP_REVIEW_LIMITED_10))
    }

    @Test
    fun modesDiagnoseInFreeResolveInProAndUnlistedIsViewOnly() {
        assertFalse(ZeroTracePlanUsageLimiterFreePro05.socialVacuumAllowsRealCleaning(free))
        assertTrue(ZeroTracePlanUsageLimiterFreePro05.socialVacuumAllowsRealCleaning(pro))
        assertTrue(ZeroTracePlanUsageLimiterFreePro05.canOnlyDiagnose(free, ZeroTraceFeatureFreePro02.SOCIAL_VACUUM_DIAGNOSTIC))
        assertEquals(ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTracePlanRulesFreePro02.modeFor(pro, ZeroTraceFeatureFreePro02.PRIVACY_SCORE_FULL))
        assertFalse(ZeroTracePlanRulesFreePro02.isEnabled(pro, ZeroTraceFeatureFreePro02.PRIVACY_SCORE_FULL))
        assertTrue(ZeroTracePlanGateFreePro01.lockedInFree(ZeroTraceFeatureKeyFreePro01.PREMIUM_DASHBOARD))
    }
}
