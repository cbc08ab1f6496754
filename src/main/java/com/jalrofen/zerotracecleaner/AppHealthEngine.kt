/*
 * Scans the installed packages with their requested permissions, scores each non-system app, and
 * condenses the totals into an overall health report. Each non-system app is scored on its
 * installer, the days since its last update, how many permissions it requests, how many of those
 * are sensitive, and its package name. scan drives the whole process: it calls getInstaller and
 * formatDate for each package and keeps apps scoring 22 or more as findings. It then derives a
 * 0–100 score, a rating, a summary and advice. Levels and ratings are compared as strings against
 * fresh ztFr calls with the same arguments.
 */
package com.jalrofen.zerotracecleaner

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class AppHealthEngine(private val context: Context) {

    /**
     * limit only trims the returned findings list, while the counts and the score still cover
     * every package scanned.
     */
    fun scan(limit: Int = 40): AppHealthReport {
        val pm = context.packageManager
        val now = System.currentTimeMillis()
        val watchedPermissions = sensitivePermissions + modernSensitivePermissions

        // If listing fails, the scan continues with no packages, so every count is zero, the score
        // is 100, the rating is "Muy estable" and only the fallback advice is given.
        val packages = runCatching {
            if (Build.VERSION.SDK_INT >= 33) pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
            else @Suppress("DEPRECATION") pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
        }.getOrDefault(emptyList())

        val findings = mutableListOf<AppHealthFinding>()
        var userApps = 0
        var systemApps = 0
        var unknownInstaller = 0
        var outdatedApps = 0
        var permissionHeavyApps = 0
        var sensitiveApps = 0

        packages.forEach { packageInfo ->
            val appInfo = packageInfo.applicationInfo ?: return@forEach
            val packageName = packageInfo.packageName
            val label = runCatching { pm.getApplicationLabel(appInfo).toString() }.getOrDefault(packageName)
            val isSystem = (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            val isUpdatedSystem = (appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
            if (isSystem) systemApps += 1 else userApps += 1

            val installer = getInstaller(pm, packageName)
            val trustedInstaller = installer == ztFr("Google Play", "Google Play") || installer == "Galaxy Store" || installer == "Amazon Appstore" || installer.startsWith("com.google.") || installer.startsWith("com.samsung.")
            // Only a non-system app whose installer resolved to the unknown value counts here; raw
            // installer package names never match it.
            val installerRisk = !isSystem && installer == ztFr("Inconnu", "Unknown") && !trustedInstaller
            if (installerRisk) unknownInstaller += 1

            val permissions = packageInfo.requestedPermissions?.toList() ?: emptyList()
            val sensitiveCount = permissions.count { it in watchedPermissions }
            val permissionCount = permissions.size
            // A lastUpdateTime in the future gives a negative age, clamped to 0; an app updated
            // 600 days ago is outdated but not very outdated.
            val ageDays = TimeUnit.MILLISECONDS.toDays(now - packageInfo.lastUpdateTime).coerceAtLeast(0)
            val outdated = !isSystem && ageDays >= 540
            val veryOutdated = !isSystem && ageDays >= 900
            val heavyPermissions = !isSystem && permissionCount >= 30
            val sensitiveOverload = !isSystem && sensitiveCount >= 7

            if (outdated) outdatedApps += 1
            if (heavyPermissions) permissionHeavyApps += 1
            if (sensitiveOverload) sensitiveApps += 1

            val reasons = mutableListOf<String>()
            var score = 0
            if (installerRisk) { score += 16; reasons += "No se reconoce tienda o instalador conocido." }
            // The else keeps the two age penalties exclusive, so an app scores 18 or 10 for age,
            // never 28.
            if (veryOutdated) { score += 18; reasons += "Lleva mucho tiempo sin actualización visible." }
            else if (outdated) { score += 10; reasons += "Conviene revisar si sigue actualizada." }
            if (heavyPermissions) { score += 10; reasons += "Solicita bastantes permisos." }
            if (sensitiveOverload) { score += 15; reasons += "Acumula varios permisos sensibles." }
            // This is a substring match on the lowercased name, so a package name such as
            // com.x.speedtest matches "speed".
            if (!isSystem && packageName.lowercase(Locale.ROOT).let { pattern -> listOf("cleaner", "booster", "optimizer", "speed", "vpn", "proxy", "remote", "service.update", "system.service").any(pattern::contains) }) {
                score += 10
                reasons += "Nombre de paquete con patrón que conviene revisar."
            }
            // This subtraction never drops the score below zero.
            if (isUpdatedSystem) score = (score - 8).coerceAtLeast(0)

            // For example, outdated (10) plus heavy permissions (10) gives 20 and is not reported,
            // while unknown installer (16) plus outdated (10) gives 26, Low. Adding sensitive
            // overload (15) brings it to 41, Medium.
            if (score >= 22) {
                val level = when { score >= 50 -> ztFr("Élevé", "High"); score >= 34 -> ztFr("Moyen", "Medium"); else -> ztFr("Faible", "Low") }
                findings += AppHealthFinding(label, packageName, level, reasons.distinct(), installer, formatDate(packageInfo.lastUpdateTime))
            }
        }

        // Levels are matched against the same ztFr calls used to build them, so both sides must
        // stay identical.
        val high = findings.count { it.level == ztFr("Élevé", "High") }
        val medium = findings.count { it.level == ztFr("Moyen", "Medium") }
        val low = findings.count { it.level == ztFr("Faible", "Low") }
        // Each risk category lowers the health score by a capped amount.
        val score = (100 - (unknownInstaller / 2).coerceAtMost(10) - outdatedApps.coerceAtMost(10) - permissionHeavyApps.coerceAtMost(10) - sensitiveApps.coerceAtMost(14) - (high * 4).coerceAtMost(14) - (medium * 2).coerceAtMost(8) - (low / 2).coerceAtMost(4)).coerceIn(0, 100)
        val rating = when { score >= 85 -> "Muy estable"; score >= 70 -> "Estable"; score >= 55 -> ztFr("À vérifier", "Reviewable"); else -> "Delicado" }
        // The summary is picked by matching the rating string produced just above.
        val summary = when (rating) {
            "Muy estable" -> "El móvil tiene una salud de apps muy buena."
            "Estable" -> "El móvil está estable, con algunos puntos concretos a revisar."
            ztFr("À vérifier", "Reviewable") -> ztFr("Certaines apps méritent une vérification calme, sans alarme.", "There are apps worth reviewing calmly, without alarm.")
            else -> "Conviene revisar permisos, apps antiguas e instaladores desconocidos."
        }

        val advice = mutableListOf<String>()
        if (unknownInstaller > 0) advice += ztFr("Vérifiez les apps installées hors d’une boutique connue.", "Review apps installed outside a known store.")
        if (outdatedApps > 0) advice += "Update or consider uninstalling apps that have not been updated for a long time."
        if (permissionHeavyApps > 0 || sensitiveApps > 0) advice += "Review sensitive permissions in Settings: camera, microphone, location, contacts and SMS."
        if (high > 0 || medium > 0) advice += "Start with apps marked High or Medium."
        // The fallback advice is added only when no category or finding triggered any other
        // advice.
        if (advice.isEmpty()) advice += "Mantener revisión mensual y evitar APK desconocidos."

        // Findings are sorted High first, then Medium, then by app name, and cut to limit; advice
        // is deduplicated and capped at five entries.
        return AppHealthReport(packages.size, userApps, systemApps, unknownInstaller, outdatedApps, permissionHeavyApps, sensitiveApps, findings.sortedWith(compareByDescending<AppHealthFinding> { it.level == ztFr("Élevé", "High") }.thenByDescending { it.level == ztFr("Moyen", "Medium") }.thenBy { it.appName }).take(limit), score, rating, summary, advice.distinct().take(5))
    }

    /**
     * On API 30+ the installer comes from the install source info; any exception yields the
     * unknown value, known store packages get display names, and other installers are returned
     * raw.
     */
    private fun getInstaller(pm: PackageManager, packageName: String): String = runCatching {
        val source = if (Build.VERSION.SDK_INT >= 30) pm.getInstallSourceInfo(packageName).installingPackageName else @Suppress("DEPRECATION") pm.getInstallerPackageName(packageName)
        when (source) {
            null -> ztFr("Inconnu", "Unknown")
            "com.android.vending" -> ztFr("Google Play", "Google Play")
            "com.sec.android.app.samsungapps" -> "Galaxy Store"
            "com.amazon.venezia" -> "Amazon Appstore"
            else -> source
        }
    }.getOrDefault(ztFr("Inconnu", "Unknown"))

    /**
     * The date is formatted day/month/year in the default locale, with a fixed text if formatting
     * throws.
     */
    private fun formatDate(time: Long): String = runCatching {
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(time))
    }.getOrDefault("Fecha no disponible")

    /**
     * Requested permissions found in this set, together with the media set below, count toward
     * each app's sensitiveCount.
     */
    private val sensitivePermissions = setOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.SEND_SMS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_SMS,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * These media and notification permissions are watched only on API 33 and above, so sensitive
     * counts can differ across OS versions.
     */
    private val modernSensitivePermissions = if (Build.VERSION.SDK_INT >= 33) {
        setOf(
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.POST_NOTIFICATIONS"
        )
    } else {
        emptySet()
    }
}
