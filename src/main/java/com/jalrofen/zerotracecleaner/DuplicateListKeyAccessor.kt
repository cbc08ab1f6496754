/*
 * Returns the lazy-list key for a position by applying the key function to the duplicate photo
 * pair at that index.
 */
package com.jalrofen.zerotracecleaner

internal class DuplicateListKeyAccessor(
    private val key: (DuplicatePhotoPair) -> Any,
    private val items: List<DuplicatePhotoPair>
) : (Int) -> Any {
    override fun invoke(
        index: Int
    ): Any {
        val item = items[index]
        return key(item)
    }
}
