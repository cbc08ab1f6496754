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

class VideoSelectionLazyItem(
    private val context: Context,
    private val videoDeleteLauncher20F: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val videoFindings20F: MutableState<List<VideoReviewFinding20F>>,
    private val videoSelectedIds20F: MutableState<Set<Long>>,
    private val videoConfirm20F: MutableState<Boolean>,
    private val videoDeleteMessage20F: MutableState<String>,
    private val videoDeleteHistory20F: MutableState<List<String>>,
    private val status: MutableState<String>,
    private val videoPendingDeleteCount20F: MutableState<Int>,
    private val videoPendingDeleteBytes20F: MutableState<Long>
) {

    /**
     * Each callback reads the state when it is clicked, not the values captured when the summary
     * was composed.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
            VideoSelectionSummary20F(
                findings = videoFindings20F.value,
                selectedIds = videoSelectedIds20F.value,
                confirm = videoConfirm20F.value,
                deleteMessage = videoDeleteMessage20F.value,
                deleteHistory = videoDeleteHistory20F.value,
                requestConfirm = {
                    // 20F-3: confirmación fuerte previa. No borra nada todavía.
                    if (videoSelectedIds20F.value.isNotEmpty()) {
                        // Confirmation is armed only for a non-empty selection, and any earlier
                        // delete message is cleared.
                        videoConfirm20F.value = true
                        videoDeleteMessage20F.value = ""
                        status.value = "20F-3: confirmación fuerte de vídeos preparada. Todavía no se ha borrado ningún vídeo."
                    }
                },
                cancelConfirm = {
                    videoConfirm20F.value = false
                    status.value = "20F-3: confirmación de vídeos cancelada. No se ha borrado nada."
                },
                deleteConfirmed = {
                    // Borrado real oficial por MediaStore.
                    // Esta versión NO borra archivos directamente por File.delete().
                    // Android abrirá su pantalla oficial de confirmación de borrado.
                    val findingsList = videoFindings20F.value.filter { it.id in videoSelectedIds20F.value }
                    if (findingsList.isNotEmpty() && videoConfirm20F.value) {
                        // Count and bytes are stored before launching because the system dialog
                        // answers later through the launcher. For example, 10 MB plus 5 MB
                        // selected gives 2 and 15 MB.
                        videoPendingDeleteCount20F.value = findingsList.size
                        videoPendingDeleteBytes20F.value = findingsList.sumOf { it.sizeBytes }

                        // Selected ids with no matching finding were dropped by the filter, so
                        // only known URIs are sent.
                        val uris = findingsList.map { it.uri }
                        // An exception from building or launching the request goes to onFailure,
                        // which disarms confirmation.
                        runCatching {
                            // createDeleteRequest exists only from Android 11 (API 30). Older
                            // versions delete nothing and only disarm confirmation.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val pendingIntent = MediaStore.createDeleteRequest(
                                    context.contentResolver,
                                    uris
                                )

                                val intentSenderRequest = IntentSenderRequest
                                    .Builder(pendingIntent.intentSender)
                                    .build()

                                // Confirmation stays armed here. Files go only if the user
                                // approves in the system dialog.
                                videoDeleteLauncher20F.launch(intentSenderRequest)
                            } else {
                                videoDeleteMessage20F.value = "Android antiguo detectado. Por seguridad, este flujo real se activa con el borrado oficial de Android 11 o superior."
                                videoConfirm20F.value = false
                                status.value = videoDeleteMessage20F.value
                            }
                        }.onFailure { error ->
                            videoDeleteMessage20F.value = "No se pudo abrir la confirmación oficial de Android para vídeos: ${error.message ?: "error desconocido"}"
                            videoConfirm20F.value = false
                            status.value = videoDeleteMessage20F.value
                        }
                    }
                }
            )
    }
}
