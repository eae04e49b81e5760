/*
 * Default Expandable state: no position yet, no children, collapsed.
 */
package com.selvoza.framework.adapter

abstract class ExpandableItem<C> : Expandable<C> {
    override var position: Int = -1
    override var children: List<C>? = null
    override var isExpanded: Boolean = false
}
