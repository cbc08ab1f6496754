/*
 * Returns the lazy-list key for a position by applying the key function to the review finding at
 * that index; an index outside the list throws.
 */
package com.jalrofen.zerotracecleaner

internal class AppReviewKeyAccessor(
    private val key: (AppReviewFinding) -> Any,
    private val items: List<AppReviewFinding>
) : (Int) -> Any {
    override fun invoke(
        index: Int
    ): Any {
        val item = items[index]
        return key(item)
    }
}
