/*
 * Opens Android's app-details settings for an app chosen in the app review, or sets a status
 * message asking for exactly one app. The finding is looked up from the report by the selected
 * ids. Only after the activity is started does the code add an entry to the action history and the
 * status.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState

/**
 * Opens Android's own app-details screen for the one selected app and records it in the history
 * (newest first, six at most). With no or several apps selected it only asks for a single app.
 */
internal fun openAppReviewSettings(
    context: Context,
    appReviewReport: MutableState<AppReviewReport>,
    appSelectedIds: MutableState<Set<String>>,
    appActionHistory: MutableState<List<String>>,
    status: MutableState<String>
) {
    // Takes the first finding, in report order, whose id is selected; selected ids that match no
    // finding give null.
    val finding = appReviewReport.value.findings.firstOrNull { it.id in appSelectedIds.value }
    // Both checks are needed: two selected ids can still give a non-null finding, but a size of 2
    // rejects it.
    if (finding == null || appSelectedIds.value.size != 1) {
        // These messages are written inline for each language, not looked up by key, and the when
        // must list every ZeroTraceLang value.
        status.value = when (ZeroTraceI18n.currentLanguage(context)) {
            ZeroTraceLang.ES -> "21A-3: selecciona una sola app para abrir sus ajustes oficiales. No se ha desinstalado nada."
            ZeroTraceLang.EN -> "21A-3: select a single app to open its official settings. Nothing has been uninstalled."
            ZeroTraceLang.FR -> "21A-3 : sélectionnez une seule app pour ouvrir ses réglages officiels. Rien n'a été désinstallé."
            ZeroTraceLang.DE -> "21A-3: Wähle eine einzelne App aus, um ihre offiziellen Einstellungen zu öffnen. Es wurde nichts deinstalliert."
        }
        return
    }
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + finding.packageName))
    // NEW_TASK lets startActivity work even when the context is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
    val entry = ZeroTraceI18n.t(context, "open_selected_app_settings_button") + ": " + finding.appName + " (" + finding.packageName + ")"
    // The history and status are updated only after startActivity returns.
    appActionHistory.value = (listOf(entry) + appActionHistory.value).take(6)
    status.value = entry + ". " + ZeroTraceI18n.t(context, "diagnosis_only_no_uninstall")
}
