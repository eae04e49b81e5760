/*
 * Shows a two-level list in which the data list holds only groups and each expanded group's
 * children appear as rows right after it. getDataCount runs whenever RecyclerView asks for the
 * item count; it numbers the rows and stores each group's adapter position in the group itself.
 * Every later lookup walks the groups and compares against those stored positions. toggleGroup
 * flips a group's flag and reports the child rows it adds or removes, and binding sends each row
 * to bindGroup or bindChild by that same position test.
 */
package com.selvoza.framework.adapter

import androidx.viewbinding.ViewBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.sizeOrZero
import app.view.setDebouncedClickCallback

abstract class GroupedBindingAdapter<P : Expandable<D>, D>(context: Context) : BindingAdapter<P>(context) {
    /**
     * Group rows use this view type and children use getChildType. createBinding picks the binding
     * by comparing against it, so child types must differ from it and from the header and footer
     * types.
     */
    private val groupViewType = Int.MAX_VALUE
    private var childViewType = 0

    /**
     * Relies on parent.position from the latest getDataCount. Example: a group at row 1 with 2
     * children collapses, so rows 2-3 are removed and row 1 then rebinds to show its new state.
     */
    fun toggleGroup(parent: P?) {
        parent ?: return
        val expanded = parent.isExpanded
        parent.isExpanded = !expanded
        if (expanded) {
            notifyItemRangeRemoved(parent.position + 1, parent.children.sizeOrZero())
        } else {
            notifyItemRangeInserted(parent.position + 1, parent.children.sizeOrZero())
        }
        notifyItemChanged(parent.position)
    }

    fun findGroup(position: Int): P? {
        return getDataList().find { it.position == position }
    }

    /**
     * Returns the group at that row or, for a child row, the last group starting before it; before
     * the first group it returns null. The scan assumes ascending positions, which getDataCount
     * assigns. Example: with groups at 1 and 4, position 3 gives the group at 1.
     */
    fun getGroupAt(position: Int): P? {
        var previous: P? = null
        if (getDataList().isNotEmpty()) {
            for (group in getDataList()) {
                if (group.position == position) {
                    return group
                }
                if (group.position > position) {
                    break
                }
                previous = group
            }
        }
        return previous
    }

    fun getChildAt(position: Int): D? {
        for (group in getDataList()) {
            if (group.isExpanded) {
                // A child row lies in (group.position, group.position + child count], and its
                // index is the offset past the group row, so row 3 under a group at 1 is child 1.
                if (group.position != position && group.position + group.children.sizeOrZero() >= position) {
                    val children = group.children ?: break
                    return children[position - group.position - 1]
                }
            }
        }
        return null
    }

    protected open fun getChildType(position: Int): Int {
        return childViewType
    }

    override fun getItem(position: Int): P? {
        return if (headerView == null) {
            getDataList().getOrNull(position)
        } else {
            getDataList().getOrNull(position - 1)
        }
    }

    fun isGroupPosition(position: Int): Boolean {
        getDataList().forEach {
            if (it.position == position) {
                return true
            }
            // An expanded group whose child range reaches the position marks it as a child row, so
            // the scan stops with false.
            if (it.isExpanded && it.position + it.children.sizeOrZero() >= position) {
                return false
            }
        }
        return false
    }

    /**
     * Counts groups plus visible children and assigns each group its adapter position.
     */
    override fun getDataCount(): Int {
        // Example: a header, group A expanded with 2 children, and group B collapsed give
        // A.position 1, B.position 4, and a count of 2 + 2 = 4.
        var count = super.getDataCount()
        var position = if (headerView == null) 0 else 1
        getDataList().forEach {
            it.position = position
            if (it.isExpanded) {
                count += it.children.sizeOrZero()
                position += it.children.sizeOrZero()
            }
            position++
        }
        return count
    }

    override fun getItemType(position: Int): Int {
        return if (isGroupPosition(position)) {
            groupViewType
        } else {
            getChildType(position)
        }
    }

    /**
     * Replaces the base binding rather than calling it. Only group rows get the click listener,
     * which reads the group's stored position at click time; header and footer holders fail the
     * cast and are skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BindingViewHolder)
            ?.let {
                var group: P? = null
                if (isGroupPosition(position)) {
                    group = findGroup(position)
                    bindGroup(it.binding, position, group)
                } else {
                    bindChild(it.binding, position, getChildAt(position))
                }

                group?.let { clickedGroup ->
                    getOnItemClickListener()?.let { listener ->
                        if (isItemClickable()) {
                            holder.itemView.setDebouncedClickCallback {
                                listener(clickedGroup, clickedGroup.position)
                            }
                        } else {
                            holder.itemView.setOnClickListener {
                                listener(clickedGroup, clickedGroup.position)
                            }
                        }
                    }
                }
            }
    }

    abstract fun bindGroup(vb: ViewBinding, position: Int, parent: P?)

    abstract fun bindChild(vb: ViewBinding, position: Int, child: D?)

    abstract fun createGroupBinding(layoutInflater: LayoutInflater, viewType: Int, parent: ViewGroup): ViewBinding

    abstract fun createChildBinding(layoutInflater: LayoutInflater, viewType: Int, parent: ViewGroup): ViewBinding

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return if (viewType == groupViewType) {
            createGroupBinding(getInflater(), viewType, parent)
        } else {
            createChildBinding(getInflater(), viewType, parent)
        }
    }

    override fun onBindItemAt(vb: ViewBinding, item: P, position: Int) {
        if (isGroupPosition(position)) {
            bindGroup(vb, position, findGroup(position))
        } else {
            bindChild(vb, position, getChildAt(position))
        }
    }
}
