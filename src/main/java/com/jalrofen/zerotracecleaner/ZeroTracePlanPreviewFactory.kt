/*
 * Builds the plan comparison shown to the user, choosing one of two fixed models from
 * ZeroTracePlanGate.isPro(). When Pro is active it returns a short confirmation with four unlocked
 * rows; otherwise it returns a Free-versus-Pro catalog with prices, a trial offer and eighteen
 * feature rows. Each text is a Spanish, English, French or German literal, except the store-safety
 * lines, which come from ZeroTracePlanUpgradeMessages. The list helpers and price summaries query
 * the gate again on every call, so a change of Pro state shows at the next call with no cache to
 * clear and no required call order.
 */
package com.jalrofen.zerotracecleaner

/**
 * Holds no state of its own; every method rebuilds its result from literals, so callers get new
 * lists on each call and nothing they do to a returned list affects later calls.
 */
object ZeroTracePlanPreviewFactory {

    /**
     * Reads the gate once and returns from one of two branches. The model constructor receives
     * every text positionally, so inserting, dropping or reordering one argument shifts all later
     * values into the wrong slots without a compile error as long as the types still line up. In
     * both branches the Spanish and English texts come first, in pairs, then the row list, then
     * the French and German texts, also in pairs.
     */
    fun build(): ZeroTracePlanPreviewModel {
        val isPro = ZeroTracePlanGate.isPro()

        // Pro state swaps the catalog for proUnlockedItems and passes empty strings in the two
        // slots that carry the monthly and yearly price text in the Free branch. Its subtitle and
        // plan label confirm the unlock instead of offering a trial.
        if (isPro) {
            return ZeroTracePlanPreviewModel(
                "ZeroTrace Guardian Pro",
                "ZeroTrace Guardian Pro",
                "Versión Pro desbloqueada desde la instalación.",
                "Pro version unlocked from installation.",

                "Free",
                "Free",
                "Pro activo",
                "Pro active",

                "",
                "",
                "Sin anuncios, sin suscripciones, sin compras internas.",
                "No ads, no subscriptions, no in-app purchases.",
                ZeroTracePlanUpgradeMessages.playStoreSafetyEs(),
                ZeroTracePlanUpgradeMessages.playStoreSafetyEn(),

                proUnlockedItems(),

                "ZeroTrace Guardian Pro",
                "ZeroTrace Guardian Pro",
                "Version Pro débloquée dès l’installation.",
                "Pro-Version ab Installation freigeschaltet.",
                "Free",
                "Free",
                "Pro actif",
                "Pro aktiv",
                "Sans publicités, sans abonnements, sans achats intégrés.",
                "Keine Werbung, keine Abos, keine In-App-Käufe.",
                ZeroTracePlanUpgradeMessages.playStoreSafetyFr(),
                ZeroTracePlanUpgradeMessages.playStoreSafetyDe()
            )
        }

        // Free state: after the plan labels come the monthly price, the yearly price and the trial
        // offer. Each row passes Spanish, English, three flags, then French and German. Of the 18
        // rows, 7 have the first flag set, all 18 have the second, and 5 have the third. The third
        // flag appears only on rows that also have the first and whose text names a Free cap or a
        // reduced form, such as the detector limited to 10 apps or the clone hunter limited to 5
        // photos.
        return ZeroTracePlanPreviewModel(
            "Elige tu plan",
            "Choose your plan",
            "Free te ayuda a ver. Pro te ayuda a resolver.",
            "Free helps you see. Pro helps you resolve.",

            "Free",
            "Free",
            "Pro",
            "Pro",

            "4,95 €/mes",
            "24,95 €/año",
            "Prueba Pro gratis durante 7 días.",
            "Try Pro free for 7 days.",
            ZeroTracePlanUpgradeMessages.playStoreSafetyEs(),
            ZeroTracePlanUpgradeMessages.playStoreSafetyEn(),

            listOf(
                ZeroTracePlanPreviewItem(
                    "Dashboard principal completo",
                    "Full main dashboard",
                    true,
                    true,
                    false,
                    "Tableau principal complet",
                    "Vollständiges Haupt-Dashboard"
                ),
                ZeroTracePlanPreviewItem(
                    "Privacy Score y Trust Score básico",
                    "Basic Privacy Score and Trust Score",
                    true,
                    true,
                    true,
                    "Score de confidentialité et score de confiance de base",
                    "Basis-Datenschutzscore und Basis-Vertrauensscore"
                ),
                ZeroTracePlanPreviewItem(
                    "Privacy Score y Trust Score completo",
                    "Full Privacy Score and Trust Score",
                    false,
                    true,
                    false,
                    "Score de confidentialité et score de confiance complets",
                    "Vollständiger Datenschutzscore und vollständiger Vertrauensscore"
                ),
                ZeroTracePlanPreviewItem(
                    "Guardián de batería completo",
                    "Full Battery Guardian",
                    true,
                    true,
                    false,
                    "Gardien de batterie complet",
                    "Vollständiger Akku-Wächter"
                ),
                ZeroTracePlanPreviewItem(
                    "Modo familiar básico",
                    "Basic family mode",
                    true,
                    true,
                    true,
                    "Mode famille de base",
                    "Basis-Familienmodus"
                ),
                ZeroTracePlanPreviewItem(
                    "Detector de apps sospechosas limitado a 10",
                    "Suspicious app detector limited to 10",
                    true,
                    true,
                    true,
                    "Détecteur d’apps suspectes limité à 10",
                    "Detektor für verdächtige Apps auf 10 begrenzt"
                ),
                ZeroTracePlanPreviewItem(
                    "Revisión ilimitada de apps",
                    "Unlimited app review",
                    false,
                    true,
                    false,
                    "Révision illimitée des apps",
                    "Unbegrenzte App-Prüfung"
                ),
                ZeroTracePlanPreviewItem(
                    "Cazador de clones limitado a 5 fotos",
                    "Clone hunter limited to 5 photos",
                    true,
                    true,
                    true,
                    "Chasseur de clones limité à 5 photos",
                    "Klon-Jäger auf 5 Fotos begrenzt"
                ),
                ZeroTracePlanPreviewItem(
                    "Cazador de clones ilimitado",
                    "Unlimited clone hunter",
                    false,
                    true,
                    false,
                    "Chasseur de clones illimité",
                    "Unbegrenzter Klon-Jäger"
                ),
                ZeroTracePlanPreviewItem(
                    "Aspiradora social solo diagnóstico",
                    "Social vacuum diagnosis only",
                    true,
                    true,
                    true,
                    "Aspirateur social en diagnostic uniquement",
                    "Sozialer Staubsauger nur als Diagnose"
                ),
                ZeroTracePlanPreviewItem(
                    "Aspiradora social con borrado real confirmado",
                    "Social vacuum with confirmed real cleanup",
                    false,
                    true,
                    false,
                    "Aspirateur social avec suppression réelle confirmée",
                    "Sozialer Staubsauger mit bestätigtem echtem Löschen"
                ),
                ZeroTracePlanPreviewItem(
                    "Archivos grandes con borrado real confirmado",
                    "Large files with confirmed real cleanup",
                    false,
                    true,
                    false,
                    "Gros fichiers avec suppression réelle confirmée",
                    "Große Dateien mit bestätigtem echtem Löschen"
                ),
                ZeroTracePlanPreviewItem(
                    "Detector stalkerware completo",
                    "Full stalkerware detector",
                    false,
                    true,
                    false,
                    "Détecteur de stalkerware complet",
                    "Vollständiger Stalkerware-Detektor"
                ),
                ZeroTracePlanPreviewItem(
                    "Cadena de permisos completa",
                    "Full permission chain",
                    false,
                    true,
                    false,
                    "Chaîne de permissions complète",
                    "Vollständige Berechtigungskette"
                ),
                ZeroTracePlanPreviewItem(
                    "Timeline del móvil",
                    "Mobile timeline",
                    false,
                    true,
                    false,
                    "Chronologie mobile",
                    "Mobile Zeitleiste"
                ),
                ZeroTracePlanPreviewItem(
                    "IA conductual completa",
                    "Full behavioral AI",
                    false,
                    true,
                    false,
                    "IA comportementale complète",
                    "Vollständige Verhaltens-KI"
                ),
                ZeroTracePlanPreviewItem(
                    "Informe exportable PDF",
                    "Exportable PDF report",
                    false,
                    true,
                    false,
                    "Rapport PDF exportable",
                    "Exportierbarer PDF-Bericht"
                ),
                ZeroTracePlanPreviewItem(
                    "Dashboard premium",
                    "Premium dashboard",
                    false,
                    true,
                    false,
                    "Tableau de bord premium",
                    "Premium-Dashboard"
                )
            ),

            "Choisissez votre plan",
            "Wähle deinen Plan",
            "Free vous aide à voir les problèmes. Pro vous aide à les résoudre.",
            "Free hilft dir, Probleme zu erkennen. Pro hilft dir, sie zu lösen.",
            "Free",
            "Free",
            "Pro",
            "Pro",
            "Essayez Pro gratuitement pendant 7 jours.",
            "Teste Pro 7 Tage kostenlos.",
            ZeroTracePlanUpgradeMessages.playStoreSafetyFr(),
            ZeroTracePlanUpgradeMessages.playStoreSafetyDe()
        )
    }

