/*
 * Holds the table of what each plan tier may use and answers lookups against it. Each rule carries
 * a Free and a Pro switch, a Free limit and a mode for each tier, and ruleFor finds a feature's
 * rule by a linear search of allRules. The three lookups follow one pattern: they find the rule,
 * fall back to a fixed default when a feature has no rule, and otherwise pick the tier's field.
 * These answers change only when allRules is edited; nothing here reads the current plan.
 */
package com.jalrofen.zerotracecleaner

/**
 * A single instance for the process, so allRules is built once, when the object is first used.
 */
object ZeroTracePlanRules {
    const val trialDays: Int = 7
    /**
     * The trial and price texts are fixed strings written by hand, not built from trialDays, so
     * changing one of these values does not update the others.
     */
    const val trialTextEs: String = "7 días gratis de Pro"
    const val trialTextEn: String = "7-day free Pro trial"
    const val monthlyPriceText: String = "4,95 €/mes"
    const val yearlyPriceText: String = "24,95 €/año"

    /**
     * Each feature should appear once. ruleFor returns the first match, so a later entry for the
     * same feature would never be read.
     */
    val allRules: List<ZeroTraceFeatureRule> = listOf(
        ZeroTraceFeatureRule(ZeroTraceFeature.DASHBOARD_MAIN, true, true, null, ZeroTraceActionMode.FULL_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Visible dashboard only. No silent action."),
        ZeroTraceFeatureRule(ZeroTraceFeature.PRIVACY_SCORE_BASIC, true, true, null, ZeroTraceActionMode.LIMITED_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Local diagnostic. No data upload."),
        ZeroTraceFeatureRule(ZeroTraceFeature.TRUST_SCORE_BASIC, true, true, null, ZeroTraceActionMode.LIMITED_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Local score only. No automatic changes."),
        ZeroTraceFeatureRule(ZeroTraceFeature.BATTERY_GUARDIAN_FULL, true, true, null, ZeroTraceActionMode.FULL_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Reads battery status only."),
        ZeroTraceFeatureRule(ZeroTraceFeature.FAMILY_MODE_BASIC, true, true, null, ZeroTraceActionMode.LIMITED_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Clear user-facing advice. No automatic deletion."),
        ZeroTraceFeatureRule(ZeroTraceFeature.APP_REVIEW_LIMITED_10, true, true, 10, ZeroTraceActionMode.LIMITED_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Review list only. No uninstall without official Android screen."),
        ZeroTraceFeatureRule(ZeroTraceFeature.CLONE_HUNTER_LIMITED_5, true, true, 5, ZeroTraceActionMode.LIMITED_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Shows possible duplicates. User confirms any future action."),
        ZeroTraceFeatureRule(ZeroTraceFeature.SOCIAL_VACUUM_DIAGNOSTIC, true, true, null, ZeroTraceActionMode.LIMITED_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Free mode shows findings only."),
        ZeroTraceFeatureRule(ZeroTraceFeature.BASIC_CLEANUP_DIAGNOSTIC, true, true, null, ZeroTraceActionMode.LIMITED_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Free mode does not delete files."),
        ZeroTraceFeatureRule(ZeroTraceFeature.ZOMBIE_EXTERMINATOR, true, true, null, ZeroTraceActionMode.FULL_DIAGNOSTIC, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Diagnostic naming. No hidden removal."),
        ZeroTraceFeatureRule(ZeroTraceFeature.STALKERWARE_DETECTOR_FULL, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Risk indicators only. No spyware behavior."),
        ZeroTraceFeatureRule(ZeroTraceFeature.PERMISSION_CHAIN_FULL, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Permission explanation only. User remains in control."),
        ZeroTraceFeatureRule(ZeroTraceFeature.APP_REVIEW_UNLIMITED, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_DIAGNOSTIC, "No automatic uninstall."),
        ZeroTraceFeatureRule(ZeroTraceFeature.CLONE_HUNTER_UNLIMITED, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_DIAGNOSTIC, "User confirms every cleanup."),
        ZeroTraceFeatureRule(ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_RESOLUTION, "Only user-selected files may be cleaned."),
        ZeroTraceFeatureRule(ZeroTraceFeature.LARGE_FILES_REAL_CLEANING, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_RESOLUTION, "Manual selection and confirmation required."),
        ZeroTraceFeatureRule(ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_RESOLUTION, "No automatic deletion. Manual confirmation only."),
        ZeroTraceFeatureRule(ZeroTraceFeature.MOBILE_TIMELINE, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Local timeline only."),
        ZeroTraceFeatureRule(ZeroTraceFeature.BEHAVIORAL_AI_FULL, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Local guidance. No autonomous action."),
        ZeroTraceFeatureRule(ZeroTraceFeature.EXPORTABLE_REPORT_PDF, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_DIAGNOSTIC, "User-generated report only."),
        ZeroTraceFeatureRule(ZeroTraceFeature.PREMIUM_DASHBOARD, false, true, null, ZeroTraceActionMode.VIEW_ONLY, ZeroTraceActionMode.FULL_DIAGNOSTIC, "Visual premium layer only.")
    )

    /**
     * Scans the list in declared order. It gives null when the feature has no rule, and each
     * lookup below turns that null into its own default.
     */
    fun ruleFor(feature: ZeroTraceFeature): ZeroTraceFeatureRule? = allRules.firstOrNull { it.feature == feature }

    fun isEnabled(tier: ZeroTracePlanTier, feature: ZeroTraceFeature): Boolean {
        // A feature with no rule is off for both tiers.
        val rule = ruleFor(feature) ?: return false
        return when (tier) { ZeroTracePlanTier.FREE -> rule.freeEnabled; ZeroTracePlanTier.PRO -> rule.proEnabled }
    }

    /**
     * Only the Free tier reads the rule's limit, such as the 10 carried by APP_REVIEW_LIMITED_10.
     * Pro always gets null here, even where the rule sets a number.
     */
    fun limitFor(tier: ZeroTracePlanTier, feature: ZeroTraceFeature): Int? {
        // A missing rule also gives null, the same answer Pro gets, so a caller cannot tell a
        // missing rule from no limit.
        val rule = ruleFor(feature) ?: return null
        return when (tier) { ZeroTracePlanTier.FREE -> rule.freeLimit; ZeroTracePlanTier.PRO -> null }
    }

    fun modeFor(tier: ZeroTracePlanTier, feature: ZeroTraceFeature): ZeroTraceActionMode {
        // Unlike isEnabled, a missing rule does not fall back to off here but to VIEW_ONLY, for
        // either tier.
        val rule = ruleFor(feature) ?: return ZeroTraceActionMode.VIEW_ONLY
        return when (tier) { ZeroTracePlanTier.FREE -> rule.freeMode; ZeroTracePlanTier.PRO -> rule.proMode }
    }

    /**
     * Both answers are constant true and read no rule.
     */
    fun freeCanSeeProblemsButNotResolveAll(): Boolean = true
    fun proCanResolveFoundProblems(): Boolean = true
}
