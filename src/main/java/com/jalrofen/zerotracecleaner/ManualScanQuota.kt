/*
 * Tracks free privacy-scan use in app-private SharedPreferences, so that a non-Pro plan gets
 * FREE_PRIVACY_SCANS scans. canScanPrivacy allows a scan on a Pro plan or while free scans remain.
 * consumeFreePrivacyScan records one use, stops at the limit and does nothing on Pro.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import android.content.SharedPreferences

object ManualScanQuota {
    private const val PREFS_NAME = "zerotrace_manual_scan_quota"
    private const val KEY_PRIVACY_SCANS_USED = "privacy_manual_scans_used"

    const val FREE_PRIVACY_SCANS = 1

    private fun prefs(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun privacyScansUsed(context: Context): Int {
        // Any failure reading preferences counts as zero scans used, which leaves the free scan
        // available.
        return runCatching { prefs(context).getInt(KEY_PRIVACY_SCANS_USED, 0) }.getOrDefault(0)
    }

    fun freePrivacyScansLeft(context: Context): Int {
        // Clamped so that a stored count above the limit gives 0, not a negative number: used 3
        // with limit 1 gives 0.
        return (FREE_PRIVACY_SCANS - privacyScansUsed(context)).coerceAtLeast(0)
    }

    fun canScanPrivacy(context: Context, plan: ZeroTracePlan = ZeroTracePlanGate.currentPlan()): Boolean {
        return ZeroTracePlanGate.isPro(plan) || freePrivacyScansLeft(context) > 0
    }

    fun consumeFreePrivacyScan(context: Context, plan: ZeroTracePlan = ZeroTracePlanGate.currentPlan()) {
        if (ZeroTracePlanGate.isPro(plan)) return
        val used = privacyScansUsed(context)
        if (used >= FREE_PRIVACY_SCANS) return
        // Any exception here is swallowed, so the scan simply goes unrecorded.
        runCatching { prefs(context).edit().putInt(KEY_PRIVACY_SCANS_USED, used + 1).apply() }
    }
}
