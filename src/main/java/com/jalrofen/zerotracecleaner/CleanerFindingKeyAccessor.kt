/*
 * Returns the lazy-list key for a position by applying the key function to the cleaner finding at
 * that index.
 */
package com.jalrofen.zerotracecleaner

internal class CleanerFindingKeyAccessor(
    private val key: (CleanerFinding) -> Any,
    private val items: List<CleanerFinding>
) : (Int) -> Any {
    override fun invoke(
        index: Int
    ): Any {
        val item = items[index]
        return key(item)
    }
}
