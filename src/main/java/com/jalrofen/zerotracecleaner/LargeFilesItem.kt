/*
 * Places the large-files card in an expandable block that starts collapsed, with a title and
 * summary looked up through ZeroTraceI18n using the composition's LocalContext. Its shared
 * MutableState objects pass unchanged to a LargeFilesCardContent built inside the block's content
 * lambda, which holds no state of its own.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope

internal class LargeFilesItem(
    private val context: Context,
    private val scope: CoroutineScope,
    private val scanningLargeFiles: MutableState<Boolean>,
    private val status: MutableState<String>,
    private val manualFileReport: MutableState<ManualFileScanReport?>,
    private val manualFileSelectedIds: MutableState<Set<String>>,
    private val manualFileConfirm: MutableState<Boolean>,
    private val manualFileDeleteMessage: MutableState<String>,
) {
    /**
     * Declared as a LazyItemScope extension, so it can only be called from a lazy list item. The
     * receiver itself is not used in the body.
     */
    @Composable
    fun LazyItemScope.Content() {
        PremiumExpandableBlock(
            title = ZeroTraceI18n.t(LocalContext.current, "large_files_title"),
            summary = ZeroTraceI18n.t(LocalContext.current, "large_files_summary"),
            accent = Color(0xFF795548),
            initiallyExpanded = false,
        ) {
        LargeFilesCardContent(
            context = context,
            scope = scope,
            scanningLargeFiles = scanningLargeFiles,
            status = status,
            manualFileReport = manualFileReport,
            manualFileSelectedIds = manualFileSelectedIds,
            manualFileConfirm = manualFileConfirm,
            manualFileDeleteMessage = manualFileDeleteMessage,
        ).invoke()
    }
    }
}
