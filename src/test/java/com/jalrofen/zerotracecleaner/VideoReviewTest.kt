/*
 * Runs video review end to end against MediaStoreStandIn. Four videos are inserted, and the scan
 * must list only two of them. Deleting goes through Android's confirmation, answered once with OK
 * and once with cancel: OK removes the selected video and leads to a rescan and a result line,
 * while cancel keeps both the row and its file.
 */
package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.ContentValues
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

@RunWith(RobolectricTestRunner::class)
class VideoReviewTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Size in MB becomes bytes (300 gives 314,572,800), and minutes become milliseconds. _data
     * names a new empty file in the temporary folder, so a confirmed delete has a real file to
     * remove.
     */
    private fun video(name: String, mb: Long, minutes: Long, width: Int, height: Int) =
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_display_name", name); put("_size", mb * 1024 * 1024); put("date_modified", 1_700_000_000L)
            put("_data", tmp.newFile(name).path); put("duration", minutes * 60_000); put("width", width); put("height", height)
        })

    /** Clicks the first [text] that follows [anchor] on the screen. */
    @Test
    @Config(qualifiers = "w480dp-h3000dp")
    fun scanListsReviewableVideosAndDeletesTheConfirmedOneThroughAndroid() {
        // This must come before the inserts so that MediaStore URIs resolve to this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        video("big4k.mp4", 300, 1, 3840, 2160)
        video("short.mp4", 20, 1, 1280, 720)
        video("long.mp4", 50, 4, 1920, 1080)
        video("portrait.mp4", 20, 1, 1080, 2160)
        val home = HomeScreenDriver().apply { settle() }

        home.clickAfter("Reviewable videos", "Show details")
        home.click("Find reviewable videos")
        // A count of 2 matches big4k.mp4 and long.mp4, the only names listed below.
        home.waitUntil("the scan") { home.has("encontrados 2") }
        home.clickAfter("Reviewable video list", "Show details")
        home.click("Show video list")
        val texts = home.scrollTo("long.mp4").texts()
        // indexOf gives -1 for a missing name, which falls outside the range, so this checks both
        // that big4k.mp4 is shown and that it comes before long.mp4.
        assertTrue(texts.indexOf("big4k.mp4") in 0 until texts.indexOf("long.mp4"))
        assertFalse(home.has("short.mp4") || home.has("portrait.mp4"))

        // Confirming with nothing selected arms nothing.
        home.clickAfter("20F · Selectable videos", "Prepare safe confirmation")
        assertFalse(home.has("BORRAR vídeos"))

        home.click("long.mp4")
        assertTrue(home.has("Selected for review"))
        home.clickAfter("20F · Selectable videos", "Prepare safe confirmation")
        home.click("BORRAR vídeos seleccionados con Android")
        // With RESULT_OK the pending request is confirmed, so long.mp4's row and file go, and the
        // rescan then finds one video.
        home.answerDeleteRequest(Activity.RESULT_OK)
        home.waitUntil("the rescan") { home.has("Detected now: 1") }
        // 50.0 MB is long.mp4's 50 × 1024 × 1024 bytes.
        val deleted = "eliminación de 1 vídeo(s), 50.0 MB"
        assertTrue(home.has("Deletion result: Borrado vídeos 20F: Android confirmó la $deleted"))
        assertTrue(home.texts().any { it.startsWith("· ") && deleted in it })
        assertTrue(home.has("big4k.mp4"))
        assertFalse(home.has("long.mp4"))

        home.click("big4k.mp4").clickAfter("20F · Selectable videos", "Prepare safe confirmation")
        home.click("BORRAR vídeos seleccionados con Android")
        home.answerDeleteRequest(Activity.RESULT_CANCELED)
        home.waitUntil("the cancel") { home.has("cancelado por el usuario") }
        assertTrue(home.has("big4k.mp4"))
        // Cancelling must leave the file on disk, not just the row.
        assertTrue(tmp.root.resolve("big4k.mp4").exists())
    }
}
