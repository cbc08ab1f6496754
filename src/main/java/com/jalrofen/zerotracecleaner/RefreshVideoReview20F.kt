package com.jalrofen.zerotracecleaner

import android.content.Context

/**
 * Creates a new scanner on every call and returns its scan.
 */
suspend fun refreshVideoReview20F(context: Context): List<VideoReviewFinding20F> {
    return VideoReviewScanner20F(context).scan()
}
