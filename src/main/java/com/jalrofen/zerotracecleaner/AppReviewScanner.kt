/*
 * Scans installed packages for user apps, scores each one by its sensitive permissions, installer
 * source and package-name keywords, and returns a capped, sorted report with level counts and a
 * language-specific status text. scan does all the work. It loads packages with their requested
 * permissions and drops its own package, system packages and core-vendor packages. It then calls
 * the private helpers to label permissions, resolve the installer and build a recommendation. Risk
 * levels are plain strings from ztFr, so scan, the level counts and buildRecommendation must all
 * compare against identical ztFr calls. formatAppReviewDate is a standalone helper for the install
 * and update timestamps.
 */
package com.jalrofen.zerotracecleaner

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds only the Context, which scan uses for the PackageManager, its own package name and the
 * current language; the class keeps no state between scans.
 */
class AppReviewScanner(private val context: Context) {

    /**
     * Scores every remaining user app on a 0–100 scale and returns the top limit findings. A
     * negative limit makes take throw IllegalArgumentException.
     */
    fun scan(limit: Int = 80): AppReviewReport {
        val pm = context.packageManager
        // Any failure while listing packages yields an empty list, so the report then shows zero
        // apps and no findings.
        val packages: List<PackageInfo> = try {
            if (Build.VERSION.SDK_INT >= 33) {
                pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
            } else {
                @Suppress("DEPRECATION")
                pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            }
        } catch (_: Throwable) {
            emptyList()
        }

        val findings = ArrayList<AppReviewFinding>()

        packages.forEach { info ->
            val appInfo = info.applicationInfo ?: return@forEach
            val packageName = info.packageName ?: return@forEach

            // Skips the scanning app itself so it never reports on itself.
            if (packageName == context.packageName) return@forEach

            val appName = runCatching { pm.getApplicationLabel(appInfo).toString() }.getOrDefault(packageName)
            val isSystem = (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            val isUpdatedSystem = (appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0

            // No damos prioridad a apps críticas ni de sistema. Solo apps de usuario.
            if (isSystem || isUpdatedSystem || isProtectedCorePackage(packageName)) return@forEach

            val requested = info.requestedPermissions ?: emptyArray()
            // Permissions outside the mapped set are dropped; duplicates are removed and labels
            // sorted alphabetically, so the reason text is stable.
            val permissions = requested.mapNotNull { mapPermissionName(it) }.distinct().sorted()

            val installerName = getInstallerName(pm, packageName)
            // Case-insensitive substring match. getInstallerName turns com.android.vending into
            // the same ztFr Google Play text, while "No confirmado" or any other installer counts
            // as untrusted.
            val trustedInstaller = installerName.contains(ztFr("Google Play", "Google Play"), true) ||
                installerName.contains("Play Store", true) ||
                installerName.contains("com.android.vending", true)

            val reasons = mutableListOf<String>()
            var score = 0

            // Worked example: 4 sensitive permissions give 20, plus 18 for combining them, plus 18
            // for an unknown installer, plus 10 for a keyword, for 66, which is High. 2
            // permissions from a known store give 10 - 8 = 2, which is Low.
            if (permissions.isNotEmpty()) {
                score += permissions.size * 5
                reasons.add("Uses sensitive permissions: ${permissions.joinToString(", ")}.")
            }
            if (permissions.size >= 4) {
                score += 18
                reasons.add("Combines several sensitive permissions.")
            }
            if (!trustedInstaller) {
                score += 18
                reasons.add("Installer not confirmed or not recognized.")
            } else {
                score -= 8
                reasons.add("Installed from a known store: reduced risk.")
            }
            if (!isSystem && looksLikeMaintenanceRisk(packageName)) {
                score += 10
                reasons.add("Nombre o paquete revisable por mantenimiento.")
            }

            if (isSystem && !isUpdatedSystem) score -= 20
            // Clamps both ends: a known-store app with no permissions scores -8 and becomes 0, and
            // 19 permissions with every penalty would exceed 100.
            score = score.coerceIn(0, 100)

            // Thresholds: 65 and above is High, 40–64 is Medium, and anything lower is Low.
            val level = when {
                score >= 65 -> ztFr("Élevé", "High")
                score >= 40 -> ztFr("Moyen", "Medium")
                else -> ztFr("Faible", "Low")
            }

            if (isSystem && permissions.isEmpty() && score < 30) return@forEach

            findings.add(
                AppReviewFinding(
                    packageName = packageName,
                    appName = appName,
                    id = packageName,
                    installer = installerName,
                    riskLevel = level,
                    riskScore = score,
                    permissions = permissions,
                    reasons = reasons,
                    recommendation = buildRecommendation(level, trustedInstaller),
                    firstInstallTime = info.firstInstallTime,
                    lastUpdateTime = info.lastUpdateTime
                )
            )
        }

        // Highest score first. Ties are ordered by lowercase app name, and only then is the list
        // cut to limit.
        val sorted = findings
            .sortedWith(compareByDescending<AppReviewFinding> { it.riskScore }.thenBy { it.appName.lowercase(Locale.getDefault()) })
            .take(limit)

        // Levels are counted by comparing their text, so this must use the same ztFr calls that
        // produced riskLevel.
        val high = sorted.count { it.riskLevel == ztFr("Élevé", "High") }
        // Counts cover only the kept findings after the limit, not every scored app.
        val medium = sorted.count { it.riskLevel == ztFr("Moyen", "Medium") }

        // totalApps and this summary use the full package count, including the system and skipped
        // packages.
        val summary = "Apps analyzed: ${packages.size}. Reviewable user apps: ${sorted.size}."

        // Picks the fixed status text for the current language. The when has no else branch, so
        // every ZeroTraceLang value needs its own entry.
        val securityStatus = when (ZeroTraceI18n.currentLanguage(context)) {
            ZeroTraceLang.ES -> "21A-1B: escaneo solo de apps de usuario. No muestra apps críticas del sistema. No desinstala, no borra, no bloquea ni cambia permisos."
            ZeroTraceLang.EN -> "21A-1B: user-app scan only. It does not list critical system apps. It does not uninstall, delete, block or change permissions."
            ZeroTraceLang.FR -> "21A-1B : analyse uniquement les apps utilisateur. Elle ne liste pas les apps système critiques. Elle ne désinstalle pas, ne supprime pas, ne bloque pas et ne modifie pas les autorisations."
            ZeroTraceLang.DE -> "21A-1B: Scan nur für Benutzer-Apps. Kritische System-Apps werden nicht aufgelistet. Es wird nichts deinstalliert, gelöscht, blockiert oder an Berechtigungen geändert."
        }

        return AppReviewReport(
            totalApps = packages.size,
            revisableApps = sorted.size,
            highRiskApps = high,
            mediumRiskApps = medium,
            findings = sorted,
            summary = summary,
            safeModeText = securityStatus
        )
    }

    /**
     * Returns the installer package name, the Google Play text for com.android.vending, or "No
     * confirmado" when the installer is null or the lookup throws, for example when the package is
     * not found.
     */
    private fun getInstallerName(pm: PackageManager, packageName: String): String {
        return try {
            val installer = if (Build.VERSION.SDK_INT >= 30) {
                pm.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(packageName)
            }
            when {
                installer == null -> "No confirmado"
                installer == "com.android.vending" -> ztFr("Google Play", "Google Play")
                else -> installer
            }
        } catch (_: Throwable) {
            "No confirmado"
        }
    }

    /**
     * Maps only the listed permissions to display labels and returns null for all others, which
     * excludes them from scoring. READ_SMS returns a fixed English label instead of going through
     * ztFr.
     */
    private fun mapPermissionName(permission: String): String? = when (permission) {
        Manifest.permission.READ_SMS -> "Read SMS"
        Manifest.permission.SEND_SMS -> ztFr("Envoyer des SMS", "Send SMS")
        Manifest.permission.RECORD_AUDIO -> ztFr("Microphone", "Microphone")
        Manifest.permission.CAMERA -> ztFr("Caméra", "Camera")
        Manifest.permission.ACCESS_FINE_LOCATION -> ztFr("Localisation précise", "Precise location")
        Manifest.permission.ACCESS_COARSE_LOCATION -> ztFr("Localisation approximative", "Approximate location")
        Manifest.permission.READ_EXTERNAL_STORAGE -> ztFr("Lire le stockage", "Read storage")
        Manifest.permission.WRITE_EXTERNAL_STORAGE -> ztFr("Écrire dans le stockage", "Write storage")
        Manifest.permission.READ_CONTACTS -> ztFr("Contacts", "Contacts")
        Manifest.permission.WRITE_CONTACTS -> ztFr("Modifier les contacts", "Modify contacts")
        Manifest.permission.READ_CALL_LOG -> ztFr("Journal d’appels", "Call log")
        Manifest.permission.WRITE_CALL_LOG -> ztFr("Modifier le journal d’appels", "Modify call log")
        Manifest.permission.READ_CALENDAR -> ztFr("Calendrier", "Calendar")
        Manifest.permission.WRITE_CALENDAR -> ztFr("Modifier le calendrier", "Modify calendar")
        Manifest.permission.READ_PHONE_STATE -> ztFr("État du téléphone", "Phone status")
        Manifest.permission.READ_MEDIA_IMAGES -> ztFr("Lire les images", "Read images")
        Manifest.permission.READ_MEDIA_VIDEO -> ztFr("Lire les vidéos", "Read videos")
        Manifest.permission.READ_MEDIA_AUDIO -> ztFr("Lire l’audio", "Read audio")
        Manifest.permission.POST_NOTIFICATIONS -> ztFr("Notifications", "Notifications")
        else -> null
    }

    /**
     * Matching ignores case. The bare "android" prefix also matches names such as
     * androidx.example, and any match removes the app from the scan.
     */
    private fun isProtectedCorePackage(packageName: String): Boolean {
        val p = packageName.lowercase(Locale.getDefault())
        return p.startsWith("android") ||
            p.startsWith("com.android.") ||
            p.startsWith("com.google.android.") ||
            p.startsWith("com.samsung.") ||
            p.startsWith("com.sec.") ||
            p.startsWith("com.qualcomm.") ||
            p.startsWith("com.mediatek.") ||
            p.startsWith("com.dsi.") ||
            p.startsWith("com.microsoft.appmanager") ||
            p in setOf(
                "com.google.android.googlequicksearchbox",
                "com.google.android.apps.messaging",
                "com.google.android.gms",
                "com.google.android.gsf",
                "com.android.shell",
                "com.android.systemui",
                "com.android.settings",
                "com.android.vending",
                "com.samsung.android.messaging",
                "com.samsung.android.dialer",
                "com.samsung.android.contacts"
            )
    }

    /**
     * Plain substring test on the lowercased name: com.example.speedtest matches "speed" and adds
     * 10 points.
     */
    private fun looksLikeMaintenanceRisk(packageName: String): Boolean {
        val p = packageName.lowercase(Locale.getDefault())
        return listOf("clean", "boost", "speed", "vpn", "proxy", "remote", "track", "monitor", "record", "spy", "clone", "unknown")
            .any { p.contains(it) }
    }

    /**
     * The level is compared as text, so it must come from the same ztFr calls used in scan. High
     * with an untrusted installer gets the most cautious advice.
     */
    private fun buildRecommendation(level: String, trustedInstaller: Boolean): String {
        return when {
            level == ztFr("Élevé", "High") && !trustedInstaller -> "Review first from Settings, without uninstalling blindly."
            level == ztFr("Élevé", "High") -> "Review permissions in Settings before uninstalling."
            level == ztFr("Moyen", "Medium") -> "Revisar si la usas realmente y comprobar permisos."
            else -> "Revisión tranquila. No requiere acción urgente."
        }
    }
}

/**
 * Formats a millisecond timestamp as day/month/year in the default locale and time zone. Zero,
 * negative values or a formatting failure give "No disponible".
 */
fun formatAppReviewDate(time: Long): String {
    return try {
        // This return exits the function directly from inside the try, so no Date is built for
        // non-positive times.
        if (time <= 0L) return "No disponible"
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(time))
    } catch (_: Throwable) {
        "No disponible"
    }
}
