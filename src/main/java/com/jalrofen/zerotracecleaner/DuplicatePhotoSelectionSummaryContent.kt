/*
 * Renders the confirmation panel shown before duplicate photos are deleted. It shows a heading,
 * the number of selected IDs, their total size, notices about Android's deletion dialog, a delete
 * button and a cancel button. The class is itself a composable lambda over ColumnScope, so it can
 * be passed wherever such content is expected. Both actions only call the callbacks supplied by
 * the caller, and the class keeps no state of its own.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * Only the size of selectedIds is used, and selectedBytes is only formatted through humanSize for
 * display.
 */
class DuplicatePhotoSelectionSummaryContent(
    private val selectedIds: Set<Long>,
    private val selectedBytes: Long,
    private val onExecuteDelete: () -> Unit,
    private val onCancelConfirm: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    /**
     * The ColumnScope it receives is never used; the content goes into a new Column with 12 dp
     * padding and 8 dp between children.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the exact language code "fr" selects French wording. Every other default
            // locale, English included, gets the Spanish literals, and the later texts check the
            // locale again instead of reusing this flag.
            val french = Locale.getDefault().language == "fr"
            Text(
                if (french) "Confirmation des photos prête" else "Confirmation de fotos preparada",
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
                color = Color(0xFF795548)
            )
            // The count comes from a Set, so an ID cannot be counted twice; for example, three IDs
            // give the looked-up label followed by ": 3".
            Text(
                ZeroTraceI18n.t(LocalContext.current, "selected_count_label") + ": " + selectedIds.size,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                ZeroTraceI18n.t(LocalContext.current, "prepared_space_label") + ": " + humanSize(selectedBytes),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                if (Locale.getDefault().language == "fr") {
                    "Android ouvrira sa fenêtre officielle. Si vous annulez là-bas, rien ne sera supprimé."
                } else {
                    "Android abrirá su ventana oficial. Si cancelas ahí, no se borra nada."
                },
                fontSize = 13.sp,
                color = Color(0xFF455A64)
            )
            val warning = if (Locale.getDefault().language == "fr") {
                "Avant d’accepter, vérifiez visuellement que la photo marquée est bien celle que vous voulez supprimer."
            } else {
                "Antes de aceptar, revisa visualmente que la foto marcada sea realmente la que quieres eliminar."
            }
            Text(warning, fontSize = 13.sp, color = Color(0xFFC62828), fontWeight = FontWeight.Bold)
            Text(
                ZeroTraceI18n.t(LocalContext.current, "automatic_deletion_no"),
                fontSize = 13.sp,
                fontWeight = FontWeight.Black,
                color = Color(0xFFC62828)
            )
            // Tapping only calls onExecuteDelete; no files are removed inside this composable.
            Button(
                onClick = onExecuteDelete,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFC62828),
                    contentColor = Color.White
                )
            ) {
                // With a null contentDescription, accessibility services skip the icon and rely on
                // the button's text.
                Icon(Icons.Default.Delete, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                // Receives the button's RowScope as its only argument.
                PhotoDeletionButtonText(this)
            }
            PremiumSecondaryButton(
                if (french) "Annuler la confirmation des photos" else "Cancelar confirmación de fotos",
                onCancelConfirm
            )
        }
    }
}
