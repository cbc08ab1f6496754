package com.jalrofen.zerotracecleaner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp

/**
 * The plan model's locked message for [feature] in the current language, shown to Free where a
 * card keeps its full reading for Pro.
 */
@Composable
fun ZeroTracePlanLockedNote(feature: ZeroTraceFeatureFreePro02) {
    val text = when (ZeroTraceI18n22A.currentLanguage(LocalContext.current)) {
        ZeroTraceLang22A.ES -> ZeroTracePlanUiStateFactoryFreePro04.lockedMessageEs(feature)
        ZeroTraceLang22A.EN -> ZeroTracePlanUiStateFactoryFreePro04.lockedMessageEn(feature)
        ZeroTraceLang22A.FR -> ZeroTracePlanUiStateFactoryFreePro04.lockedMessageFr(feature)
        ZeroTraceLang22A.DE -> ZeroTracePlanUiStateFactoryFreePro04.lockedMessageDe(feature)
    }
    Text(text, fontSize = 13.sp, color = Color(0xFF6A1B9A))
}
