/*
 * Decides, for a plan tier and a feature, whether the feature may be shown, how many items the
 * user may act on and whether an upgrade prompt applies. It combines the enabled flag, the numeric
 * limit and the action mode from ZeroTracePlanRules into one ZeroTraceUsageDecision, with messages
 * and safety notices in Spanish, English, French and German. The count helpers and
 * shouldShowUpgrade call decision() and read one field. The capability checks read only the action
 * mode. The object holds no mutable state of its own.
 */
package com.jalrofen.zerotracecleaner

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

object ZeroTracePlanUsageLimiter {
    const val freeAppReviewLimit: Int = 10
    const val freeCloneHunterLimit: Int = 5

    /**
     * Builds the full decision in one pass, so every field comes from the same limit and flags.
     * For example, with a limit of 10 on the FREE tier and 25 requested, allowedCount is 10,
     * isLimitedByCount and requiresPro are true, and the messages quote the limit of 10.
     */
    fun decision(
        tier: ZeroTracePlanTier,
        feature: ZeroTraceFeature,
        requestedCount: Int = 0
    ): ZeroTraceUsageDecision {
        val enabled = ZeroTracePlanRules.isEnabled(tier, feature)
        val limit = ZeroTracePlanRules.limitFor(tier, feature)
        // Negative requests are clamped to zero, so -3 is treated as 0 and allowedCount can never
        // go below zero.
        val safeRequestedCount = requestedCount.coerceAtLeast(0)
        // The branch order matters. PRO is checked first, so it gets the full request even when
        // the rules return a limit. Next, any limit caps the count, even for a disabled feature.
        // Only a disabled feature with no limit falls through to 0.
        val allowedCount = when {
            tier == ZeroTracePlanTier.PRO -> safeRequestedCount
            limit != null -> safeRequestedCount.coerceAtMost(limit)
            !enabled -> 0
            else -> safeRequestedCount
        }
        // The test is strictly greater, so requesting exactly the limit, such as 10 against 10, is
        // not counted as limited.
        val limitedByCount = limit != null && safeRequestedCount > limit
        // Only the FREE tier can ever require Pro. Any other tier gets false here, even for
        // disabled or over-limit requests.
        val requiresPro = tier == ZeroTracePlanTier.FREE && (!enabled || limitedByCount)
        val actionMode = ZeroTracePlanRules.modeFor(tier, feature)
        // PRO may always show the feature, even when the rules report it as disabled.
        val allowed = enabled || tier == ZeroTracePlanTier.PRO

        return ZeroTraceUsageDecision(
            tier = tier,
            feature = feature,
            requestedCount = safeRequestedCount,
            allowedCount = allowedCount,
            isAllowedToShow = allowed,
            isLimitedByCount = limitedByCount,
            requiresPro = requiresPro,
            actionMode = actionMode,
            messageEs = messageEs(feature, limit,requiresPro, limitedByCount),
            messageEn = messageEn(feature, limit,requiresPro, limitedByCount),
            safetyNoticeEs = "Sin borrado automático. Sin desinstalación automática. Sin cambios de permisos. Siempre decide el usuario.",
            safetyNoticeEn = "No automatic deletion. No automatic uninstall. No permission changes. The user always decides.",
            messageFr = messageFr(feature, limit,requiresPro, limitedByCount),
            messageDe = messageDe(feature, limit,requiresPro, limitedByCount),
            safetyNoticeFr = "Aucune suppression automatique. Aucune désinstallation automatique. Aucun changement d’autorisations. L’utilisateur décide toujours.",
            safetyNoticeDe = "Kein automatisches Löschen. Keine automatische Deinstallation. Keine Änderungen an Berechtigungen. Der Nutzer entscheidet immer."
        )
    }

