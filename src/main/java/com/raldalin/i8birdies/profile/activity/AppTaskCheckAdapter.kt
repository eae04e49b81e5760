/*
 * Renders task-check rows from ConstraintRowBinding and styles each one as completed or pending,
 * depending on whether the list passed to setItems contains it. Each bind sets the texts, colours,
 * icon tint and the visibility of a group. The stored list is read on every bind, so a change
 * shows only once rows are bound again.
 */
package com.raldalin.i8birdies.profile.activity

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ConstraintRowBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.profile.AppTaskCheckType
import com.raldalin.i8birdies.R.color as ColorRes
import ui.getConfigValueA
import app.resources.getConfigValueB
import app.resources.setTextColorRes
import app.view.setGone
import app.view.setVisibleOrGone

class AppTaskCheckAdapter(activity: BaseActivity) : BindingAdapter<AppTaskCheckType>(activity) {

    /**
     * Holds the completed items, matched with contains, so membership follows AppTaskCheckType
     * equality.
     */
    private var items2 = mutableListOf<AppTaskCheckType>()

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return ConstraintRowBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: AppTaskCheckType, position: Int) {
        // This is the item one position earlier, and it decides whether a completed row shows its
        // group.
        val nextItem = getItem(position - 1)
        if (viewBinding is ConstraintRowBinding) {
            viewBinding.run {
                title.setText(item.titleRes)
                content.setText(item.contentRes)
                when {
                    items2.contains(item) -> {
                        rightIcon.isEnabled = false
                        title.setTextColorRes(ColorRes.completedText)
                        content.setTextColorRes(ColorRes.completedText)
                        leftIcon.imageTintList = ColorStateList.valueOf(getConfigValueB())
                        // The group shows only when the earlier row is not also completed, so in a
                        // run of completed rows only the first one shows it.
                        group.setVisibleOrGone(!items2.contains(nextItem))
                    }
                    else -> {
                        rightIcon.isSelected = false
                        rightIcon.isEnabled = true
                        title.setTextColorRes(ColorRes.defaultText)
                        content.setTextColorRes(ColorRes.defaultText)
                        leftIcon.imageTintList = ColorStateList.valueOf(getConfigValueA())
                        group.setGone()
                    }
                }
            }
        }
    }

    @JvmName("setItems2")
    fun setItems(items: MutableList<AppTaskCheckType>) {
        // Keeps the caller's list itself rather than a copy, so later edits to that list affect
        // later binds.
        items2 = items
    }

}
