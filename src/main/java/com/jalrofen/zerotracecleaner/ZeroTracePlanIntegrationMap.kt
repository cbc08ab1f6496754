/*
 * Lists the app's screens and modules as plan-integration targets, each with bilingual labels,
 * Free/Pro impact texts and implementation notes, and offers filtered views of that list. targets
 * builds a new list on every call, and each helper calls it again and filters the result, so there
 * is no shared or cached state and call order does not matter. freeLimitedTargets picks targets by
 * a fixed set of features written into its own filter. proOnlyTargets instead asks
 * ZeroTracePlanRules about each feature, so the two views can diverge when those rules change.
 * informationalTargets and featureTargets split the list by whether feature is null.
 */
package com.jalrofen.zerotracecleaner

/**
 * Maps screens to plan impact. The feature field uses ZeroTraceFeature, not
 * ZeroTraceFeatureKey, and the constant names differ between the two. For example,
 * SOCIAL_VACUUM_REAL_CLEANING here corresponds to SOCIAL_VACUUM_REAL_DELETE there. These values
 * cannot be passed to ZeroTraceFeatureKeyGate.
 */
object ZeroTracePlanIntegrationMap {
    /**
     * Builds twelve targets in a fixed order, and every filtered view keeps that order. A target
     * with feature = null is informational and has no plan rule to check. The targetId values are
     * distinct, which lets targetById return a single match.
     */
    fun targets(): List<ZeroTracePlanIntegrationTarget> {
        // Separate calls return separate lists, at the cost of rebuilding every target each time
        // any helper runs.
        return listOf(
            ZeroTracePlanIntegrationTarget(
                targetId = "dashboard_main",
                labelEs = "Dashboard principal",
                labelEn = "Main dashboard",
                feature = null,
                freeImpactEs = "Visible en Free.",
                freeImpactEn = "Visible in Free.",
                proImpactEs = "Visible en Pro con presentación premium.",
                proImpactEn = "Visible in Pro with premium presentation.",
                implementationNoteEs = "Objetivo informativo. No depende de una constante Free/Pro interna.",
                implementationNoteEn = "Informational target. It does not depend on an internal Free/Pro constant.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "privacy_score_trust_score",
                labelEs = "Privacy Score y Trust Score",
                labelEn = "Privacy Score and Trust Score",
                feature = null,
                freeImpactEs = "Mostrar lectura básica y resumen.",
                freeImpactEn = "Show basic reading and summary.",
                proImpactEs = "Mostrar lectura completa, detalles y recomendaciones.",
                proImpactEn = "Show full reading, details and recommendations.",
                implementationNoteEs = "Objetivo informativo. Primero conectar como lectura, sin tocar motores.",
                implementationNoteEn = "Informational target. Connect as read-only first, without touching engines.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "app_review",
                labelEs = "Apps a verificar",
                labelEn = "Apps to review",
                feature = ZeroTraceFeature.APP_REVIEW_LIMITED_10,
                freeImpactEs = "Free limita a 10 apps revisables.",
                freeImpactEn = "Free limits to 10 reviewable apps.",
                proImpactEs = "Pro permite revisión ilimitada.",
                proImpactEn = "Pro allows unlimited review.",
                implementationNoteEs = "Aplicar límite sobre la lista visible, no sobre el motor.",
                implementationNoteEn = "Apply the limit to the visible list, not to the engine.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "clone_hunter",
                labelEs = "Cazador de clones",
                labelEn = "Clone hunter",
                feature = ZeroTraceFeature.CLONE_HUNTER_LIMITED_5,
                freeImpactEs = "Free limita a 5 fotos o resultados.",
                freeImpactEn = "Free limits to 5 photos or results.",
                proImpactEs = "Pro permite revisión completa.",
                proImpactEn = "Pro allows full review.",
                implementationNoteEs = "No borrar fotos automáticamente. Solo selección y confirmación.",
                implementationNoteEn = "Do not delete photos automatically. Selection and confirmation only.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "social_vacuum",
                labelEs = "Aspiradora social",
                labelEn = "Social vacuum",
                feature = ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING,
                freeImpactEs = "Free solo diagnóstico.",
                freeImpactEn = "Free diagnosis only.",
                proImpactEs = "Pro permite limpieza real con selección y confirmación.",
                proImpactEn = "Pro allows real cleanup with selection and confirmation.",
                implementationNoteEs = "No activar borrado real en Free.",
                implementationNoteEn = "Do not enable real deletion in Free.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "large_files",
                labelEs = "Archivos grandes",
                labelEn = "Large files",
                feature = ZeroTraceFeature.LARGE_FILES_REAL_CLEANING,
                freeImpactEs = "Free muestra candidatos revisables.",
                freeImpactEn = "Free shows reviewable candidates.",
                proImpactEs = "Pro permite borrado real confirmado.",
                proImpactEn = "Pro allows confirmed real deletion.",
                implementationNoteEs = "Mantener zonas protegidas y confirmación fuerte.",
                implementationNoteEn = "Keep protected areas and strong confirmation.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "safe_manual_cleanup",
                labelEs = "Borrado manual seguro",
                labelEn = "Safe manual cleanup",
                feature = ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL,
                freeImpactEs = "Free permite revisar.",
                freeImpactEn = "Free allows review.",
                proImpactEs = "Pro permite resolver con limpieza manual segura.",
                proImpactEn = "Pro allows resolution with safe manual cleanup.",
                implementationNoteEs = "Nunca borrar sin selección manual y confirmación.",
                implementationNoteEn = "Never delete without manual selection and confirmation.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "stalkerware_detector",
                labelEs = "Detector stalkerware",
                labelEn = "Stalkerware detector",
                feature = ZeroTraceFeature.STALKERWARE_DETECTOR_FULL,
                freeImpactEs = "Free puede mostrar resumen limitado.",
                freeImpactEn = "Free may show limited summary.",
                proImpactEs = "Pro muestra análisis completo.",
                proImpactEn = "Pro shows full analysis.",
                implementationNoteEs = "Solo informar. No bloquear apps ni cambiar permisos.",
                implementationNoteEn = "Inform only. Do not block apps or change permissions.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "permission_chain",
                labelEs = "Cadena de permisos",
                labelEn = "Permission chain",
                feature = ZeroTraceFeature.PERMISSION_CHAIN_FULL,
                freeImpactEs = "Free puede mostrar aviso básico.",
                freeImpactEn = "Free may show basic notice.",
                proImpactEs = "Pro muestra cadena completa.",
                proImpactEn = "Pro shows full chain.",
                implementationNoteEs = "No modificar permisos desde la app.",
                implementationNoteEn = "Do not modify permissions from the app.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "timeline",
                labelEs = "Timeline del móvil",
                labelEn = "Mobile timeline",
                feature = null,
                freeImpactEs = "Free puede indicar que existe el módulo.",
                freeImpactEn = "Free may indicate the module exists.",
                proImpactEs = "Pro muestra timeline completo.",
                proImpactEn = "Pro shows full timeline.",
                implementationNoteEs = "Objetivo informativo. Mantener lectura local y no enviar datos a servidores.",
                implementationNoteEn = "Informational target. Keep local reading and do not send data to servers.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "behavioral_ai",
                labelEs = "IA conductual",
                labelEn = "Behavioral AI",
                feature = ZeroTraceFeature.BEHAVIORAL_AI_FULL,
                freeImpactEs = "Free puede mostrar resumen básico.",
                freeImpactEn = "Free may show basic summary.",
                proImpactEs = "Pro muestra lectura completa.",
                proImpactEn = "Pro shows full reading.",
                implementationNoteEs = "Presentarlo como análisis local, no como diagnóstico médico.",
                implementationNoteEn = "Present as local analysis, not medical diagnosis.",
                safeForPlayStore = true
            ),
            ZeroTracePlanIntegrationTarget(
                targetId = "exportable_report",
                labelEs = "Informe exportable",
                labelEn = "Exportable report",
                feature = ZeroTraceFeature.EXPORTABLE_REPORT_PDF,
                freeImpactEs = "Free muestra vista previa o aviso.",
                freeImpactEn = "Free shows preview or notice.",
                proImpactEs = "Pro permite exportar PDF.",
                proImpactEn = "Pro allows PDF export.",
                implementationNoteEs = "Informe local. No subir a servidores.",
                implementationNoteEn = "Local report. Do not upload to servers.",
                safeForPlayStore = true
            )
        )
    }

