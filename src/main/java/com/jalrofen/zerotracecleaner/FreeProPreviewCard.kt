/*
 * Shows the plan preview model inside an expandable block and picks, for each text, the variant
 * for the current language. The model is rebuilt whenever the plan changes. Items are split into a
 * free section and a Pro-only section, followed by the prices, the trial text and the safety text.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The Free/Pro comparison of ZeroTracePlanPreviewFactory for the current plan, in the
 * current language. It reads the plan as state, so it turns to the Pro model as soon as the plan
 * changes.
 */
@Composable
fun FreeProPreviewCard() {
    val context = LocalContext.current
    val plan by ZeroTracePlanState.state.collectAsState()
    // build() takes no plan argument; keying remember on plan makes it run again each time the
    // plan state changes.
    val model = remember(plan) { ZeroTracePlanPreviewFactory.build() }
    val lang = ZeroTraceI18n.currentLanguage(context)
    // The when covers the four ZeroTraceLang values with no else branch, so a new language needs a
    // branch here.
    fun pick(es: String, en: String, fr: String, de: String) = when (lang) {
        ZeroTraceLang.ES -> es
        ZeroTraceLang.EN -> en
        ZeroTraceLang.FR -> fr
        ZeroTraceLang.DE -> de
    }
    fun itemText(item: ZeroTracePlanPreviewItem) = pick(item.textEs, item.textEn, item.textFr, item.textDe)
    // The accent colours the block, the Pro heading and the price line.
    val accent = if (ZeroTracePlanGate.isPro(plan)) Color(0xFF8D6E00) else Color(0xFF0B3D2E)

    PremiumExpandableBlock(
        title = pick(model.titleEs, model.titleEn, model.titleFr, model.titleDe),
        summary = pick(model.subtitleEs, model.subtitleEn, model.subtitleFr, model.subtitleDe),
        accent = accent,
        initiallyExpanded = false
    ) {
        // If no item is included in Free, the whole free section, heading included, is left out.
        val freeItems = model.items.filter { it.includedInFree }
        if (freeItems.isNotEmpty()) {
            Text(pick(model.freeTitleEs, model.freeTitleEn, model.freeTitleFr, model.freeTitleDe), fontWeight = FontWeight.Bold, color = Color(0xFF1B5E20))
            // "◐" marks an item limited in Free and "✓" one fully included.
            freeItems.forEach { Text((if (it.isLimitedInFree) "◐ " else "✓ ") + itemText(it), fontSize = 14.sp, color = Color(0xFF263238)) }
        }
        Text(pick(model.proTitleEs, model.proTitleEn, model.proTitleFr, model.proTitleDe), fontWeight = FontWeight.Bold, color = accent)
        // Items included in both plans appear only in the free list; items included in neither
        // appear nowhere.
        model.items.filter { !it.includedInFree && it.includedInPro }.forEach { Text("★ " + itemText(it), fontSize = 14.sp, color = Color(0xFF263238)) }
        // The price line appears only when the monthly text is not blank, and the yearly text is
        // shown next to it even if blank.
        if (model.monthlyPriceText.isNotBlank()) Text("${model.monthlyPriceText} · ${model.yearlyPriceText}", fontWeight = FontWeight.Bold, color = accent)
        Text(pick(model.trialTextEs, model.trialTextEn, model.trialTextFr, model.trialTextDe), fontSize = 14.sp, color = Color(0xFF263238))
        Text(pick(model.safetyTextEs, model.safetyTextEn, model.safetyTextFr, model.safetyTextDe), fontSize = 13.sp, color = Color(0xFF455A64))
    }
}
