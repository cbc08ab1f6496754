/*
 * Carries the text, prices and items for a free-versus-pro plan preview in Spanish, English,
 * French and German.
 */
package com.jalrofen.zerotracecleaner

/**
 * Price strings have no per-language variants, and each omitted French or German field copies its
 * English value at construction, so copy(titleEn = "x") leaves titleDe unchanged.
 */
data class ZeroTracePlanPreviewModel(
    val titleEs: String,
    val titleEn: String,
    val subtitleEs: String,
    val subtitleEn: String,
    val freeTitleEs: String,
    val freeTitleEn: String,
    val proTitleEs: String,
    val proTitleEn: String,
    val monthlyPriceText: String,
    val yearlyPriceText: String,
    val trialTextEs: String,
    val trialTextEn: String,
    val safetyTextEs: String,
    val safetyTextEn: String,
    val items: List<ZeroTracePlanPreviewItem>,
    val titleFr: String = titleEn,
    val titleDe: String = titleEn,
    val subtitleFr: String = subtitleEn,
    val subtitleDe: String = subtitleEn,
    val freeTitleFr: String = freeTitleEn,
    val freeTitleDe: String = freeTitleEn,
    val proTitleFr: String = proTitleEn,
    val proTitleDe: String = proTitleEn,
    val trialTextFr: String = trialTextEn,
    val trialTextDe: String = trialTextEn,
    val safetyTextFr: String = safetyTextEn,
    val safetyTextDe: String = safetyTextEn
)
