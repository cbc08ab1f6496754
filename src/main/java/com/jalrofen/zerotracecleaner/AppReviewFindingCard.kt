/*
 * Draws one AppReviewFinding as a tappable card. The parent owns the selection: the card receives
 * selected, sends the finding id back through onToggle, and sets its background, border and bottom
 * label from that flag alone. Its texts mix ZeroTraceI18n keys with the finding's own fields, and
 * both install times go through formatAppReviewDate.
 */
package com.jalrofen.zerotracecleaner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One reviewable app; a tap on the card selects or unselects it by id.
 */
@Composable
fun AppReviewFindingCard(finding: AppReviewFinding, selected: Boolean, onToggle: (String) -> Unit) {
    val context = LocalContext.current
    // Matched by text against the same ztFr calls the scanner used to set riskLevel, so High is
    // red, Medium is orange, and any other text, Low included, is green.
    val riskColor = when (finding.riskLevel) {
        ztFr("Élevé", "High") -> Color(0xFFC62828)
        ztFr("Moyen", "Medium") -> Color(0xFFEF6C00)
        else -> Color(0xFF2E7D32)
    }
    // The id passed back is what the parent adds to or removes from its selected set.
    Card(
        onClick = { onToggle(finding.id) },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = if (selected) Color(0xFFE8EAF6) else Color.White),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) Color(0xFF3949AB) else Color(0xFFCFD8DC))
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(finding.appName, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF263238))
            Text(ZeroTraceI18n.t(context, "package_label") + ": " + finding.packageName, fontSize = 12.sp, color = Color(0xFF546E7A))
            // The format string receives the level text first and the score second.
            Text(
                ZeroTraceI18n.t(context, "risk_score_short_format").format(finding.riskLevel, finding.riskScore),
                fontSize = 14.sp, fontWeight = FontWeight.Bold, color = riskColor
            )
            Text(ZeroTraceI18n.t(context, "installer_label") + ": " + finding.installer, fontSize = 13.sp, color = Color(0xFF37474F))
            // An empty list means none of the mapped permissions was requested, so a fixed
            // sentence replaces an empty label.
            Text(
                if (finding.permissions.isEmpty()) ZeroTraceI18n.t(context, "no_sensitive_permissions")
                else ZeroTraceI18n.t(context, "permissions_label") + ": " + finding.permissions.joinToString(", "),
                fontSize = 13.sp, color = Color(0xFF37474F)
            )
            // formatAppReviewDate returns its unavailable text for a time of zero or less, so each
            // of the two dates can fall back on its own.
            Text(
                ZeroTraceI18n.t(context, "installed_updated_format")
                    .format(formatAppReviewDate(finding.firstInstallTime), formatAppReviewDate(finding.lastUpdateTime)),
                fontSize = 12.sp, color = Color(0xFF546E7A)
            )
            finding.reasons.forEach { Text("• $it", fontSize = 12.sp, color = Color(0xFF455A64)) }
            Text(finding.recommendation, fontSize = 13.sp, color = Color(0xFF1A237E))
            // Restates the selected flag as text, with the same indigo used for the selected
            // border.
            Text(
                ZeroTraceI18n.t(context, if (selected) "selected_for_review" else "not_selected"),
                fontSize = 13.sp, fontWeight = FontWeight.Bold,
                color = if (selected) Color(0xFF3949AB) else Color(0xFF78909C)
            )
        }
    }
}
