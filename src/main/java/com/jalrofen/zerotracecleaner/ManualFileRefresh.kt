/*
 * Builds a fresh manual-file cleanup and returns its scan report.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context

internal suspend fun refreshManualFileScan(context: Context): ManualFileScanReport =
    RealManualFileCleanup(context).scan()
