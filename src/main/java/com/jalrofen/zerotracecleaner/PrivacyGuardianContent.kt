/*
 * Fills the privacy card from shared report, scanning-flag, quota and status states. It also wires
 * the card's two actions. One opens a web page. The other starts a privacy scan on the IO
 * dispatcher, spends one free scan from ManualScanQuota for the current plan, then publishes the
 * report, the remaining count and a localized summary before clearing the scanning flag.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PrivacyGuardianContent(
    private val context: Context,
    private val item: LazyItemScope,
    private val scope: CoroutineScope,
    private val planReactive: State<ZeroTracePlan>,
    private val privacyReport: MutableState<PrivacyGuardianReport?>,
    private val scanningPrivacy: MutableState<Boolean>,
    private val privacyFreeScansLeft: MutableState<Int>,
    private val status: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PrivacyGuardianCard(
            privacyReport.value,
            scanningPrivacy.value,
            !ManualScanQuota.canScanPrivacy(context, planReactive.value),
            privacyFreeScansLeft.value,
            ZeroTracePlanGate.isPro(planReactive.value),
            {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-vendor.example/")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (error: Throwable) {
                    status.value = ZeroTraceI18n.t(context, "privacy_scan_open_web_failed")
                }
            }
        ) {
            // Set synchronously before launching, so the card shows the scanning state on the next
            // frame.
            scanningPrivacy.value = true
            status.value = ZeroTraceI18n.t(context, "analyzing_privacy_progress")
            scope.launch {
                // Only the scan runs on IO. withContext returns to the scope's dispatcher, where
                // the states below are written.
                val scanResult = withContext(Dispatchers.IO) { PrivacyGuardian(context).scan() }
                ManualScanQuota.consumeFreePrivacyScan(context, planReactive.value)
                // The remaining count is reread from ManualScanQuota after consuming, not
                // decremented locally.
                privacyFreeScansLeft.value = ManualScanQuota.freePrivacyScansLeft(context)

                privacyReport.value = scanResult
                status.value = ZeroTraceI18n.t(context, "privacy_title") + ": " + ZeroTraceI18n.t(context, "apps_to_review") + ": " + scanResult.riskyApps
                // Cleared last, once the report and status are already in place.
                scanningPrivacy.value = false
            }
        }
    }
}
