package com.jalrofen.zerotracecleaner

/**
 * Static plan table: for each listed feature, free/pro enablement, free-tier limit and action
 * mode, with lookups by tier.
 */
object ZeroTracePlanRulesFreePro02 {
    /**
     * Kept equal to the number written in both trial texts below; change all three together.
     */
    const val trialDays: Int = 7
    const val trialTextEs: String = "7 días gratis de Pro"
    const val trialTextEn: String = "7-day free Pro trial"
    const val monthlyPriceText: String = "4,95 €/mes"
    const val yearlyPriceText: String = "24,95 €/año"

    /**
     * Lookup is a linear scan, so order matters only for a duplicated feature: the earlier entry
     * wins and later ones are ignored. A feature absent from this list is off in both tiers, has
     * no limit and gets VIEW_ONLY.
     */
    val allRules: List<ZeroTraceFeatureRuleFreePro02> = listOf(
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.DASHBOARD_MAIN, true, true, null, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Visible dashboard only. No silent action."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.PRIVACY_SCORE_BASIC, true, true, null, ZeroTraceActionModeFreePro02.LIMITED_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Local diagnostic. No data upload."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.TRUST_SCORE_BASIC, true, true, null, ZeroTraceActionModeFreePro02.LIMITED_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Local score only. No automatic changes."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.BATTERY_GUARDIAN_FULL, true, true, null, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Reads battery status only."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.FAMILY_MODE_BASIC, true, true, null, ZeroTraceActionModeFreePro02.LIMITED_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Clear user-facing advice. No automatic deletion."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.APP_REVIEW_LIMITED_10, true, true, 10, ZeroTraceActionModeFreePro02.LIMITED_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Review list only. No uninstall without official Android screen."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.CLONE_HUNTER_LIMITED_5, true, true, 5, ZeroTraceActionModeFreePro02.LIMITED_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Shows possible duplicates. User confirms any future action."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.SOCIAL_VACUUM_DIAGNOSTIC, true, true, null, ZeroTraceActionModeFreePro02.LIMITED_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Free mode shows findings only."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.BASIC_CLEANUP_DIAGNOSTIC, true, true, null, ZeroTraceActionModeFreePro02.LIMITED_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Free mode does not delete files."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.ZOMBIE_EXTERMINATOR, true, true, null, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Diagnostic naming. No hidden removal."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.STALKERWARE_DETECTOR_FULL, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Risk indicators only. No spyware behavior."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.PERMISSION_CHAIN_FULL, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Permission explanation only. User remains in control."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.APP_REVIEW_UNLIMITED, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "No automatic uninstall."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.CLONE_HUNTER_UNLIMITED, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "User confirms every cleanup."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.SOCIAL_VACUUM_REAL_CLEANING, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_RESOLUTION, "Only user-selected files may be cleaned."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.LARGE_FILES_REAL_CLEANING, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_RESOLUTION, "Manual selection and confirmation required."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.SAFE_MANUAL_CLEANUP_FULL, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_RESOLUTION, "No automatic deletion. Manual confirmation only."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.MOBILE_TIMELINE, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Local timeline only."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.BEHAVIORAL_AI_FULL, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Local guidance. No autonomous action."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.EXPORTABLE_REPORT_PDF, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "User-generated report only."),
        ZeroTraceFeatureRuleFreePro02(ZeroTraceFeatureFreePro02.PREMIUM_DASHBOARD, false, true, null, ZeroTraceActionModeFreePro02.VIEW_ONLY, ZeroTraceActionModeFreePro02.FULL_DIAGNOSTIC, "Visual premium layer only.")
    )

    /**
     * Returns null for an unlisted feature; with duplicates, returns the first listed entry.
     */
    fun ruleFor(feature: ZeroTraceFeatureFreePro02): ZeroTraceFeatureRuleFreePro02? = allRules.firstOrNull { it.feature == feature }

    /**
     * An unlisted feature counts as disabled for FREE and PRO alike.
     */
    fun isEnabled(tier: ZeroTracePlanTierFreePro02, feature: ZeroTraceFeatureFreePro02): Boolean {
        val rule = ruleFor(feature) ?: return false
        return when (tier) { ZeroTracePlanTierFreePro02.FREE -> rule.freeEnabled; ZeroTracePlanTierFreePro02.PRO -> rule.proEnabled }
    }

    /**
     * PRO never gets a cap, even where the rule sets freeLimit. For example, FREE on a rule with a
     * limit of 5 returns 5, while PRO returns null. A null result also covers an unlisted feature,
     * so callers cannot tell that case from an uncapped FREE feature.
     */
    fun limitFor(tier: ZeroTracePlanTierFreePro02, feature: ZeroTraceFeatureFreePro02): Int? {
        val rule = ruleFor(feature) ?: return null
        return when (tier) { ZeroTracePlanTierFreePro02.FREE -> rule.freeLimit; ZeroTracePlanTierFreePro02.PRO -> null }
    }

    /**
     * Falls back to VIEW_ONLY for an unlisted feature, whatever the tier.
     */
    fun modeFor(tier: ZeroTracePlanTierFreePro02, feature: ZeroTraceFeatureFreePro02): ZeroTraceActionModeFreePro02 {
        val rule = ruleFor(feature) ?: return ZeroTraceActionModeFreePro02.VIEW_ONLY
        return when (tier) { ZeroTracePlanTierFreePro02.FREE -> rule.freeMode; ZeroTracePlanTierFreePro02.PRO -> rule.proMode }
    }

    /**
     * Both return a constant true without reading allRules.
     */
    fun freeCanSeeProblemsButNotResolveAll(): Boolean = true
    fun proCanResolveFoundProblems(): Boolean = true
}
