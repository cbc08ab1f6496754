/*
 * Checks that the home screen starts on the Free plan, showing the plan card with its prices and a
 * locked premium panel. Switching ZeroTracePlanState to Pro must then update that same screen
 * within a few frames, unlocking the panel and removing the prices, without rebuilding the
 * activity.
 */
package com.jalrofen.zerotracecleaner

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreeProHomeTest {
    @get:Rule val freePlan = FreePlanAfterTest()

    @Test
    fun previewAndDashboardStartFreeAndTurnProAtOnce() {
        val home = HomeScreenDriver().apply { settle() }
        assertEquals(ZeroTracePlan.FREE, ZeroTracePlanState.current())
        home.scrollTo("Choose your plan").click("Show details")
        assertTrue(home.has("Full main dashboard"))
        assertTrue(home.has("4,95 €/mes · 24,95 €/año"))
        assertTrue(home.has("Try Pro free for 7 days."))
        home.scrollTo("Premium local review panel")
        assertTrue(home.has("This full feature belongs to Pro."))
        assertFalse(home.has("Data: On device only"))

        ZeroTracePlanState.update(ZeroTracePlan.PRO)
        home.settle()
        // scrollTo returns the driver, so has() reads the screen it just scrolled to.
        assertTrue(home.scrollTo("Data: On device only").has("Data: On device only"))
        home.scrollTo("ZeroTrace Guardian Pro")
        assertTrue(home.has("All Pro features unlocked"))
        assertFalse(home.has("4,95 €/mes"))
    }
}
