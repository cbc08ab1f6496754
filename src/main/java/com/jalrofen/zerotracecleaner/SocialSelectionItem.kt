/*
 * Shows the selection summary for social junk findings and runs the delete flow. On confirm, the
 * selected ids are snapshotted and turned into a delete plan on the IO dispatcher. The plan's
 * totals are stored in the pending counters, and the flow then either writes a fallback message or
 * hands the plan's URIs to Android's MediaStore delete confirmation through the activity result
 * launcher. This class only launches that request; it never reads its result.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own: every value it shows or changes lives in the MutableState holders
 * passed in, so its writes reach any other reader of those holders.
 */
internal class SocialSelectionItem(
    private val scope: CoroutineScope,
    private val context: Context,
    private val socialDeleteLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val socialFindings: MutableState<List<SocialJunkFinding>>,
    private val socialSelectedIds: MutableState<Set<String>>,
    private val socialConfirm: MutableState<Boolean>,
    private val socialDeleteMessage: MutableState<String>,
    private val socialDeleteHistory: MutableState<List<String>>,
    private val socialPendingDeleteCount: MutableState<Int>,
    private val socialPendingDeleteBytes: MutableState<Long>,
    private val socialPendingSkipped: MutableState<Int>,
    private val status: MutableState<String>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
                    with(lazyItemScope) {
                        // Reading each holder's value here makes the summary redraw when that
                        // holder changes. The suggested-selection callback leaves the selection as
                        // it is and only arms confirmation when some ids are already selected,
                        // while clearing empties the set and disarms confirmation.
                        SocialJunkSelectionSummary(
                            findings = socialFindings.value,
                            selectedIds = socialSelectedIds.value,
                            confirmEnabled = socialConfirm.value,
                            resultMessage = socialDeleteMessage.value,
                            resultHistory = socialDeleteHistory.value,
                            onSelectSuggested = {
                                socialConfirm.value = socialSelectedIds.value.isNotEmpty()
                            },
                            onClearSelection = {
                                socialSelectedIds.value = emptySet()
                                socialConfirm.value = false
                            },
                            onConfirm = {
                                val selectedSnapshot = socialSelectedIds.value
                                if (selectedSnapshot.isNotEmpty() && socialConfirm.value) {
                                    // The coroutine starts only when the snapshot is non-empty and
                                    // confirmation is armed. Because it uses the snapshot,
                                    // selection changes made while the plan is built don't change
                                    // what gets deleted.
                                    scope.launch {
                                        // Plan building runs on Dispatchers.IO, and the state
                                        // writes below happen after the coroutine resumes in the
                                        // scope's own context.
                                        val plan = withContext(Dispatchers.IO) {
                                            socialDeletePlan(context, selectedSnapshot, socialFindings)
                                        }
                                        // The pending counters are set before the path is chosen,
                                        // so they hold the plan's totals even when nothing is sent
                                        // to Android.
                                        socialPendingDeleteCount.value = plan.uris.size
                                        socialPendingDeleteBytes.value = plan.bytes
                                        socialPendingSkipped.value = plan.skipped
                                        // The system request is skipped below Android 11 (API 30,
                                        // where MediaStore.createDeleteRequest first exists) and
                                        // whenever the plan has no URIs.
                                        if (plan.uris.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                            val fallbackMessage = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                                "Android antiguo detectado. Por seguridad, este flujo real se activa con el borrado oficial de Android 11 o superior."
                                            } else {
                                                // The empty-plan message fills the localized
                                                // template with zero deleted and zero bytes; with 5
                                                // requested and 2 skipped, the arguments are "0",
                                                // "5", humanSize(0), "2".
                                                String.format(
                                                    ZeroTraceI18n.t(context, "social_delete_result_format"),
                                                    "0",
                                                    plan.requested.toString(),
                                                    humanSize(0L),
                                                    plan.skipped.toString()
                                                )
                                            }
                                            socialDeleteMessage.value = fallbackMessage
                                            // The newest message goes first and the history is
                                            // capped at six, so when six entries exist, the oldest
                                            // is dropped.
                                            socialDeleteHistory.value = (listOf(socialDeleteMessage.value) + socialDeleteHistory.value).take(6)
                                            // Disarming confirmation means the same selection
                                            // needs a fresh confirm before it can run again.
                                            socialConfirm.value = false
                                            status.value = socialDeleteMessage.value
                                        } else {
                                            try {
                                                // The returned PendingIntent's IntentSender opens
                                                // the system delete confirmation, and the launcher
                                                // delivers the user's answer as an ActivityResult.
                                                val pendingIntent = MediaStore.createDeleteRequest(context.contentResolver, plan.uris)
                                                socialDeleteLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
                                            } catch (error: Throwable) {
                                                // Any Throwable from creating or launching the
                                                // request becomes the shown message, falling back to
                                                // a fixed literal when the exception has no message;
                                                // the pending counters written above keep their
                                                // values.
                                                socialDeleteMessage.value = "No se pudo abrir la confirmación oficial de Android: ${error.message ?: "error desconocido"}"
                                                socialConfirm.value = false
                                                status.value = socialDeleteMessage.value
                                            }
                                        }
                                    }
                                }
                            },
                        )
                    }
    }
}