    /**
     * Returns the targets whose feature is one of five hardcoded values, without consulting
     * ZeroTracePlanRules. At present these are app_review, clone_hunter, social_vacuum,
     * large_files and safe_manual_cleanup, in that order.
     */
    fun freeLimitedTargets(): List<ZeroTracePlanIntegrationTarget> {
        // Informational targets never match, because a null feature equals none of these
        // constants. A new target with a limited feature is left out unless its feature is also
        // added to this condition.
        return targets().filter {
            // For example, social_vacuum matches through SOCIAL_VACUUM_REAL_CLEANING even though
            // its Free impact is diagnosis only, because this filter checks feature names rather
            // than limits.
            it.feature == ZeroTraceFeature.APP_REVIEW_LIMITED_10 ||
                it.feature == ZeroTraceFeature.CLONE_HUNTER_LIMITED_5 ||
                it.feature == ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING ||
                it.feature == ZeroTraceFeature.LARGE_FILES_REAL_CLEANING ||
                it.feature == ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL
        }
    }

    /**
     * A target counts when its feature is disabled in Free or carries any Free limit.
     * Limited-in-Free features can therefore appear here and in freeLimitedTargets at the same
     * time. The result depends entirely on ZeroTracePlanRules.
     */
    fun proOnlyTargets(): List<ZeroTracePlanIntegrationTarget> {
        // Which targets qualify depends on ZeroTracePlanRules at the moment of the call; nothing
        // here keeps the answer.
        return targets().filter {
            // Targets without a feature are dropped before any rule lookup, so informational
            // entries such as dashboard_main or timeline never count as Pro-only.
            val feature = it.feature ?: return@filter false

            // The || short-circuits, so limitFor is consulted only when the feature is enabled in
            // Free; a disabled feature already qualifies.
            !ZeroTracePlanRules.isEnabled(
                tier = ZeroTracePlanTier.FREE,
                feature = feature
            ) ||
                ZeroTracePlanRules.limitFor(
                    tier = ZeroTracePlanTier.FREE,
                    feature = feature
                ) != null
        }
    }

