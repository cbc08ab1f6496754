/*
 * Builds a simple traffic-light assessment of the phone from how many installed apps lack the
 * system flag, then pairs it with fixed guidance in a FamilyModeReport. analyze queries the
 * package manager once and grades the count against two thresholds. It then derives the title,
 * summary and next action by matching the grade's label string. Only the count affects the result;
 * the three lists and the safety text are the same on every call.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.content.pm.ApplicationInfo

class FamilyModeEngine(private val context: Context) {
    fun analyze(): FamilyModeReport {
        val packageManager = context.packageManager
        // runCatching absorbs any failure from the package query so that analysis still completes;
        // flags 0 asks for basic application info only.
        val appsResult = runCatching {
            @Suppress("DEPRECATION")
            packageManager.getInstalledApplications(0)
        }
        // If the query fails, the list is empty, installedTotal becomes zero, and the middle grade
        // is chosen below.
        val apps = appsResult.getOrDefault(emptyList())
        val installedTotal = apps.size
        // An app counts as non-system only when FLAG_SYSTEM is clear; updated system apps keep
        // that flag and are therefore excluded.
        val nonSystemApps = apps.count { app -> (app.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
        // Cases are checked in order. An empty result gives Amarillo before any threshold applies.
        // 181 or more user apps give Red, 121 to 180 give Amarillo, and 120 or fewer give Green,
        // so exactly 120 is still Green.
        val trafficLight = when {
            installedTotal <= 0 -> "Amarillo"
            nonSystemApps > 180 -> "Red"
            nonSystemApps > 120 -> "Amarillo"
            else -> "Green"
        }
        // Branches match on the label strings set above, so changing a label there without
        // changing these cases sends it to the else branch.
        val title = when (trafficLight) {
            "Green" -> "It is quite good"
            "Red" -> "Conviene pedir ayuda"
            else -> "Revisar con calma"
        }
        val simpleSummary = when (trafficLight) {
            "Green" -> ztFr("Le téléphone semble dans un état raisonnable. Il n’y a pas besoin de se presser.", "The phone seems to be in a reasonable state. There is no need to rush.")
            "Red" -> "There are many things worth reviewing with help, but without panic and without deleting blindly."
            else -> "The phone works, but some apps, permissions and cleaning should be reviewed calmly."
        }
        // This list and the two that follow are constant and do not depend on the grade.
        val whatLooksFine = listOf(
            ztFr("L’analyse se fait sur le téléphone.", "The review is done on the phone."),
            ztFr("Aucune donnée n’est envoyée aux serveurs.", "No data is sent to servers."),
            "Nothing is deleted automatically.",
            "Permissions are not changed automatically.",
            "Apps are not uninstalled automatically."
        )
        val whatToReview = listOf(
            "Apps that are no longer used.",
            ztFr("Apps installées fuera de una tienda conocida.", "Installed apps fuera de una tienda conocida."),
            "Sensitive permissions such as camera, microphone, location, contacts, SMS and calls.",
            "Fotos, vídeos, APK y ZIP solo con revisión manual.",
            "ZeroTrace local reports si se quieren conservar."
        )
        val whatNotToDo = listOf(
            "Do not delete photos without reviewing them first.",
            "Do not delete APK or ZIP files if you do not know what they are for.",
            "No quitar permisos a ciegas.",
            "Do not uninstall important apps without asking.",
            "Do not touch datos internos de otras apps."
        )
        // Amarillo has no explicit case here or in the title and summary; it always falls to the
        // else branch.
        val nextBestAction = when (trafficLight) {
            "Green" -> "Keep the phone as it is and only review old apps from time to time."
            "Red" -> "Ask someone you trust for help before deleting or changing permissions."
            else -> "Start by reviewing old apps and sensitive permissions, without deleting anything automatically."
        }
        return FamilyModeReport(
            trafficLight = trafficLight,
            title = title,
            simpleSummary = simpleSummary,
            whatLooksFine = whatLooksFine,
            whatToReview = whatToReview,
            whatNotToDo = whatNotToDo,
            nextBestAction = nextBestAction,
            safetyText = "Safe family mode: explains, organizes and recommends. It does not delete, block, uninstall or change permissions."
        )
    }
}
