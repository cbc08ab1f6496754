package com.jalrofen.zerotracecleaner

import android.content.Context

/**
 * A risk level word (High/Medium/Low, in English or French as the engines write it) in the
 * current language; any other word is shown as it is.
 */
fun ztDisplayLevel(context: Context, level: String): String {
    val key = when (level) {
        "High", "Élevé" -> "risk_high"
        "Medium", "Moyen" -> "risk_medium"
        "Low", "Faible" -> "risk_low"
        else -> return level
    }
    return ZeroTraceI18n.t(context, key)
}

/**
 * The line that says how many of the total items the plan shows, naming the items in the current
 * language.
 */
fun ztPlanReviewLine(context: Context, visible: Int, total: Int, es: String, en: String, fr: String, de: String): String {
    val limited = visible < total
    return when (ZeroTraceI18n.currentLanguage(context)) {
        ZeroTraceLang.ES -> if (limited) "Plan Free: se muestran $visible de $total $es. Pro muestra todos." else "Se muestran $total de $total $es."
        ZeroTraceLang.EN -> if (limited) "Free plan: showing $visible of $total $en. Pro shows all." else "Showing $total of $total $en."
        ZeroTraceLang.FR -> if (limited) "Plan Free : $visible sur $total $fr affichés. Pro affiche tout." else "$total sur $total $fr affichés."
        ZeroTraceLang.DE -> if (limited) "Free-Plan: $visible von $total $de angezeigt. Pro zeigt alle." else "$total von $total $de angezeigt."
    }
}
