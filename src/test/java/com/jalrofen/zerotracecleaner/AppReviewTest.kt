/*
 * Installs twelve fake packages and drives the home screen through HomeScreenDriver. The scan
 * counts all 12, but the free list shows only 10. Opening settings for one selected app starts the
 * app details settings screen and adds a history line. With a second app clicked, the same action
 * answers with a single-app hint. After one package is removed, a refresh counts 11.
 */
package com.jalrofen.zerotracecleaner

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppReviewTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule val freePlan = FreePlanAfterTest()

    /**
     * %02d pads the number, so install(1) gives package com.example.app01 with label "App 01".
     * These are the exact strings the assertions look for.
     */
    private fun install(n: Int) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.example.app%02d".format(n)
        requestedPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS)
        firstInstallTime = 1_700_000_000_000L
        lastUpdateTime = 1_700_000_000_000L
        applicationInfo = ApplicationInfo().apply {
            packageName = this@apply.packageName
            nonLocalizedLabel = "App %02d".format(n)
        }
    })

    @Test
    fun scanListsTenOnFreeOpensSettingsForOneAppAndRefreshes() {
        (1..12).forEach(::install)
        val home = HomeScreenDriver().apply { settle() }
        home.open("Reviewable apps")
        home.click("Scan reviewable apps")
        home.waitUntil("scan") { home.has("Reviewable apps: 12.") }
        home.open("Reviewable app list")
        home.click("Show app list")
        home.scrollTo("Free plan: showing 10 of 12 apps.")

        home.click("App 01")
        home.click("Open official settings for the selected app")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:com.example.app01", started.dataString)
        home.scrollTo("Recent app history:")
        assertTrue(home.has("• Open official settings for the selected app: App 01 (com.example.app01)"))

        // Expects the single-app hint here instead of a new settings launch.
        home.click("App 02")
        home.click("Open official settings for the selected app")
        assertTrue(home.has("select a single app"))

        // Removed before refreshing, so the new count should drop from 12 to 11.
        shadowOf(app.packageManager).removePackage("com.example.app12")
        home.click("Refresh list after returning from Android")
        // The count line may be off screen after earlier scrolling, so the wait scrolls to it
        // before each check.
        home.waitUntil("refresh") { home.scrollTo("Reviewable apps detected").has("Reviewable apps detected: 11") }
    }
}