    /**
     * True only when the tier is PRO and the rules give FULL_RESOLUTION. A FREE tier with that
     * mode still gets false.
     */
    fun canResolve(
        tier: ZeroTracePlanTier,
        feature: ZeroTraceFeature
    ): Boolean {
        val mode = ZeroTracePlanRules.modeFor(tier, feature)
        return tier == ZeroTracePlanTier.PRO && mode == ZeroTraceActionMode.FULL_RESOLUTION
    }

    /**
     * The tier affects the result only through the mode lookup. Either full mode passes, whatever
     * the tier.
     */
    fun canRunFullDiagnostic(
        tier: ZeroTracePlanTier,
        feature: ZeroTraceFeature
    ): Boolean {
        val mode = ZeroTracePlanRules.modeFor(tier, feature)
        return mode == ZeroTraceActionMode.FULL_DIAGNOSTIC || mode == ZeroTraceActionMode.FULL_RESOLUTION
    }

    /**
     * True only for FREE with a diagnostic mode. PRO always gets false here, so this is not the
     * inverse of canResolve.
     */
    fun canOnlyDiagnose(
        tier: ZeroTracePlanTier,
        feature: ZeroTraceFeature
    ): Boolean {
        val mode = ZeroTracePlanRules.modeFor(tier, feature)
        return tier == ZeroTracePlanTier.FREE && (mode == ZeroTraceActionMode.LIMITED_DIAGNOSTIC || mode == ZeroTraceActionMode.FULL_DIAGNOSTIC)
    }

    /**
     * Goes through decision(), so PRO gets the whole request, and FREE is capped by whatever limit
     * the rules give this feature.
     */
    fun appReviewAllowedCount(tier: ZeroTracePlanTier, requestedCount: Int): Int {
        return decision(tier, ZeroTraceFeature.APP_REVIEW_LIMITED_10, requestedCount).allowedCount
    }

    fun cloneHunterAllowedCount(tier: ZeroTracePlanTier, requestedCount: Int): Int {
        return decision(tier, ZeroTraceFeature.CLONE_HUNTER_LIMITED_5, requestedCount).allowedCount
    }

    /**
     * Real cleaning here depends only on canResolve, so it needs both PRO and FULL_RESOLUTION
     * mode.
     */
    fun socialVacuumAllowsRealCleaning(tier: ZeroTracePlanTier): Boolean {
        return canResolve(tier, ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING)
    }

    fun largeFilesAllowRealCleaning(tier: ZeroTracePlanTier): Boolean {
        return canResolve(tier, ZeroTraceFeature.LARGE_FILES_REAL_CLEANING)
    }

    fun manualCleanupAllowsFullResolution(tier: ZeroTracePlanTier): Boolean {
        return canResolve(tier, ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL)
    }

    /**
     * The default count of 0 cannot exceed a limit of zero or more. So, without a count, this
     * reports only whether a FREE feature is disabled.
     */
    fun shouldShowUpgrade(
        tier: ZeroTracePlanTier,
        feature: ZeroTraceFeature,
        requestedCount: Int = 0
    ): Boolean {
        return decision(tier, feature, requestedCount).requiresPro
    }

    /**
     * The checks run in a fixed order. First comes the in-plan text, then the count-limit text,
     * then a feature-specific text. Any feature not listed falls back to the generic Pro text.
     */
    private fun messageEs(
        feature: ZeroTraceFeature,
        limit: Int?,
        requiresPro: Boolean,
        limitedByCount: Boolean
    ): String {
        if (!requiresPro) return "Función disponible dentro de tu plan actual."
        // When the count limit applies, it takes priority over the feature-specific text, even for
        // features that have their own message below.
        if (limitedByCount && limit != null) {
            return "En Free esta función está limitada a $limit elementos. Pro desbloquea el uso completo."
        }
        return when (feature) {
            ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING ->
                "En Free puedes diagnosticar. Pro permite limpiar con selección y confirmación."
            ZeroTraceFeature.LARGE_FILES_REAL_CLEANING ->
                "En Free puedes ver archivos revisables. Pro permite borrar con confirmación."
            ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL ->
                "El borrado manual seguro completo pertenece a Pro."
            ZeroTraceFeature.EXPORTABLE_REPORT_PDF ->
                "El informe exportable PDF pertenece a Pro."
            else ->
                "Esta función completa pertenece a Pro."
        }
    }

