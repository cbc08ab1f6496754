/*
 * Renders the premium panel card, whose colors and body switch on one flag taken from the
 * collected plan. When unlocked, the card shows fixed localized labels; when locked, the same card
 * holds PlanLockedNote for the premium dashboard feature. Apart from the plan, nothing here reads
 * app state.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The premium panel: its full texts only when the plan may use the premium dashboard, otherwise
 * the plan model's locked message. It reads the plan as state, so it follows a plan change at once.
 */
@Composable
fun PremiumGuardianDashboard() {
    val context = LocalContext.current
    val plan by ZeroTracePlanState.state.collectAsState()
    // Computed on every composition from the collected plan, and it drives the container color,
    // the text color and which body is shown.
    val unlocked = ZeroTracePlanGate.canUsePremiumDashboard(plan)
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = if (unlocked) Color(0xFF0B3D2E) else Color(0xFFECEFF1))
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            val textColor = if (unlocked) Color.White else Color(0xFF263238)
            // The title appears in both states; only what follows it changes.
            Text(ZeroTraceI18n.t(context, "premium_panel_title"), fontSize = 17.sp, fontWeight = FontWeight.Bold, color = textColor)
            if (unlocked) {
                // These lines join fixed i18n labels; no value here is measured or computed.
                Text("✓ ${ZeroTraceI18n.t(context, "protected_label")} · ${ZeroTraceI18n.t(context, "sealed_modules_label")}", fontWeight = FontWeight.Bold, color = Color(0xFFA5D6A7))
                Text("${ZeroTraceI18n.t(context, "mode_label")}: ${ZeroTraceI18n.t(context, "protected_label")}", color = textColor)
                Text("${ZeroTraceI18n.t(context, "data_label")}: ${ZeroTraceI18n.t(context, "not_sent_label")}", color = textColor)
            } else {
                // PlanLockedNote uses its own title and body colors, not textColor, inside the
                // locked card.
                PlanLockedNote(ZeroTraceFeature.PREMIUM_DASHBOARD)
            }
        }
    }
}
