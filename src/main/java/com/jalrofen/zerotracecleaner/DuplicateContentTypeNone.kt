/*
 * Content-type function that ignores its argument and returns null for every item.
 */
package com.jalrofen.zerotracecleaner

internal object DuplicateContentTypeNone : (Any?) -> Nothing? {
    override fun invoke(
        item: Any?
    ): Nothing? {
        return null
    }
}
