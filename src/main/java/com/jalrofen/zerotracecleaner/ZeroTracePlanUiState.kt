/*
 * Holds what a plan screen shows for one tier: trial availability and length, price labels, action
 * flags, and the Pro-lock and safety messages in Spanish, English, French and German.
 */
package com.jalrofen.zerotracecleaner

/**
 * French and German messages fall back to the English text when omitted, while the trial texts
 * fall back to an empty string.
 */
data class ZeroTracePlanUiState(
    val currentTier: ZeroTracePlanTier,
    val trialAvailable: Boolean,
    val trialDays: Int,
    val monthlyPriceText: String,
    val yearlyPriceText: String,
    val proLockedMessageEs: String,
    val proLockedMessageEn: String,
    val playStoreSafetyMessageEs: String,
    val playStoreSafetyMessageEn: String,
    val canStartTrial: Boolean,
    val canOpenUpgrade: Boolean,
    val proLockedMessageFr: String = proLockedMessageEn,
    val proLockedMessageDe: String = proLockedMessageEn,
    val playStoreSafetyMessageFr: String = playStoreSafetyMessageEn,
    val playStoreSafetyMessageDe: String = playStoreSafetyMessageEn,
    val trialTextFr: String = "",
    val trialTextDe: String = ""
)
