/*
 * Builds a horizontal row of tappable sort filters for tee-time listings and tracks which one is
 * active. The companion supplies default styles and filter items, and setFilters turns each
 * style/item pair into a FilterButton and records the initially selected one. A tap is routed to
 * onItemClicked: plain items switch selection directly, while a MultiFilterItem first opens a list
 * dialog and acts on the picked option. Each selection change flips the old and new buttons
 * through FilterButton.toggle, which re-renders them from their FilterItem, and then the chosen
 * FilterOption reaches the FilterListener.
 */
package com.raldalin.i8birdies.course.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.framework.view.IViewHelper
import com.selvoza.framework.view.ViewHelperFactory
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSearchCondition
import com.selvoza.golf.common.bean.request.course.listing.ClubListingSort
import com.raldalin.i8birdies.R.drawable as DrawableResources
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.dialog.ListDialogBuilder
import com.raldalin.i8birdies.scoring.ScoreViewUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseView
import app.ui.binding.FilterBarBinding
import com.raldalin.i8birdies.R.color as ColorResources

class FilterBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseView(context, attrs, defStyleAttr) {

    companion object FilterDefaults {
        val firstLabel = AppUtil.getString(StringIds.firstLabel)
        val secondLabel = AppUtil.getString(StringIds.secondLabel)
        val thirdLabel = AppUtil.getString(StringIds.thirdLabel)
        val fourthLabel = AppUtil.getString(StringIds.fourthLabel)

        /**
         * In both modes the first slot gets the fixFilterIcon style and the next two get no icon
         * (0), so the array lines up with the three items from createFilterItems.
         */
        fun createStyles(matchTabMode: Boolean): Array<FilterStyle> {
            val itemSelectedColor = ColorResources.filterTextSelected
            val itemUnselectedColor = ColorResources.filterTextUnselected
            val fixDrawable = DrawableResources.filterBackground
            val fixStyle = FilterStyle(
                DrawableResources.fixFilterIcon, fixDrawable,fixDrawable,
                itemSelectedColor, itemUnselectedColor
            )
            val normalDrawable = DrawableResources.filterBackground
            val normalStyle = FilterStyle(
                0, normalDrawable, normalDrawable,
                itemSelectedColor, itemUnselectedColor
            )

            return if (matchTabMode) {
                arrayOf(fixStyle, normalStyle, normalStyle)
            } else {
                arrayOf(fixStyle, normalStyle, normalStyle)
            }
        }

        /**
         * Default mode yields a preselected distance/price multi filter (index 0), price
         * ascending, and date descending unselected; match-tab mode yields a price-only multi
         * filter with nothing picked (-1), price ascending, and a preselected ascending date
         * filter.
         */
        fun createFilterItems(matchTabMode: Boolean): Array<FilterItem> {
            val multiItems = listOf(
                ListDialogBuilder.ListItem(AppUtil.getString(StringIds.sortByDistance), null, 0, true),
                ListDialogBuilder.ListItem(AppUtil.getString(StringIds.sortByPrice), null, 0, false)
            )
            val filterMultiItems = listOf<FilterOption>(
                FilterOption(null, SortOption(TeeTimeSearchCondition.TeeTimeSortBy.DISTANCE, true)),
                FilterOption(null, SortOption(TeeTimeSearchCondition.TeeTimeSortBy.PRICE, false))
            )
            val price = FilterItem(
                AppUtil.getString(StringIds.priceFilterLabel),
                FilterOption(null, SortOption(TeeTimeSearchCondition.TeeTimeSortBy.PRICE, true)),
                ViewIds.priceFilter
            )
            val multiItems2 = listOf(
                ListDialogBuilder.ListItem(AppUtil.getString(StringIds.sortByPrice), null, 0, false)
            )
            val filterMultiItems2 = listOf<FilterOption>(
                FilterOption(null, SortOption(TeeTimeSearchCondition.TeeTimeSortBy.PRICE, false))
            )
            val date = FilterItem(
                AppUtil.getString(StringIds.dateFilterLabel),
                FilterOption(null, SortOption(TeeTimeSearchCondition.TeeTimeSortBy.DATE, true)),
                ViewIds.dateFilter, true
            )
            val date2 = FilterItem(
                AppUtil.getString(StringIds.dateFilterLabel),
                FilterOption(null, SortOption(TeeTimeSearchCondition.TeeTimeSortBy.DATE, false)),
                ViewIds.dateFilter, false
            )
            val multi = MultiFilterItem(multiItems, filterMultiItems, 0, ViewIds.multiFilter, true)
            val multi2 = MultiFilterItem(multiItems2, filterMultiItems2, -1, ViewIds.multiFilter, false)
            if (!matchTabMode) {
                return arrayOf(multi, price, date2)
            }
            return arrayOf(multi2, price, date)
        }
    }