    /**
     * Rebuilds the model on every call, so the result follows the Pro state at that moment; filter
     * keeps the rows in their original order and returns an empty list when none match.
     */
    fun freeItems(): List<ZeroTracePlanPreviewItem> {
        return build().items.filter { it.includedInFree }
    }

    /**
     * Keeps every row Pro includes; in the Free catalog the second flag is set on all 18 rows, so
     * a row that should appear only in the Free column needs that flag cleared.
     */
    fun proItems(): List<ZeroTracePlanPreviewItem> {
        return build().items.filter { it.includedInPro }
    }

    /**
     * Keeps rows that Pro includes but Free does not, the set that separates the two plans in the
     * catalog. A row with both flags set, or with neither, is left out.
     */
    fun proOnlyItems(): List<ZeroTracePlanPreviewItem> {
        return build().items.filter { !it.includedInFree && it.includedInPro }
    }

    /**
     * Keeps rows whose Free access is capped. In Pro state the filter runs over the four unlocked
     * rows instead of the catalog, so the result depends on their flags, not on the Free caps.
     */
    fun limitedFreeItems(): List<ZeroTracePlanPreviewItem> {
        return build().items.filter { it.isLimitedInFree }
    }

    /**
     * Checks the gate itself rather than reading build(), so a summary and a model fetched
     * separately agree only if the Pro state does not change between the two calls.
     */
    fun priceSummaryEs(): String {
        return if (ZeroTracePlanGate.isPro()) {
            "Pro activo. Sin anuncios, sin suscripciones y sin compras internas."
        } else {
            // Outside Pro the wording comes from ZeroTracePlanPresentation, not from the price
            // literals in build, so a price change has to be made in both places to stay
            // consistent.
            ZeroTracePlanPresentation.proPriceSummaryEs()
        }
    }

