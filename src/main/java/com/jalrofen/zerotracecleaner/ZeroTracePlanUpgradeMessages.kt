/*
 * Supplies the fixed text for prompts that offer the Pro plan, in Spanish, English, French and
 * German, plus separate price and store-safety lines. featureUpgradeMessage is the entry point: it
 * maps a ZeroTraceFeature to one of the message builders below. Each builder returns a newly
 * constructed ZeroTraceUpgradeMessage filled by named arguments with twenty strings: title, body,
 * tryPro, keepFree and safety texts, each in four languages. The object keeps no mutable state, so
 * its methods can be called in any order. Price and trial numbers sit in three constants, but only
 * some strings read them, as noted on the price lines.
 */
package com.jalrofen.zerotracecleaner

object ZeroTracePlanUpgradeMessages {

    /**
     * These are const vals, so the compiler inlines them as literals wherever they are read. Code
     * in another module that uses them keeps the old value until that module is recompiled. Within
     * this object only priceLineEs reads the two price texts. Their wording ("mes", "año") makes
     * them Spanish strings.
     */
    const val monthlyPriceText = "4,95 €/mes"
    const val yearlyPriceText = "24,95 €/año"
    /**
     * trialDays is interpolated by priceLineEs, priceLineFr and priceLineDe. priceLineEn and every
     * tryPro text in defaultUpgradeMessage write the seven days as literals, so changing this
     * constant alone leaves those strings saying 7.
     */
    const val trialDays = 7

    /**
     * This is the generic prompt, and featureUpgradeMessage falls back to it for unmatched
     * features. Every call builds a fresh instance from literals, so callers always receive the
     * same content.
     */
    fun defaultUpgradeMessage(): ZeroTraceUpgradeMessage {
        return ZeroTraceUpgradeMessage(
            titleEs = "Disponible en Pro",
            titleEn = "Available in Pro",
            bodyEs = "Free te permite revisar. Pro te permite resolver con funciones completas.",
            bodyEn = "Free lets you review. Pro lets you resolve with full features.",
            tryProEs = "Probar Pro 7 días gratis",
            tryProEn = "Try Pro free for 7 days",
            keepFreeEs = "Seguir en Free",
            keepFreeEn = "Continue with Free",
            safetyEs = "ZeroTrace no borra nada automáticamente. Tú eliges, revisas y confirmas.",
            safetyEn = "ZeroTrace does not delete anything automatically. You choose, review and confirm.",

            titleFr = "Disponible avec Pro",
            titleDe = "In Pro verfügbar",
            bodyFr = "Free vous permet de vérifier. Pro vous permet de résoudre avec des fonctions complètes.",
            bodyDe = "Free lässt dich prüfen. Pro lässt dich mit vollständigen Funktionen lösen.",
            tryProFr = "Essayer Pro gratuitement 7 jours",
            tryProDe = "Pro 7 Tage kostenlos testen",
            keepFreeFr = "Continuer avec Free",
            keepFreeDe = "Mit Free fortfahren",
            safetyFr = "ZeroTrace ne supprime rien automatiquement. Vous choisissez, vérifiez et confirmez.",
            safetyDe = "ZeroTrace löscht nichts automatisch. Du wählst, prüfst und bestätigst."
        )
    }

    /**
     * Resolves the prompt with a when expression over the enum, where each listed constant maps to
     * exactly one builder. For example, CLONE_HUNTER_LIMITED_5 returns cloneHunterMessage() and
     * SAFE_MANUAL_CLEANUP_FULL returns safeManualCleanupMessage().
     */
    fun featureUpgradeMessage(feature: ZeroTraceFeature): ZeroTraceUpgradeMessage {
        // Any feature without its own branch falls through to defaultUpgradeMessage, including
        // constants added to ZeroTraceFeature later. Because of the else branch, a new
        // constant still compiles; it needs its own branch here to get specific wording.
        return when (feature) {
            // The 10 in this constant's name matches the cap quoted in appReviewMessage (10 apps).
            // If the cap changes, the name and the wording in all four languages have to change
            // together to stay consistent.
            ZeroTraceFeature.APP_REVIEW_LIMITED_10 -> appReviewMessage()
            // Likewise, the 5 here matches the 5 photos quoted in cloneHunterMessage, both in
            // every body text and in the French and German keepFree texts.
            ZeroTraceFeature.CLONE_HUNTER_LIMITED_5 -> cloneHunterMessage()
            ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING -> socialVacuumMessage()
            ZeroTraceFeature.LARGE_FILES_REAL_CLEANING -> largeFilesMessage()
            ZeroTraceFeature.SAFE_MANUAL_CLEANUP_FULL -> safeManualCleanupMessage()
            ZeroTraceFeature.EXPORTABLE_REPORT_PDF -> exportableReportMessage()
            else -> defaultUpgradeMessage()
        }
    }