    private lateinit var viewBinding: FilterBarBinding

    class SortOption(val sortBy: TeeTimeSearchCondition.TeeTimeSortBy, val ascending: Boolean)
    class FilterOption(val clubSort: ClubListingSort?, val sortOption: SortOption?)

    open class FilterItem(var text: String,
                          val type: FilterOption,
                          val id: Int,
                          var selected: Boolean = false)

    /**
     * The base FilterItem takes its text and type from the first list item and first sort option,
     * so both lists must be non-empty and are expected to share indexes.
     */
    class MultiFilterItem(
        multiItems: List<ListDialogBuilder.ListItem>,
        filterClubListingSort: List<FilterOption>,
        selectedIndex: Int, id: Int,
        selected: Boolean
    )
        : FilterItem(multiItems[0].text.toString(), filterClubListingSort[0], id, selected) {
        /**
         * Index into items and sortOptions of the picked option, or -1 when none is picked;
         * FilterButton reads it whenever the item is selected.
         */
        var selectedItemIndex = -1
        val items: List<ListDialogBuilder.ListItem> = multiItems
        val sortOptions = filterClubListingSort

        init {
            this.selectedItemIndex = selectedIndex
        }
    }

    class FilterStyle(
        val icon: Int, val selectedBackground: Int, val unselectedBackground: Int,
        val selectedTextColor: Int, val unselectedTextColor: Int
    )

    private var listener: FilterListener? = null
    private var selectedIndex: Int = 0
    /**
     * Mirrors the MultiFilterItem's selectedItemIndex, so the dialog can clear the previously
     * checked row and ignore a repeat pick.
     */
    private var selectedOptionIndex = -1 // only used when first filter is multi type
    private var selectedView: FilterButton? = null

