/*
 * Backs a RecyclerView with a mutable list plus an optional header row at position 0 and a footer
 * row at the end. Adapter positions shift by one when the header exists. Each mutator edits the
 * list through getDataList and then notifies the matching adapter range. getItemViewType reserves
 * two negative types for the header and footer, onCreateViewHolder wraps those views in holders,
 * and every other row is created by createItemViewHolder and bound through bindItem with the
 * optional click listener.
 */
package com.selvoza.framework.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.setDebouncedClickCallback

/**
 * Adapter with an optional header and footer view. Subclasses implement:
 * * [bindItem]
 * * [createItemViewHolder]
 */
abstract class HeaderFooterAdapter<T>(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Named inflaterValue on the JVM so that its getter does not clash with getInflater() below.
     */
    @get:JvmName("inflaterValue")
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    // getItems() is the function below, so the property's getter takes another JVM name.
    @get:JvmName("itemList")
    val items: MutableList<T> = mutableListOf()

    private var onItemClick: ((T, Int) -> Unit)? = null

    /**
     * Adding or removing the header shifts every row, so the setter redraws everything; assigning
     * the same view again does nothing.
     */
    var headerView: View? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var footerView: View? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * The JVM name avoids a clash with the setHeaderView setter generated for the headerView
     * property.
     */
    @JvmName("replaceHeaderView")
    fun setHeaderView(view: View?) {
        headerView = view
    }

    @JvmName("replaceFooterView")
    fun setFooterView(view: View?) {
        footerView = view
    }


    open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    open fun getOnItemClickListener(): ((T, Int) -> Unit)? {
        return onItemClick
    }

    open fun setOnItemClickListener(listener: ((T, Int) -> Unit)?) {
        this.onItemClick = listener
    }


    /**
     * Maps an adapter position to a data index by dropping the header row. Example: with a header
     * and 3 items, position 1 gives item 0, while position 0 (getOrNull(-1)) and position 4, the
     * footer, give null.
     */
    open fun getItem(position: Int): T? {
        return if (headerView == null) {
            getDataList().getOrNull(position)
        } else {
            getDataList().getOrNull(position - 1)
        }
    }

    /** replaceAll under the name some adapters use. */
    open fun setItems(list: List<T>?) = replaceAll(list)

    /** A copy of the items as they are now. */
    val itemsSnapshot: List<T>
        get() = getDataList().toList()

    /**
     * Clears even when list is null, which leaves the adapter empty, and then redraws the whole
     * list.
     */
    open fun replaceAll(list: List<T>?) {
        getDataList().clear()
        list?.let { getDataList().addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Null items are ignored. Example: with a header, once the list grows to 3 the new row sits at
     * adapter position 3 (index 2 plus the header).
     */
    open fun addItem(newData: T?) {
        newData?.let {
            getDataList().add(newData)
            notifyItemRangeInserted(getDataList().size - 1 + if (headerView == null) 0 else 1, 1)
        }
    }

    /**
     * position is a data index and is shifted by the header only for the notification; add throws
     * IndexOutOfBoundsException if it exceeds the list size.
     */
    open fun addItemAt(newData: T?, position: Int) {
        newData?.let {
            getDataList().add(position, newData)
            notifyItemRangeInserted(position + if (headerView == null) 0 else 1, 1)
        }
    }

    open fun addAllAt(list: List<T>?, position: Int) {
        if (!list.isNullOrEmpty()) {
            getDataList().addAll(position, list)
            notifyItemRangeInserted(position + if (headerView == null) 0 else 1, list.size)
        }
    }

    /**
     * The start row is read before adding: itemCount minus the footer is the first row after the
     * current data. Example: a header, 3 items and a footer give itemCount 5, so insertion starts
     * at 4.
     */
    open fun appendAll(list: List<T>?) {
        if (!list.isNullOrEmpty()) {
            val position = itemCount - if (footerView == null) 0 else 1
            getDataList().addAll(list)
            notifyItemRangeInserted(position, list.size)
        }
    }

    /**
     * Removes only the first item equal to the argument; items not in the list are ignored.
     */
    open fun removeItem(item: T?) {
        item?.let {
            val index = getDataList().indexOf(item)
            if (index >= 0) {
                getDataList().removeAt(index)
                notifyItemRemoved(index + if (headerView == null) 0 else 1)
            }
        }
    }

    open fun isItemClickable(): Boolean {
        return true
    }

    open fun getDataCount(): Int {
        return getDataList().size
    }

    /** The number of rows, as Kotlin callers read it. */
    @get:JvmName("dataCountValue")
    val dataCount: Int
        get() = getDataCount()

    open fun isDataEmpty(): Boolean {
        return getDataList().isEmpty()
    }

    open fun getItems(): MutableList<T> {
        return getDataList()
    }

    open fun getItemType(position: Int): Int {
        return 0
    }

    abstract fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder

    /**
     * A view can have only one parent, so the footer is detached from any previous parent before
     * it is reused. Default layout params make it span the list's width.
     */
    open fun createFooterViewHolder(parent: ViewGroup, footerView: View): FooterViewHolder {
        (footerView.parent as? ViewGroup)?.removeView(footerView)
        if (footerView.layoutParams == null) {
            footerView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return FooterViewHolder(footerView)
    }

    open fun createHeaderViewHolder(parent: ViewGroup, headerView: View): HeaderViewHolder {
        (headerView.parent as? ViewGroup)?.removeView(headerView)
        if (headerView.layoutParams == null) {
            headerView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return HeaderViewHolder(headerView)
    }

    abstract fun bindItem(holder: ItemViewHolder, position: Int, item: T)

    /**
     * Data rows from getDataCount, which subclasses may widen, plus one each for the header and
     * footer.
     */
    override fun getItemCount(): Int {
        var count = getDataCount()
        headerView?.let { count++ }
        footerView?.let { count++ }
        return count
    }

    /**
     * The header is checked first. getItemType receives positions that still count the header row
     * and must avoid the negative header and footer types.
     */
    override fun getItemViewType(position: Int): Int {
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEADER
        }
        if (footerView != null && position == itemCount - 1) {
            return VIEW_TYPE_FOOTER
        }
        return getItemType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)
            ?.let { itemHolder ->
                getItem(position)?.let { item ->
                    bindItem(itemHolder, position, item)
                    // isItemClickable selects setDebouncedClickCallback; when it returns false, a
                    // plain OnClickListener is set instead.
                    getOnItemClickListener()?.let { listener ->
                        if (isItemClickable()) {
                            // Set on every bind so the callback captures the item now bound to this
                            // view; the position is read when the click happens.
                            holder.itemView.setDebouncedClickCallback {
                                listener(item, holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position)
                            }
                        } else {
                            holder.itemView.setOnClickListener {
                                listener(item, holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position)
                            }
                        }
                    }
                }
            }
    }

    /**
     * If a header or footer type is requested while that view is null, creation falls through to a
     * regular item holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_HEADER) {
            headerView?.let {
                return createHeaderViewHolder(parent, it)
            }
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            footerView?.let {
                return createFooterViewHolder(parent, it)
            }
        }
        return createItemViewHolder(viewType, parent)
    }

    protected fun getInflater(): LayoutInflater {
        return inflater
    }

    /**
     * Every read and write in this class goes through here, so overriding it swaps the backing
     * list for all of them.
     */
    protected open fun getDataList(): MutableList<T> {
        return items
    }

    /** The rows, as subclasses read them. */
    @get:JvmName("dataListValue")
    protected val dataList: MutableList<T>
        get() = getDataList()

    /**
     * Converts an adapter position to a data index; the header position maps to -1.
     */
    fun toDataPosition(position: Int): Int {
        // Example: with a header, position 0 gives -1 and 3 gives 2; without one, positions pass
        // through unchanged. The footer position gets no special handling.
        var actualPosition = position
        headerView?.let {
            if (actualPosition > 0) {
                actualPosition--
            } else {
                actualPosition = -1
            }
        }

        return actualPosition
    }

    companion object {
        /**
         * Negative, so they never collide with the default item type 0.
         */
        private const val VIEW_TYPE_HEADER = -1
        private const val VIEW_TYPE_FOOTER = -2
    }
}
