/*
 * Combines an app scan and a battery reading into a 0–100 score, a level label and short lists of
 * strengths, risks and actions. analyze() starts from 100, subtracts capped penalties while
 * filling the lists, and clamps the result. From the clamped score it derives the level, a summary
 * keyed on that level, and a next step keyed on which risk texts were added. Inside this class,
 * BatterySnapshot names the private two-field type at the bottom, not the top-level battery class.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlin.math.min

/**
 * IA comportamental local.
 *
 * No usa internet, no envía datos y no borra nada.
 * Analiza señales locales y ofrece una lectura prudente del estado del móvil.
 */
class BehavioralAiEngine(private val context: Context) {

    fun analyze(): BehavioralAiReport {
        // Any error in the app scan becomes null, so the report still builds; the else branch
        // below then costs 8 points.
        val appReport = try {
            AppHealthEngine(context).scan(20)
        } catch (e: Throwable) {
            null
        }
        val battery = readBatterySnapshot()

        val strengths = mutableListOf<String>()
        val risks = mutableListOf<String>()
        val actions = mutableListOf<String>()
        var score = 100

        strengths += "The analysis runs on the phone."
        strengths += "There is no automatic deletion."
        strengths += "Permissions are not changed automatically."

        if (appReport != null) {
            if (appReport.score >= 70) {
                strengths += "La salud general de apps es estable."
            } else {
                risks += ztFr("Certaines apps méritent une vérification calme.", "There are apps worth reviewing calmly.")
                score -= 10
            }
            if (appReport.unknownInstallerApps > 0) {
                risks += ztFr("Certaines apps viennent d’une boutique non connue.", "There are apps outside a known store.")
                // Each deduction is capped. Five unknown-store apps cost 5 and thirty cost 12.
                // Three old apps cost 6, and four or more cost 8. Sensitive apps cost half their
                // count rounded down, up to 10, so one costs nothing.
                score -= min(12, appReport.unknownInstallerApps)
                actions += "Review apps installed outside a known store first."
            }
            if (appReport.oldApps > 0) {
                risks += ztFr("Certaines apps sont anciennes ou sans mises à jour récentes.", "There are old apps or apps without recent updates.")
                score -= min(8, appReport.oldApps * 2)
                actions += "Update or consider uninstalling old apps you no longer use."
            }
            if (appReport.sensitivePermissionApps > 0) {
                risks += ztFr("Certaines apps ont des autorisations sensibles accumulées.", "There are apps with accumulated sensitive permissions.")
                score -= min(10, appReport.sensitivePermissionApps / 2)
                actions += "Review camera, microphone, location, contacts and SMS from Settings."
            }
            // The strength is added only when no finding has the high or medium label; an empty
            // findings list also qualifies.
            if (appReport.findings.none { it.level == ztFr("Élevé", "High") || it.level == ztFr("Moyen", "Medium") }) {
                strengths += "No critical apps were detected in App Health."
            }
        } else {
            risks += "No se pudo leer App Health en este análisis."
            score -= 8
        }

        if (battery != null) {
            // A missing temperature is stored as -1.0, which falls outside 0..39 and is treated
            // like a hot battery.
            if (battery.temperatureC in 0.0..39.0) {
                strengths += "Battery temperature looks normal."
            } else {
                risks += "Battery temperature should be reviewed."
                score -= 10
                actions += "Avoid heavy charging if the battery is hot."
            }
            // The USB note costs no points and adds no action. It checks only the plug type, not
            // the charging status.
            if (battery.isChargingUsb) {
                risks += "USB charging detected: it may be slower than a wall charger."
            }
        }

        if (actions.isEmpty()) {
            actions += "Mantener revisión mensual y evitar APK desconocidos."
        }

        val finalScore = score.coerceIn(0, 100)
        // For example, a scan score below 70 with one old app and two sensitive apps, and a normal
        // battery, gives 100 - 10 - 2 - 1 = 87, the top level.
        val level = when {
            finalScore >= 85 -> "Very good"
            finalScore >= 70 -> ztFr("Bon", "Good")
            finalScore >= 55 -> ztFr("À vérifier", "Reviewable")
            else -> "Atención"
        }
        // The summary matches the exact level strings, so renaming a label above without mirroring
        // it here sends that level to the last branch.
        val summary = when (level) {
            "Very good" -> "El móvil presenta un estado general muy correcto."
            ztFr("Bon", "Good") -> "El móvil está bien, con algunos puntos concretos a vigilar."
            ztFr("À vérifier", "Reviewable") -> ztFr("Le téléphone fonctionne, mais les apps, les autorisations et la maintenance doivent être vérifiées.", "The phone works, but apps, permissions and maintenance should be reviewed.")
            else -> "Conviene revisar el móvil con calma para reducir riesgos y mejorar estabilidad."
        }

        // The priority is unknown store first, then sensitive permissions, then old apps. Each
        // string must match the risk text added above exactly.
        val nextStep = when {
            risks.contains(ztFr("Certaines apps viennent d’une boutique non connue.", "There are apps outside a known store.")) -> "Start by reviewing apps installed outside a known store."
            risks.contains(ztFr("Certaines apps ont des autorisations sensibles accumulées.", "There are apps with accumulated sensitive permissions.")) -> "Empieza revisando permisos sensibles desde Ajustes."
            risks.contains(ztFr("Certaines apps sont anciennes ou sans mises à jour récentes.", "There are old apps or apps without recent updates.")) -> "Empieza actualizando o eliminando apps antiguas que no uses."
            else -> ztFr("Gardez le téléphone tel quel et répétez l’analyse plus tard.", "Keep the phone as it is and repeat the analysis later.")
        }

        // distinct() drops repeated texts before take() caps the lists at 5, 6 and 5 entries.
        return BehavioralAiReport(
            score = finalScore,
            level = level,
            diagnosis = summary,
            nextBestAction = nextStep,
            positiveSignals = strengths.distinct().take(5),
            attentionSignals = risks.distinct().take(6),
            recommendations = actions.distinct().take(5)
        )
    }

    private fun readBatterySnapshot(): BatterySnapshot? {
        return try {
            val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return null
            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            // An absent extra (-1) maps to -1.0; any other value is converted from tenths to
            // degrees.
            val tempC = if (temperature >= 0) temperature / 10.0 else -1.0
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            BatterySnapshot(
                temperatureC = tempC,
                isChargingUsb = plugged == BatteryManager.BATTERY_PLUGGED_USB
            )
        } catch (e: Throwable) {
            // Any failure here yields null, and analyze() then skips every battery check.
            null
        }
    }

    private data class BatterySnapshot(
        val temperatureC: Double,
        val isChargingUsb: Boolean
    )
}
