/*
 * Adds a collapsible video-review section to a lazy list and runs a video scan off the caller's
 * thread. The class only reads and writes Compose state holders supplied by the caller. The
 * scanner card shows the scanning flag, the number of findings and their total size. Its two
 * callbacks either request media permissions or start a scan. A scan sets the scanning flag, runs
 * VideoReviewScanner on the IO dispatcher, stores the new findings, resets all selection and
 * pending-delete state, and then clears the flag.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VideoReviewItem(
    private val mediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val scanningVideos: MutableState<Boolean>,
    private val videoFindings: MutableState<List<VideoReviewFinding>>,
    private val status: MutableState<String>,
    private val videoSelectedIds: MutableState<Set<Long>>,
    private val videoConfirm: MutableState<Boolean>,
    private val videoDeleteMessage: MutableState<String>,
    private val videoPendingDeleteCount: MutableState<Int>,
    private val videoPendingDeleteBytes: MutableState<Long>,
    private val videoListExpanded: MutableState<Boolean>
) {
    /**
     * Adds the whole section as one lazy-list item, so each call adds one more item.
     */
    operator fun invoke(listScope: LazyListScope) {
        listScope.item { PremiumExpandableBlock(ZeroTraceI18n.t(LocalContext.current, "videos_title"), ZeroTraceI18n.t(LocalContext.current, "videos_summary"), Color(0xFF00838F), false) {
            // The size argument is summed over every finding, so findings of 100 and 250 bytes
            // show 350.
            VideoReviewScannerCard(
                scanningVideos.value,
                videoFindings.value.size,
                videoFindings.value.sumOf { it.sizeBytes },
                { requestMediaPermissions(mediaPermissionLauncher) },
                {
                    // Set before the coroutine starts so the card shows progress at once.
                    scanningVideos.value = true
                    status.value = ZeroTraceI18n.t(context, "scanning_videos_progress")
                    scope.launch {
                        // Only the scan runs on IO. The state writes after it run in the supplied
                        // scope's context.
                        val result = withContext(Dispatchers.IO) { VideoReviewScanner(context).scan() }
                        videoFindings.value = result
                        // Old selections and pending totals belong to the previous results, so
                        // they are cleared together.
                        videoSelectedIds.value = emptySet()
                        videoConfirm.value = false
                        videoDeleteMessage.value = ""
                        videoPendingDeleteCount.value = 0
                        videoPendingDeleteBytes.value = 0L
                        videoListExpanded.value = false
                        status.value = "20F-4 vídeos: encontrados ${result.size}. Selección reiniciada. No se ha borrado nada."
                        scanningVideos.value = false
                    }
                }
            )
        } }

    }
}
