/*
 * Reads every installed package with its requested permissions and skips system apps that are on a
 * core name list or have not been updated. It groups each remaining app's sensitive permissions
 * into category labels and scores the combination. Scores of 24 or more become findings with a
 * level, an explanation and a suggested action, ordered by level and then by name. `analyze` is
 * the only public entry and calls the private helpers once per package. Labels and levels are
 * compared as the strings `ztFr` returns, so these methods rely on each `ztFr` call giving the
 * same text every time. The shown code only queries the package manager and changes nothing.
 */
package com.jalrofen.zerotracecleaner

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

class PermissionChainEngine(private val context: Context) {

    /**
     * `limit` only trims the returned findings: the total, high and medium counts cover every
     * finding. `packages.size` also counts skipped packages. A negative `limit` makes `take` throw
     * `IllegalArgumentException`.
     */
    fun analyze(limit: Int = 12): PermissionChainReport {
        val packageManager = context.packageManager
        // From API 33 the `PackageInfoFlags` overload is used, and older versions use the
        // deprecated int overload. Any throwable, including a missing package-visibility grant,
        // yields an empty list. The report then shows zero packages and the "no chains" summary.
        val packages = try {
            if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getInstalledPackages(
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            }
        } catch (e: Throwable) {
            emptyList()
        }

        val findings = mutableListOf<PermissionChainFinding>()

        for (packageInfo in packages) {
            // Packages without `applicationInfo` are skipped rather than scored.
            val applicationInfo = packageInfo.applicationInfo ?: continue
            val isSystemApp = applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
            val isUpdatedSystem = applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
            val packageName = packageInfo.packageName
            // If the label lookup fails, the package name stands in as the app name for every
            // later name check and for sorting.
            val appName = runCatching { packageManager.getApplicationLabel(applicationInfo).toString() }
                .getOrDefault(packageName)

            // Reduce falsos positivos: no miramos a fondo apps base del sistema.
            if (isSystemApp && isCoreTrustedPackage(appName, packageName)) continue
            // Non-updated system apps are always skipped. Updated system apps go on to scoring
            // unless the core-list check above matched them.
            if (isSystemApp && !isUpdatedSystem) continue

            // A null `requestedPermissions` array becomes an empty set, which gives an empty
            // chain, so the app is skipped.
            val requestedPermissions = packageInfo.requestedPermissions?.toSet().orEmpty()
            val chain = buildPermissionChain(requestedPermissions)
            if (chain.isEmpty()) continue

            val installer = getInstallerName(packageManager, packageName)
            val trustedInstaller = isTrustedInstaller(installer)
            // The name list is only consulted when the installer check passed. An app from any
            // other source never gets the `knownNormalApp` deduction.
            val knownNormalApp = trustedInstaller && isKnownNormalApp(appName, packageName)
            val risk = calculateRiskScore(chain, requestedPermissions, isUpdatedSystem, trustedInstaller, knownNormalApp)

            // Levels by score are 68 and up for High, 42–67 for Medium and 24–41 for Low. For
            // example, Camera + Microphone + Location from an unlisted source scores 15 + 6 + 6 =
            // 27, which is Low.
            if (risk >= 24) {
                val level = when {
                    risk >= 68 -> ztFr("Élevé", "High")
                    risk >= 42 -> ztFr("Moyen", "Medium")
                    else -> ztFr("Faible", "Low")
                }

                val explanation = explainChain(chain, level, trustedInstaller, knownNormalApp)
                val action = recommend(chain, level, trustedInstaller)

                findings += PermissionChainFinding(
                    appName,
                    packageName,
                    level,
                    chain,
                    explanation,
                    action
                )
            }
        }

        // High ranks 3 and Medium ranks 2. Any other level string ranks 1, and ties are ordered by
        // lowercased app name.
        val ordered = findings.sortedWith(
            compareByDescending<PermissionChainFinding> { finding ->
                when (finding.level) {
                    ztFr("Élevé", "High") -> 3
                    ztFr("Moyen", "Medium") -> 2
                    else -> 1
                }
            }.thenBy { it.appName.lowercase() }
        )

        // Counts are taken from the full sorted list before `take(limit)`, so the report totals
        // can exceed the number of findings returned.
        val high = ordered.count { it.level == ztFr("Élevé", "High") }
        val medium = ordered.count { it.level == ztFr("Moyen", "Medium") }
        val total = ordered.size

        // The first matching branch wins, so one High finding sets the summary however many Medium
        // or Low findings exist.
        val summary = when {
            high > 0 -> "Hay algunas combinaciones fuertes que conviene revisar primero, sin alarmarse."
            medium > 0 -> ztFr(
                "Certaines combinaisons d’autorisations méritent une vérification calme.",
                "There are permission combinations worth reviewing calmly."
            )
            total > 0 -> "There are apps with reviewable permissions, but without clear critical signals."
            else -> "No important permission chains have been detected at this stage."
        }

        return PermissionChainReport(
            packages.size,
            total,
            high,
            medium,
            ordered.take(limit),
            summary,
            "Safe mode: only explains permissions. It does not delete, block or change permissions."
        )
    }

