/*
 * Returns the content type for a list position by applying the supplied function to the review
 * finding stored at that index.
 */
package com.jalrofen.zerotracecleaner

internal class AppReviewContentTypeAccessor(
    private val contentType: (AppReviewFinding) -> Any?,
    private val items: List<AppReviewFinding>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? {
        val item = items[index]
        return contentType(item)
    }
}