    /**
     * The Spanish and English keepFree texts repeat the cap of 10, while the French and German
     * ones only refer to the Free limits. The safety texts are not literal translations. Spanish
     * and English promise no uninstalling, blocking or permission changes, while French and German
     * point to the official Android settings instead.
     */
    fun appReviewMessage(): ZeroTraceUpgradeMessage {
        return ZeroTraceUpgradeMessage(
            titleEs = "Revisión ilimitada en Pro",
            titleEn = "Unlimited review in Pro",
            bodyEs = "Free limita la revisión de apps a 10. Pro desbloquea la revisión completa.",
            bodyEn = "Free limits app review to 10 apps. Pro unlocks full review.",
            tryProEs = "Desbloquear Pro",
            tryProEn = "Unlock Pro",
            keepFreeEs = "Revisar solo 10",
            keepFreeEn = "Review only 10",
            safetyEs = "ZeroTrace solo informa. No desinstala, no bloquea y no cambia permisos.",
            safetyEn = "ZeroTrace only informs. It does not uninstall, block or change permissions.",

            titleFr = "Révision illimitée avec Pro",
            titleDe = "Unbegrenzte Prüfung mit Pro",
            bodyFr = "Free limite la révision des apps à 10. Pro débloque la révision complète.",
            bodyDe = "Free begrenzt die App-Prüfung auf 10 Apps. Pro schaltet die vollständige Prüfung frei.",
            tryProFr = "Débloquer la révision complète",
            tryProDe = "Vollständige Prüfung freischalten",
            keepFreeFr = "Continuer avec les limites Free",
            keepFreeDe = "Mit Free-Limits fortfahren",
            safetyFr = "ZeroTrace ne désinstalle rien automatiquement. Vous ouvrez toujours les réglages officiels d’Android.",
            safetyDe = "ZeroTrace deinstalliert nichts automatisch. Du öffnest immer die offiziellen Android-Einstellungen."
        )
    }

    /**
     * The limit of 5 appears in all four bodies and in keepFreeFr and keepFreeDe, but not in
     * keepFreeEs or keepFreeEn, which just say "Free limit". Editing the limit therefore touches
     * six strings here.
     */
    fun cloneHunterMessage(): ZeroTraceUpgradeMessage {
        return ZeroTraceUpgradeMessage(
            titleEs = "Cazador de clones ilimitado en Pro",
            titleEn = "Unlimited clone hunter in Pro",
            bodyEs = "Free limita el cazador de clones a 5 fotos. Pro permite revisar sin ese límite.",
            bodyEn = "Free limits clone hunter to 5 photos. Pro allows review without that limit.",
            tryProEs = "Probar Pro",
            tryProEn = "Try Pro",
            keepFreeEs = "Usar límite Free",
            keepFreeEn = "Use Free limit",
            safetyEs = "No se borra ninguna foto sin selección y confirmación del usuario.",
            safetyEn = "No photo is deleted without user selection and confirmation.",

            titleFr = "Chasseur de clones illimité avec Pro",
            titleDe = "Unbegrenzter Klon-Jäger mit Pro",
            bodyFr = "Free limite le chasseur de clones à 5 photos. Pro permet de vérifier sans cette limite.",
            bodyDe = "Free begrenzt den Klon-Jäger auf 5 Fotos. Pro erlaubt die Prüfung ohne dieses Limit.",
            tryProFr = "Débloquer le chasseur complet",
            tryProDe = "Vollständigen Klon-Jäger freischalten",
            keepFreeFr = "Continuer avec 5 photos",
            keepFreeDe = "Mit 5 Fotos fortfahren",
            safetyFr = "Les photos ne sont jamais supprimées automatiquement. Vous sélectionnez et confirmez toujours.",
            safetyDe = "Fotos werden niemals automatisch gelöscht. Du wählst aus und bestätigst immer."
        )
    }

