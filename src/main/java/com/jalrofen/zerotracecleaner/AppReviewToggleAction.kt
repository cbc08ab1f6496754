package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Adds the app id to the selection or removes it, and shows the new selection count.
 */
internal class AppReviewToggleAction(
    private val context: Context,
    private val appSelectedIds: MutableState<Set<String>>,
    private val status: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(id: String) {
        appSelectedIds.value = if (id in appSelectedIds.value) appSelectedIds.value - id else appSelectedIds.value + id
        status.value = ZeroTraceI18n.t(context, "apps_selected_for_review_label") + ": " + appSelectedIds.value.size + ". " +
            ZeroTraceI18n.t(context, "manual_app_selection_note")
    }
}
