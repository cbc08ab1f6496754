/*
 * Builds the locked message for one feature in the current language. The title comes from
 * ZeroTracePlanUpgradeMessages and the body from ZeroTracePlanUiStateFactory. The two are paired
 * per language, then shown as a bold title over body text.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The plan model's locked message for a Pro feature (its upgrade title and locked text) in the
 * current language.
 */
@Composable
fun PlanLockedNote(feature: ZeroTraceFeature) {
    // The upgrade message holds a title for each language; only the one picked below is shown.
    val upgrade = ZeroTracePlanUpgradeMessages.featureUpgradeMessage(feature)
    // This when is used as a value with no else, so it must cover every ZeroTraceLang case, and a
    // new language needs a branch here.
    val (title, body) = when (ZeroTraceI18n.currentLanguage(LocalContext.current)) {
        ZeroTraceLang.ES -> upgrade.titleEs to ZeroTracePlanUiStateFactory.lockedMessageEs(feature)
        ZeroTraceLang.EN -> upgrade.titleEn to ZeroTracePlanUiStateFactory.lockedMessageEn(feature)
        ZeroTraceLang.FR -> upgrade.titleFr to ZeroTracePlanUiStateFactory.lockedMessageFr(feature)
        ZeroTraceLang.DE -> upgrade.titleDe to ZeroTracePlanUiStateFactory.lockedMessageDe(feature)
    }
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(title, fontWeight = FontWeight.Bold, color = Color(0xFFEF6C00))
        PremiumBodyText(body)
    }
}
