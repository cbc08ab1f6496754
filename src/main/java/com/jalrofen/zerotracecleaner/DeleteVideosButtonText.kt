package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import java.util.Locale

internal object DeleteVideosButtonText {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Picks between two fixed labels by the JVM default locale's language, not through
        // ZeroTraceI18n.
        Text(if (Locale.getDefault().language == "fr") "SUPPRIMER les vidéos sélectionnées avec Android" else "BORRAR vídeos seleccionados con Android")
    }
}
