package com.jalrofen.zerotracecleaner

/**
 * Localized title, subtitle and bullets of a plan presentation.
 * French and German texts fall back to the English ones when not given.
 */
data class ZeroTracePlanPresentationText(
    val titleEs: String,
    val titleEn: String,
    val shortDescriptionEs: String,
    val shortDescriptionEn: String,
    val includedItemsEs: List<String>,
    val includedItemsEn: List<String>,
    val titleFr: String = titleEn,
    val titleDe: String = titleEn,
    val shortDescriptionFr: String = shortDescriptionEn,
    val shortDescriptionDe: String = shortDescriptionEn,
    val includedItemsFr: List<String> = includedItemsEn,
    val includedItemsDe: List<String> = includedItemsEn
)
