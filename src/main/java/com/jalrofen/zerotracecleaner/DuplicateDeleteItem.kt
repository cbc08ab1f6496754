/*
 * Renders the summary row for duplicate photos and turns its three actions into a two-step delete:
 * confirming arms a flag, and deleting only goes ahead while that flag is set and at least one
 * pair is selected. All state lives in MutableState holders passed in from outside. The summary
 * redraws from those holders, and the callbacks write back into them. On Android 11 and newer, the
 * delete hands the chosen photo URIs to the system delete request through the activity-result
 * launcher; older versions only get an explanatory message.
 */
package com.jalrofen.zerotracecleaner

import android.provider.MediaStore
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DuplicateDeleteItem(

    private val context: android.content.Context,

    private val duplicateDeleteLauncher: ManagedActivityResultLauncher<IntentSenderRequest, androidx.activity.result.ActivityResult>,

    private val duplicatePairs: MutableState<List<DuplicatePhotoPair>>,

    private val duplicateSelectedIds: MutableState<Set<Long>>,

    private val duplicateConfirm: MutableState<Boolean>,

    private val duplicateDeleteMessage: MutableState<String>,

    private val duplicateDeleteHistory: MutableState<List<String>>,

    private val status: MutableState<String>,

    private val duplicatePendingDeleteCount: MutableState<Int>,

    private val duplicatePendingDeleteBytes: MutableState<Long>

) {

    /**
     * Each callback is remembered so it keeps its identity across recompositions. The callbacks
     * read the state holders' values when invoked, not when created.
     */
    @Composable

    operator fun LazyItemScope.invoke() {

        DuplicatePhotoSelectionSummary(

            duplicatePairs = duplicatePairs.value,

            selectedIds = duplicateSelectedIds.value,

            confirm = duplicateConfirm.value,

            deleteMessage = duplicateDeleteMessage.value,

            deleteHistory = duplicateDeleteHistory.value,

            onConfirm = remember {
                {
                    // With nothing selected, the confirm tap does nothing; otherwise it arms the
                    // delete and clears any previous outcome message.
                    if (duplicateSelectedIds.value.isNotEmpty()) {
                        duplicateConfirm.value = true
                        duplicateDeleteMessage.value = ""
                        status.value = "20E-2: confirmación fuerte preparada. Todavía no se ha borrado ninguna foto."
                    }
                }
            },

            onCancel = remember {
                {
                    duplicateConfirm.value = false
                    status.value = "20E-2: confirmación de fotos cancelada. No se ha borrado nada."
                }
            },

            onDelete = remember(context, duplicateDeleteLauncher) {
                {
                    // Selection is matched against the id of the second photo of each pair, and
                    // only those second photos' URIs are sent for deletion.
                    val selectedPairs = duplicatePairs.value.filter { pair ->
                        duplicateSelectedIds.value.contains(pair.second.id)
                    }

                    // Both checks together mean a delete tap does nothing before confirming or
                    // after the selection has been emptied.
                    if (selectedPairs.isNotEmpty() && duplicateConfirm.value) {
                        duplicatePendingDeleteCount.value = selectedPairs.size
                        // Example: two selected pairs whose second photos weigh 3_000_000 and
                        // 1_500_000 bytes give a count of 2 and 4_500_000 bytes. These values stay
                        // set even if the request below fails.
                        duplicatePendingDeleteBytes.value = selectedPairs.sumOf { it.second.sizeBytes }
                        val uris = selectedPairs.map { it.second.uri }

                        try {
                            // Android 11+ lets the system dialog confirm and perform the deletion
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                                val pendingIntent = MediaStore.createDeleteRequest(context.contentResolver, uris)
                                duplicateDeleteLauncher.launch(
                                    IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                                )
                            } else {
                                // Below Android 11 nothing is deleted; the user is told why, and
                                // the confirmation is disarmed.
                                duplicateDeleteMessage.value = "Android antiguo detectado. Por seguridad, este flujo real se activa con el borrado oficial de Android 11 o superior."
                                duplicateConfirm.value = false
                                status.value = duplicateDeleteMessage.value
                            }
                        } catch (t: Throwable) {
                            // Any failure from building or launching the request lands here. A
                            // null exception message falls back to a fixed text, and disarming
                            // forces a fresh confirmation.
                            val errorText = t.message ?: "error desconocido"
                            duplicateDeleteMessage.value = "No se pudo abrir la confirmación oficial de Android: $errorText"
                            duplicateConfirm.value = false
                            status.value = duplicateDeleteMessage.value
                        }
                    }
                }
            }
        )
    }

}
