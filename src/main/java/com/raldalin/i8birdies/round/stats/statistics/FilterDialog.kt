/*
 * Shows a bottom sheet with a title, a close icon and a grid of selectable statistic filters, and
 * does all of its work once, in the constructor. The sheet's content is set before it is
 * configured and before the options are bound, and the options receive the default filter, the
 * premium flag, the column count (2 unless given) and the optional change callback unchanged.
 */
package com.raldalin.i8birdies.round.stats.statistics

import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.FlexTagsBinding2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.BaseActivity

open class FilterDialog<T: StatisticItem>
constructor(
        activity: BaseActivity,
        title: String,
        filters: List<T>,
        defaultFilter: T,
        isPremium: Boolean,
        columnNum: Int = 2,
        filterChangeCallback: ((T) -> Unit)? = null) :
        BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {
    /**
     * Inflated without a parent and only attached when init makes it the dialog's content.
     */
    private val viewBinding = FlexTagsBinding2.inflate(layoutInflater, null, false)

    init {
        setContentView(viewBinding.root)
        setupBottomSheet(this, viewBinding.root)
        viewBinding.nameView.text = title
        viewBinding.iconView.setOnClickListener { dismiss() }
        bindFilterChips(activity,
                viewBinding.optionsLayout,
                filters,
                defaultFilter,
                isPremium,
                columnNum,
                filterChangeCallback)
    }

}
