/*
 * Renders a fixed photo-deletion button label chosen from the device's default locale language
 * instead of going through ZeroTraceI18n.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.util.Locale

internal object PhotoDeletionButtonText {
    @Composable
    operator fun invoke(scope: RowScope) { 
        val lang = Locale.getDefault().language
        // Only "fr" selects French; every other language, English included, gets the Spanish
        // label.
        val text = if (lang == "fr") "SUPPRIMER les photos sélectionnées avec Android" else "BORRAR fotos seleccionadas con Android"
        Text(text) 
    }
}
