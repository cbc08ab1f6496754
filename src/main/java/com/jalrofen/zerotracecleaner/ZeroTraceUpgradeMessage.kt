package com.jalrofen.zerotracecleaner

/**
 * Localized upgrade message texts. French and German texts fall back to the English ones when omitted.
 *
 * @property titleEs Spanish title.
 * @property titleEn English title.
 * @property bodyEs Spanish body.
 * @property bodyEn English body.
 * @property tryProEs Spanish primary CTA.
 * @property tryProEn English primary CTA.
 * @property keepFreeEs Spanish secondary CTA.
 * @property keepFreeEn English secondary CTA.
 * @property safetyEs Spanish safety note.
 * @property safetyEn English safety note.
 * @property titleFr French title.
 * @property titleDe German title.
 * @property bodyFr French body.
 * @property bodyDe German body.
 * @property tryProFr French primary CTA.
 * @property tryProDe German primary CTA.
 * @property keepFreeFr French secondary CTA.
 * @property keepFreeDe German secondary CTA.
 * @property safetyFr French safety note.
 * @property safetyDe German safety note.
 */
data class ZeroTraceUpgradeMessage(
    val titleEs: String,
    val titleEn: String,
    val bodyEs: String,
    val bodyEn: String,
    val tryProEs: String,
    val tryProEn: String,
    val keepFreeEs: String,
    val keepFreeEn: String,
    val safetyEs: String,
    val safetyEn: String,
    val titleFr: String = titleEn,
    val titleDe: String = titleEn,
    val bodyFr: String = bodyEn,
    val bodyDe: String = bodyEn,
    val tryProFr: String = tryProEn,
    val tryProDe: String = tryProEn,
    val keepFreeFr: String = keepFreeEn,
    val keepFreeDe: String = keepFreeEn,
    val safetyFr: String = safetyEn,
    val safetyDe: String = safetyEn,
)
