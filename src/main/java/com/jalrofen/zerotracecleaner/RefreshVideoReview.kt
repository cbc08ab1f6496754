/*
 * Runs a new VideoReviewScanner scan for the context and returns its findings.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context

suspend fun refreshVideoReview(context: Context): List<VideoReviewFinding> {
    return VideoReviewScanner(context).scan()
}
