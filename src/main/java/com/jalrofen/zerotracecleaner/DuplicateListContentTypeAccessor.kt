/*
 * Returns the content type for a list position by applying the supplied function to the duplicate
 * photo pair stored at that index.
 */
package com.jalrofen.zerotracecleaner

internal class DuplicateListContentTypeAccessor(
    private val contentType: (DuplicatePhotoPair) -> Any?,
    private val items: List<DuplicatePhotoPair>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? {
        val item = items[index]
        return contentType(item)
    }
}
