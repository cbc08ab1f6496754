/*
 * Builds ready-made plan-screen states for the Free and Pro tiers, and feature-specific upgrade
 * messages. forTier picks one of the two fixed states. The four lockedMessage functions and
 * isUpgradeRecommended look up each feature in ZeroTracePlanRules, so their output follows that
 * rule table rather than anything stored here. Nothing is cached, so every call builds a fresh
 * ZeroTracePlanUiState or string.
 */
package com.jalrofen.zerotracecleaner

object ZeroTracePlanUiStateFactory {
    /**
     * The Free state offers a 7-day trial and enables both the trial and upgrade actions. All four
     * languages are passed explicitly, so none of the data class's English fallbacks apply.
     */
    fun freeDefault(): ZeroTracePlanUiState {
        return ZeroTracePlanUiState(
            currentTier = ZeroTracePlanTier.FREE,
            trialAvailable = true,
            trialDays = 7,
            monthlyPriceText = "4,95 €/mes",
            yearlyPriceText = "24,95 €/año",
            proLockedMessageEs = "Esta función es Pro. Puedes verla, pero para resolverlo todo necesitas Pro.",
            proLockedMessageEn = "This is a Pro feature. You can see it, but Pro is needed to resolve everything.",
            playStoreSafetyMessageEs = "ZeroTrace no borra nada automáticamente. Tú eliges, revisas y confirmas cada acción.",
            playStoreSafetyMessageEn = "ZeroTrace does not delete anything automatically. You choose, review and confirm every action.",
            canStartTrial = true,
            canOpenUpgrade = true,
            proLockedMessageFr = "Cette fonctionnalité est Pro. Vous pouvez la consulter, mais Pro est nécessaire pour tout résoudre.",
            proLockedMessageDe = "Diese Funktion ist Pro. Du kannst sie ansehen, aber Pro ist erforderlich, um alles zu lösen.",
            playStoreSafetyMessageFr = "ZeroTrace ne supprime rien automatiquement. Vous choisissez, vérifiez et confirmez chaque action.",
            playStoreSafetyMessageDe = "ZeroTrace löscht nichts automatisch. Du wählst, prüfst und bestätigst jede Aktion.",
            trialTextFr = "7 jours d’essai gratuit de Pro",
            trialTextDe = "7 Tage kostenloser Pro-Test"
        )
    }

    /**
     * The Pro state keeps trialDays at 7 and the same price texts even though the trial is
     * unavailable and both actions are off. Its proLocked fields hold an active-Pro notice rather
     * than a lock notice.
     */
    fun proDefault(): ZeroTracePlanUiState {
        return ZeroTracePlanUiState(
            currentTier = ZeroTracePlanTier.PRO,
            trialAvailable = false,
            trialDays = 7,
            monthlyPriceText = "4,95 €/mes",
            yearlyPriceText = "24,95 €/año",
            proLockedMessageEs = "Pro activo. Todas las funciones Pro disponibles.",
            proLockedMessageEn = "Pro active. All Pro features are available.",
            playStoreSafetyMessageEs = "ZeroTrace mantiene el control en tus manos: selección manual, revisión y confirmación.",
            playStoreSafetyMessageEn = "ZeroTrace keeps control in your hands: manual selection, review and confirmation.",
            canStartTrial = false,
            canOpenUpgrade = false,
            proLockedMessageFr = "Pro actif. Toutes les fonctionnalités Pro sont disponibles.",
            proLockedMessageDe = "Pro aktiv. Alle Pro-Funktionen sind verfügbar.",
            playStoreSafetyMessageFr = "ZeroTrace vous laisse le contrôle : sélection manuelle, vérification et confirmation.",
            playStoreSafetyMessageDe = "ZeroTrace lässt die Kontrolle bei dir: manuelle Auswahl, Prüfung und Bestätigung.",
            trialTextFr = "7 jours d’essai gratuit de Pro",
            trialTextDe = "7 Tage kostenloser Pro-Test"
        )
    }

    /**
     * The when has no else branch, so adding a tier to ZeroTracePlanTier stops this
     * compiling until the new tier is mapped here.
     */
    fun forTier(tier: ZeroTracePlanTier): ZeroTracePlanUiState {
        return when (tier) {
            ZeroTracePlanTier.FREE -> freeDefault()
            ZeroTracePlanTier.PRO -> proDefault()
        }
    }

    fun lockedMessageEs(feature: ZeroTraceFeature): String {
        // The limit is null either when ruleFor returns no rule or when the rule's freeLimit is
        // null. Both cases pick the generic Pro-only text below.
        val limit: Int? = ZeroTracePlanRules.ruleFor(feature)?.freeLimit

        // For example, a freeLimit of 20 produces "limitada a 20 elementos". The number is
        // inserted as is, with no range check.
        return if (limit != null) {
            "En Free esta función está limitada a $limit elementos. Pro desbloquea el uso completo."
        } else {
            "Esta función completa pertenece a Pro. Free permite revisar, Pro permite resolver."
        }
    }

    /**
     * Same lookup and null handling as lockedMessageEs; the four language versions must stay in
     * step when their condition or wording changes.
     */
    fun lockedMessageEn(feature: ZeroTraceFeature): String {
        val limit: Int? = ZeroTracePlanRules.ruleFor(feature)?.freeLimit

        return if (limit != null) {
            "In Free this feature is limited to $limit items. Pro unlocks full use."
        } else {
            "This full feature belongs to Pro. Free lets you review, Pro lets you resolve."
        }
    }

    /**
     * Mirrors lockedMessageEs: a Free limit gives the limited text, and no limit gives the
     * Pro-only text.
     */
    fun lockedMessageFr(feature: ZeroTraceFeature): String {
        val limit: Int? = ZeroTracePlanRules.ruleFor(feature)?.freeLimit

        return if (limit != null) {
            "Dans Free, cette fonctionnalité est limitée à $limit éléments. Pro débloque l’utilisation complète."
        } else {
            "Cette fonctionnalité complète appartient à Pro. Free permet de vérifier, Pro permet de résoudre."
        }
    }

    /**
     * Mirrors lockedMessageEs for German, with the same two branches.
     */
    fun lockedMessageDe(feature: ZeroTraceFeature): String {
        val limit: Int? = ZeroTracePlanRules.ruleFor(feature)?.freeLimit

        return if (limit != null) {
            "In Free ist diese Funktion auf $limit Elemente begrenzt. Pro schaltet die vollständige Nutzung frei."
        } else {
            "Diese vollständige Funktion gehört zu Pro. Free ermöglicht die Prüfung, Pro ermöglicht die Lösung."
        }
    }

    /**
     * Returns true when Free either lacks the feature or has a limit on it, and false only when
     * Free has it enabled with no limit.
     */
    fun isUpgradeRecommended(feature: ZeroTraceFeature): Boolean {
        // Because || short-circuits, limitFor is only consulted when the feature is enabled on
        // Free.
        return !ZeroTracePlanRules.isEnabled(ZeroTracePlanTier.FREE, feature) ||
            ZeroTracePlanRules.limitFor(ZeroTracePlanTier.FREE, feature) != null
    }
}