    /**
     * Returns the targets with no feature: dashboard_main, privacy_score_trust_score and timeline.
     * Together with featureTargets, this covers every target exactly once.
     */
    fun informationalTargets(): List<ZeroTracePlanIntegrationTarget> {
        return targets().filter { it.feature == null }
    }

    /**
     * Every target is built with safeForPlayStore = true, so this currently returns the whole
     * list; a target drops out only if its flag is set to false.
     */
    fun playStoreSafeTargets(): List<ZeroTracePlanIntegrationTarget> {
        return targets().filter { it.safeForPlayStore }
    }

    /**
     * Finds a target by exact, case-sensitive comparison of targetId and returns null for an
     * unknown or differently cased id, such as "App_Review".
     */
    fun targetById(
        targetId: String
    ): ZeroTracePlanIntegrationTarget? {
        return targets().firstOrNull { it.targetId == targetId }
    }

    /**
     * Complement of informationalTargets: the nine targets that have a feature set, whether or not
     * ZeroTracePlanRules restricts them.
     */
    fun featureTargets(): List<ZeroTracePlanIntegrationTarget> {
        return targets().filter { it.feature != null }
    }

    /**
     * Fixed guidance text with an English counterpart below; neither reads any target data, so the
     * two must be kept consistent by hand.
     */
    fun nextSafeIntegrationStepEs(): String {
        return "El siguiente paso seguro es una conexión mínima y visible, en una zona exacta autorizada, sin tocar motores ni permisos."
    }

    fun nextSafeIntegrationStepEn(): String {
        return "The next safe step is a minimal visible connection, in an explicitly approved area, without touching engines or permissions."
    }
}
