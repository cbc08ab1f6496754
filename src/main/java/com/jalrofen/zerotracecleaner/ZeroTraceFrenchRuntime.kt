/*
 * Returns the French text only when the device's default locale language is "fr"; otherwise
 * returns the fallback.
 */
package com.jalrofen.zerotracecleaner

import java.util.Locale

fun ztFr(fr: String, fallback: String): String {
    return if (Locale.getDefault().language == "fr") fr else fallback
}
