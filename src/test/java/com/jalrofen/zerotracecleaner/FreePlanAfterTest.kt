package com.jalrofen.zerotracecleaner

import org.junit.rules.ExternalResource

/** Puts the plan back to Free after each test: ZeroTracePlanState is one object for the process. */
class FreePlanAfterTest : ExternalResource() {
    override fun after() {
        ZeroTracePlanState.update(ZeroTracePlan.FREE)
        ZeroTracePlanState.updateSupernovaEntitlement(false)
    }
}
