package com.selvoza.framework.adapter

/**
 * An item that expandable in a recycler view
 */
interface Expandable<C> {
    /**
     * Adapter position, rewritten by GroupedBindingAdapter.getDataCount on every count.
     */
    var position: Int
    /**
     * Null counts as zero children wherever sizes are taken.
     */
    val children: List<C>?
    var isExpanded: Boolean
}
