package com.jalrofen.zerotracecleaner

/**
 * Tipo de línea para previsualizar diferencias FREE vs PRO.
 *
 * - Un mismo ítem puede estar incluido en FREE y PRO, pero con límites distintos.
 * - Por eso `isLimitedInFree` indica que FREE aplica una restricción aunque incluya el ítem.
 * - `textFr` y `textDe` usan `textEn` si no se indican.
 */
data class ZeroTracePlanPreviewItem(
    val textEs: String,
    val textEn: String,
    val includedInFree: Boolean,
    val includedInPro: Boolean,
    val isLimitedInFree: Boolean,
    val textFr: String = textEn,
    val textDe: String = textEn
)
