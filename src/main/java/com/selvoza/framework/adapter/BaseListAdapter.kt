/*
 * Narrows HeaderFooterAdapter's row hooks to one holder type: createItemViewHolder hands off to
 * onCreateItemViewHolder, and bindItem passes ViewHolder rows on to onBindItem.
 */
package com.selvoza.framework.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** A HeaderFooterAdapter whose rows are made in onCreateItemViewHolder and bound in onBindItem. */
abstract class BaseListAdapter<T>(context: Context) : HeaderFooterAdapter<T>(context) {

    open class ViewHolder(itemView: View) : ItemViewHolder(itemView)

    abstract fun onCreateItemViewHolder(viewType: Int, parent: ViewGroup): ViewHolder

    abstract fun onBindItem(holder: ViewHolder, position: Int, item: T)

    override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder =
        onCreateItemViewHolder(viewType, parent)

    /**
     * A holder that is not a ViewHolder is skipped, so its row stays unbound.
     */
    override fun bindItem(holder: ItemViewHolder, position: Int, item: T) {
        (holder as? ViewHolder)?.let { onBindItem(it, position, item) }
    }
}
