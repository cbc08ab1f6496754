/*
 * Calls SelectedFilesDeleteResultHandler directly with a result from Android's delete request and
 * checks every state it updates. The fixture selects one duplicate photo and the one video, and
 * leaves the screenshot unselected. OK must remove exactly those paths, fill the undo list and
 * log, and clear the selection. Cancel must leave every state as it was, apart from the message.
 * JUnit builds a new instance for each test, so each test starts from these values.
 */
package com.jalrofen.zerotracecleaner

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelectedFilesDeleteResultHandlerTest {
    /**
     * Two groups of two photos; only /p/a2.jpg of the first group is selected.
     */
    private val groups = listOf(DuplicatePhotoGroup(listOf("/p/a.jpg", "/p/a2.jpg")), DuplicatePhotoGroup(listOf("/p/b.jpg", "/p/b2.jpg")))
    private val duplicates = mutableStateOf(groups)
    private val videos = mutableStateOf(listOf(RecoveredVideoItem("/v/clip.mp4")))
    private val screenshots = mutableStateOf(listOf(ScreenshotItem("/s/shot.png")))
    private val message = mutableStateOf("")
    private val selected = mutableStateOf(listOf("/p/a2.jpg", "/v/clip.mp4"))
    private val log = mutableStateOf(LogData())
    private val undo = mutableStateOf(emptyList<String>())
    private val time = mutableStateOf(0L)
    /**
     * Unconfined runs launched coroutines at once on the calling thread until they suspend, so the
     * states can be checked right after the call.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun okRemovesExactlyTheSelectedFilesAndFillsTheUndoList() {
        // The handler is a function object, invoked with the ActivityResult.
        SelectedFilesDeleteResultHandler(scope, duplicates, videos, screenshots, message, context, selected, log, undo, time)(ActivityResult(Activity.RESULT_OK, null))
        // The first group loses a2.jpg and keeps a.jpg; the second group has nothing selected and
        // stays as it was.
        assertEquals(listOf(DuplicatePhotoGroup(listOf("/p/a.jpg")), groups[1]), duplicates.value)
        assertEquals(emptyList<RecoveredVideoItem>(), videos.value)
        assertEquals(listOf(ScreenshotItem("/s/shot.png")), screenshots.value)
        // The undo list holds the deleted paths in selection order.
        assertEquals(listOf("/p/a2.jpg", "/v/clip.mp4"), undo.value)
        // The deletion time is set to a positive value.
        assertTrue(time.value > 0L)
        assertEquals("Deleted files: 2", message.value)
        assertEquals(listOf("Deleted files: 2"), log.value.entries)
        // The selection is cleared once its files are gone.
        assertEquals(emptyList<String>(), selected.value)
    }

    @Test
    fun cancelLeavesEverything() {
        SelectedFilesDeleteResultHandler(scope, duplicates, videos, screenshots, message, context, selected, log, undo, time)(ActivityResult(Activity.RESULT_CANCELED, null))
        assertEquals(groups, duplicates.value)
        assertEquals(listOf(RecoveredVideoItem("/v/clip.mp4")), videos.value)
        assertEquals(listOf(ScreenshotItem("/s/shot.png")), screenshots.value)
        // Cancelling keeps the selection, so the user can try again.
        assertEquals(listOf("/p/a2.jpg", "/v/clip.mp4"), selected.value)
        assertEquals(emptyList<String>(), undo.value)
        assertEquals(0L, time.value)
        assertEquals(LogData(), log.value)
        // Cancelling still sets a message, which says that nothing was deleted.
        assertTrue(message.value.contains("No se ha borrado nada"))
    }
}
