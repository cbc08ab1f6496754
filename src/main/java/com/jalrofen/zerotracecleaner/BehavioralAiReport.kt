/*
 * Value holder pairing a score and level with text fields and three string lists.
 */
package com.jalrofen.zerotracecleaner

data class BehavioralAiReport(
    val score: Int,
    val level: String,
    val diagnosis: String,
    val nextBestAction: String,
    val positiveSignals: List<String>,
    val attentionSignals: List<String>,
    val recommendations: List<String>
)
