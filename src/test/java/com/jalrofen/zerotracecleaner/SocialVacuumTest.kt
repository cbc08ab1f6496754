/*
 * Tests the social vacuum cards: messaging app media is found through MediaStoreStandIn, listed in
 * Free, and deleted only in Pro through Android's delete request. Rows are inserted into the image
 * and video collections with chosen sizes and timestamps, and media outside the messaging folders
 * must not be listed. The Pro flow cancels once, confirms once, and then tries a file under
 * Android/data, which is expected to be skipped rather than deleted. A rescan follows each
 * deletion.
 */
package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.MediaStoreStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SocialVacuumTest {
    @get:Rule val tmp = TemporaryFolder()

    @get:Rule val freePlan = FreePlanAfterTest()

    /**
     * The row's _data points at a one-byte file, but _size records [bytes], so the sizes the card
     * reports come from the row.
     */
    private fun media(collection: Uri, path: String, bytes: Long, modifiedSeconds: Long): File {
        val file = File(tmp.root, path).apply { parentFile!!.mkdirs(); writeText("x") }
        RuntimeEnvironment.getApplication().contentResolver.insert(collection, ContentValues().apply {
            put("_display_name", file.name); put("_size", bytes); put("date_modified", modifiedSeconds); put("_data", file.path)
        })
        return file
    }

    /** Clicks the first [text] that follows [anchor] on the screen. */
    private fun HomeScreenDriver.deleteAfter(anchor: String) =
        clickAfter(anchor, "Prepare safe confirmation").clickAfter(anchor, "DELETE only confirmed selected items")

    @Test
    @Config(qualifiers = "w480dp-h3000dp")
    fun scanListsSocialFilesAndProDeletesTheSelectedOnesThroughAndroid() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // MediaStore dates are in seconds, so milliseconds are divided by 1000.
        val now = System.currentTimeMillis() / 1000
        // 6 MiB, 6,291,456 bytes, in WhatsApp's sent videos folder.
        val sent = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "WhatsApp/Media/WhatsApp Video/Sent/sent.mp4", 6L * 1024 * 1024, now)
        // 100 KiB, 102,400 bytes, in a Telegram images folder, with a fixed old timestamp.
        val old = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Telegram/Telegram Images/old.jpg", 100L * 1024, 1_600_000_000L)
        // A large video in Movies, which must not count as social media.
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/holiday.mp4", 50L * 1024 * 1024, now)
        val home = HomeScreenDriver().apply { settle() }

        home.clickAfter("Social vacuum", "Show details").click("Scan social junk")
        home.waitUntil("the scan") { home.has("Social files found: 2 · Selected: 0") }
        home.clickAfter("Social files found", "Show details").click("Show social list")
        assertTrue(home.has("sent.mp4") && home.has("old.jpg"))
        assertFalse(home.has("holiday.mp4"))
        // Free sees the findings and the plan's locked message, no deletion.
        val texts = home.texts()
        // indexOf needs exact texts, so these two card titles bound the social cards on the
        // screen.
        val socialCards = texts.subList(texts.indexOf("Social vacuum"), texts.indexOf("Reviewable videos"))
        assertTrue("Real social cleanup in Pro" in socialCards)
        // Free shows the Pro lock and no deletion step.
        assertFalse("Prepare safe confirmation" in socialCards)

        ZeroTracePlanState.update(ZeroTracePlan.PRO)
        home.click("sent.mp4").click("old.jpg").deleteAfter("Social files found: 2 · Selected: 2")
        // A cancelled dialog must keep both files and both list rows.
        home.answerDeleteRequest(Activity.RESULT_CANCELED)
        home.waitUntil("the cancel") { home.has("cancelado por el usuario") }
        assertTrue(sent.exists() && old.exists() && home.has("sent.mp4") && home.has("old.jpg"))
        // Cancel confirmation clears the selection, as the wait below checks.
        home.clickAfter("Social files found: 2 · Selected: 2", "Prepare safe confirmation").clickAfter("Social files found: 2 · Selected: 2", "Cancel confirmation")
        home.waitUntil("the cleared selection") { home.has("Social files found: 2 · Selected: 0") }

        home.click("sent.mp4").click("old.jpg").deleteAfter("Social files found: 2 · Selected: 2")
        home.answerDeleteRequest(Activity.RESULT_OK)
        home.waitUntil("the rescan") { home.has("Social files found: 0") }
        // 6,291,456 + 102,400 = 6,393,856 bytes, which is about 6.1 MB in units of 1024.
        assertTrue(home.has("Social deletion 20B-2: 2/2 file(s), 6.1 MB freed, 0 skipped."))
        assertFalse(sent.exists() || old.exists())

        // Telegram media under Android/data, which the card lists but is expected to skip.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Android/data/org.telegram.messenger/Telegram/Telegram Images/cached.jpg", 100L * 1024, 1_600_000_000L)
        home.click("Scan social junk").waitUntil("the scan") { home.has("Social files found: 1 · Selected: 0") }
        home.click("cached.jpg").deleteAfter("Social files found: 1 · Selected: 1")
        // No dialog is answered here: the expected result is 0 of 1 deleted and 1 skipped.
        home.waitUntil("the plan") { home.has("Social deletion 20B-2: 0/1 file(s), 0 B freed, 1 skipped.") }
    }
}
