/*
 * Returns the content type for a list position by applying the supplied function to the social
 * junk finding stored at that index.
 */
package com.jalrofen.zerotracecleaner

internal class SocialJunkContentTypeAccessor(
    private val contentType: (SocialJunkFinding) -> Any?,
    private val items: List<SocialJunkFinding>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? {
        val item = items[index]
        return contentType(item)
    }
}
