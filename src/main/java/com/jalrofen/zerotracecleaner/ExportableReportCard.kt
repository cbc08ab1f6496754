/*
 * Keeps one remembered preview and a result state seeded with it. The generate button replaces
 * result with engine.generate(), and every line below then reflects that report. The plan is
 * collected as state, so the gate is checked again whenever the plan changes.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The local report: what it holds, its state and file. With canExportPdfReport the button writes it;
 * otherwise the preview and the plan's locked message are shown.
 */
@Composable
fun ExportableReportCard(engine: ExportableReportEngine) {
    val context = LocalContext.current
    fun t(key: String) = ZeroTraceI18n.t(context, key)
    val plan by ZeroTracePlanState.state.collectAsState()
    // There is no remember key, so the preview is built once when the card enters composition and
    // is not rebuilt for a different engine.
    val preview = remember { engine.preview() }
    // Result starts as the same object as preview, which the comparison below depends on.
    var result by remember { mutableStateOf(preview) }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        PremiumBodyText("${t("what_it_includes_label")}: ${t("export_includes_body")}")
        PremiumBodyText("${t("what_it_does_not_do_label")}: ${t("export_does_not_do_body")}")
        Text(
            "${t("status_short_label")}: ${t(if (result.generated) "status_generated" else "status_waiting_short")}",
            fontWeight = FontWeight.Bold,
            color = if (result.generated) Color(0xFF2E7D32) else Color(0xFFEF6C00)
        )
        PremiumBodyText("${t("file_label")}: ${result.fileName}")
        PremiumBodyText("${t("path_label")}: ${result.filePath}")
        // While result still equals the remembered preview, the generic export text is shown
        // instead of the report's own summary.
        PremiumBodyText(if (result == preview) t("export_body") else result.summary)
        PremiumBodyText(result.safeModeText)
        PremiumBodyText("${t("next_best_action_label")}: ${result.nextAction}")
        // When the plan denies export, result never leaves the preview, so the status stays on
        // waiting.
        if (ZeroTracePlanGate.canExportPdfReport(plan)) {
            // Each click calls generate() again and replaces result.
            Button(onClick = { result = engine.generate() }, modifier = Modifier.fillMaxWidth()) { GenerateReportButtonText(this) }
        } else {
            PlanLockedNote(ZeroTraceFeature.EXPORTABLE_REPORT_PDF)
        }
    }
}
