/*
 * Reads the current battery state once and turns the raw intent extras into display text, a risk
 * label and one diagnosis sentence. read() fetches the last battery broadcast and decodes each
 * value. It then runs a fixed sequence of checks that add notes and raise the risk. Nothing is
 * kept between calls, so each snapshot reflects only that moment.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

class BatteryGuardian(private val context: Context) {

    fun read(): BatterySnapshot {
        // With a null receiver, registerReceiver returns the last sticky battery intent without
        // registering anything. When there is none, a placeholder snapshot with level -1 is
        // returned.
        val intent = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        ) ?: return BatterySnapshot(
            levelPercent = -1,
            isCharging = false,
            pluggedType = ztFr("Inconnu", "Unknown"),
            healthText = "Desconocida",
            statusText = ztFr("Inconnu", "Unknown"),
            temperatureCelsius = 0.0,
            voltageText = ztFr("Inconnu", "Unknown"),
            diagnosis = "Could not read battery status.",
            riskLevel = "Revisar"
        )

        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Level 57 of scale 100 gives 57, and 3 of 4 gives 75, truncated toward zero. A missing
        // level or a non-positive scale gives -1 rather than dividing by zero.
        val percent = if (level >= 0 && scale > 0) ((level * 100f) / scale).toInt() else -1

        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
        // A full battery also counts as charging, so the USB note below can fire at 100%.
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL

        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        val temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
        val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)

        val pluggedText = when (plugged) {
            BatteryManager.BATTERY_PLUGGED_AC -> "Cargador de pared"
            BatteryManager.BATTERY_PLUGGED_USB -> ztFr("USB / ordinateur", "USB / ordenador")
            BatteryManager.BATTERY_PLUGGED_WIRELESS -> "Carga inalámbrica"
            else -> "No conectado"
        }

        val statusText = when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> ztFr("En charge", "Charging")
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "Discharging"
            BatteryManager.BATTERY_STATUS_FULL -> "Llena"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "Not charging"
            else -> ztFr("Inconnu", "Unknown")
        }

        val healthText = when (health) {
            BatteryManager.BATTERY_HEALTH_GOOD -> ztFr("Bon", "Good")
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Sobrecalentamiento"
            BatteryManager.BATTERY_HEALTH_DEAD -> "Muy degradada"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Sobretensión"
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Fallo no especificado"
            BatteryManager.BATTERY_HEALTH_COLD -> "Demasiado fría"
            else -> "Desconocida"
        }

        // The extra is in tenths of a degree, so 415 becomes 41.5 °C. A missing extra yields 0.0.
        val temperatureC = temp / 10.0
        val voltageText = if (voltage > 0) "$voltage mV" else ztFr("Inconnu", "Unknown")

        val notes = mutableListOf<String>()
        // Risk only climbs through the checks below. The low-battery check runs while risk is
        // still low, the 42 °C band sets High outright, and the later checks lift only a Low value
        // to Medium.
        var risk = ztFr("Faible", "Low")

        // The range excludes -1, so an unknown level never adds the low-battery note.
        if (percent in 0..14) {
            notes += "Very low battery. It is advisable to charge soon."
            risk = ztFr("Moyen", "Medium")
        }
        if (charging && plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            notes += ztFr("Charge USB détectée. Elle peut être plus lente qu’un chargeur mural.", "USB charging detected. It may be slower than a wall charger.")
        }
        // For example, 38.0 °C adds the milder note, while 42.0 °C or above sets High even after a
        // low-battery Medium.
        if (temperatureC >= 42.0) {
            notes += "Temperature alta. Conviene dejar descansar el móvil."
            risk = ztFr("Élevé", "High")
        } else if (temperatureC >= 37.5) {
            notes += "Temperature algo elevada. Vigilar si sube más."
            if (risk == ztFr("Faible", "Low")) risk = ztFr("Moyen", "Medium")
        }
        // -1 means the health extra was absent, so an unreported health is not flagged.
        if (health != BatteryManager.BATTERY_HEALTH_GOOD && health != -1) {
            notes += "Android does not report perfect battery health: ${healthText}."
            // Like the milder temperature band, this never lowers a High risk.
            if (risk == ztFr("Faible", "Low")) risk = ztFr("Moyen", "Medium")
        }
        // The normal note appears only when no check fired. The diagnosis joins all notes with
        // single spaces.
        if (notes.isEmpty()) {
            notes += "Battery status is normal according to Android."
        }

        return BatterySnapshot(
            levelPercent = percent,
            isCharging = charging,
            pluggedType = pluggedText,
            healthText = healthText,
            statusText = statusText,
            temperatureCelsius = temperatureC,
            voltageText = voltageText,
            diagnosis = notes.joinToString(" "),
            riskLevel = risk
        )
    }
}
