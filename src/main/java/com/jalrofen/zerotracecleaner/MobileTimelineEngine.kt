/*
 * Builds a record of the apps installed on the phone, compares it with the record saved by the
 * previous run and returns a report of what changed. analyzeAndSave drives the flow:
 * collectSnapshot queries PackageManager, the stored JSON is parsed back into a Snapshot, and
 * either the first-run or the comparison report is built. The only state shared between runs is
 * one JSON string in private SharedPreferences, and it is overwritten with the new snapshot after
 * every run.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps no state in memory between calls, so each analyzeAndSave call queries the installed
 * packages again and reads the saved snapshot again.
 */
class MobileTimelineEngine(private val context: Context) {

    /**
     * One preferences file holding one key, which stores a whole Snapshot serialized by
     * Snapshot.toJson.
     */
    private val prefsName = "zero_trace_mobile_timeline_state"
    private val keySnapshot = "last_snapshot_v1"

    /**
     * limit caps only the added and removed lists in the returned report; Kotlin's take throws if
     * limit is negative.
     */
    fun analyzeAndSave(limit: Int = 8): MobileTimelineReport {
        val current = collectSnapshot()
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val raw = prefs.getString(keySnapshot, null)

        val report = if (raw.isNullOrBlank()) {
            buildFirstRunReport(current)
        } else {
            // Stored text that is not valid JSON makes runCatching yield null, so the run is
            // reported as a first run and the bad value is replaced at the save below.
            val previous = runCatching { Snapshot.fromJson(JSONObject(raw)) }.getOrNull()
            if (previous == null) buildFirstRunReport(current) else buildComparisonReport(previous, current, limit)
        }

        // The save happens after the report is built so that the comparison uses the older
        // snapshot; it runs on both report paths, and apply() writes asynchronously.
        prefs.edit().putString(keySnapshot, current.toJson().toString()).apply()
        return report
    }

    private fun buildFirstRunReport(current: Snapshot): MobileTimelineReport {
        return MobileTimelineReport(
            isFirstRun = true,
            lastAnalysisText = "Sin análisis anterior",
            currentAnalysisText = current.dateText,
            previousApps = 0,
            currentApps = current.totalApps,
            appsAdded = emptyList(),
            appsRemoved = emptyList(),
            userApps = current.userApps,
            unknownInstallerApps = current.unknownInstallerApps,
            updatedSystemApps = current.updatedSystemApps,
            overallStatus = "Base creada",
            recommendation = "Se ha creado el primer punto de referencia del móvil. En el próximo análisis se podrán ver cambios reales.",
            safetyNote = "Use the app again after installing, deleting or updating apps to see what changed.",
            legalNote = "Safe mode: only saves a local reference on this phone. It does not delete, block or change permissions."
        )
    }

