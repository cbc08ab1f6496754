/*
 * Sends Android log messages under one shared tag, and format puts the area name in brackets
 * before each message. Info, warning and error go to the platform log, and warnings and errors
 * pass the throwable only when one is given. d writes nothing. redactEmail masks an address so it
 * can be written to the log.
 */
package com.jalrofen.zerotracecleaner

import android.util.Log

object ZeroTraceLog {
    private const val TAG = "ZeroTrace"

    fun i(area: String, message: String) {
        Log.i(TAG, format(area, message))
    }

    // Debug messages are discarded.
    fun d(area: String, message: String) {
    }

    fun w(area: String, message: String, throwable: Throwable? = null) {
        if (throwable == null) {
            Log.w(TAG, format(area, message))
        } else {
            Log.w(TAG, format(area, message), throwable)
        }
    }

    fun e(area: String, message: String, throwable: Throwable? = null) {
        if (throwable == null) {
            Log.e(TAG, format(area, message))
        } else {
            Log.e(TAG, format(area, message), throwable)
        }
    }

    fun redactEmail(email: String?): String {
        val raw = email.orEmpty().trim()
        if (raw.isEmpty()) return "<none>"
        val at = raw.lastIndexOf('@')
        // A missing '@' (index -1) or an '@' at index 0 leaves no local part, so the address is
        // reported as invalid.
        if (at <= 0) return "<invalid>"
        val local = raw.substring(0, at)
        val domain = raw.substring(at)
        val masked = when (local.length) {
            0, 1 -> "*"
            2 -> "${local.first()}*"
            else -> "${local.first()}***${local.last()}"
        }
        return masked + domain
    }

    private fun format(area: String, message: String): String = "[$area] $message"
}
