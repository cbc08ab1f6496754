package com.jalrofen.zerotracecleaner

/**
 * Localized upgrade message texts. French and German texts fall back to the English ones when omitted.
 *
 * @property titleEs Spanish title.
 * @property titleEn English title.
 * @property bodyEs Spanish body.
 * @property bodyEn English body.
 * @property primaryActionEs Spanish primary CTA.
 * @property primaryActionEn English primary CTA.
 * @property secondaryActionEs Spanish secondary CTA.
 * @property secondaryActionEn English secondary CTA.
 * @property safetyEs Spanish safety note.
 * @property safetyEn English safety note.
 * @property titleFr French title.
 * @property titleDe German title.
 * @property bodyFr French body.
 * @property bodyDe German body.
 * @property primaryActionFr French primary CTA.
 * @property primaryActionDe German primary CTA.
 * @property secondaryActionFr French secondary CTA.
 * @property secondaryActionDe German secondary CTA.
 * @property safetyFr French safety note.
 * @property safetyDe German safety note.
 */
data class ZeroTraceUpgradeMessageFreePro06(
    val titleEs: String,
    val titleEn: String,
    val bodyEs: String,
    val bodyEn: String,
    val primaryActionEs: String,
    val primaryActionEn: String,
    val secondaryActionEs: String,
    val secondaryActionEn: String,
    val safetyEs: String,
    val safetyEn: String,
    val titleFr: String = titleEn,
    val titleDe: String = titleEn,
    val bodyFr: String = bodyEn,
    val bodyDe: String = bodyEn,
    val primaryActionFr: String = primaryActionEn,
    val primaryActionDe: String = primaryActionEn,
    val secondaryActionFr: String = secondaryActionEn,
    val secondaryActionDe: String = secondaryActionEn,
    val safetyFr: String = safetyEn,
    val safetyDe: String = safetyEn,
)