    private fun buildComparisonReport(previous: Snapshot, current: Snapshot, limit: Int): MobileTimelineReport {
        // Apps are matched only by package name, so a changed label is not a change; with
        // duplicate keys associateBy keeps the last app.
        val previousMap = previous.apps.associateBy { it.packageName }
        val currentMap = current.apps.associateBy { it.packageName }

        val added = current.apps
            .filter { it.packageName !in previousMap }
            .sortedBy { it.name.lowercase() }

        val removed = previous.apps
            .filter { it.packageName !in currentMap }
            .sortedBy { it.name.lowercase() }

        val appDelta = current.totalApps - previous.totalApps
        val unknownDelta = current.unknownInstallerApps - previous.unknownInstallerApps

        // Order matters, because the first matching branch wins. For example, 1 added, 0 removed
        // and unknownDelta 0 gives "Changes detected", while 4 added gives the reviewable status.
        // "Estable" is reached only when no app was added or removed and unknownDelta is negative,
        // e.g. 5 unknown-source apps drop to 3.
        val status = when {
            added.isEmpty() && removed.isEmpty() && unknownDelta == 0 -> ztFr("Aucun changement important", "Sin cambios importantes")
            unknownDelta > 0 -> ztFr("À vérifier", "Reviewable")
            // Counts the full added list, not the capped one: with limit 8 and 12 new apps, the
            // report shows 8 apps but still uses this branch.
            added.size >= 3 -> ztFr("À vérifier", "Reviewable")
            added.isEmpty() && removed.isEmpty() -> "Estable"
            else -> "Changes detected"
        }

        // Picks the text by comparing against the same ztFr calls that built status above, so both
        // places must use identical arguments.
        val recommendation = when {
            status == ztFr("Aucun changement important", "Sin cambios importantes") -> ztFr("Aucun changement important depuis la dernière analyse.", "No important changes since the last analysis.")
            status == ztFr("À vérifier", "Reviewable") -> "Hay cambios que conviene revisar con calma, especialmente apps nuevas o de origen no confirmado."
            status == "Changes detected" -> "El móvil ha cambiado desde el último análisis. Revisa las apps nuevas o eliminadas."
            else -> "El móvil parece estable respecto al último análisis."
        }

        // Only the most pressing concern is reported: new unknown-source apps first, then added
        // apps, then removed apps.
        val safetyNote = when {
            unknownDelta > 0 -> "Revisa primero las apps de origen no confirmado desde Ajustes."
            added.isNotEmpty() -> "Revisa las apps nuevas y confirma que las reconoces."
            removed.isNotEmpty() -> "Comprueba si las apps eliminadas las quitaste tú."
            else -> ztFr("Il n’y a rien d’urgent à faire. Continuez les vérifications périodiques.", "There is nothing urgent to do. Keep periodic reviews.")
        }

        return MobileTimelineReport(
            isFirstRun = false,
            lastAnalysisText = previous.dateText,
            currentAnalysisText = current.dateText,
            previousApps = previous.totalApps,
            currentApps = current.totalApps,
            appsAdded = added.take(limit).map { it.toPublicItem() },
            appsRemoved = removed.take(limit).map { it.toPublicItem() },
            userApps = current.userApps,
            unknownInstallerApps = current.unknownInstallerApps,
            updatedSystemApps = current.updatedSystemApps,
            overallStatus = status,
            recommendation = recommendation,
            safetyNote = safetyNote,
            legalNote = "Safe mode: compares local snapshots. It does not delete, block, uninstall or change permissions."
        )
    }

    private fun collectSnapshot(): Snapshot {
        val pm = context.packageManager
        // If the query throws, the list is empty and the snapshot has zero apps, so every
        // previously saved app shows up as removed in this run's comparison.
        val packages = try {
            if (Build.VERSION.SDK_INT >= 33) {
                pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                pm.getInstalledPackages(0)
            }
        } catch (_: Throwable) {
            emptyList<PackageInfo>()
        }

        // Packages without applicationInfo are dropped. Sorting by package name keeps the saved
        // JSON in a stable order.
        val apps = packages.mapNotNull { packageInfo ->
            val appInfo = packageInfo.applicationInfo ?: return@mapNotNull null
            val packageName = packageInfo.packageName
            // Falls back to the package name when the label cannot be loaded, so every entry has a
            // non-empty display name if the package name is non-empty.
            val label = try {
                pm.getApplicationLabel(appInfo).toString()
            } catch (_: Throwable) {
                packageName
            }

            val isSystem = appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
            val isUpdatedSystem = appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
            val installer = getInstallerName(pm, packageName)
            val trustedInstaller = isTrustedInstaller(installer)

            TimelineSnapshotApp(
                name = label,
                packageName = packageName,
                isSystem = isSystem,
                isUpdatedSystem = isUpdatedSystem,
                trustedInstaller = trustedInstaller
            )
        }.sortedBy { it.packageName }

        // An updated system app counts as a user app. For example, one user app, one plain system
        // app and one updated system app give userApps 2 and updatedSystemApps 1.
        val userApps = apps.count { !it.isSystem || it.isUpdatedSystem }
        val updatedSystemApps = apps.count { it.isUpdatedSystem }
        // Only non-system apps are counted here, so updated system apps never count as
        // unknown-source apps whatever their installer.
        val unknownInstallerApps = apps.count { !it.isSystem && !it.trustedInstaller }

        return Snapshot(
            timestamp = System.currentTimeMillis(),
            dateText = formatDate(System.currentTimeMillis()),
            totalApps = apps.size,
            userApps = userApps,
            updatedSystemApps = updatedSystemApps,
            unknownInstallerApps = unknownInstallerApps,
            apps = apps
        )
    }