    /**
     * Uses the same branch order and feature list as messageEs. Any change to one language's
     * branches has to be repeated in all four so the decision's messages stay in step.
     */
    private fun messageEn(
        feature: ZeroTraceFeature,
        limit: Int?,
        requiresPro: Boolean,
        limitedByCount: Boolean
    ): String {
        if (!requiresPro) return "This feature is available in your current plan."
        if (limitedByCount && limit != null) {
            return "In Free this feature is limited to $limit items. Pro unlocks full use."
        }
        return when (feature) {
            ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING ->
                "In Free you can diagnose. Pro allows cleanup with selection and confirmation."
            ZeroTraceFeature.LARGE_FILES_REAL_CLEANING ->
                "In Free you can see reviewable files. Pro allows deletion with confirmation."
            ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL ->
                "Full safe manual cleanup belongs to Pro."
            ZeroTraceFeature.EXPORTABLE_REPORT_PDF ->
                "Exportable PDF report belongs to Pro."
            else ->
                "This full feature belongs to Pro."
        }
    }

    /**
     * Mirrors messageEs branch for branch. The braces around the first return do not change the
     * behaviour.
     */
    private fun messageFr(
        feature: ZeroTraceFeature,
        limit: Int?,
        requiresPro: Boolean,
        limitedByCount: Boolean
    ): String {
        if (!requiresPro) {
            return "Cette fonctionnalité est disponible dans votre offre actuelle."
        }
        if (limitedByCount && limit != null) {
            return "Avec Free, cette fonctionnalité est limitée à $limit éléments. Pro débloque l’utilisation complète."
        }
        return when (feature) {
            ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING ->
                "Avec Free, vous pouvez diagnostiquer. Pro permet de nettoyer avec sélection et confirmation."
            ZeroTraceFeature.LARGE_FILES_REAL_CLEANING ->
                "Avec Free, vous pouvez voir les fichiers à vérifier. Pro permet de supprimer avec confirmation."
            ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL ->
                "Le nettoyage manuel sécurisé complet fait partie de Pro."
            ZeroTraceFeature.EXPORTABLE_REPORT_PDF ->
                "Le rapport PDF exportable fait partie de Pro."
            else ->
                "Cette fonctionnalité complète fait partie de Pro."
        }
    }

    /**
     * Mirrors messageEs branch for branch, including the generic fallback for features not listed.
     */
    private fun messageDe(
        feature: ZeroTraceFeature,
        limit: Int?,
        requiresPro: Boolean,
        limitedByCount: Boolean
    ): String {
        if (!requiresPro) {
            return "Diese Funktion ist in deinem aktuellen Plan verfügbar."
        }
        if (limitedByCount && limit != null) {
            return "In Free ist diese Funktion auf $limit Elemente begrenzt. Pro schaltet die vollständige Nutzung frei."
        }
        return when (feature) {
            ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING ->
                "Mit Free kannst du eine Diagnose durchführen. Pro ermöglicht die Bereinigung mit Auswahl und Bestätigung."
            ZeroTraceFeature.LARGE_FILES_REAL_CLEANING ->
                "Mit Free kannst du prüfbare Dateien sehen. Pro ermöglicht das Löschen mit Bestätigung."
            ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL ->
                "Die vollständige sichere manuelle Bereinigung gehört zu Pro."
            ZeroTraceFeature.EXPORTABLE_REPORT_PDF ->
                "Der exportierbare PDF-Bericht gehört zu Pro."
            else ->
                "Diese vollständige Funktion gehört zu Pro."
        }
    }
}
