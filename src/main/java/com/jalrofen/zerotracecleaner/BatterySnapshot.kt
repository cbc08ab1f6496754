/*
 * Immutable holder for one battery reading, with its risk label and combined diagnosis.
 */
package com.jalrofen.zerotracecleaner

data class BatterySnapshot(
    val levelPercent: Int,
    val isCharging: Boolean,
    val pluggedType: String,
    val healthText: String,
    val statusText: String,
    val temperatureCelsius: Double,
    val voltageText: String,
    val diagnosis: String,
    val riskLevel: String,
)
