package com.selvoza.framework.adapter

import androidx.viewbinding.ViewBinding
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter that binds items through view bindings. Subclasses implement:
 * * [createBinding]
 */
abstract class BindingAdapter<T>(
    context: Context
) : HeaderFooterAdapter<T>(context) {

    /**
     * Wraps a plain view; getRoot() returns it unchanged.
     */
    class ViewBindingWrapper<T : View>(private val root: T) : ViewBinding {
        override fun getRoot() = root
    }

    companion object {
        /** A binding whose root is the plain view. */
        fun <T : View> RootBinding(root: T): ViewBindingWrapper<T> = ViewBindingWrapper(root)
    }


    /**
     * The holder's itemView is the binding's root view.
     */
    class BindingViewHolder(val binding: ViewBinding) : ItemViewHolder(binding.root)

    abstract fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding

    open fun onRecycleItem(vb: ViewBinding) {}

    open fun onBindItem(viewBinding: ViewBinding, item: T) {}

    /** The same with the row's position; the default drops the position. */
    open fun onBindItem(viewBinding: ViewBinding, item: T, position: Int) {
        onBindItem(viewBinding, item)
    }

    /**
     * The default forwards to onBindItem.
     */
    open fun onBindItemAt(viewBinding: ViewBinding, item: T, position: Int) {
        onBindItem(viewBinding, item, position)
    }

    override fun bindItem(holder: ItemViewHolder, position: Int, item: T) {
        (holder as? BindingViewHolder)?.binding?.let { onBindItemAt(it, item, position) }
    }

    override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder {
        return BindingViewHolder(createBinding(viewType, parent))
    }

    /**
     * Header and footer holders are not binding holders, so only item rows reach onRecycleItem.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BindingViewHolder)?.binding?.let { onRecycleItem(it) }
    }
}
