/*
 * Connects the app review selection summary to state owned by the caller. It passes the current
 * report, selected ids and action history into AppReviewSelectionSummary, and supplies callbacks
 * that write back to those MutableState holders. Clearing the selection and opening settings for a
 * single app happen directly in the tap handler. Opening settings for the whole selection and
 * refreshing the report are launched on the given CoroutineScope and receive the holders
 * themselves.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Values shown in the summary are read during composition. Each callback reads appReviewReport and
 * appSelectedIds again when it is invoked, so a tap acts on the selection current at that moment,
 * not on the one captured when the row was drawn.
 */
@Composable
internal fun LazyItemScope.ZeroTraceHomeAppReviewActions(
    context: Context,
    scope: CoroutineScope,
    appReviewReport: MutableState<AppReviewReport>,
    appSelectedIds: MutableState<Set<String>>,
    status: MutableState<String>,
    appActionHistory: MutableState<List<String>>
) {
                        AppReviewSelectionSummary(
                            report = appReviewReport.value,
                            selectedIds = appSelectedIds.value,
                            onClearSelection = {
                                appSelectedIds.value = emptySet()
                                status.value = ZeroTraceI18n.t(context, "clear_app_selection_button")
                            },
                            onOpenSelectedSettings = {
                                scope.launch {
                                    // The state holders, not their values, are handed over so the
                                    // launched work can read and update the latest report,
                                    // selection, history and status.
                                    openAppReviewSettings(
                                        context = context,
                                        appReviewReport = appReviewReport,
                                        appSelectedIds = appSelectedIds,
                                        appActionHistory = appActionHistory,
                                        status = status
                                    )
                                }
                            },
                            appActionHistory = appActionHistory.value,
                            onOpenSettings = {
                                    val selectedFinding = appReviewReport.value.findings.firstOrNull { it.id in appSelectedIds.value }
                                    val selectedPackage = selectedFinding?.packageName.orEmpty()
                                    if (selectedPackage.isNotBlank() && appSelectedIds.value.size == 1) {
                                        // Reached only when exactly one id is selected and its
                                        // first matching finding has a non-blank package. Example:
                                        // the selection {"a","b"} fails on size 2. The selection
                                        // {"x"} with no finding "x" yields null, which orEmpty
                                        // turns into "", so it also falls to the else branch.
                                        val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data = android.net.Uri.parse("package:" + selectedPackage)
                                        // Starting an activity from a Context that is not an
                                        // Activity requires FLAG_ACTIVITY_NEW_TASK, and this
                                        // function accepts any Context.
                                        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                        status.value = "21A-3: abierta pantalla oficial de Android para revisar la app seleccionada. ZeroTrace no desinstala nada."
                                    } else {
                                        // The exhaustive when over ZeroTraceLang forces a message
                                        // for every language, so adding a language breaks
                                        // compilation here until it is handled.
                                        status.value = when (ZeroTraceI18n.currentLanguage(context)) {
                                            ZeroTraceLang.ES -> "21A-3: selecciona una sola app para abrir sus ajustes oficiales. No se ha desinstalado nada."
                                            ZeroTraceLang.EN -> "21A-3: select a single app to open its official settings. Nothing has been uninstalled."
                                            ZeroTraceLang.FR -> "21A-3 : sélectionnez une seule app pour ouvrir ses réglages officiels. Rien n'a été désinstallé."
                                            ZeroTraceLang.DE -> "21A-3: Wähle eine einzelne App aus, um ihre offiziellen Einstellungen zu öffnen. Es wurde nichts deinstalliert."
                                        }
                                    }
                            },
                            onOpenHint = {
                                    val selectedFinding = appReviewReport.value.findings.firstOrNull { it.id in appSelectedIds.value }
                                    val selectedPackage = selectedFinding?.packageName.orEmpty()
                                    if (selectedPackage.isNotBlank() && appSelectedIds.value.size == 1) {
                                        // This applies the same selection rule and settings intent
                                        // as onOpenSettings. Only the status message differs: it
                                        // points the user to Android's own screen for
                                        // uninstalling.
                                        val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data = android.net.Uri.parse("package:" + selectedPackage)
                                        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                        status.value = "21A-4B: abierta pantalla oficial de Android de la app seleccionada. Desde ahí Android permite revisar o desinstalar. ZeroTrace no desinstala en silencio."
                                    } else {
                                        status.value = "21A-4B: selecciona una sola app para abrir sus ajustes oficiales. Desde ahí podrás desinstalar con Android si procede."
                                    }
                            },
                            onRefresh = { scope.launch(block = RefreshAppReviewAction(context, appReviewReport, appSelectedIds, appActionHistory, status)) }
                        )
}