    /**
     * Same branch as priceSummaryEs with English text; keep all four summaries in step when
     * wording or conditions change.
     */
    fun priceSummaryEn(): String {
        return if (ZeroTracePlanGate.isPro()) {
            "Pro active. No ads, no subscriptions and no in-app purchases."
        } else {
            ZeroTracePlanPresentation.proPriceSummaryEn()
        }
    }

    /**
     * Same branch as priceSummaryEs with French text; the Pro sentence mirrors the French subtitle
     * line in the Pro branch of build.
     */
    fun priceSummaryFr(): String {
        return if (ZeroTracePlanGate.isPro()) {
            "Pro actif. Sans publicités, sans abonnements et sans achats intégrés."
        } else {
            ZeroTracePlanPresentation.proPriceSummaryFr()
        }
    }

    /**
     * Same branch as priceSummaryEs with German text; the Pro sentence mirrors the German subtitle
     * line in the Pro branch of build.
     */
    fun priceSummaryDe(): String {
        return if (ZeroTracePlanGate.isPro()) {
            "Pro aktiv. Keine Werbung, keine Abos und keine In-App-Käufe."
        } else {
            ZeroTracePlanPresentation.proPriceSummaryDe()
        }
    }

    /**
     * Rows shown in Pro state in place of the catalog. All four carry the same flag values as
     * catalog rows such as the unlimited app review, so every filter helper sorts them the way it
     * sorts those Pro-only rows.
     */
    private fun proUnlockedItems(): List<ZeroTracePlanPreviewItem> {
        return listOf(
            ZeroTracePlanPreviewItem(
                "Todas las funciones Pro desbloqueadas",
                "All Pro features unlocked",
                false,
                true,
                false,
                "Toutes les fonctions Pro sont débloquées",
                "Alle Pro-Funktionen sind freigeschaltet"
            ),
            ZeroTracePlanPreviewItem(
                "Revisión completa sin límites Free de 5",
                "Full review without Free limit of 5",
                false,
                true,
                false,
                "Révision complète sans limite Free de 5",
                "Vollständige Prüfung ohne Free-Limit von 5"
            ),
            ZeroTracePlanPreviewItem(
                "Trust Score, App Health, permisos, clones e informe profesional",
                "Trust Score, App Health, permissions, clones and professional report",
                false,
                true,
                false,
                "Score de confiance, santé des apps, permissions, clones et rapport professionnel",
                "Trust Score, App Health, Berechtigungen, Klone und professioneller Bericht"
            ),
            ZeroTracePlanPreviewItem(
                "Sin anuncios, sin IAP y sin Billing",
                "No ads, no IAP and no Billing",
                false,
                true,
                false,
                "Sans publicités, sans IAP et sans Billing",
                "Keine Werbung, kein IAP und kein Billing"
            )
        )
    }
}
