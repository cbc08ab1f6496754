/*
 * Tests the large file detector. Files are created in a temporary folder and indexed into
 * MediaStoreStandIn, then scanned and deleted through the home screen under Pro, and one test
 * calls RealManualFileCleanup directly. Deletion goes through Android's delete request, which the
 * driver answers, and the card then rescans. A selection that mixes a downloaded APK with an app
 * cache file is expected to delete only the APK and report the other file as skipped.
 */
package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.MediaStoreStandIn
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class LargeFilesTest {
    @get:Rule val tmp = TemporaryFolder()

    @get:Rule val freePlan = FreePlanAfterTest()

    /**
     * setLength gives the file its size without writing data; the default is 2048 bytes.
     */
    private fun file(path: String, bytes: Long = 2048) =
        File(tmp.root, path).apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(bytes) } }

    /** Expands the block titled [title] by its own "Show details". */
    @Test
    fun proScansSelectsAndDeletesOnlyTheDownloadApkThroughAndroid() {
        // Real deletion is tested under Pro.
        ZeroTracePlanState.update(ZeroTracePlan.PRO)
        val apk = file("Download/old.apk")
        file("Download/backup.zip")
        // 150L shl 20 is 150 MiB, or 157,286,400 bytes.
        file("Documents/big.bin", 150L shl 20)
        // Not expected among the candidates: the scan counts only four.
        file("Download/photo.jpg")
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        val app = RuntimeEnvironment.getApplication()
        // Indexed after every file exists, so the provider lists all of them.
        MediaStoreStandIn.indexFolder(app, tmp.root)
        // A file in the app's cache directory, which the scan is expected to list too.
        val cacheTmp = File(app.cacheDir, "leftover.tmp").apply { writeText("x") }

        val home = HomeScreenDriver().apply { settle() }
        home.open("Large file detector")
        home.click("Find large files")
        // The four candidates are old.apk, backup.zip, big.bin and leftover.tmp.
        home.waitUntil("the scan") { home.has("candidatos revisables 4") }
        listOf("old.apk", "backup.zip", "big.bin", "leftover.tmp").forEach { home.scrollTo(it) }

        home.open("20A · Real reviewable files")
        home.click("old.apk") // the real files card's row, above the display-only rows
        home.click("leftover.tmp")
        home.click("Prepare safe confirmation")
        home.click("DELETE only confirmed selected items")
        // The delete request is launched asynchronously, so the test waits until the activity has
        // sent it before answering.
        home.waitUntil("Android's delete request") { shadowOf(home.activity).lastIntentSenderRequest != null }
        home.answerDeleteRequest(Activity.RESULT_OK)

        // 1 of 2 selected files is deleted, and the rescan finds 3 candidates once old.apk is
        // gone.
        home.waitUntil("the result and rescan") { home.has("Deletion 20A-5A: 1/2 file(s)") && home.has("Candidates: 3") }
        assertTrue(home.has("1 skipped"))
        assertFalse(apk.exists())
        assertTrue(cacheTmp.exists())
        assertFalse(home.texts().any { "old.apk" in it })
    }

    @Test
    fun deleteSelectedWithAWrongConfirmationTextDeletesNothing() {
        val apk = file("Download/old.apk")
        // A candidate with id "a", which is the id selected below.
        val candidate = ManualFileCandidate("a", apk.name, apk.path, Uri.EMPTY, apk.length(), "APK antiguo", "", true)
        val result = RealManualFileCleanup(RuntimeEnvironment.getApplication())
            .deleteSelected(listOf(candidate), setOf("a"), "borrar seleccionados")
        assertEquals(0, result.deletedFiles)
        assertTrue(apk.exists())
    }
}