    private fun getInstallerName(pm: PackageManager, packageName: String): String? {
        return try {
            // API 30 and later use getInstallSourceInfo, which throws for a package that is no
            // longer installed; that case and any other failure return null, which
            // isTrustedInstaller treats as untrusted.
            if (Build.VERSION.SDK_INT >= 30) {
                pm.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(packageName)
            }
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Only the stores' own installer packages pass. Null or blank returns false.
     */
    private fun isTrustedInstaller(installer: String?): Boolean {
        if (installer.isNullOrBlank()) return false
        // Locale.ROOT keeps the lowercasing independent of the device language, so letters such as
        // 'I' are not mapped in a locale-specific way.
        val value = installer.lowercase(Locale.ROOT)
        return value in listOf("com.android.vending", "com.sec.android.app.samsungapps", "com.huawei.appmarket", "com.amazon.venezia")
    }

    /**
     * Uses the device locale and builds a new formatter on each call; if formatting fails, a fixed
     * text replaces the date.
     */
    private fun formatDate(time: Long): String {
        return try {
            val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            formatter.format(Date(time))
        } catch (_: Throwable) {
            "Fecha no disponible"
        }
    }

    private data class Snapshot(
        val timestamp: Long,
        val dateText: String,
        val totalApps: Int,
        val userApps: Int,
        val updatedSystemApps: Int,
        val unknownInstallerApps: Int,
        val apps: List<TimelineSnapshotApp>
    ) {
        /**
         * Writes every field under a fixed key, and fromJson reads the same keys back, so renaming
         * a key here means the next run cannot read its old values.
         */
        fun toJson(): JSONObject {
            val appsJson = JSONArray()
            apps.forEach { appsJson.put(it.toJson()) }
            return JSONObject()
                .put("timestamp", timestamp)
                .put("dateText", dateText)
                .put("totalApps", totalApps)
                .put("userApps", userApps)
                .put("updatedSystemApps", updatedSystemApps)
                .put("unknownInstallerApps", unknownInstallerApps)
                .put("apps", appsJson)
        }

        companion object {
            /**
             * Tolerant parsing: a missing apps array means no apps, non-object entries are
             * skipped, and a missing totalApps falls back to the number of parsed apps.
             */
            fun fromJson(json: JSONObject): Snapshot {
                val appsArray = json.optJSONArray("apps") ?: JSONArray()
                val apps = mutableListOf<TimelineSnapshotApp>()
                for (index in 0 until appsArray.length()) {
                    val item = appsArray.optJSONObject(index) ?: continue
                    apps.add(TimelineSnapshotApp.fromJson(item))
                }
                return Snapshot(
                    timestamp = json.optLong("timestamp", 0L),
                    dateText = json.optString("dateText", "Sin fecha"),
                    totalApps = json.optInt("totalApps", apps.size),
                    userApps = json.optInt("userApps", 0),
                    updatedSystemApps = json.optInt("updatedSystemApps", 0),
                    unknownInstallerApps = json.optInt("unknownInstallerApps", 0),
                    apps = apps
                )
            }
        }
    }

    /**
     * Stored per app so that the installer and system flags of the earlier run stay available
     * without querying the package again.
     */
    private data class TimelineSnapshotApp(
        val name: String,
        val packageName: String,
        val isSystem: Boolean,
        val isUpdatedSystem: Boolean,
        val trustedInstaller: Boolean
    ) {
        /**
         * Only the name and package name reach the report; the flags stay internal.
         */
        fun toPublicItem(): TimelineAppItem {
            return TimelineAppItem(name, packageName)
        }

        fun toJson(): JSONObject {
            return JSONObject()
                .put("name", name)
                .put("packageName", packageName)
                .put("isSystem", isSystem)
                .put("isUpdatedSystem", isUpdatedSystem)
                .put("trustedInstaller", trustedInstaller)
        }

        companion object {
            /**
             * Missing fields default to an empty string or false, so an entry without a
             * packageName gets the key "" and collapses with any other such entry when the apps
             * are matched by package name.
             */
            fun fromJson(json: JSONObject): TimelineSnapshotApp {
                return TimelineSnapshotApp(
                    name = json.optString("name", ""),
                    packageName = json.optString("packageName", ""),
                    isSystem = json.optBoolean("isSystem", false),
                    isUpdatedSystem = json.optBoolean("isUpdatedSystem", false),
                    trustedInstaller = json.optBoolean("trustedInstaller", false)
                )
            }
        }
    }
}
