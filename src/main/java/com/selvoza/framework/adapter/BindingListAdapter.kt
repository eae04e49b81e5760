package com.selvoza.framework.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A HeaderFooterAdapter whose rows are view bindings: subclasses inflate a row's binding and
 * bind an item to it.
 */
abstract class BindingListAdapter<T>(context: Context) : HeaderFooterAdapter<T>(context) {

    abstract fun createItemBinding(viewType: Int, parent: ViewGroup): ViewBinding

    abstract fun onBindItemAt(viewBinding: ViewBinding, item: T, position: Int)

    override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder {
        return BindingViewHolder(createItemBinding(viewType, parent))
    }

    override fun bindItem(holder: ItemViewHolder, position: Int, item: T) {
        onBindItemAt((holder as BindingViewHolder).binding, item, position)
    }

    /** Keeps the row's binding with its holder. */
    class BindingViewHolder(val binding: ViewBinding) : ItemViewHolder(binding.root)
}
