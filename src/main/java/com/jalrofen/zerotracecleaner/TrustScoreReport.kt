/*
 * Score from 0 to 100 with its level label, summary and advice lists.
 */
package com.jalrofen.zerotracecleaner

data class TrustScoreReport(
    val score: Int,
    val level: String,
    val summary: String,
    val positivePoints: List<String>,
    val problems: List<String>,
    val recommendations: List<String>
)
