package com.jalrofen.zerotracecleaner

/**
 * Several names differ from ZeroTraceFeatureKey, such as DIAGNOSTIC vs DIAGNOSIS and
 * REAL_CLEANING vs REAL_DELETE. valueOf across the two enums throws for those.
 */
enum class ZeroTraceFeature {
    // Inicio / navegación
    DASHBOARD_MAIN,
    PRIVACY_SCORE_BASIC,

    // Puntuaciones
    TRUST_SCORE_BASIC,
    PRIVACY_SCORE_FULL,
    TRUST_SCORE_FULL,

    // Batería
    BATTERY_GUARDIAN_FULL,

    // Modo familia
    FAMILY_MODE_BASIC,

    // Revisión de apps
    APP_REVIEW_LIMITED_10,
    APP_REVIEW_UNLIMITED,
    STALKERWARE_DETECTOR_FULL,
    PERMISSION_CHAIN_FULL,

    // Zombis / basura
    ZOMBIE_EXTERMINATOR,
    /**
     * The 5 and 10 suffixes exist only in the name. No limit value is stored.
     */
    CLONE_HUNTER_LIMITED_5,
    CLONE_HUNTER_UNLIMITED,

    // Limpieza
    SOCIAL_VACUUM_DIAGNOSTIC,
    SOCIAL_VACUUM_REAL_CLEANING,
    BASIC_CLEANUP_DIAGNOSTIC,
    LARGE_FILES_REAL_CLEANING,
    SAFE_MANUAL_CLEANUP_FULL,

    MOBILE_TIMELINE,
    BEHAVIORAL_AI_FULL,
    EXPORTABLE_REPORT_PDF,
    PREMIUM_DASHBOARD,
}
