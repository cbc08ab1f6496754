/*
 * Shows one BatterySnapshot as labelled lines with a diagnosis and a refresh button. Reading the
 * battery again is left to onRefresh, so the card only redraws when it gets a new snapshot.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * The last battery reading and the button that reads it again.
 */
@Composable
fun BatteryGuardianCard(snapshot: BatterySnapshot, onRefresh: () -> Unit) {
    val context = LocalContext.current
    val t = { key: String -> ZeroTraceI18n.t(context, key) }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        PremiumBodyText(t("battery_honest_diagnosis_summary"))
        // A negative levelPercent is shown as the status text instead of a percentage, while 0
        // still shows as 0%.
        Text("${t("level_label")}: ${if (snapshot.levelPercent >= 0) "${snapshot.levelPercent}%" else snapshot.statusText}")
        Text("${t("status_short_label")}: ${snapshot.statusText}")
        Text("${t("connection_label")}: ${snapshot.pluggedType}")
        Text("${t("health_label")}: ${snapshot.healthText}")
        Text("${t("temperature_label")}: ${snapshot.temperatureCelsius} °C")
        Text("${t("voltage_label")}: ${snapshot.voltageText}")
        // The same riskLevel value feeds both the displayed text and its colour.
        Text("${t("risk_label")}: ${ztDisplayLevel(context, snapshot.riskLevel)}", color = riskLevelColor(snapshot.riskLevel))
        PremiumBodyText(snapshot.diagnosis)
        Button(onClick = onRefresh) { AnalyzeBatteryButtonText(this) }
    }
}
