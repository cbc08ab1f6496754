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
 * Deletion goes through Android's MediaStore delete request, so the user confirms it in a system
 * dialog; below Android 11 (API 30) only a message is shown.
 */
internal class SocialSelectionItem(
    private val scope: CoroutineScope,
    private val context: Context,
    private val socialDeleteLauncher20B: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val socialFindings: MutableState<List<SocialJunkFinding>>,
    private val socialSelectedIds20B: MutableState<Set<String>>,
    private val socialConfirm20B: MutableState<Boolean>,
    private val socialDeleteMessage20B: MutableState<String>,
    private val socialDeleteHistory20B: MutableState<List<String>>,
    private val socialPendingDeleteCount20B: MutableState<Int>,
    private val socialPendingDeleteBytes20B: MutableState<Long>,
    private val socialPendingSkipped20B: MutableState<Int>,
    private val status: MutableState<String>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
                    with(lazyItemScope) {
                        // Confirm is armed only when something is selected and is disarmed after
                        // every attempt, so each run needs a fresh arm.
                        SocialJunkSelectionSummary20B(
                            findings = socialFindings.value,
                            selectedIds = socialSelectedIds20B.value,
                            confirmEnabled = socialConfirm20B.value,
                            resultMessage = socialDeleteMessage20B.value,
                            resultHistory = socialDeleteHistory20B.value,
                            onSelectSuggested = {
                                socialConfirm20B.value = socialSelectedIds20B.value.isNotEmpty()
                            },
                            onClearSelection = {
                                socialSelectedIds20B.value = emptySet()
                                socialConfirm20B.value = false
                            },
                            onConfirm = {
                                val selectedSnapshot20B = socialSelectedIds20B.value
                                if (selectedSnapshot20B.isNotEmpty() && socialConfirm20B.value) {
                                    // The ids were copied before launching, so changes to the
                                    // selection during planning do not alter this run.
                                    scope.launch {
                                        // The plan is built on the IO dispatcher; the state writes
                                        // below run back on the scope's own dispatcher.
                                        val plan = withContext(Dispatchers.IO) {
                                            socialPlan20B(context, selectedSnapshot20B, socialFindings)
                                        }
                                        // These figures describe the request as sent, not a
                                        // finished deletion; the user can still refuse.
                                        socialPendingDeleteCount20B.value = plan.uris.size
                                        socialPendingDeleteBytes20B.value = plan.bytes
                                        socialPendingSkipped20B.value = plan.skipped
                                        // createDeleteRequest exists only from API 30, and an
                                        // empty URI list gives nothing to confirm.
                                        if (plan.uris.isEmpty() || Build.VERSION.SDK_INT < 30) {
                                            val fallbackMessage = if (Build.VERSION.SDK_INT < 30) {
                                                "Android antiguo detectado. Por seguridad, este flujo real se activa con el borrado oficial de Android 11 o superior."
                                            } else {
                                                // Reports zero deleted out of the requested count,
                                                // with 0 bytes and the skipped count.
                                                String.format(
                                                    ZeroTraceI18n.t(context, "social_delete_result_format"),
                                                    "0",
                                                    plan.requested.toString(),
                                                    humanSize(0L),
                                                    plan.skipped.toString()
                                                )
                                            }
                                            socialDeleteMessage20B.value = fallbackMessage
                                            // Newest message first, keeping at most six entries.
                                            socialDeleteHistory20B.value = (listOf(socialDeleteMessage20B.value) + socialDeleteHistory20B.value).take(6)
                                            socialConfirm20B.value = false
                                            status.value = socialDeleteMessage20B.value
                                        } else {
                                            try {
                                                // This only builds the system dialog; no file is
                                                // removed here.
                                                val pendingIntent = MediaStore.createDeleteRequest(context.contentResolver, plan.uris)
                                                socialDeleteLauncher20B.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
                                            } catch (error: Throwable) {
                                                // Any failure, even one with a null message, ends in
                                                // a readable message and disarms confirm.
                                                socialDeleteMessage20B.value = "No se pudo abrir la confirmación oficial de Android: ${error.message ?: "error desconocido"}"
                                                socialConfirm20B.value = false
                                                status.value = socialDeleteMessage20B.value
                                            }
                                        }
                                    }
                                }
                            },
                        )
                    }
    }
}
