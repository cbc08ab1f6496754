/*
 * Immutable outcome of a report preview or generation attempt.
 */
package com.jalrofen.zerotracecleaner

data class ExportableReportResult(
    val generated: Boolean,
    val fileName: String,
    val filePath: String,
    val summary: String,
    val safeModeText: String,
    val nextAction: String
)
