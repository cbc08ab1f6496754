/*
 * Returns the lazy-list key for a position by applying the key function to the social junk finding
 * at that index.
 */
package com.jalrofen.zerotracecleaner

internal class SocialJunkKeyAccessor(
    private val key: (SocialJunkFinding) -> Any,
    private val items: List<SocialJunkFinding>
) : (Int) -> Any {
    override fun invoke(
        index: Int
    ): Any {
        val item = items[index]
        return key(item)
    }
}
