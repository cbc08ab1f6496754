package com.jalrofen.zerotracecleaner

/**
 * Localized title, subtitle and bullets of a plan presentation.
 * French and German texts fall back to the English ones when not given.
 */
data class ZeroTracePlanPresentationTextFreePro03(
    val titleEs: String,
    val titleEn: String,
    val subtitleEs: String,
    val subtitleEn: String,
    val bulletEs: List<String>,
    val bulletEn: List<String>,
    val titleFr: String = titleEn,
    val titleDe: String = titleEn,
    val subtitleFr: String = subtitleEn,
    val subtitleDe: String = subtitleEn,
    val bulletFr: List<String> = bulletEn,
    val bulletDe: List<String> = bulletEn
)
