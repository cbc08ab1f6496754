/*
 * Drives the cleanup, report, timeline and family cards of the home screen. The inputs are real
 * files in the app's own directories and packages installed into Robolectric's package manager.
 * Each test writes its files first, then builds a HomeScreenDriver and clicks through a card by
 * its visible texts, and finally checks on disk which files survived. Deletion is expected only
 * after the confirmation step, and only for the items the card treats as deletable cache.
 */
package com.jalrofen.zerotracecleaner

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CleanupCardsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule val freePlan = FreePlanAfterTest()

    /**
     * A zero-filled file of exactly [bytes] bytes in the internal cache directory.
     */
    private fun cacheFile(name: String, bytes: Int) = File(app.cacheDir, name).apply { writeBytes(ByteArray(bytes)) }

    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })

    @Test
    fun simulatorCountsCacheAndConfirmedCleanupDeletesOnlyCacheAfterConfirmation() {
        // Two files of 1024 bytes each, so the simulator should report 2048 bytes as 2.0 KB.
        val cached = listOf(cacheFile("a.tmp", 1024), cacheFile("b.tmp", 1024))
        // Kept outside the cache, so it must survive every cleanup.
        val kept = File(app.filesDir, "keep.txt").apply { writeText("history") }
        val home = HomeScreenDriver().apply { settle() }

        home.open("Safe cleaning simulator").scrollTo("Estimated safe space: 2.0 KB")

        // click and open return the driver, so the steps of the card's flow can be chained.
        home.open("Confirmed safe cleaning").click("Clean ZeroTrace safe cache").click("Prepare safe confirmation")
        assertTrue(home.has("Confirmation ready"))
        home.click("Cancel")
        // Cancelling after the confirmation was prepared must leave both cache files in place.
        assertTrue(cached.all { it.exists() })

        // The delete button appears only after the confirmation is prepared, so the same three
        // steps run again.
        home.click("Clean ZeroTrace safe cache").click("Prepare safe confirmation").click("DELETE only confirmed selected items")
        assertTrue(home.has("Deleted files: 2"))
        assertTrue(cached.none { it.exists() })
        assertTrue(kept.exists())
    }

    @Test
    fun selectiveCleanupDeletesOnlySelectedSafeItems() {
        // Selective deletion is tested under Pro.
        ZeroTracePlanState.update(ZeroTracePlan.PRO)
        val internal = cacheFile("c.tmp", 2048)
        val external = File(app.externalCacheDir, "d.tmp").apply { writeBytes(ByteArray(10)) }
        // A local report, which the card lists but must refuse to select.
        val report = File(app.filesDir, "zerotrace_reports/r.txt").apply { parentFile!!.mkdirs(); writeText("r") }
        val home = HomeScreenDriver().apply { settle() }

        home.open("Selective manual deletion").click("ZeroTrace local reports")
        assertTrue(home.has("That item is protected"))
        // Choosing a protected item shows a notice and offers no confirm button.
        assertFalse(home.has("Confirm deletion"))
        home.click("ZeroTrace internal cache").click("Confirm deletion")

        assertFalse(internal.exists())
        // The external cache file was never selected, so it must stay.
        assertTrue(external.exists())
        assertTrue(report.exists())
    }

    @Test
    fun reportIsWrittenToLocalFile() {
        ZeroTracePlanState.update(ZeroTracePlan.PRO)
        val home = HomeScreenDriver().apply { settle() }

        home.open("Exportable report").click("Generate local report")

        // listFiles() returns null when the directory is missing, so !! fails the test if no
        // report was written.
        val files = File(app.filesDir, "zerotrace_reports").listFiles()!!.toList()
        assertEquals(1, files.size)
        assertTrue(home.has(files[0].absolutePath))
        assertTrue(files[0].readText().contains("Trust Score"))
    }

    @Test
    fun timelineListsAppInstalledSinceLastRun() {
        ZeroTracePlanState.update(ZeroTracePlan.PRO)
        // The first activity opens the timeline once, which records the baseline ("Base creada")
        // before the install.
        HomeScreenDriver().open("Mobile timeline").scrollTo("Base creada")

        install("org.example.trailnotes")
        // A second activity reads the timeline again and must report exactly the one app installed
        // in between.
        val home = HomeScreenDriver().open("Mobile timeline").scrollTo("org.example.trailnotes")
        assertTrue(home.has("New apps detected: 1"))
    }

    @Test
    fun familyModeTrafficLightFollowsInstalledApps() {
        // Installs 121 extra packages; for that count the card is expected to show the Amarillo
        // light.
        repeat(121) { install("org.example.app$it") }
        HomeScreenDriver().open("Family mode").scrollTo("Traffic light: Amarillo")
    }
}
