/*
 * Scans installed packages, scores each one for privacy risk signals and returns a report of the
 * highest-scoring apps. scan loads every package with its requested permissions and reads the
 * active device admins once. For each package it then adds points for permission matches,
 * installer origin, admin status and package-name keywords, and applies reductions for system apps
 * and known-store apps. It keeps only packages whose score reaches 12. getInstaller and
 * looksSuspiciousPackage are per-package helpers, and scan compares the installer strings by
 * value, so a label changed in getInstaller must also change in scan.
 */
package com.jalrofen.zerotracecleaner

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * Détecteur local de signaux de risque pour la vie privée parmi les applications installées.
 *
 * - permissions media Android 13+ incluses ;
 * - pondération selon l'installateur connu (Play / Galaxy Store) ;
 * - réduction du score pour les apps système.
 */
class PrivacyGuardian(private val context: Context) {

    private val sensitivePermissions: Map<String, String> = mapOf(
        "android.permission.CAMERA" to ztFr("Caméra", "Camera"),
        "android.permission.RECORD_AUDIO" to ztFr("Microphone", "Microphone"),
        "android.permission.ACCESS_FINE_LOCATION" to ztFr("Localisation précise", "Precise location"),
        "android.permission.ACCESS_COARSE_LOCATION" to ztFr("Localisation approximative", "Approximate location"),
        "android.permission.READ_CONTACTS" to ztFr("Contacts", "Contacts"),
        "android.permission.WRITE_CONTACTS" to ztFr("Modifier les contacts", "Modify contacts"),
        "android.permission.READ_CALENDAR" to ztFr("Calendrier", "Calendar"),
        "android.permission.WRITE_CALENDAR" to ztFr("Modifier le calendrier", "Modify calendar"),
        "android.permission.READ_CALL_LOG" to ztFr("Journal d’appels", "Call log"),
        "android.permission.WRITE_CALL_LOG" to ztFr("Modifier le journal d’appels", "Modify call log"),
        "android.permission.CALL_PHONE" to "Phone calls",
        "android.permission.READ_PHONE_STATE" to ztFr("État du téléphone", "Phone status"),
        "android.permission.SEND_SMS" to ztFr("Envoyer des SMS", "Send SMS"),
        "android.permission.RECEIVE_SMS" to ztFr("Recevoir des SMS", "Receive SMS"),
        "android.permission.READ_SMS" to "Read SMS",
        "android.permission.READ_EXTERNAL_STORAGE" to ztFr("Lire le stockage", "Read storage"),
        "android.permission.WRITE_EXTERNAL_STORAGE" to ztFr("Écrire dans le stockage", "Write storage")
    )

    /**
     * Evaluated once when the instance is built, so on API 32 and lower the media and notification
     * permissions are never matched.
     */
    private val modernSensitivePermissions: Map<String, String> = if (Build.VERSION.SDK_INT >= 33) {
        mapOf(
            "android.permission.READ_MEDIA_IMAGES" to ztFr("Lire les images", "Read images"),
            "android.permission.READ_MEDIA_VIDEO" to ztFr("Lire les vidéos", "Read videos"),
            "android.permission.READ_MEDIA_AUDIO" to ztFr("Lire l’audio", "Read audio"),
            "android.permission.POST_NOTIFICATIONS" to ztFr("Notifications", "Notifications")
        )
    } else emptyMap()

