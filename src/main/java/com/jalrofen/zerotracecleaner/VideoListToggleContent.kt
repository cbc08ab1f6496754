/*
 * Renders the button that shows or hides the video list by flipping the shared expanded flag, and
 * picks its label key from the flag's current value.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext

class VideoListToggleContent(
    private val videoListExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
            PremiumSecondaryButton(
                text = ZeroTraceI18n.t(LocalContext.current, if (videoListExpanded.value) "hide_video_list" else "show_video_list"),
                onClick = { videoListExpanded.value = !videoListExpanded.value }
            )
    }
}
