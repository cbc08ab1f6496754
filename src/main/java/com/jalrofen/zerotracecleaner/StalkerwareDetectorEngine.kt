/*
 * Scans installed packages for permission and naming patterns linked to stalkerware and builds a
 * read-only StalkerwareReport. scan fetches every package with its requested permissions and skips
 * core and non-updated system apps. For each remaining app it looks up the installer, derives text
 * signals in buildSignals, weights them in calculateScore, and keeps apps scoring 28 or more,
 * adding an explanation and a recommendation. The signal strings serve as shared keys between
 * buildSignals, calculateScore and recommend, so a text changed in only one place silently changes
 * scoring. Findings are then sorted by level, counted and cut to the requested limit.
 */
package com.jalrofen.zerotracecleaner

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

/**
 * Detector conservador de stalkerware / spyware Android.
 *
 * Filosofía:
 * - No borra, no mata procesos, no desinstala, no cambia permisos.
 * - Solo marca señales técnicas razonables y explica por qué.
 */
class StalkerwareDetectorEngine(
    private val context: Context
) {
    /**
     * Findings store these strings, and scan later compares them by equality against the same
     * getters when sorting and counting, so each getter must return the same value for the whole
     * scan.
     */
    private val levelHigh: String get() = ztFr("Élevé", "High")
    private val levelMedium: String get() = ztFr("Moyen", "Medium")
    private val levelLow: String get() = ztFr("Faible", "Low")

    /**
     * limit trims only the returned findings, while the counts cover every finding; a negative
     * limit makes take throw.
     */
    fun scan(limit: Int = 10): StalkerwareReport {
        val pm = context.packageManager
        val packages = getInstalledPackagesSafe(pm)
        val findings = mutableListOf<StalkerwareFinding>()

        packages.forEach { packageInfo ->
            val appInfo = packageInfo.applicationInfo ?: return@forEach
            val packageName = packageInfo.packageName
            // If the label lookup fails, the package name is used as the display name.
            val appName = runCatching { pm.getApplicationLabel(appInfo).toString() }
                .getOrDefault(packageName)

            val isSystem = appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
            val isUpdatedSystem = appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0

            // This is a substring match on label plus package. Only a system app whose name contains
            // one of these phrases is skipped.
            if (isSystem && isCoreTrustedPackage(appName, packageName)) return@forEach
            // Preinstalled system apps without an update are skipped; updated system apps continue
            // and later lose 16 points.
            if (isSystem && !isUpdatedSystem) return@forEach

            val installer = getInstallerName(pm, packageName)
            val trustedInstaller = isTrustedInstaller(installer)
            // A label or package name the app chose itself counts only when a store installed it.
            val knownNormalApp = trustedInstaller && isKnownNormalApp(appName, packageName)
            // A null permission array becomes an empty set, so no permission-based signal can
            // fire.
            val permissions = packageInfo.requestedPermissions?.toSet().orEmpty()
            val signals = buildSignals(appName, packageName, permissions, trustedInstaller, knownNormalApp)

            if (signals.isEmpty()) return@forEach

            val score = calculateScore(signals, permissions, trustedInstaller, knownNormalApp, isUpdatedSystem)

            // Apps below 28 points are left out of the report and out of every count.
            if (score < 28) return@forEach

            // Example: a sideloaded app whose signals are SMS + calls and Origen no confirmado
            // scores 24 + 22 = 46, which is Medium.
            val level = when {
                score >= 70 -> levelHigh
                score >= 45 -> levelMedium
                else -> levelLow
            }

            findings += StalkerwareFinding(
                appName = appName,
                packageName = packageName,
                level = level,
                signals = signals.distinct(),
                explanation = explain(level, signals, trustedInstaller, knownNormalApp),
                recommendation = recommend(level, signals)
            )
        }

        // High sorts before Medium before Low; ties sort by case-insensitive app name.
        val sorted = findings.sortedWith(
            compareByDescending<StalkerwareFinding> {
                when (it.level) {
                    levelHigh -> 3
                    levelMedium -> 2
                    else -> 1
                }
            }.thenBy { it.appName.lowercase(Locale.ROOT) }
        )

        val high = sorted.count { it.level == levelHigh }
        val medium = sorted.count { it.level == levelMedium }

        val summary = when {
            high > 0 -> "There are strong signals that should be reviewed first, without deleting anything automatically."
            medium > 0 -> "Hay señales de privacidad que conviene revisar con calma."
            sorted.isNotEmpty() -> ztFr("Certaines apps sont à vérifier, mais sans signaux critiques forts.", "There are reviewable apps, but without strong critical signals.")
            else -> "No clear stalkerware signals have been detected at this stage."
        }

        // totalApps counts every fetched package, including skipped ones, and appsReviewed counts
        // all findings before the limit.
        return StalkerwareReport(
            totalApps = packages.size,
            appsReviewed = sorted.size,
            highSignals = high,
            mediumSignals = medium,
            findings = sorted.take(limit),
            summary = summary,
            safeModeText = ztFr("Mode sûr : détecte uniquement les signaux et explique. Il ne supprime pas, ne bloque pas, ne désinstalle pas et ne modifie pas les autorisations.", "Safe mode: only detects signals and explains. It does not delete, block, uninstall or change permissions.")
        )
    }

    private fun buildSignals(
        appName: String,
        packageName: String,
        permissions: Set<String>,
        trustedInstaller: Boolean,
        knownNormalApp: Boolean
    ): List<String> {
        val signals = mutableListOf<String>()
        // Matching runs on the label plus the package name, lowercased with Locale.ROOT, so it
        // behaves the same in every device locale.
        val fingerprint = "$appName $packageName".lowercase(Locale.ROOT)
        val hasLocation = permissions.hasAny(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val hasMic = permissions.contains(Manifest.permission.RECORD_AUDIO)
        val hasCamera = permissions.contains(Manifest.permission.CAMERA)
        val hasSms = permissions.hasAny(
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS
        )
        val hasCallStuff = permissions.hasAny(
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
        )
        val hasContacts = permissions.hasAny(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        )
        val hasStorage = hasStoragePermission(permissions)

        val sensitiveNames = listOf(
            "track", "tracker", "spy", "monitor", "hidden", "stealth",
            "control", "remote", "logger", "keylog", "parental", "child",
            "location", "gps"
        )

        // This is a substring test, so a word such as gps also matches when it sits inside a
        // longer package segment.
        if (sensitiveNames.any { fingerprint.contains(it) } && !knownNormalApp) {
            signals += "Nombre o paquete con palabras sensibles"
        }

        if (hasLocation && hasMic) signals += "Location + microphone"
        if (hasLocation && hasCamera) signals += "Location + camera"
        if (hasSms && hasCallStuff) signals += "SMS + calls"
        if (hasContacts && hasSms) signals += "Contacts + SMS"
        if (hasContacts && hasLocation && hasStorage) signals += "Contacts + location + files"
        if (permissions.size >= 45) signals += "Muchos permisos declarados"
        // An installer that is null or not in the trusted list counts as unconfirmed once any
        // location, SMS, call, microphone or camera permission is present.
        if (!trustedInstaller && (hasLocation || hasSms || hasCallStuff || hasMic || hasCamera)) {
            signals += "Origen no confirmado con permisos sensibles"
        }

        // knownNormalApp can only be true when trustedInstaller is, so in practice the two weak
        // signals are dropped only for store-installed apps.
        if (!knownNormalApp && !trustedInstaller) return signals

        // Known apps or trusted sources drop the weak, generic signals
        return signals.filterNot {
            it == "Muchos permisos declarados" || it == "Origen no confirmado con permisos sensibles"
        }
    }

    private fun calculateScore(
        signals: List<String>,
        permissions: Set<String>,
        trustedInstaller: Boolean,
        knownNormalApp: Boolean,
        isUpdatedSystem: Boolean
    ): Int {
        var score = 0

        // Weights add up per signal. For example, Location + microphone (12) plus Contacts + SMS
        // (24) plus the sensitive-name signal (18) gives 54.
        signals.forEach { signal ->
            score += when (signal) {
                "Location + microphone" -> 12
                "Location + camera" -> 10
                "SMS + calls" -> 24
                "Contacts + SMS" -> 24
                "Contacts + location + files" -> 18
                "Nombre o paquete con palabras sensibles" -> 18
                "Muchos permisos declarados" -> 8
                "Origen no confirmado con permisos sensibles" -> 22
                else -> 6
            }
        }

        // A very large permission list adds 10 points on top of the 8 from the many-permissions
        // signal.
        if (permissions.size >= 60) score += 10

        // A known app from a store loses 36 points in total, because knownNormalApp implies
        // trustedInstaller.
        if (trustedInstaller) score -= 18
        if (knownNormalApp) score -= 18
        if (isUpdatedSystem) score -= 16

        // Without an SMS pairing, or without both the name signal and the unconfirmed-origin
        // signal together, the score is capped at 58, below the 70 needed for High.
        if (!signals.contains("SMS + calls") && !signals.contains("Contacts + SMS") &&
            !(signals.contains("Nombre o paquete con palabras sensibles") &&
                signals.contains("Origen no confirmado con permisos sensibles"))
        ) {
            score = minOf(score, 58)
        }

        // The 42 cap keeps store-installed apps below the 45 Medium threshold, so they can report
        // at most Low.
        if (trustedInstaller || knownNormalApp) {
            score = minOf(score, 42)
        }

        // Deductions can push the score below zero, so it is clamped; scan then discards it anyway
        // at the 28 threshold.
        return score.coerceAtLeast(0)
    }

    private fun explain(
        level: String,
        signals: List<String>,
        trustedInstaller: Boolean,
        knownNormalApp: Boolean
    ): String {
        val cleanSignals = signals.joinToString(" + ")
        // The trusted-installer text is checked first, so it also covers known apps, which are
        // always store-installed.
        val context = when {
            trustedInstaller -> "Viene de tienda conocida, así que se revisa sin alarmarse."
            knownNormalApp -> "Parece una app común, por eso se muestra como revisión preventiva."
            else -> "Conviene comprobar su origen y sus permisos."
        }

        return when (level) {
            levelHigh -> "It has strong signals: $cleanSignals. $context"
            levelMedium -> "It has reviewable signals: $cleanSignals. $context"
            else -> "Tiene señales leves: $cleanSignals. $context"
        }
    }

    private fun recommend(level: String, signals: List<String>): String {
        // The first matching branch wins: High always gets the uninstall advice, whatever its
        // signals are.
        return when {
            level == levelHigh -> "Review this app first from Settings. If you do not recognize it, consider uninstalling it manually."
            signals.any { it.contains("SMS") || it.contains("llamadas") } -> "Review SMS, phone and call permissions."
            signals.any { it.contains("Location") } -> "Revisa si necesita ubicación continua o si puede quedar solo mientras se usa."
            signals.any { it.contains("micrófono", true) || it.contains("cámara", true) } -> "Revisa cámara y micrófono desde Ajustes."
            else -> "Revisa permisos y origen cuando tengas tiempo."
        }
    }

    /**
     * GET_PERMISSIONS fills requestedPermissions. API 33 and later need the PackageInfoFlags
     * overload. Any failure yields an empty list, and the report then shows zero apps.
     */
    private fun getInstalledPackagesSafe(pm: PackageManager): List<PackageInfo> {
        return runCatching {
            val flags = PackageManager.GET_PERMISSIONS.toLong()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(flags))
            } else {
                @Suppress("DEPRECATION")
                pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            }
        }.getOrDefault(emptyList())
    }

    /**
     * If the lookup throws, for example because the package is gone, the result is null, which
     * counts as untrusted.
     */
    private fun getInstallerName(pm: PackageManager, packageName: String): String? {
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(packageName)
            }
        }.getOrNull()
    }

    /**
     * Only the stores' own installer packages count as trusted.
     */
    private fun isTrustedInstaller(installer: String?): Boolean {
        if (installer.isNullOrBlank()) return false
        val value = installer.lowercase(Locale.ROOT)
        // This is exact matching after lowercasing, so installer packages with other names are not
        // trusted.
        return value in listOf("com.android.vending", "com.sec.android.app.samsungapps", "com.huawei.appmarket", "com.amazon.venezia")
    }

    private fun isKnownNormalApp(appName: String, packageName: String): Boolean {
        val value = "$appName $packageName".lowercase(Locale.ROOT)
        val known = listOf(
            "amazon", "binance", "booking", "instagram", "whatsapp", "telegram",
            "google", "chrome", "maps", "youtube", "gmail", "claude", "bank",
            "banco", "cajamar", "spotify", "música", "music", "netflix",
            "prime video"
        )
        // This is a substring test, so any label or package containing a word such as bank or
        // music qualifies.
        return known.any { value.contains(it) }
    }

    private fun isCoreTrustedPackage(appName: String, packageName: String): Boolean {
        val value = "$appName $packageName".lowercase(Locale.ROOT)
        val core = listOf(
            "google play services",
            "servicios de google play",
            "google play store",
            "com.google.android.gms",
            "com.android.vending",
            "google services framework",
            "marco de servicios de google",
            "com.google.android.gsf",
            "carrier services",
            "servicios del operador",
            "android system",
            "sistema android",
            "system ui",
            "interfaz del sistema"
        )
        // Phrases cover both English and Spanish labels, as well as package names.
        return core.any { value.contains(it) }
    }

    private fun Set<String>.hasAny(vararg values: String): Boolean {
        // Returns true when at least one of the given permissions is requested, and false when
        // none are given.
        return values.any { contains(it) }
    }

    private fun hasStoragePermission(permissions: Set<String>): Boolean {
        val legacy = permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
            permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Media permissions count only when the device runs API 33 or later; on older devices,
        // only the legacy storage permissions count.
        val modern = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (
            permissions.contains(Manifest.permission.READ_MEDIA_IMAGES) ||
                permissions.contains(Manifest.permission.READ_MEDIA_VIDEO) ||
                permissions.contains(Manifest.permission.READ_MEDIA_AUDIO)
            )
        return legacy || modern
    }
}
