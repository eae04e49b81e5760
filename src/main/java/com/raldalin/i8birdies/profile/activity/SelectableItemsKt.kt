/*
 * Builds a single-choice list of checkable rows inside a LinearLayout, where a checked row can
 * show a container of sub-item rows. addSelectItems creates one row per TaskSection through
 * createItemView and keeps each row's binding in a map keyed by the section's value. A row click
 * goes through notifySelection, which reports the value and then ticks only the matching row's
 * check box. Each row's check-box listener shows its sub-item container only while the row is
 * checked and has sub items. Sub-item rows are built in a lambda handed to recycleAllChildViews,
 * which takes views tagged with an IconRowBinding from the given list before inflating new ones.
 */
package com.raldalin.i8birdies.profile.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.ViewIds
import com.selvoza.framework.inflaterFromView
import app.ui.binding.CheckableRowBinding
import app.ui.binding.IconRowBinding
import app.view.recycleAllChildViews
import app.view.setLeftDrawableRes
import app.view.setVisibleOrGone
import app.resources.getHalfBaseSize
import app.resources.setClickListener

/**
 * Add multiple selectable items to the linear layout.
 *
 * @param T the value type of a selectable item.
 * @receiver the linear layout which the items will be added to.
 * @param list the list of items.
 * @param selectItem sets item as selected if it exists in the list of items.
 * @param callback notifies this listener when an item is selected.
 */
fun <T> LinearLayout.addSelectItems(
    list: List<TaskSection<T>>, selectItem: T,
    callback: (T) -> Unit
) {
    // Keyed by value, so if two sections share a value, the later row's binding replaces the
    // earlier one in the map and notifySelection no longer updates the earlier row.
    val radioButtonBindings = mutableMapOf<T, CheckableRowBinding>()

    list.forEach {
        // The click lambda reads the map only when a click happens, after the loop has finished,
        // so it sees the bindings of every row, including rows added after it.
        radioButtonBindings[it.value] =
            createItemView(it, selectItem == it.value) { itemValue ->
                notifySelection(callback, radioButtonBindings, itemValue)
            }
    }
}

private fun <T> notifySelection(
    selectItem: (T) -> Unit,
    radioButtonBindings: Map<T, CheckableRowBinding>,
    itemValue: T
) {
    // The callback runs before the check boxes change; for example, with rows A, B and C, clicking
    // B calls callback(B), then sets A false, B true and C false.
    selectItem(itemValue)
    radioButtonBindings.forEach {
        val value = it.key
        val binding = it.value
        binding.checkBox.isChecked = value == itemValue
    }
}

fun <T> LinearLayout.createItemView(
    item: TaskSection<T>,
    designatedToSelect: Boolean,
    callback: (T) -> Unit
): CheckableRowBinding {
    val binding = CheckableRowBinding.inflate(LayoutInflater.from(context))
    binding.subtitleText.setText(item.titleRes)

    // A resource id of 0 or less means "none": the view is set to gone instead of being filled.
    val hasIcon = item.iconRes > 0
    if (hasIcon) {
        binding.icon.setImageResource(item.iconRes)
    }
    binding.icon.setVisibleOrGone(hasIcon)

    val hasContent = item.contentRes > 0
    if (hasContent) {
        binding.content.setText(item.contentRes)
    }
    binding.content.setVisibleOrGone(hasContent)

    binding.root.setClickListener {
        callback(item.value);
    }

    // Registered before the initial isChecked assignment below, so a row created as selected fires
    // it and shows its sub items; a CompoundButton calls this listener only when the checked state
    // actually changes.
    binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
        binding.subItems.setVisibleOrGone(!(item.subItems.isNullOrEmpty()) && isChecked)
    }

    addView(
        binding.root,
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    )

    binding.checkBox.isChecked = designatedToSelect

    // Rows without sub items return here and skip the sub-row recycling.
    if (item.subItems.isNullOrEmpty()) {
        return binding;
    }

    // Reuses a recycled sub item row if one is tagged with its binding, otherwise inflates a new one.
    val collectPrevSubItemRow =
        collectPrevSubItemRow@{ views: MutableList<View> ->
            if (item.subItems.isNullOrEmpty()) {
                var viewBinding: ViewBinding? = null

                views.firstOrNull {
                    val tagBinding = it.getTag(ViewIds.viewBindingTag)
                    if (tagBinding != null && tagBinding.javaClass == IconRowBinding::class.java) {
                        viewBinding = tagBinding as ViewBinding
                        views.remove(it);
                        true
                    } else false
                }

                if (viewBinding == null) {
                    viewBinding = IconRowBinding.inflate(inflaterFromView(this@createItemView))
                    viewBinding?.root?.setTag(ViewIds.viewBindingTag, viewBinding);
                }

                viewBinding?.let { binding.subItems.addView(it.root) }
                return@collectPrevSubItemRow
            }

            // For each sub item, the first view whose tagged binding is exactly IconRowBinding (an
            // exact class match, not a subclass) is taken and removed from the list so it cannot
            // be reused twice; otherwise a new one is inflated and tagged with its own binding so
            // it can be found later.
            item.subItems.forEachIndexed { _, subItem ->
                var viewBinding: ViewBinding? = null

                views.firstOrNull {
                    val tagBinding = it.getTag(ViewIds.viewBindingTag)
                    if (tagBinding != null && tagBinding.javaClass == IconRowBinding::class.java) {
                        viewBinding = tagBinding as ViewBinding
                        views.remove(it);
                        true
                    } else false
                }

                if (viewBinding == null) {
                    viewBinding = IconRowBinding.inflate(inflaterFromView(this@createItemView))
                    viewBinding?.root?.setTag(ViewIds.viewBindingTag, viewBinding);
                }

                if (viewBinding != null) {
                    val subBinding = viewBinding as IconRowBinding
                    subBinding.title.setText(subItem.titleRes)
                    subBinding.firstText.setText(subItem.contentRes)

                    // The left drawable on the title, sized by getHalfBaseSize(), is set only for
                    // a positive iconRes.
                    if (subItem.iconRes > 0) {
                        subBinding.title.setLeftDrawableRes(subItem.iconRes, getHalfBaseSize())
                    }

                    // A click hands the sub row's binding to the sub item's clickListener; a null
                    // listener does nothing.
                    subBinding.root.setClickListener { subItem.also { it.clickListener?.invoke(subBinding) } };
                    // Sub rows are appended in the order of item.subItems.
                    binding.subItems.addView(viewBinding!!.root)
                }
            }
        }

    binding.subItems.recycleAllChildViews(collectPrevSubItemRow);
    return binding;
}
