/*
 * Holds fixed display text for three plan cards (Free, Pro and a free trial), each in Spanish,
 * English, French and German, plus a one-line Pro price summary per language. The cards are built
 * once as private values when the object is first used, and callers reach them through the getters
 * or allCards. Nothing is derived from the constants: every price and day count appears as literal
 * text.
 */
package com.jalrofen.zerotracecleaner

/**
 * Has no mutable state; every member is a val or a function returning a fixed value.
 */
object ZeroTracePlanPresentation {

    /**
     * Compile-time constant that is inlined into callers. The card texts and summaries write the 7
     * as a literal, so changing this value alone still leaves them saying 7 days.
     */
    const val trialDays = 7
    /**
     * A display string, not a number: Spanish formatting with a comma decimal and the euro sign
     * after the amount, such as 4,95 €/mes, so it cannot feed arithmetic.
     */
    const val proMonthlyPrice = "4,95 €/mes"
    /**
     * Same format as the monthly price. The yearly figure is repeated as literal text in trialCard
     * and in all four summaries, which must be edited along with it.
     */
    const val proYearlyPrice = "24,95 €/año"

    /**
     * The French and German item lists split the privacy and trust scores into separate lines.
     * Each language still has eight entries, but item positions do not line up across languages.
     */
    private val freeCard = ZeroTracePlanPresentationText(
        titleEs = "Free",
        titleEn = "Free",
        shortDescriptionEs = "Ves los problemas principales y pruebas la app con límites seguros.",
        shortDescriptionEn = "See the main problems and try the app with safe limits.",
        includedItemsEs = listOf(
            "Dashboard principal completo.",
            "Privacy Score y Trust Score básicos.",
            "Battery Guardian completo.",
            "Modo familiar básico.",
            "Detector de apps sospechosas limitado a 10 apps.",
            "Cazador de clones limitado a 5 fotos.",
            "Aspiradora social en modo diagnóstico.",
            "Limpieza básica en modo diagnóstico."
        ),
        includedItemsEn = listOf(
            "Full main dashboard.",
            "Basic Privacy Score and Trust Score.",
            "Full Battery Guardian.",
            "Basic family mode.",
            "Suspicious app detector limited to 10 apps.",
            "Clone hunter limited to 5 photos.",
            "Social vacuum in diagnostic mode.",
            "Basic cleanup in diagnostic mode."
        ),
        titleFr = "ZeroTrace Free",
        titleDe = "ZeroTrace Free",
        shortDescriptionFr = "Vous voyez les principaux problèmes et testez l’app avec des limites sûres.",
        shortDescriptionDe = "Du siehst die wichtigsten Probleme und testest die App mit sicheren Limits.",
        includedItemsFr = listOf(
            "Tableau principal disponible.",
            "Score de confidentialité de base.",
            "Score de confiance de base.",
            "Gardien de batterie disponible.",
            "Mode famille de base.",
            "Apps suspectes limitées aux premières 10.",
            "Photos similaires limitées aux premières 5.",
            "Diagnostic social et nettoyage de base sans suppression réelle."
        ),
        includedItemsDe = listOf(
            "Haupt-Dashboard verfügbar.",
            "Basis-Datenschutzscore.",
            "Basis-Vertrauensscore.",
            "Akku-Wächter verfügbar.",
            "Basis-Familienmodus.",
            "Verdächtige Apps auf die ersten 10 begrenzt.",
            "Ähnliche Fotos auf die ersten 5 begrenzt.",
            "Soziale Diagnose und Basisreinigung ohne echtes Löschen."
        )
    )