    /**
     * Only the French and German safety texts name specific apps (WhatsApp, Telegram, TikTok). The
     * Spanish and English ones speak generally, so adding or removing an app affects just those
     * two.
     */
    fun socialVacuumMessage(): ZeroTraceUpgradeMessage {
        return ZeroTraceUpgradeMessage(
            titleEs = "Limpieza social real en Pro",
            titleEn = "Real social cleanup in Pro",
            bodyEs = "Free diagnostica. Pro permite limpiar archivos sociales con selección manual y confirmación.",
            bodyEn = "Free diagnoses. Pro allows social file cleanup with manual selection and confirmation.",
            tryProEs = "Activar Pro",
            tryProEn = "Activate Pro",
            keepFreeEs = "Solo diagnosticar",
            keepFreeEn = "Diagnose only",
            safetyEs = "Nada se elimina automáticamente. Siempre decides tú.",
            safetyEn = "Nothing is deleted automatically. You always decide.",

            titleFr = "Nettoyage social réel avec Pro",
            titleDe = "Echte soziale Bereinigung mit Pro",
            bodyFr = "Free diagnostique. Pro permet de nettoyer les fichiers sociaux avec sélection manuelle et confirmation.",
            bodyDe = "Free diagnostiziert. Pro erlaubt das Bereinigen sozialer Dateien mit manueller Auswahl und Bestätigung.",
            tryProFr = "Débloquer le nettoyage social",
            tryProDe = "Soziale Bereinigung freischalten",
            keepFreeFr = "Voir seulement le diagnostic",
            keepFreeDe = "Nur Diagnose ansehen",
            safetyFr = "WhatsApp, Telegram et TikTok ne sont touchés qu’avec sélection et confirmation.",
            safetyDe = "WhatsApp, Telegram und TikTok werden nur mit Auswahl und Bestätigung berührt."
        )
    }

    /**
     * The safety texts diverge by language. Spanish and English say the user confirms each action,
     * while French and German say only selected items can be deleted. Both pairs state that
     * protected areas are not touched.
     */
    fun largeFilesMessage(): ZeroTraceUpgradeMessage {
        return ZeroTraceUpgradeMessage(
            titleEs = "Borrado real de archivos grandes en Pro",
            titleEn = "Real large file cleanup in Pro",
            bodyEs = "Free muestra archivos revisables. Pro permite borrar archivos seguros con confirmación.",
            bodyEn = "Free shows reviewable files. Pro allows safe file deletion with confirmation.",
            tryProEs = "Desbloquear borrado Pro",
            tryProEn = "Unlock Pro cleanup",
            keepFreeEs = "Solo ver diagnóstico",
            keepFreeEn = "View diagnosis only",
            safetyEs = "Las zonas protegidas no se tocan. El usuario confirma cada acción.",
            safetyEn = "Protected areas are not touched. The user confirms every action.",

            titleFr = "Suppression réelle des gros fichiers avec Pro",
            titleDe = "Echtes Löschen großer Dateien mit Pro",
            bodyFr = "Free affiche les fichiers à vérifier. Pro permet de supprimer les fichiers sûrs avec confirmation.",
            bodyDe = "Free zeigt prüfbare Dateien. Pro erlaubt das Löschen sicherer Dateien mit Bestätigung.",
            tryProFr = "Débloquer la suppression sûre",
            tryProDe = "Sicheres Löschen freischalten",
            keepFreeFr = "Continuer en diagnostic",
            keepFreeDe = "Mit Diagnose fortfahren",
            safetyFr = "Les zones protégées ne sont pas touchées. Seuls les éléments sélectionnés peuvent être supprimés.",
            safetyDe = "Geschützte Bereiche werden nicht berührt. Nur ausgewählte Elemente können gelöscht werden."
        )
    }

    /**
     * The body repeats the review-versus-resolve contrast of defaultUpgradeMessage in slightly
     * different words. The safety lines differ too: Spanish and English list three "no"
     * statements, while French and German speak of a final confirmation.
     */
    fun safeManualCleanupMessage(): ZeroTraceUpgradeMessage {
        return ZeroTraceUpgradeMessage(
            titleEs = "Borrado manual seguro completo en Pro",
            titleEn = "Full safe manual cleanup in Pro",
            bodyEs = "Free permite revisar. Pro permite resolver con limpieza manual segura.",
            bodyEn = "Free allows review. Pro allows resolution with safe manual cleanup.",
            tryProEs = "Usar Pro",
            tryProEn = "Use Pro",
            keepFreeEs = "Mantener Free",
            keepFreeEn = "Keep Free",
            safetyEs = "Sin acciones ocultas. Sin borrado silencioso. Sin cambios automáticos.",
            safetyEn = "No hidden actions. No silent deletion. No automatic changes.",

            titleFr = "Nettoyage manuel sécurisé complet avec Pro",
            titleDe = "Vollständige sichere manuelle Bereinigung mit Pro",
            bodyFr = "Free permet de vérifier. Pro permet de résoudre avec un nettoyage manuel sécurisé.",
            bodyDe = "Free erlaubt die Prüfung. Pro erlaubt die Lösung mit sicherer manueller Bereinigung.",
            tryProFr = "Débloquer le nettoyage complet",
            tryProDe = "Vollständige Bereinigung freischalten",
            keepFreeFr = "Continuer en mode vérification",
            keepFreeDe = "Im Prüfmodus fortfahren",
            safetyFr = "Rien n’est supprimé sans votre confirmation finale.",
            safetyDe = "Nichts wird ohne deine endgültige Bestätigung gelöscht."
        )
    }

