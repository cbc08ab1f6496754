/*
 * Turns cleanup and device-check results into one health score from 0 to 100. calculate starts at
 * 100 and subtracts a capped or tiered penalty for each area that shows a problem: similar photos,
 * social junk, large files, battery risk, USB charging and privacy risk counts. Along the way it
 * collects matching positive, problem and recommendation texts. The clamped score then picks a
 * level and summary, and the three lists are deduplicated and cut to fixed sizes. The engine keeps
 * no state between calls.
 */
package com.jalrofen.zerotracecleaner

class TrustScoreEngine {

    fun calculate(
        duplicatePairs: List<DuplicatePhotoPair>,
        socialFindings: List<SocialJunkFinding>,
        largeFileFindings: List<LargeFileFinding>,
        batterySnapshot: BatterySnapshot,
        privacyReport: PrivacyGuardianReport
    ): TrustScoreReport {
        val positive = mutableListOf<String>()
        val problems = mutableListOf<String>()
        val recommendations = mutableListOf<String>()

        val duplicateSize = duplicatePairs.sumOf { it.second.sizeBytes }
        // These byte totals, not the item counts, choose the tier of the social and large-file
        // penalties below.
        val socialSize = socialFindings.sumOf { it.sizeBytes }
        val largeSize = largeFileFindings.sumOf { it.sizeBytes }

        var score = 100

        if (duplicatePairs.isEmpty()) {
            positive.add(ztFr("Aucune paire de photos similaires d\u00e9tect\u00e9e lors de cette analyse.", "No similar photo pairs were detected in this pass."))
        } else {
            // One point per similar pair, capped at 10: 3 pairs cost 3 and 15 pairs cost 10.
            val duplicatePenalty = minOf(10, duplicatePairs.size)
            score -= duplicatePenalty
            problems.add("There are ${duplicatePairs.size} similar photo pairs.")
            recommendations.add("Review similar photos manually before deleting.")
        }

        if (socialFindings.isEmpty()) {
            positive.add("No visible social junk was detected in the last pass.")
        } else {
            // Tiers are checked largest first with strict greater-than, so 500 MB costs 9 and
            // exactly 100 MB falls to the 2-point floor.
            val socialPenalty = when {
                socialSize > 1024L * 1024L * 1024L -> 14
                socialSize > 300L * 1024L * 1024L -> 9
                socialSize > 100L * 1024L * 1024L -> 5
                else -> 2
            }
            score -= socialPenalty
            problems.add("Visible social junk: ${socialFindings.size} items.")
            recommendations.add("Revisar WhatsApp, Telegram y TikTok para liberar espacio.")
        }

        if (largeFileFindings.isEmpty()) {
            positive.add("No hay archivos grandes relevantes en la \u00faltima pasada.")
        } else {
            // Same tiering as social junk with higher limits: 1 GB of large files is above 700 MB
            // and costs 9.
            val largePenalty = when {
                largeSize > 2048L * 1024L * 1024L -> 14
                largeSize > 700L * 1024L * 1024L -> 9
                largeSize > 150L * 1024L * 1024L -> 5
                else -> 2
            }
            score -= largePenalty
            problems.add("Large files/APK/ZIP detected: ${largeFileFindings.size}.")
            recommendations.add("Review downloads, old APKs, ZIP files and heavy videos.")
        }

        // riskLevel is matched by exact string equality against these two values, and any other
        // text counts as stable.
        when (batterySnapshot.riskLevel) {
            ztFr("\u00c9lev\u00e9", "High") -> {
                score -= 15
                problems.add("The battery shows high risk.")
                recommendations.add("Let the phone rest and review temperature/charging.")
            }

            ztFr("Moyen", "Medium") -> {
                score -= 8
                problems.add("The battery shows medium risk.")
                recommendations.add("Monitor temperature and charging mode.")
            }

            else -> positive.add("The battery appears stable.")
        }

        // A case-insensitive substring match on the plug type costs 2 points and adds advice but
        // no problem entry.
        if (batterySnapshot.pluggedType.contains("USB", ignoreCase = true)) {
            score -= 2
            recommendations.add("USB charging may be slow; use a wall charger if you need speed.")
        }

        if (privacyReport.highRiskApps > 0) {
            // Five points per high-risk app, capped at 25: 3 apps cost 15, and 6 or more cost 25.
            score -= minOf(25, privacyReport.highRiskApps * 5)
            problems.add("Hay ${privacyReport.highRiskApps} apps con high risk.")
            recommendations.add("Review apps marked as high risk first.")
        } else {
            positive.add("No hay apps en high risk tras el scoring afinado.")
        }

        if (privacyReport.mediumRiskApps > 0) {
            // Two points per medium-risk app, capped at 12: 4 apps cost 8, and 7 or more cost 12.
            score -= minOf(12, privacyReport.mediumRiskApps * 2)
            problems.add("Hay ${privacyReport.mediumRiskApps} apps con medium risk.")
            recommendations.add("Review sensitive permissions for medium-risk apps.")
        }

        if (privacyReport.riskyApps > 30) {
            score -= 5
            problems.add(ztFr("De nombreuses apps pr\u00e9sentent des signaux de confidentialit\u00e9 \u00e0 v\u00e9rifier.", "There are many apps with privacy signals to review."))
            recommendations.add("Review the list little by little, without uninstalling blindly.")
        }

        // Keeps the score within 0 to 100 before it is mapped to a level.
        score = score.coerceIn(0, 100)

        // The bands are 85 and up, 70 to 84, 50 to 69, and below 50, so a score of 72 gives the
        // Good label.
        val level = when {
            score >= 85 -> "Very good"
            score >= 70 -> ztFr("Bon", "Good")
            score >= 50 -> "Needs improvement"
            else -> "Cr\u00edtico"
        }

        // Keys here must equal the level strings built above, because an unmatched level falls
        // through to the last summary.
        val summary = when (level) {
            "Very good" -> "Your phone is quite clean and stable. Keep periodic reviews."
            ztFr("Bon", "Good") -> ztFr("Votre t\u00e9l\u00e9phone va bien, mais certains points m\u00e9ritent une v\u00e9rification.", "Your phone is fine, but there are specific points worth reviewing.")
            "Needs improvement" -> "Hay acumulaci\u00f3n o se\u00f1ales de privacidad que conviene revisar con calma."
            else -> "The phone should be reviewed soon. Do not delete anything without confirmation."
        }

        // Up to eight recommendations can be added, and only the first six in insertion order are
        // kept, so the medium-risk and many-apps advice are the first to drop. An empty list gets
        // one default suggestion instead.
        val finalRecommendations = if (recommendations.isEmpty()) {
            listOf("Mantener an\u00e1lisis peri\u00f3dico una vez por semana.")
        } else {
            recommendations.distinct().take(6)
        }

        // The branches above add at most five positive points and seven problems, so those limits
        // remove no entry.
        return TrustScoreReport(
            score = score,
            level = level,
            summary = summary,
            positivePoints = positive.distinct().take(5),
            problems = problems.distinct().take(7),
            recommendations = finalRecommendations
        )
    }
}
