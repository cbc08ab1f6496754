package com.jalrofen.zerotracecleaner

import android.content.Context
import com.jalrofen.zerotracecleaner.supernova.SupernovaEntitlementManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.MediaStoreStandIn
import standin.SubscriptionServerStandIn
import java.io.File

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartRun).
 * Starts MainActivity under Robolectric with the media stand-in holding the files of the folder
 * given as -Dzerotrace.media and the subscription check's server setting pointed at the licence-server
 * stand-in, writes the home screen to the PNG -Dzerotrace.png and prints the texts of the whole list.
 */
@RunWith(RobolectricTestRunner::class)
class StartRun {
    @Test
    fun start() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        System.getProperty("zerotrace.media").orEmpty().takeIf { it.isNotBlank() }?.let {
            MediaStoreStandIn.indexFolder(RuntimeEnvironment.getApplication(), File(it))
        }
        val licenceServer = SubscriptionServerStandIn()
        RuntimeEnvironment.getApplication().getSharedPreferences(SupernovaEntitlementManager.PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(SupernovaEntitlementManager.KEY_SERVER_URL, licenceServer.url).commit()
        val home = HomeScreenDriver().apply { settle(10) }
        val png = File(System.getProperty("zerotrace.png") ?: "target/home.png")
        home.writePng(png)
        println("Home screen written to ${png.absolutePath}")
        home.allTexts().forEach { println("  $it") }
        licenceServer.close()
    }
}
