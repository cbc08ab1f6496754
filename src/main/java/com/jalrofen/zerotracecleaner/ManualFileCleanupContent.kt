/*
 * Holds the manual file cleanup screen state and feeds it, with four callbacks, into
 * RealManualFileCleanupCard. Toggling an item or cancelling clears the confirmation. Confirming
 * builds a delete plan on the IO dispatcher and stores its counts in the pending states. It then
 * either writes a result message into status and history, when the plan is empty or Android is
 * older than 11, or opens the system MediaStore delete request through the supplied launcher.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every field is a shared MutableState, so each write made here is seen by any other holder of the
 * same state object.
 */
internal class ManualFileCleanupContent(
    private val scope: CoroutineScope,
    private val context: Context,
    private val manualFileDeleteLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val reportState: MutableState<ManualFileScanReport?>,
    private val selectedIdsState: MutableState<Set<String>>,
    private val confirmState: MutableState<Boolean>,
    private val deleteMessageState: MutableState<String>,
    private val deleteHistoryState: MutableState<List<String>>,
    private val statusState: MutableState<String>,
    private val pendingDeleteCountState: MutableState<Int>,
    private val pendingDeleteBytesState: MutableState<Long>,
    private val pendingSkippedState: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Reading each value here subscribes this composition to that state, so any write to it
        // recomposes the card.
        val report = reportState.value
        val selectedIds = selectedIdsState.value
        val confirm = confirmState.value
        val deleteMessage = deleteMessageState.value
        val deleteHistory = deleteHistoryState.value

        RealManualFileCleanupCard(
            report,
            selectedIds,
            confirm,
            deleteMessage,
            deleteHistory,
            remember {
                { id: String ->
                    selectedIdsState.value =
                        if (selectedIdsState.value.contains(id)) selectedIdsState.value - id else selectedIdsState.value + id
                    // Any change to the selection drops an earlier confirmation and clears the
                    // last message. For example, toggling id b on the set {a, b} leaves {a},
                    // unconfirmed.
                    confirmState.value = false
                    deleteMessageState.value = ""
                }
            },
            remember { { confirmState.value = true; statusState.value = "20A-4: confirmación preparada. Todavía no se ha borrado nada." } },
            remember { { confirmState.value = false; statusState.value = "20A-4: confirmación cancelada. No se ha borrado nada." } },
            remember(scope, context, manualFileDeleteLauncher) {
                {
                    // The lambda reads the states when it runs rather than capturing them, so it
                    // always works on the current report and selection.
                    scope.launch {
                        val currentReport = reportState.value?.candidates.orEmpty()
                        // Selected ids with no matching candidate are ignored, and a null report
                        // gives an empty list.
                        val selectedCandidates = currentReport.filter { selectedIdsState.value.contains(it.id) }
                        // Building the delete plan touches the content resolver, so it runs off the main thread
                        val plan = withContext(Dispatchers.IO) {
                            ManualDeletePlanTask(context, selectedCandidates)()
                        }

                        // Pending totals are written before either exit path, so they always
                        // reflect the latest plan, even when nothing is sent for deletion.
                        pendingDeleteCountState.value = plan.uris.size
                        pendingDeleteBytesState.value = plan.bytes
                        pendingSkippedState.value = plan.skipped

                        // MediaStore.createDeleteRequest exists only from API 30 (R). Older
                        // devices get a fixed notice, and an empty plan on newer devices reports
                        // zero deleted.
                        if (plan.uris.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            deleteMessageState.value =
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    "Android antiguo detectado. Por seguridad, este flujo real se activa con el borrado oficial de Android 11 o superior."
                                } else {
                                    // The format arguments are zero deleted, the requested count,
                                    // zero bytes and the skipped count.
                                    String.format(
                                        ZeroTraceI18n.t(context, "manual_delete_result_format"),
                                        "0",
                                        plan.requested.toString(),
                                        formatManualCleanupBytes(0L),
                                        plan.skipped.toString()
                                    )
                                }
                            // Newest message first, capped at six. With six entries already
                            // stored, the oldest one is dropped.
                            deleteHistoryState.value =
                                (listOf(deleteMessageState.value) + deleteHistoryState.value).take(6)
                            confirmState.value = false
                            statusState.value = deleteMessageState.value
                            return@launch
                        }

                        try {
                            // Files are removed only if the user accepts in the system dialog this
                            // request opens.
                            val pendingIntent = MediaStore.createDeleteRequest(context.contentResolver, plan.uris)
                            manualFileDeleteLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
                        } catch (t: Throwable) {
                            deleteMessageState.value =
                                "No se pudo abrir la confirmación oficial de Android: ${t.message ?: "error desconocido"}"
                            confirmState.value = false
                            statusState.value = deleteMessageState.value
                        }
                    }
                }
            }
        )
    }
}