    /**
     * Categories are added in a fixed order, and that order becomes the " + " order in the
     * explanation text. Notifications only count on API 33 and above. `distinct()` removes any
     * label that was added twice.
     */
    private fun buildPermissionChain(requestedPermissions: Set<String>): List<String> {
        val labels = mutableListOf<String>()

        if (requestedPermissions.hasAny(Manifest.permission.CAMERA)) {
            labels += ztFr("Caméra", "Camera")
        }
        if (requestedPermissions.hasAny(Manifest.permission.RECORD_AUDIO)) {
            labels += ztFr("Microphone", "Microphone")
        }
        if (requestedPermissions.hasAny(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            labels += ztFr("Localisation", "Location")
        }
        if (requestedPermissions.hasAny(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
            labels += ztFr("Contacts", "Contacts")
        }
        if (requestedPermissions.hasAny(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)) {
            labels += "SMS"
        }
        if (requestedPermissions.hasAny(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)) {
            labels += ztFr("Téléphone / appels", "Phone / calls")
        }
        if (hasStoragePermission(requestedPermissions)) {
            labels += ztFr("Fichiers / photos", "Files / photos")
        }
        if (Build.VERSION.SDK_INT >= 33 && requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            labels += ztFr("Notifications", "Notifications")
        }

        return labels.distinct()
    }

    private fun calculateRiskScore(
        chain: List<String>,
        requestedPermissions: Set<String>,
        isUpdatedSystem: Boolean,
        trustedInstaller: Boolean,
        knownNormalApp: Boolean
    ): Int {
        // Each label is worth 5 points before the pair bonuses. Five labels start at 25.
        var score = chain.size * 5
        // Labels are matched by the exact string built with ztFr. The same call must produce
        // the same text here as in buildPermissionChain, or the bonuses silently stop applying.
        // "SMS" is a plain literal on both sides.
        val hasSms = chain.contains("SMS")
        val hasPhone = chain.contains(ztFr("Téléphone / appels", "Phone / calls"))
        val hasContacts = chain.contains(ztFr("Contacts", "Contacts"))
        val hasCamera = chain.contains(ztFr("Caméra", "Camera"))
        val hasMic = chain.contains(ztFr("Microphone", "Microphone"))
        val hasLocation = chain.contains(ztFr("Localisation", "Location"))
        val hasFiles = chain.contains(ztFr("Fichiers / photos", "Files / photos"))

        if (hasCamera && hasMic) score += 6
        if (hasLocation && hasFiles) score += 6
        if (hasContacts && hasSms) score += 20
        if (hasPhone && hasSms) score += 20
        if (hasMic && hasLocation) score += 6
        if (hasFiles && chain.contains(ztFr("Notifications", "Notifications"))) score += 3
        // Both thresholds can apply, so an app requesting 50 or more permissions gains 10 points
        // in total.
        if (requestedPermissions.size >= 35) score += 4
        if (requestedPermissions.size >= 50) score += 6

        // These deductions stack. An updated system app with a listed installer and a listed name
        // loses 46 points before the caps.
        if (trustedInstaller) score -= 18
        if (knownNormalApp) score -= 14
        if (isUpdatedSystem) score -= 14

        // Évite le faux positif SMS: sans un deuxième signal, on plafonne l’alerte.
        val smsCoreCombo = (hasSms && hasContacts) || (hasSms && hasPhone)
        // Without SMS plus Contacts or Phone, the score cannot pass 54 and so never reaches High.
        // For example, SMS + Contacts + Phone + Camera + Microphone gives 25 + 20 + 20 + 6 = 71
        // and stays High only when no installer, name or update flag applies.
        if (!smsCoreCombo) score = minOf(score, 54)

        // Une app connue, de source fiable ou système mise à jour reste "à vérifier", pas "suspecte forte".
        if ((trustedInstaller || knownNormalApp || isUpdatedSystem)) score = minOf(score, 48)

        // The score is clamped at zero after both caps. For example, Camera alone from a listed
        // installer gives 5 − 18 = −13, which returns 0 and is dropped below 24.
        return score.coerceAtLeast(0)
    }

    /**
     * The context sentence is chosen by the first true flag, so `trustedInstaller` takes
     * precedence over `knownNormalApp`.
     */
    private fun explainChain(chain: List<String>, level: String, trustedInstaller: Boolean, knownNormalApp: Boolean): String {
        val chainText = chain.joinToString(" + ")
        val context = when {
            trustedInstaller -> "Viene de tienda conocida. Se recomienda revisar sin alarmarse."
            knownNormalApp -> "Parece una app común. Se muestra como revisión preventiva."
            else -> "Conviene revisar su origen y si todos esos permisos tienen sentido."
        }

        // `level` is matched against the same `ztFr` strings that `analyze` assigns. Any other
        // value falls through to the Low text.
        return if (level == ztFr("Élevé", "High")) {
            ztFr(
                "Cette app combine des autorisations sensibles : $chainText. $context Vérifiez-la d’abord.",
                "This app combines sensitive permissions: $chainText. $context Review it first."
            )
        } else if (level == ztFr("Moyen", "Medium")) {
            ztFr(
                "This app concentrates several permissions: $chainText. $context Vérifiez si elles sont toutes nécessaires.",
                "This app concentrates several permissions: $chainText. $context Check whether all are necessary."
            )
        } else {
            ztFr(
                "Cette app utilise des autorisations à vérifier : $chainText. $context Ce n’est pas critique.",
                "This app uses reviewable permissions: $chainText. $context It is not critical."
            )
        }
    }

    /**
     * The first matching branch wins. A High finding always gets the general settings advice,
     * whatever its chain.
     */
    private fun recommend(chain: List<String>, level: String, trustedInstaller: Boolean): String {
        return when {
            level == ztFr("Élevé", "High") ->
                "Open Settings > Apps > Permissions and review whether SMS, calls, contacts, camera, microphone or location are necessary."
            // SMS and phone are checked before camera, microphone and location. An app with both
            // SMS and Location therefore gets the SMS advice.
            chain.contains("SMS") || chain.contains(ztFr("Téléphone / appels", "Phone / calls")) ->
                "Review SMS, phone and call permissions. If they are not needed, disable them."
            chain.contains(ztFr("Caméra", "Camera")) && chain.contains(ztFr("Microphone", "Microphone")) ->
                "Revisa si realmente necesita cámara y micrófono."
            chain.contains(ztFr("Localisation", "Location")) ->
                "Revisa ubicación y usa 'solo mientras se usa' si Android lo permite."
            trustedInstaller ->
                "Al venir de tienda conocida, revisa con calma desde Ajustes si quieres reducir permisos."
            else ->
                "Revisa permisos desde Ajustes cuando tengas tiempo."
        }
    }

    /**
     * From API 30 the installer comes from `getInstallSourceInfo`, and older versions use the
     * deprecated call. Any exception, for example an unknown package, gives null.
     */
    private fun getInstallerName(packageManager: PackageManager, packageName: String): String? {
        return runCatching {
            if (Build.VERSION.SDK_INT >= 30) {
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }
        }.getOrNull()
    }

    /**
     * Null or blank installers return false. Other values are lowercased and must equal a list
     * entry exactly.
     */
    private fun isTrustedInstaller(installer: String?): Boolean {
        if (installer.isNullOrBlank()) return false
        val value = installer.lowercase()
        // Only the stores' own installer packages count as trusted.
        return value in listOf("com.android.vending", "com.sec.android.app.samsungapps", "com.huawei.appmarket", "com.amazon.venezia")
    }

    /**
     * Only called for system apps. The list holds label text in more than one language, so whether
     * a label matches depends on the text the package manager returns.
     */
    private fun isCoreTrustedPackage(appName: String, packageName: String): Boolean {
        // The app label and package name are joined so that a substring match on either one skips
        // the system app.
        val value = "$appName $packageName".lowercase()
        return listOf(
            "google play services", "servicios de google play", "google play store", "com.google.android.gms",
            "com.android.vending", "google services framework", "marco de servicios de google", "com.google.android.gsf",
            "carrier services", "servicios del operador", "android system", "sistema android", "system ui", "interfaz del sistema"
        ).any { value.contains(it) }
    }

    private fun isKnownNormalApp(appName: String, packageName: String): Boolean {
        // A substring match on label or package name marks an app from a trusted installer as
        // known, which lowers its score and caps it at 48.
        val value = "$appName $packageName".lowercase()
        // Entries are plain substrings, so a short entry also matches inside longer labels or
        // package names that contain it.
        return listOf(
            "amazon", "binance", "booking", "instagram", "whatsapp", "telegram", "google", "chrome", "maps", "youtube", "gmail",
            "claude", "bank", "banco", "cajamar", "spotify", "música", "music", "netflix", "prime video"
        ).any { value.contains(it) }
    }

    /**
     * Returns true when the set holds at least one of the given permissions. An empty argument
     * list returns false.
     */
    private fun Set<String>.hasAny(vararg permissions: String): Boolean = permissions.any { contains(it) }

    /**
     * Legacy storage permissions count on any API level. The media read permissions only count on
     * API 33 and above.
     */
    private fun hasStoragePermission(permissions: Set<String>): Boolean {
        val legacy = permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val modern = Build.VERSION.SDK_INT >= 33 && (
            permissions.contains(Manifest.permission.READ_MEDIA_IMAGES) ||
                permissions.contains(Manifest.permission.READ_MEDIA_VIDEO) ||
                permissions.contains(Manifest.permission.READ_MEDIA_AUDIO)
            )
        return legacy || modern
    }
}
