/*
 * Holds a fixed table of feature rules, one entry per listed ZeroTraceFeatureKey value, and
 * answers Free/Pro access questions from it. Every query goes through rule, which scans the rules
 * list for the key. isAllowed reads the tier flag from the rule it finds, freeLimit reads the
 * numeric cap, and lockedInFree combines two isAllowed calls. Nothing here changes after
 * initialization, so calls can be made in any order. The price, trial and summary strings are
 * fixed text that the access logic never reads.
 */
package com.jalrofen.zerotracecleaner

/**
 * As a Kotlin object this is a single instance created on first access, so rules is built once
 * then and reused by every query.
 */
object ZeroTraceFeatureKeyGate {
    /**
     * Prices are preformatted display text, with a comma as the decimal separator and the euro
     * sign after the amount; they are strings, not numbers, so nothing here can compute with them.
     */
    const val proMonthlyPrice = "4,95 €/mes"
    const val proYearlyPrice = "24,95 €/año"
    /**
     * The Spanish and English trial texts both state a seven-day length, so a change to one needs
     * the same change to the other.
     */
    const val trialEs = "7 días de Pro gratis"
    const val trialEn = "7-day free Pro trial"

    /**
     * Order matters only if a key appears twice, because rule returns the first match and a later
     * duplicate would be ignored. Limited and unlimited variants are separate keys, not one key
     * with a limit: APP_REVIEW_LIMITED_10 is Free-enabled with freeLimit 10, while
     * APP_REVIEW_UNLIMITED is Free-disabled. Every entry has proEnabled = true, and only the two
     * LIMITED keys carry a non-null freeLimit.
     */
    val rules: List<ZeroTraceFeatureKeyRule> = listOf(
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.DASHBOARD_MAIN,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Dashboard principal completo",
            labelEn = "Full main dashboard"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.PRIVACY_SCORE_BASIC,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Privacy Score básico",
            labelEn = "Basic Privacy Score"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.PRIVACY_SCORE_FULL,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Privacy Score completo",
            labelEn = "Full Privacy Score"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.TRUST_SCORE_BASIC,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Trust Score básico",
            labelEn = "Basic Trust Score"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.TRUST_SCORE_FULL,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Trust Score completo",
            labelEn = "Full Trust Score"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.BATTERY_GUARDIAN_FULL,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Battery Guardian completo",
            labelEn = "Full Battery Guardian"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.FAMILY_MODE_BASIC,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Modo familiar básico",
            labelEn = "Basic family mode"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.APP_REVIEW_LIMITED_10,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = 10,
            labelEs = "Detector de apps sospechosas limitado a 10",
            labelEn = "Suspicious app detector limited to 10"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.APP_REVIEW_UNLIMITED,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Revisión ilimitada de apps",
            labelEn = "Unlimited app review"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.ZOMBIE_EXTERMINATOR,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Exterminador de zombies",
            labelEn = "Zombie exterminator"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.CLONE_HUNTER_LIMITED_5,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = 5,
            labelEs = "Cazador de clones limitado a 5 fotos",
            labelEn = "Clone hunter limited to 5 photos"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.CLONE_HUNTER_UNLIMITED,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Cazador de clones ilimitado",
            labelEn = "Unlimited clone hunter"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.SOCIAL_VACUUM_DIAGNOSIS,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Aspiradora social solo diagnóstico",
            labelEn = "Social vacuum diagnosis only"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.SOCIAL_VACUUM_REAL_DELETE,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Aspiradora social con borrado real",
            labelEn = "Social vacuum with real deletion"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.BASIC_CLEANUP_DIAGNOSIS,
            freeEnabled = true,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Limpieza básica solo diagnóstico",
            labelEn = "Basic cleanup diagnosis only"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.LARGE_FILES_REAL_DELETE,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Archivos grandes con borrado real",
            labelEn = "Large files with real deletion"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.SAFE_MANUAL_DELETE_FULL,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Borrado manual seguro completo",
            labelEn = "Full safe manual deletion"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.STALKERWARE_FULL,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Detector stalkerware completo",
            labelEn = "Full stalkerware detector"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.PERMISSION_CHAIN_FULL,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Cadena de permisos completa",
            labelEn = "Full permission chain"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.MOBILE_TIMELINE,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Timeline del móvil",
            labelEn = "Mobile timeline"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.BEHAVIOR_AI_FULL,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "IA conductual completa",
            labelEn = "Full behavior AI"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.EXPORTABLE_PDF_REPORT,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Informe exportable PDF",
            labelEn = "Exportable PDF report"
        ),
        ZeroTraceFeatureKeyRule(
            key = ZeroTraceFeatureKey.PREMIUM_DASHBOARD,
            freeEnabled = false,
            proEnabled = true,
            freeLimit = null,
            labelEs = "Dashboard premium",
            labelEn = "Premium dashboard"
        )
    )

    /**
     * Looks up the rule for a key by a linear scan of rules and returns null when the key has no
     * entry; every caller below treats null as not allowed or no limit.
     */
    fun rule(
        key: ZeroTraceFeatureKey
    ): ZeroTraceFeatureKeyRule? {
        return rules.firstOrNull { it.key == key }
    }

    fun isAllowed(
        tier: ZeroTraceFeatureKeyTier,
        key: ZeroTraceFeatureKey
    ): Boolean {
        // A key with no entry in rules is denied for both tiers, so a new enum value stays blocked
        // everywhere until a rule is added for it.
        val found = rule(key) ?: return false

        // The when has no else branch, so it must cover every tier value, and adding a tier
        // requires a new branch here.
        return when (tier) {
            ZeroTraceFeatureKeyTier.FREE -> found.freeEnabled
            ZeroTraceFeatureKeyTier.PRO -> found.proEnabled
        }
    }

    /**
     * Returns the Free cap, or null both when the rule has no cap and when the key has no rule, so
     * the result cannot tell those two cases apart. Example: CLONE_HUNTER_LIMITED_5 gives 5 and
     * CLONE_HUNTER_UNLIMITED gives null.
     */
    fun freeLimit(
        key: ZeroTraceFeatureKey
    ): Int? {
        return rule(key)?.freeLimit
    }

    /**
     * True only for keys that are denied in Free but allowed in Pro. APP_REVIEW_UNLIMITED has
     * freeEnabled false and proEnabled true, so !false && true gives true. APP_REVIEW_LIMITED_10
     * is Free-enabled and gives false. An unknown key is denied in both tiers and also gives
     * false.
     */
    fun lockedInFree(
        key: ZeroTraceFeatureKey
    ): Boolean {
        // The && short-circuits, so the Pro lookup runs only when Free is denied, and such a call
        // scans rules twice.
        return !isAllowed(ZeroTraceFeatureKeyTier.FREE, key) &&
            isAllowed(ZeroTraceFeatureKeyTier.PRO, key)
    }

    /**
     * The summaries are fixed sentences and are not derived from rules, so changing a rule's flags
     * leaves this text unchanged.
     */
    fun freeSummaryEs(): String {
        return "El usuario ve los problemas principales, con límites seguros y sin resolverlo todo."
    }

    fun freeSummaryEn(): String {
        return "The user sees the main issues, with safe limits and without solving everything."
    }

    fun proSummaryEs(): String {
        return "El usuario puede resolver todo lo encontrado con controles seguros y confirmación."
    }

    fun proSummaryEn(): String {
        return "The user can solve everything found with safe controls and confirmation."
    }
}
