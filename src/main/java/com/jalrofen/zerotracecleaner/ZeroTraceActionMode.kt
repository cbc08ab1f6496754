package com.jalrofen.zerotracecleaner

/**
 * Declared from view-only up to full resolution. Reordering changes ordinal and compareTo results.
 */
enum class ZeroTraceActionMode {
    VIEW_ONLY,                 // Puede ver información, sin ejecutar acción real.
    LIMITED_DIAGNOSTIC,        // Puede diagnosticar de forma limitada.
    FULL_DIAGNOSTIC,           // Puede diagnosticar completamente.
    FULL_RESOLUTION,           // Diagnostica y resuelve de verdad.
}
