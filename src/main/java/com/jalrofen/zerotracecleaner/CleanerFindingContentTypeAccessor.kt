/*
 * Returns the content type for a list position by applying the supplied function to the cleaner
 * finding stored at that index.
 */
package com.jalrofen.zerotracecleaner

internal class CleanerFindingContentTypeAccessor(
    private val contentType: (CleanerFinding) -> Any?,
    private val items: List<CleanerFinding>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? {
        val item = items[index]
        return contentType(item)
    }
}
