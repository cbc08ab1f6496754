package com.jalrofen.zerotracecleaner

import android.content.Context

internal class ManualFileScanReportTask(
    private val context: Context,
) {
    /**
     * Each call builds a fresh RealManualFileCleanup and runs one full scan.
     */
    suspend operator fun invoke(): ManualFileScanReport {
        return RealManualFileCleanup(context).scan()
    }
}