    /**
     * Unlike the other bodies, these texts say nothing about Free, only what Pro adds. The safety
     * texts state that the report is generated locally. The Spanish and English versions add that
     * it is not sent to servers, so a change to how reports are produced has to keep all four
     * statements true.
     */
    fun exportableReportMessage(): ZeroTraceUpgradeMessage {
        return ZeroTraceUpgradeMessage(
            titleEs = "Informe exportable PDF en Pro",
            titleEn = "Exportable PDF report in Pro",
            bodyEs = "Pro permite generar un informe profesional para consultar o compartir.",
            bodyEn = "Pro allows a professional report to be generated for review or sharing.",
            tryProEs = "Crear informe con Pro",
            tryProEn = "Create report with Pro",
            keepFreeEs = "Seguir sin informe PDF",
            keepFreeEn = "Continue without PDF report",
            safetyEs = "El informe se genera localmente y no se envía a servidores.",
            safetyEn = "The report is generated locally and is not sent to servers.",

            titleFr = "Rapport PDF exportable avec Pro",
            titleDe = "Exportierbarer PDF-Bericht mit Pro",
            bodyFr = "Pro permet de générer un rapport professionnel à consulter ou partager.",
            bodyDe = "Pro erlaubt das Erstellen eines professionellen Berichts zum Prüfen oder Teilen.",
            tryProFr = "Débloquer le rapport premium",
            tryProDe = "Premium-Bericht freischalten",
            keepFreeFr = "Continuer sans rapport",
            keepFreeDe = "Ohne Bericht fortfahren",
            safetyFr = "Le rapport est généré localement et reste sous votre contrôle.",
            safetyDe = "Der Bericht wird lokal erstellt und bleibt unter deiner Kontrolle."
        )
    }

    /**
     * Builds the Spanish price line from all three constants. With the current values it yields
     * "Pro: 4,95 €/mes o 24,95 €/año. Prueba gratuita de 7 días.".
     */
    fun priceLineEs(): String {
        return "Pro: $monthlyPriceText o $yearlyPriceText. Prueba gratuita de $trialDays días."
    }

    /**
     * Fully literal: neither the prices nor the trial length come from the constants. The amounts
     * use the English form €4.95 rather than the 4,95 € written in monthlyPriceText.
     */
    fun priceLineEn(): String {
        return "Pro: €4.95/month or €24.95/year. 7-day free trial."
    }

    /**
     * Only trialDays is interpolated, and the prices are French literals ("€/mois", "€/an"). The
     * space before the colon follows French punctuation, so it differs from the other three lines.
     */
    fun priceLineFr(): String {
        return "Pro : 4,95 €/mois ou 24,95 €/an. Essai gratuit de $trialDays jours."
    }

    /**
     * Built the same way as the French line, with trialDays interpolated and literal prices. With
     * trialDays at 7 the ending reads "7 Tage kostenlos testen", matching the tryProDe wording in
     * defaultUpgradeMessage.
     */
    fun priceLineDe(): String {
        return "Pro: 4,95 €/Monat oder 24,95 €/Jahr. $trialDays Tage kostenlos testen."
    }

    /**
     * Plain literals with no interpolation. Unlike the safety texts inside the messages, the four
     * versions here make the same three points: no automatic deletion, no uninstalling apps, and
     * no permission changes without the user.
     */
    fun playStoreSafetyEs(): String {
        return "ZeroTrace no borra nada automáticamente, no desinstala apps y no cambia permisos sin el usuario."
    }

    fun playStoreSafetyEn(): String {
        return "ZeroTrace does not delete anything automatically, does not uninstall apps and does not change permissions without the user."
    }

    fun playStoreSafetyFr(): String {
        return "ZeroTrace ne supprime rien automatiquement, ne désinstalle pas les apps et ne modifie pas les permissions sans l’utilisateur."
    }

    fun playStoreSafetyDe(): String {
        return "ZeroTrace löscht nichts automatisch, deinstalliert keine Apps und ändert keine Berechtigungen ohne den Benutzer."
    }
}
