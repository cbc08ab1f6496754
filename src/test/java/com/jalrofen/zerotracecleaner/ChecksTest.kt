/*
 * Checks what the app reports about installed apps and the battery under the Free and Pro plans,
 * both through the home screen and by calling the engines directly. Each screen test sets its
 * inputs first, with a sticky battery broadcast and a package installed into Robolectric's package
 * manager. It then builds a HomeScreenDriver, opens cards by their summary text and reads the
 * texts they compose. Plan changes go through the process-wide ZeroTracePlanState, and the open
 * screen is expected to follow them without being rebuilt.
 */
package com.jalrofen.zerotracecleaner

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.BatteryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChecksTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule val freePlan = FreePlanAfterTest()

    /** An app from no known store asking for camera, microphone, location, contacts and SMS. */
    private fun installSpyApp(label: String = "Spy Tracker", vararg morePermissions: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.acme.spy.tracker"
        // Six permissions plus any extras; the combined permissions card is expected to group them
        // as Camera + Microphone + Location + Contacts + SMS, with both SMS permissions under one
        // entry.
        requestedPermissions = arrayOf(
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_CONTACTS", "android.permission.READ_SMS", "android.permission.SEND_SMS", *morePermissions
        )
        // The label is set as nonLocalizedLabel, which is the name the cards are expected to show
        // ("Spy Tracker").
        applicationInfo = ApplicationInfo().apply { packageName = "com.acme.spy.tracker"; nonLocalizedLabel = label }
    })

    /**
     * A sticky ACTION_BATTERY_CHANGED broadcast. Level 45 on scale 50 is expected to show as 90%,
     * and the temperature is in tenths of a degree, so 365 shows as 36.5 °C.
     */
    private fun battery(tenthsCelsius: Int, health: Int = BatteryManager.BATTERY_HEALTH_GOOD) = app.sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius).putExtra(BatteryManager.EXTRA_HEALTH, health)
    )

    /**
     * The trust score is the only text made of digits followed by "/100", so "72/100" gives 72.
     * single() fails if the summary card is not composed or shows two such texts.
     */
    private fun HomeScreenDriver.trustScore() = texts().single { Regex("\\d+/100").matches(it) }.substringBefore("/").toInt()

    @Test
    fun freeScansPrivacyOnceThenTheCardLocksWhileProScansAgainAndTheTrustScoreDrops() {
        // Sent before the activity is built, so the screen can read the battery from its first
        // frames.
        battery(365)
        val home = HomeScreenDriver().apply { settle() }
        home.open("Sensitive permissions and reviewable risks.")
        home.click("Analyze privacy")
        // Free allows one privacy scan, and the card then shows the Pro lock instead of the
        // button, so the lock text marks the end of the scan.
        home.waitUntil("the free privacy scan") { home.has("Pro feature") }
        // No extra app is installed yet, so no app is rated high risk.
        assertTrue(home.has("High risk: 0"))
        assertFalse(home.has("Analyze privacy"))
        home.click("View Pro")
        // Robolectric records the started intent instead of launching it, and View Pro must have
        // started an ACTION_VIEW activity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home.activity).nextStartedActivity.action)
        home.open("Smart summary of the phone status.")
        // The score before the spy app exists, compared after the Pro rescan.
        val before = home.trustScore()
        assertTrue(home.has("This full feature belongs to Pro."))

        installSpyApp()
        // Going Pro on the open screen must bring the Analyze privacy button back.
        ZeroTracePlanState.update(ZeroTracePlan.PRO)
        home.click("Analyze privacy")
        home.waitUntil("the Pro privacy scan") { home.has("Spy Tracker") }
        assertTrue(home.has("High risk: 1"))
        // The count of analysed apps on the privacy card, later matched against the summary card
        // so both cards are shown to report the same scan.
        val scanned = home.texts().first { it.startsWith("Apps analyzed: ") }.substringAfter(": ")
        home.scrollTo("Smart summary of the phone status.")
        // One High-rated app must lower the trust score.
        assertTrue(home.trustScore() < before)
        home.scrollTo("Visible apps analyzed")
        assertTrue(home.has("Visible apps analyzed: $scanned"))
    }

    @Test
    fun checkCardsShowTheirEnginesFiguresForTheInstalledAppsAndTheBattery() {
        // Installed before the driver is built, so the app, signal and permission cards all see
        // it.
        installSpyApp()
        battery(365)
        val home = HomeScreenDriver().apply { settle() }
        home.open("Battery, temperature, charging and cable.")
        // 45 of 50 gives 90%, 365 tenths gives 36.5 °C, and good health at that temperature gives
        // Low risk.
        assertTrue(home.has("Level: 90%") && home.has("Temperature: 36.5 °C") && home.has("Risk: Low"))
        // A new broadcast of 430 tenths with overheat health, read again by Analyze battery, must
        // show 43.0 °C and High risk.
        battery(430, BatteryManager.BATTERY_HEALTH_OVERHEAT)
        home.click("Analyze battery")
        assertTrue(home.has("Temperature: 43.0 °C") && home.has("Battery Guardian: Risk: High"))

        home.open("Reviewable apps and risk signals.")
        assertTrue(home.has("Spy Tracker"))
        home.open("Defensive signals from suspicious apps.")
        // Free shows the count of high signals but not the per-app "Signals:" lines.
        assertTrue(home.has("High signals: 1") && home.has("This full feature belongs to Pro."))
        assertFalse(home.texts().any { it.startsWith("Signals:") })
        ZeroTracePlanState.update(ZeroTracePlan.PRO)
        // The plan changes without a click, so the card must recompose with the spy app's signals,
        // including Contacts + SMS.
        home.waitUntil("the Pro defensive signals") { home.texts().any { it.startsWith("Signals:") && "Contacts + SMS" in it } }
        home.open("Combined permissions and risk paths.")
        assertTrue(home.has("Permissions: Camera + Microphone + Location + Contacts + SMS"))
        home.open("Local reading of the general status and recommendations.")
        assertTrue(home.has("There are apps outside a known store."))
        // Recommendations are numbered or prefixed, so only the text after ": " is matched.
        assertTrue(home.texts().any { it.endsWith(": Start by reviewing apps installed outside a known store.") })
    }

    /** A label or an installer's name that the app chooses itself vouches for nothing: the sideloaded spy app is still rated High. */
    @Test
    fun aSideloadedAppIsRatedWhateverItsLabelOrItsInstallersNameSays() {
        // A label that imitates system naming, plus an extra phone-state permission.
        installSpyApp("Android System Music", "android.permission.READ_PHONE_STATE")
        // The system package installer is reported as the installer, and the app must still count
        // as coming from outside a known store.
        shadowOf(app.packageManager).setInstallSourceInfo("com.acme.spy.tracker", null, "com.google.android.packageinstaller")
        // single() also asserts that the spy app is the only finding.
        assertEquals("High", PermissionChainEngine(app).analyze().findings.single().level)
        assertEquals("High", StalkerwareDetectorEngine(app).scan().findings.single().level)
        // Every user app is counted as coming from an unknown installer.
        with(MobileTimelineEngine(app).analyzeAndSave()) { assertEquals(userApps, unknownInstallerApps) }
    }
}
