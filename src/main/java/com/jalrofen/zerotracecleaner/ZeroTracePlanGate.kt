/*
 * Every feature-access decision comes from one plan value. Each canUse and canExport check is true
 * only for PRO, and the maximum counts fall back to the free constants for any other plan. Each
 * check takes an explicit plan or defaults to the current one, so callers can test a given plan
 * without changing stored state.
 */
package com.jalrofen.zerotracecleaner

object ZeroTracePlanGate {
    const val FREE_MAX_REVIEWABLE_APPS = 10
    const val FREE_MAX_CLONE_PAIRS = 5

    /**
     * Default arguments below call this on every invocation, so each check sees whatever
     * ZeroTracePlanState.current() returns at that moment.
     */
    fun currentPlan(): ZeroTracePlan = ZeroTracePlanState.current()

    fun isPro(plan: ZeroTracePlan = currentPlan()): Boolean = plan == ZeroTracePlan.PRO

    fun canUseFullPrivacyScore(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUseFullTrustScore(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUseFullStalkerwareDetector(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUsePermissionChain(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUseUnlimitedCloneHunter(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUseUnlimitedAppReview(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUseSocialVacuumRealDelete(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUseLargeFilesRealDelete(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUseSafeManualDelete(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUseMobileTimeline(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUseFullBehavioralAi(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canExportPdfReport(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    fun canUsePremiumDashboard(plan: ZeroTracePlan = currentPlan()): Boolean = isPro(plan)

    /**
     * PRO gets Int.MAX_VALUE as an effectively unbounded cap, and FREE gets 10.
     */
    fun maxReviewableApps(plan: ZeroTracePlan = currentPlan()): Int {
        return if (isPro(plan)) Int.MAX_VALUE else FREE_MAX_REVIEWABLE_APPS
    }

    /**
     * This works the same way as maxReviewableApps: FREE gets 5 clone pairs and PRO gets
     * Int.MAX_VALUE.
     */
    fun maxClonePairs(plan: ZeroTracePlan = currentPlan()): Int {
        return if (isPro(plan)) Int.MAX_VALUE else FREE_MAX_CLONE_PAIRS
    }

    fun freePlanLabel(): String = "FREE"
    fun proPlanLabel(): String = "PRO"

    fun monthlyPriceLabel(): String = ""
    fun annualPriceLabel(): String = ""
    fun freeTrialLabel(): String = ""
    fun googlePlayCancelHint(): String = ""
}
