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
    private val scanningVideos20F: MutableState<Boolean>,
    private val videoFindings20F: MutableState<List<VideoReviewFinding20F>>,
    private val status: MutableState<String>,
    private val videoSelectedIds20F: MutableState<Set<Long>>,
    private val videoConfirm20F: MutableState<Boolean>,
    private val videoDeleteMessage20F: MutableState<String>,
    private val videoPendingDeleteCount20F: MutableState<Int>,
    private val videoPendingDeleteBytes20F: MutableState<Long>,
    private val videoListExpanded20D: MutableState<Boolean>
) {
    /**
     * Adds a single item to the lazy list.
     */
    operator fun invoke(listScope: LazyListScope) {
        listScope.item { PremiumExpandableBlock(ZeroTraceI18n.t(LocalContext.current, "videos_title"), ZeroTraceI18n.t(LocalContext.current, "videos_summary"), Color(0xFF00838F), false) {
            VideoReviewScannerCard20F(
                scanningVideos20F.value,
                videoFindings20F.value.size,
                videoFindings20F.value.sumOf { it.sizeBytes },
                { requestMediaPermissions(mediaPermissionLauncher) },
                {
                    // Set before launching so the card shows scanning at once; cleared only after
                    // every result field is replaced.
                    scanningVideos20F.value = true
                    status.value = ZeroTraceI18n.t(context, "scanning_videos_progress")
                    scope.launch {
                        // The scan runs on the IO dispatcher; the state writes below run back on
                        // the scope's own dispatcher.
                        val result = withContext(Dispatchers.IO) { VideoReviewScanner20F(context).scan() }
                        videoFindings20F.value = result
                        // Selection, pending confirmation and delete totals all refer to the
                        // previous findings, so they are cleared together whenever a new result
                        // replaces the list; otherwise a stale confirmation could apply to items
                        // no longer shown.
                        videoSelectedIds20F.value = emptySet()
                        videoConfirm20F.value = false
                        videoDeleteMessage20F.value = ""
                        videoPendingDeleteCount20F.value = 0
                        videoPendingDeleteBytes20F.value = 0L
                        videoListExpanded20D.value = false
                        status.value = "20F-4 vídeos: encontrados ${result.size}. Selección reiniciada. No se ha borrado nada."
                        scanningVideos20F.value = false
                    }
                }
            )
        } }

    }
}