    fun scan(limit: Int = 80): PrivacyGuardianReport {
        val pm = context.packageManager
        val allSensitive = sensitivePermissions + modernSensitivePermissions
        val adminPackages = getActiveAdminPackages()
        val packages = try {
            if (Build.VERSION.SDK_INT >= 33) {
                // API 33 needs the PackageInfoFlags overload; without GET_PERMISSIONS,
                // requestedPermissions would be null and nothing would match.
                pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
            } else {
                @Suppress("DEPRECATION")
                pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            }
        } catch (_: Throwable) { emptyList<PackageInfo>() }

        val findings = ArrayList<PrivacyRiskFinding>()
        for (pkg in packages) {
            // Packages with no application info are skipped but still counted in scannedApps.
            val app = pkg.applicationInfo ?: continue
            val packageName = pkg.packageName
            val label = try { pm.getApplicationLabel(app).toString() } catch (_: Throwable) { packageName }
            val isSystemApp = (app.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            val installer = getInstaller(pm, packageName)
            // These are permissions declared in the manifest, whether granted or not.
            val grantedOrDeclared = pkg.requestedPermissions?.toList().orEmpty()
            val matched = grantedOrDeclared.filter { it in allSensitive.keys }
            // Scoring counts distinct labels, not raw permission names.
            val matchedLabels = matched.map { allSensitive[it] ?: it }.distinct().sorted()

            var score = 0
            val reasons = ArrayList<String>()
            val suspiciousName = looksSuspiciousPackage(packageName)
            val hasAdmin = packageName in adminPackages
            // Only a null installer or a failed lookup counts as unknown, so an unlisted store's
            // package name is neither unknown nor knownStore. It gets the 7-point rate below
            // without the +22.
            val unknownSource = !isSystemApp && installer == ztFr("Inconnu", "Unknown")
            // These labels must match what getInstaller returns, so both sides use the same
            // ztFr arguments.
            val knownStore = installer == ztFr("Google Play", "Google Play") || installer == "Galaxy Store"

            if (matchedLabels.isNotEmpty()) {
                // Example: a non-system app from an unknown source with 3 labels gets 21, plus 22
                // for unknown source, for 43 (Medium). The same app from Google Play gets 12, and
                // after the 0.65 reduction that becomes 7, so it is dropped.
                score += if (!isSystemApp && !knownStore) matchedLabels.size * 7 else matchedLabels.size * 4
                reasons.add("Uses sensitive permissions: ${matchedLabels.joinToString(", ")}.")
            }
            if (hasAdmin) {
                score += 45
                reasons.add("Aparece como administrador de dispositivo activo.")
            }
            if (unknownSource) {
                score += 22
                reasons.add(
                    ztFr(
                        "Impossible d’identifier une boutique ou un installateur connu.",
                        "Could not identify a known store or installer."
                    )
                )
            }
            if (suspiciousName && !isSystemApp) {
                score += 25
                reasons.add("Nombre de paquete con palabras sensibles o poco claras.")
            }
            // The first branch already implies a non-system app through unknownSource. The else
            // branch needs at least 6 labels and any non-null installer.
            if (matchedLabels.size >= 5 && unknownSource && !isSystemApp) {
                score += 20
                reasons.add("Combina muchos permisos sensibles y origen desconocido.")
            } else if (matchedLabels.size >= 6 && !isSystemApp) {
                score += 10
                reasons.add("Combines several sensitive permissions.")
            }

            // Réduction des faux positifs : les apps système et stores connues restent tolérées.
            if (isSystemApp && !hasAdmin && !suspiciousName) {
                // toInt truncates, and a system app that is also from a known store is reduced
                // twice. Example: 10 labels at 4 points give 40, times 0.35 gives 14 (Low), and
                // times 0.65 gives 9, which is dropped.
                score = (score * 0.35).toInt()
                if (score > 0) reasons.add("System app: reduced risk, review only if something does not fit.")
            }
            if (knownStore && !hasAdmin && !suspiciousName) {
                score = (score * 0.65).toInt()
                if (score > 0) reasons.add("Installed from a known store: reduced risk.")
            }

            // The threshold applies after the reductions, so reduced scores under 12 produce no
            // finding.
            if (score >= 12) {
                val level = when {
                    score >= 65 -> ztFr("Élevé", "High")
                    score >= 30 -> ztFr("Moyen", "Medium")
                    else -> ztFr("Faible", "Low")
                }
                findings.add(
                    PrivacyRiskFinding(
                        appName = label,
                        packageName = packageName,
                        riskLevel = level,
                        riskScore = score.coerceAtMost(100),
                        reasons = reasons.distinct(),
                        permissions = matchedLabels,
                        installer = installer
                    )
                )
            }
        }

        // Sorts by score, highest first, with name as the tie-break, and then truncates to limit.
        // High and medium counts below cover only this truncated list.
        val sorted = findings.sortedWith(compareByDescending<PrivacyRiskFinding> { it.riskScore }.thenBy { it.appName }).take(limit)
        val high = sorted.count { it.riskLevel == ztFr("Élevé", "High") }
        val medium = sorted.count { it.riskLevel == ztFr("Moyen", "Medium") }
        val summary = if (sorted.isEmpty()) {
            "No clear risks have been detected in the apps visible to Android."
        } else {
            "${sorted.size} apps with privacy signals to review were detected. High: $high. Medium: $medium. The system now reduces false positives."
        }
        // riskyApps is the size after the limit, not the total number of findings.
        return PrivacyGuardianReport(packages.size, sorted.size, high, medium, sorted, summary)
    }

    /**
     * Maps three known installer packages to display names and returns any other installer package
     * name unchanged.
     */
    private fun getInstaller(pm: PackageManager, packageName: String): String {
        return try {
            val installer = if (Build.VERSION.SDK_INT >= 30) {
                pm.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION") pm.getInstallerPackageName(packageName)
            }
            when (installer) {
                null -> ztFr("Inconnu", "Unknown")
                "com.android.vending" -> ztFr("Google Play", "Google Play")
                "com.sec.android.app.samsungapps" -> "Galaxy Store"
                "com.amazon.venezia" -> "Amazon Appstore"
                else -> installer
            }
        } catch (_: Throwable) { ztFr("Inconnu", "Unknown") }
    }

    private fun getActiveAdminPackages(): Set<String> {
        return try {
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            // A null admin list or any failure yields an empty set, so no app gets the admin
            // bonus.
            dpm.activeAdmins?.map { it.packageName }?.toSet().orEmpty()
        } catch (_: Throwable) { emptySet() }
    }

    private fun looksSuspiciousPackage(packageName: String): Boolean {
        val p = packageName.lowercase()
        // Plain substring matching on the lowercased name, so a keyword anywhere in a segment
        // counts.
        val keywords = listOf("spy", "monitor", "tracker", "hidden", "stealth", "remote", "control", "logger", "keylog", "watcher", "recorder", "service.update", "system.service")
        return keywords.any { p.contains(it) }
    }
}
