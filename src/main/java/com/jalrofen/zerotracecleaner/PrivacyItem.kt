/*
 * Wraps PrivacyGuardianContent in an expandable Privacy Guardian block and passes the caller's
 * scope, plan, report, scanning flag, free-scan counter and status straight through. It holds no
 * state of its own, so the content reads and writes these states for the whole screen.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.PrivacyItem(
    context: Context,
    scope: CoroutineScope,
    planReactive: State<ZeroTracePlan>,
    privacyReport: MutableState<PrivacyGuardianReport?>,
    scanningPrivacy: MutableState<Boolean>,
    privacyFreeScansLeft: MutableState<Int>,
    status: MutableState<String>
) {
    // Privacy Guardian block.
    PremiumExpandableBlock(
        title = ZeroTraceI18n.t(LocalContext.current, "privacy_title"),
        summary = ZeroTraceI18n.t(LocalContext.current, "privacy_summary"),
        accent = Color(0xFFC62828),
        false
    ) {
        // PrivacyGuardianContent returns a function value, and the trailing () calls it at once
        // inside this content. this@PrivacyItem names this function's LazyItemScope receiver
        // explicitly.
        PrivacyGuardianContent(
            context = context,
            item = this@PrivacyItem,
            scope = scope,
            planReactive = planReactive,
            privacyReport = privacyReport,
            scanningPrivacy = scanningPrivacy,
            privacyFreeScansLeft = privacyFreeScansLeft,
            status = status
        )()
    }
}