    /**
     * arrayData must have at least as many entries as arrayStyle, since items are looked up by the
     * style's index; extra items are ignored.
     */
    fun setFilters(
        arrayStyle: Array<FilterStyle>,
        arrayData: Array<FilterItem>,
        listener: FilterListener
    ) {
        this.listener = listener
        viewBinding.container.removeAllViews()
        arrayStyle.forEachIndexed { index, style ->
            val filterData = arrayData[index]
            val filter = FilterButton(context)
            // applyStyle must come before bindFilterData, because binding reads the lateinit style
            // for colours and background.
            filter.applyStyle(style)
            filter.bindFilterData(filterData)
            val buttonWidth = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                AppUtil.dpToPx(32F)
            )
            buttonWidth.rightMargin = AppUtil.dpToPx(20F)
            filter.layoutParams = buttonWidth
            // If several items are preselected, the last one wins; a multi item always counts as
            // position 0.
            if (filterData.selected) {
                selectedView = filter
                if (filterData is MultiFilterItem) {
                    selectedIndex = 0
                    selectedOptionIndex = filterData.selectedItemIndex
                } else {
                    selectedIndex = index
                    selectedOptionIndex = -1
                }
            }
            filter.gravity = Gravity.CENTER
            filter.setPadding(AppUtil.dpToPx(10F), 0, AppUtil.dpToPx(10F), 0)
            filter.setOnClickListener { onItemClicked(filterData, filter, this, index, it) }
            viewBinding.container.addView(filter)
        }
    }

    override fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        viewBinding = FilterBarBinding.inflate(FrameworkViewUtil.getInflater(this), this, true)
    }

    override fun getIViewHelper(): IViewHelper =
        ViewHelperFactory.create(this)

    /**
     * Example in default mode: tapping price while the multi filter is active sets selectedIndex
     * 1, notifies price ascending, turns price on and turns multi off, and rebinding multi clears
     * its selectedItemIndex back to -1.
     */
    private fun onItemClicked(data: FilterItem, filter: FilterButton, bar: FilterBar, index: Int, v: View) {
        if (data is MultiFilterItem) {
            // the multi filter opens a list dialog to pick one of its sort options
            ListDialogBuilder(filter.context)
                .setItems(data.items)
                .setOnItemSelectedListener { dialog, which ->
                    if (which >= 0 && bar.selectedOptionIndex != which) {
                        dialog.dismiss()
                        // After the multi button was deselected its index is -1, so there is no
                        // old row to uncheck.
                        if (bar.selectedOptionIndex >= 0) {
                            data.items[bar.selectedOptionIndex].selected = false
                        }
                        data.selectedItemIndex = which
                        data.items[which].selected = true
                        bar.selectedOptionIndex = which
                        val button = v as? FilterButton
                        // Coming from another active button, both buttons flip; otherwise the
                        // button is only rebound, so its new option label shows without changing
                        // its selected flag.
                        if (button != bar.selectedView && bar.selectedView != null) {
                            button?.toggle()
                            bar.selectedView?.toggle()
                            bar.selectedView = button
                        } else {
                            button?.toggle(false)
                        }
                        bar.selectedIndex = 0
                        // Example: picking row 1 in default mode sends sortOptions[1], price
                        // descending.
                        bar.listener?.onOptionSelected(data.sortOptions[bar.selectedOptionIndex])
                    }
                }
                .setTitle(if (multiTitle == 0) StringIds.multiFilterTitle else multiTitle)
                .create().show()
        } else {
            val filter = v as? FilterButton
            // Tapping the filter that is already active does nothing, so the listener is not
            // called again for the same sort.
            if (filter == null || filter.filterData.selected) {
                return
            }
            bar.selectedIndex = index
            bar.selectedOptionIndex = -1
            // The listener is told before the buttons are re-rendered, and it gets the item's
            // fixed FilterOption.
            bar.listener?.onOptionSelected(filter.filterData.type)
            filter.toggle()
            if (v != bar.selectedView) {
                bar.selectedView?.toggle()
                bar.selectedView = filter
            }
        }
    }

    class FilterButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : TextView(context, attrs, defStyleAttr) {

        private lateinit var mFilterData: FilterItem
        private lateinit var mFilterStyle: FilterStyle

        val filterData: FilterItem
            get() = mFilterData

        /**
         * Re-renders the button entirely from the item, so toggle and external changes to selected
         * take effect only through this call.
         */
        fun bindFilterData(filterData: FilterItem) {
            this.mFilterData = filterData
            id = filterData.id
            // A multi item replaces the style icon with its own selected or unselected arrow;
            // plain items keep the icon set by applyStyle.
            if (filterData is MultiFilterItem) {
                if (filterData.selected) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources.multiFilterSelectedIcon, 0)
                    // Needs a valid selectedItemIndex while selected; the four known labels are
                    // swapped for their display strings, and any other label is shown as is.
                    text = when (filterData.items[filterData.selectedItemIndex].text) {
                        FilterDefaults.firstLabel -> AppUtil.getString(StringIds.firstLabelDisplay)
                        FilterDefaults.secondLabel -> AppUtil.getString(StringIds.secondLabelDisplay)
                        FilterDefaults.thirdLabel -> AppUtil.getString(StringIds.thirdLabelDisplay)
                        FilterDefaults.fourthLabel -> AppUtil.getString(StringIds.fourthLabelDisplay)
                        else -> filterData.items[filterData.selectedItemIndex].text
                    }
                } else {
                    text = AppUtil.getString(StringIds.multiFilterTitle)
                    // Deselecting a multi item also drops its picked option, so the next pick from
                    // the dialog starts from -1.
                    if (filterData.selectedItemIndex != -1) {
                        filterData.items[filterData.selectedItemIndex].selected = false
                        filterData.selectedItemIndex = -1
                    }
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources.multiFilterUnselectedIcon, 0)
                }
            } else {
                text = filterData.text
            }
            val textColor = if (filterData.selected) {
                mFilterStyle.selectedTextColor
            } else {
                mFilterStyle.unselectedTextColor
            }
            setTextColor(ContextCompat.getColor(context, textColor))
            setBackgroundResource(if (filterData.selected) mFilterStyle.selectedBackground else mFilterStyle.unselectedBackground)
        }

        fun applyStyle(style: FilterStyle) {
            this.mFilterStyle = style
            setCompoundDrawablesWithIntrinsicBounds(0, 0, style.icon, 0)
            compoundDrawablePadding = AppUtil.dpToPx(5F)
            includeFontPadding = false

            textSize = 14F
            typeface = Typeface.DEFAULT_BOLD
            ScoreViewUtil.applyTextStyle(this)
        }

        /**
         * Passing false skips the flip and only rebinds, which refreshes the text after the picked
         * option changes.
         */
        fun toggle(switchSelected: Boolean = true) {
            if (switchSelected) {
                filterData.selected = !filterData.selected
            }
            bindFilterData(filterData)
        }
    }

    interface FilterListener {
        fun onOptionSelected(item: FilterOption)
    }

    private var multiTitle = 0
    fun setMultiTitle(text: Int) {
        multiTitle = text
    }
}
