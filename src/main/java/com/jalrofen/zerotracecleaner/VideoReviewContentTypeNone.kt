/*
 * Function object that returns null for any input item.
 */
package com.jalrofen.zerotracecleaner

object VideoReviewContentTypeNone : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
