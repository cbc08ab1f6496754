/*
 * Runs a three-step cleanup from two remembered values: a step counter and the latest report from
 * the engine. The report drives every text line, whether it came from engine.preview() or from the
 * executed cleanup. Each forward button refreshes the report with preview() before moving on, so
 * the figures on the confirmation panel are recent. Only the last button calls
 * cleanOwnSafeCacheConfirmed(). Both Cancel and a finished delete return the card to step 0.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Cleans only ZeroTrace's own cache, in steps: clean, prepare the safe confirmation, then delete the
 * confirmed cache or cancel. Nothing is deleted before the last step.
 */
@Composable
fun ConfirmedSafeCleanupCard(engine: ConfirmedSafeCleanupEngine) {
    val context = LocalContext.current
    // Labels resolve through the composition's context.
    fun t(key: String) = ZeroTraceI18n.t(context, key)
    // 0: preview, 1: cleaning asked, 2: confirmation ready.
    var step by remember { mutableIntStateOf(0) }
    // There is no remember key, so preview() runs once when the card enters composition; after
    // that only button clicks replace the report, even if a different engine is passed in.
    var report by remember { mutableStateOf(engine.preview()) }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("${t("what_it_can_delete_label")}: ${t("own_safe_cache_only")}", color = Color(0xFF2E7D32))
        Text("${t("what_it_cannot_delete_label")}: ${t("confirmed_safe_cannot_delete_body")}", color = Color(0xFFC62828))
        // An executed report shows the file count and bytes deleted; any other report shows
        // deletedBytes as the space that can be freed. For example, a preview with deletedBytes
        // 1536 reads "1.5 KB".
        Text(
            if (report.executed) "${t("delete_result_label")}: ${t("status_executed")} · ${t("deleted_files_label")}: ${report.deletedFiles} · ${formatConfirmedCleanupBytes(report.deletedBytes)}"
            else "${t("safe_space_label")}: ${formatConfirmedCleanupBytes(report.deletedBytes)}",
            fontWeight = FontWeight.Bold, color = Color(0xFF263238)
        )
        PremiumBodyText(report.summary)
        PremiumBodyText("${t("protected_areas_label")}: ${report.protectedAreas.joinToString(", ")}")
        PremiumBodyText("${t("next_best_action_label")}: ${report.nextAction}")
        PremiumBodyText(report.safeModeText)
        when (step) {
            // Moving to step 1 also refreshes the preview, so the card stays current when cleaning
            // is asked for.
            0 -> Button(onClick = { report = engine.preview(); step = 1 }, modifier = Modifier.fillMaxWidth()) { CleanCacheButtonText(this) }
            1 -> {
                Text("${t("status_short_label")}: ${t("waiting_for_confirmation")}", color = Color(0xFFEF6C00))
                Button(onClick = { report = engine.preview(); step = 2 }, modifier = Modifier.fillMaxWidth()) { PrepareSafeConfirmationButtonText(this) }
            }
            else -> {
                // This figure comes from the preview refreshed by the step-1 click.
                Text("${t("confirmation_ready_label")} · ${t("prepared_space_label")}: ${formatConfirmedCleanupBytes(report.deletedBytes)}", fontWeight = FontWeight.Bold, color = Color(0xFFC62828))
                PremiumBodyText(t("cleanup_confirmation_body"))
                // After the delete the step goes back to 0, but the report keeps the executed
                // result, so the result line stays visible until the next preview() replaces it.
                Button(
                    onClick = { report = engine.cleanOwnSafeCacheConfirmed(); step = 0 },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC62828))
                ) { DeleteConfirmedButtonText(this) }
            }
        }
        // Cancel is offered only past step 0; it re-previews, so any prepared figures are
        // discarded.
        if (step > 0) OutlinedButton(onClick = { report = engine.preview(); step = 0 }, modifier = Modifier.fillMaxWidth()) { CancelButtonText(this) }
    }
}