    /**
     * Every language list has twelve entries, but they do not match one to one. Spanish and
     * English end with a PDF report and a premium dashboard, while French and German split the two
     * scores and end with a premium report.
     */
    private val proCard = ZeroTracePlanPresentationText(
        titleEs = "Pro",
        titleEn = "Pro",
        shortDescriptionEs = "Resuelves lo que encuentras con funciones completas y confirmación manual.",
        shortDescriptionEn = "Resolve what you find with full features and manual confirmation.",
        includedItemsEs = listOf(
            "Privacy Score y Trust Score completos.",
            "Detector stalkerware completo.",
            "Cadena de permisos completa.",
            "Revisión ilimitada de apps.",
            "Cazador de clones ilimitado.",
            "Aspiradora social con borrado real confirmado por el usuario.",
            "Archivos grandes con borrado real confirmado por el usuario.",
            "Borrado manual seguro completo.",
            "Timeline del móvil.",
            "IA conductual completa.",
            "Informe exportable PDF.",
            "Dashboard premium."
        ),
        includedItemsEn = listOf(
            "Full Privacy Score and Trust Score.",
            "Full stalkerware detector.",
            "Full permission chain.",
            "Unlimited app review.",
            "Unlimited clone hunter.",
            "Social vacuum with real cleanup confirmed by the user.",
            "Large files with real cleanup confirmed by the user.",
            "Full safe manual cleanup.",
            "Mobile timeline.",
            "Full behavioral AI.",
            "Exportable PDF report.",
            "Premium dashboard."
        ),
        titleFr = "ZeroTrace Pro",
        titleDe = "ZeroTrace Pro",
        shortDescriptionFr = "Vous résolvez ce que vous trouvez avec des fonctions complètes et une confirmation manuelle.",
        shortDescriptionDe = "Du löst, was du findest, mit vollständigen Funktionen und manueller Bestätigung.",
        includedItemsFr = listOf(
            "Score de confidentialité complet.",
            "Score de confiance complet.",
            "Détecteur de stalkerware complet.",
            "Chaîne de permissions complète.",
            "Révision illimitée des apps.",
            "Chasseur de clones illimité.",
            "Aspirateur social avec suppression réelle confirmée.",
            "Gros fichiers avec suppression réelle confirmée.",
            "Suppression manuelle sûre complète.",
            "Chronologie mobile.",
            "IA comportementale complète.",
            "Rapport exportable premium."
        ),
        includedItemsDe = listOf(
            "Vollständiger Datenschutzscore.",
            "Vollständiger Vertrauensscore.",
            "Vollständiger Stalkerware-Detektor.",
            "Vollständige Berechtigungskette.",
            "Unbegrenzte App-Prüfung.",
            "Unbegrenzter Klon-Jäger.",
            "Sozialer Staubsauger mit bestätigtem echtem Löschen.",
            "Große Dateien mit bestätigtem echtem Löschen.",
            "Vollständiges sicheres manuelles Löschen.",
            "Mobile Zeitleiste.",
            "Vollständige Verhaltens-KI.",
            "Exportierbarer Premium-Bericht."
        )
    )

    /**
     * The description and the last item of every list repeat the day count and both prices as
     * text. French and German add a full-access line that Spanish and English lack, so each list
     * still has four items.
     */
    private val trialCard = ZeroTracePlanPresentationText(
        titleEs = "Prueba gratuita",
        titleEn = "Free trial",
        shortDescriptionEs = "7 días de Pro gratis. Después puedes elegir seguir o quedarte en Free.",
        shortDescriptionEn = "7 days of Pro for free. After that, choose to continue or stay on Free.",
        includedItemsEs = listOf(
            "Sin borrados automáticos.",
            "Sin acciones ocultas.",
            "Siempre con selección y confirmación del usuario.",
            "Precio Pro: 4,95 €/mes o 24,95 €/año."
        ),
        includedItemsEn = listOf(
            "No automatic deletion.",
            "No hidden actions.",
            "Always with user selection and confirmation.",
            "Pro price: €4.95/month or €24.95/year."
        ),
        titleFr = "Essai Pro gratuit",
        titleDe = "Kostenlose Pro-Testphase",
        shortDescriptionFr = "7 jours de Pro gratuits. Ensuite, vous pouvez choisir de continuer ou de rester en Free.",
        shortDescriptionDe = "7 Tage Pro kostenlos. Danach kannst du entscheiden, ob du weitermachst oder bei Free bleibst.",
        includedItemsFr = listOf(
            "Accès Pro complet pendant 7 jours.",
            "Aucune suppression automatique.",
            "Vous gardez toujours le contrôle.",
            "Après l’essai : 4,95 €/mois ou 24,95 €/an."
        ),
        includedItemsDe = listOf(
            "Voller Pro-Zugang für 7 Tage.",
            "Kein automatisches Löschen.",
            "Du behältst immer die Kontrolle.",
            "Nach der Testphase: 4,95 €/Monat oder 24,95 €/Jahr."
        )
    )

    /**
     * Each getter returns the same shared instance on every call.
     */
    fun getFreeCard(): ZeroTracePlanPresentationText = freeCard

    fun getProCard(): ZeroTracePlanPresentationText = proCard

    fun getTrialCard(): ZeroTracePlanPresentationText = trialCard

    /**
     * Builds a new list on each call, always ordered free, pro, trial, so a caller that renders by
     * index gets that order.
     */
    fun allCards(): List<ZeroTracePlanPresentationText> {
        return listOf(
            freeCard,
            proCard,
            trialCard
        )
    }

    /**
     * Returns a fixed literal rather than formatting proMonthlyPrice, proYearlyPrice or trialDays.
     */
    fun proPriceSummaryEs(): String {
        return "Pro: 4,95 €/mes o 24,95 €/año. Prueba gratuita de 7 días."
    }

    /**
     * Puts the currency sign before the amount and uses a period decimal, as in €4.95/month, so it
     * differs in form from the Spanish-formatted constants.
     */
    fun proPriceSummaryEn(): String {
        return "Pro: €4.95/month or €24.95/year. 7-day free trial."
    }

    /**
     * Has a space before the colon and uses mois and an for month and year.
     */
    fun proPriceSummaryFr(): String {
        return "Pro : 4,95 €/mois ou 24,95 €/an. Essai gratuit de 7 jours."
    }

    /**
     * Words the trial as testing for free for 7 days rather than naming it a free trial.
     */
    fun proPriceSummaryDe(): String {
        return "Pro: 4,95 €/Monat oder 24,95 €/Jahr. 7 Tage kostenlos testen."
    }
}
