/*
 * Wires the video selection summary to a two-step delete flow built on shared Compose state.
 * requestConfirm sets videoConfirm, cancelConfirm clears it, and deleteConfirmed acts only while
 * it is set. In that case deleteConfirmed hands the selected items' URIs to the system delete
 * dialog through the launcher. Each step reports through the status and message strings, and every
 * failure or unsupported path clears the flag so the user has to confirm again.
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

/**
 * All state is passed in by reference, so writes made here show up wherever the same MutableState
 * is read.
 */
class VideoSelectionLazyItem(
    private val context: Context,
    private val videoDeleteLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val videoFindings: MutableState<List<VideoReviewFinding>>,
    private val videoSelectedIds: MutableState<Set<Long>>,
    private val videoConfirm: MutableState<Boolean>,
    private val videoDeleteMessage: MutableState<String>,
    private val videoDeleteHistory: MutableState<List<String>>,
    private val status: MutableState<String>,
    private val videoPendingDeleteCount: MutableState<Int>,
    private val videoPendingDeleteBytes: MutableState<Long>
) {

    @Composable
    operator fun LazyItemScope.invoke() {
            VideoSelectionSummary(
                findings = videoFindings.value,
                selectedIds = videoSelectedIds.value,
                confirm = videoConfirm.value,
                deleteMessage = videoDeleteMessage.value,
                deleteHistory = videoDeleteHistory.value,
                requestConfirm = {
                    // Confirmación fuerte previa. No borra nada todavía.
                    if (videoSelectedIds.value.isNotEmpty()) {
                        // Setting this flag is what later allows deleteConfirmed to proceed; with
                        // an empty selection nothing changes at all.
                        videoConfirm.value = true
                        // Clears any earlier delete result so it is not shown next to a fresh
                        // confirmation.
                        videoDeleteMessage.value = ""
                        status.value = "20F-3: confirmación fuerte de vídeos preparada. Todavía no se ha borrado ningún vídeo."
                    }
                },
                cancelConfirm = {
                    videoConfirm.value = false
                    status.value = "20F-3: confirmación de vídeos cancelada. No se ha borrado nada."
                },
                deleteConfirmed = {
                    // Borrado real oficial por MediaStore.
                    // Esta versión NO borra archivos directamente por File.delete().
                    // Android abrirá su pantalla oficial de confirmación de borrado.
                    val findingsList = videoFindings.value.filter { it.id in videoSelectedIds.value }
                    if (findingsList.isNotEmpty() && videoConfirm.value) {
                        // The selection is filtered against the current findings, so ids with no
                        // matching finding are dropped. Two selected videos of 10000000 and
                        // 5000000 bytes store 2 and 15000000 here before the request is built.
                        videoPendingDeleteCount.value = findingsList.size
                        videoPendingDeleteBytes.value = findingsList.sumOf { it.sizeBytes }

                        val uris = findingsList.map { it.uri }
                        // Exceptions thrown while building or launching the request go to
                        // onFailure instead of escaping the click handler.
                        runCatching {
                            // MediaStore.createDeleteRequest exists only from API 30 (Android 11),
                            // so older devices take the else branch and nothing is deleted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val pendingIntent = MediaStore.createDeleteRequest(
                                    context.contentResolver,
                                    uris
                                )

                                val intentSenderRequest = IntentSenderRequest
                                    .Builder(pendingIntent.intentSender)
                                    .build()

                                // The system shows its own confirmation screen, and the outcome
                                // comes back through the launcher's result callback, not here.
                                videoDeleteLauncher.launch(intentSenderRequest)
                            } else {
                                videoDeleteMessage.value = "Android antiguo detectado. Por seguridad, este flujo real se activa con el borrado oficial de Android 11 o superior."
                                // Clears the confirmation, so the user has to request it again
                                // before another attempt.
                                videoConfirm.value = false
                                status.value = videoDeleteMessage.value
                            }
                        }.onFailure { error ->
                            videoDeleteMessage.value = "No se pudo abrir la confirmación oficial de Android para vídeos: ${error.message ?: "error desconocido"}"
                            // The message falls back to a fixed text when the exception has none,
                            // and the flag is cleared just as on older Android.
                            videoConfirm.value = false
                            status.value = videoDeleteMessage.value
                        }
                    }
                }
            )
    }
}
