/*
 * Tests the similar-photo card from start to end. Real images are drawn and encoded, registered
 * with the provider MediaStoreStandIn under the "media" authority, and scanned through the home
 * screen. A photo with the same seed as another holds the same picture at a smaller size and in
 * another format, while other seeds give different pictures. scan waits for the pair count and
 * then opens the results list, and deleteSelected prepares the confirmation, presses delete and
 * answers Android's delete request with the given result code. Free limits how many pairs are
 * listed, and the same screen must list all of them once the plan turns Pro.
 */
package com.jalrofen.zerotracecleaner

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.MediaStoreStandIn
import java.io.File
import kotlin.random.Random

/** Real photos are decoded (NATIVE graphics); a tall screen keeps the whole clone card composed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h3000dp")
class CloneHunterTest {
    /**
     * The photo files are written here, and JUnit removes the folder after each test.
     */
    @get:Rule val tmp = TemporaryFolder()

    @get:Rule val freePlan = FreePlanAfterTest()

    /** A photo of 9x8 random gray blocks, the same picture at any size for the same seed. */
    private fun photo(name: String, seed: Int, width: Int, height: Int): File {
        // Seeded, so two calls with the same seed draw the same block levels.
        val random = Random(seed)
        // 72 levels, one for each block of a grid 9 wide and 8 high, each a multiple of 16 from 0
        // to 240.
        val levels = IntArray(72) { random.nextInt(16) * 16 }
        val pixels = IntArray(width * height) { i ->
            val g = levels[(i / width) * 8 / height * 9 + (i % width) * 9 / width]
            // Fully opaque gray, with the same level in red, green and blue.
            0xFF000000.toInt() or (g shl 16) or (g shl 8) or g
        }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        val file = File(tmp.root, name)
        // .png names become PNG and all others JPEG at quality 90, so a copy can differ from its
        // original in encoding as well as size.
        val format = if (name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        file.outputStream().use { bitmap.compress(format, 90, it) }
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.SIZE, file.length())
            // The seed doubles as the modification timestamp, so each photo gets a distinct,
            // predictable value.
            put(MediaStore.MediaColumns.DATE_MODIFIED, seed.toLong())
            put(MediaStore.MediaColumns.DATA, file.absolutePath)
            put(MediaStore.MediaColumns.WIDTH, width)
            put(MediaStore.MediaColumns.HEIGHT, height)
        })
        return file
    }

    private fun HomeScreenDriver.scan(pairs: Int) {
        open("Clone hunter")
        click("Find similar photos")
        // The count is followed by " ·" and the selection count, so matching "$pairs ·" keeps 1
        // from matching 10.
        waitUntil("the scan") { has("Similar photo pairs: $pairs ·") }
        open("Similar photo results")
        click("Show list")
    }

    private fun HomeScreenDriver.deleteSelected(resultCode: Int) {
        click("Prepare safe confirmation")
        click("BORRAR fotos seleccionadas")
        // Hands [resultCode] to the activity's last IntentSender request, as the user's answer to
        // Android's dialog.
        answerDeleteRequest(resultCode)
    }

    @Test
    fun findsTheResizedPhotoAndDeletesItThroughAndroidOnlyWhenConfirmed() {
        // The provider is registered before photo() inserts any rows into it.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        val original = photo("original.png", 1, 180, 160)
        // Same seed at half the width and height, in JPEG: this is the resized copy of
        // original.png.
        val copy = photo("copy.jpg", 1, 90, 80)
        // A different seed, so this photo must not pair with the others.
        val other = photo("other.png", 2, 180, 160)
        val home = HomeScreenDriver()
        home.scan(pairs = 1)
        assertTrue(home.has("Recommended to keep: original.png"))

        home.click("copy.jpg")
        home.deleteSelected(Activity.RESULT_CANCELED)
        home.waitUntil("the cancel message") { home.has("cancelado por el usuario. No se ha borrado nada.") }
        assertTrue(original.exists() && copy.exists() && other.exists())
        // Cancelling keeps copy.jpg selected.
        assertTrue(home.has("Similar photo pairs: 1 · Selected: 1"))

        // Measured before deletion, while copy.jpg still exists.
        val freed = humanSize(copy.length())
        home.deleteSelected(Activity.RESULT_OK)
        val message = "Android confirmó la eliminación de 1 foto(s), $freed liberables."
        // After Android confirms, the card rescans and finds no pairs left.
        home.waitUntil("the delete result") { home.has("Similar photo pairs: 0 · Selected: 0") }
        assertTrue(home.has("Deletion result: Borrado fotos 20E-3: $message"))
        assertTrue(home.has("• Borrado fotos 20E-3: $message"))
        assertFalse(copy.exists())
        assertTrue(original.exists() && other.exists())
    }

    @Test
    fun freeListsFivePairsAndSaysSoProListsAll() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // Seven seeds, each with a kept photo and a copy at exactly half its size (seed 3: 230x160
        // and 115x80), so there are seven pairs.
        for (seed in 1..7) {
            photo("keep$seed.png", seed, 200 + 10 * seed, 160)
            photo("copy$seed.jpg", seed, 100 + 5 * seed, 80)
        }
        val home = HomeScreenDriver()
        home.scan(pairs = 7)
        // Free lists 5 of the 7 pairs.
        assertTrue(home.has("Free plan: showing 5 of 7 clones. Pro shows all."))
        assertEquals(5, home.allTexts().count { it.startsWith("Recommended to keep") })

        ZeroTracePlanState.update(ZeroTracePlan.PRO)
        // Same activity, just a few frames: the list must recompose for Pro without being
        // reopened.
        home.settle()
        val proTexts = home.allTexts()
        assertEquals(7, proTexts.count { it.startsWith("Recommended to keep") })
        assertFalse(proTexts.any { it.startsWith("Free plan") })
    }
}
