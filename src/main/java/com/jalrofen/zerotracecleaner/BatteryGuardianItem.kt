/*
 * Shows a lazy-list item as a collapsed expandable battery block, titled and summarized from
 * localized strings, with the battery card drawn from the shared snapshot state. The card's
 * refresh action rereads the battery, stores the new snapshot and writes a localized risk line
 * into the shared status state.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

internal class BatteryGuardianItem(
    private val context: Context,
    private val batterySnapshot: MutableState<BatterySnapshot>,
    private val status: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        PremiumExpandableBlock(
            ZeroTraceI18n.t(LocalContext.current, "battery_title"),
            ZeroTraceI18n.t(LocalContext.current, "battery_summary"),
            Color(0xFF0D47A1),
            false,
            {
                // Titles read LocalContext.current, but this callback uses the constructor context
                // because it runs outside composition.
                BatteryGuardianCard(batterySnapshot.value) {
                    batterySnapshot.value = BatteryGuardian(context).read()
                    // riskLevel is read after the assignment above, so the status describes the
                    // new snapshot.
                    status.value = "${ZeroTraceI18n.t(context, "battery_title")}: ${ZeroTraceI18n.t(context, "risk_label")}: ${ztDisplayLevel(context, batterySnapshot.value.riskLevel)}"
                }
            }
        )
    }
}
