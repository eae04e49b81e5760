package com.raldalin.i8birdies.school.indoor

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selvoza.framework.createStateDrawable
import com.selvoza.framework.view.RoundedTextView
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.LeaderboardManager
import com.raldalin.i8birdies.school.main.createTextView
import com.raldalin.i8birdies.util.UnitConversions
import app.dialog3.createDrawable
import app.geo.getPluralizedUnitLabel
import app.input.DecimalDigitsFilter
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.string as Strings
import resources.getSansSerifMediumTypeface
import app.view.setTextColorRes
import com.raldalin.i8birdies.R.color as Colors
import app.view.dpToPx
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher
import app.geo.getPluralizedUnitLabel

/**
 * The selected state comes first because ColorStateList uses the first matching state set, and the
 * empty set matches every state.
 */
private fun createTextColorList(normalResId: Int, selectedColorResId: Int): ColorStateList {
    val colors = intArrayOf(
        getDimensionPixelSizeDefault(selectedColorResId),
        getDimensionPixelSizeDefault(normalResId)
    )

    val states = arrayOf(
        intArrayOf(android.R.attr.state_selected),
        intArrayOf()
    )

    return ColorStateList(states, colors)
}

/**
 * Returns the short unit label when [isShort] is set, otherwise the formatted [value].
 */
fun formatValue(value: Number = 0, isShort: Boolean = false): String {
    if (isShort) return getStringFromContextDefault(if (UnitConversions.isMetricUnits()) Strings.unit_mecha_yard_short else Strings.unit_imperia_yard_short)
    return value.getPluralizedUnitLabel()
}

fun EditText.getTextWithoutSuffix(): String? {
    val text = this.text?.toString()
    val suffix = this.getSuffix()
    if (text == null || suffix == null) return text
    // The match ignores case. Only the trimmed suffix is removed, so text "150 yd" with the tag "
    // yd" gives "150 ".
    return if (text.endsWith(suffix, ignoreCase = true)) {
        val newText = text.substring(0, text.length - suffix.length)
        newText
    } else text
}

fun EditText.getSuffix(): String? {
    val suffix = getTag(Ids.suffix_tag_id) as? CharSequence
    return suffix?.trim()?.toString()
}

fun EditText.addRangeLimit(max: Int, maxDecimalPlaces: Int, min: Int) {
    // This replaces any existing filters with the decimal filter alone.
    this.filters = arrayOf<InputFilter>(DecimalDigitsFilter(maxDecimalPlaces))
    this.addTextChangedListener(object : SimpleTextWatcher() {
        // Text that does not parse as a float, such as an empty string or text ending in a suffix,
        // is left alone. With max 300, "350.5" becomes "300".
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString()
            val value = text?.toFloatOrNull()
            if (value != null) {
                if (value > max) LeaderboardManager.setTextWithoutWatcher(this@addRangeLimit, max.toString(), this)
                if (value < min) LeaderboardManager.setTextWithoutWatcher(this@addRangeLimit, min.toString(), this)
            }
        }
    })
}

fun RoundedTextView.applyToggleStyle(
    normalTextColorResId: Int = Colors.text_sub_title,
    selectedTextColorResId: Int = Colors.sky_blue,
    normalBgColorResId: Int = Colors.tag_unselect_color,
    selectedBgColorResId: Int = Colors.white,
    borderColorResId: Int = Colors.sky_blue,
    borderWidth: Int = dpToPx(1).toInt(),
) {
    setTextColor(createTextColorList(normalTextColorResId,selectedTextColorResId))

    val normalDrawable = createDrawable(normalBgColorResId)

    val selectedDrawable = GradientDrawable().apply {
        setColor(getDimensionPixelSizeDefault(selectedBgColorResId))
        // A positive cratio scales with the height at call time, so 0.5 of 40px gives 20px.
        // Otherwise the fixed cradius applies.
        cornerRadius = if (roundRadius.cratio > 0f) roundRadius.cratio * height else roundRadius.cradius
        setStroke(borderWidth, getDimensionPixelSizeDefault(borderColorResId))
    }

    setBackgroundDrawable(createStateDrawable(normalDrawable, null, selectedDrawable))
}

fun View.setPivotPercent(xPercent: Float, yPercent: Float) {
    // This is posted so width and height are measured first. With width 200 and x 0.5, pivotX is
    // 100.
    this.post {
        this.applyPivot(xPercent,yPercent)
    }
}

private fun View.applyPivot(x: Float, y: Float){
    pivotX = width * x
    pivotY = height * y
}

fun EditText.setSuffix(suffix: CharSequence) {
    val newSuffix = suffix.toString()
    val oldSuffix = getSuffix()

    // A changed suffix is cut from the text by its length before the new tag is stored, so the
    // text never carries both.
    if (oldSuffix != newSuffix && !oldSuffix.isNullOrEmpty()) {
        if (getText().contains(oldSuffix, ignoreCase = true)) {
            setText(getText().subSequence(0, this.getText().length - oldSuffix.length))
        }
    }

    // The raw suffix is stored here; getSuffix trims it when read.
    setTag(Ids.suffix_tag_id, suffix)

    // This replaces any focus listener already on the view.
    setOnFocusChangeListener { v, hasFocus ->
        if (v !is TextView) return@setOnFocusChangeListener
        updateSuffixDisplay(v, newSuffix, suffix, hasFocus)
    }

    updateSuffixDisplay(this, newSuffix, suffix, this.hasFocus())
}

private fun updateSuffixDisplay(
    view: TextView,
    newSuffix: String,
    suffix: CharSequence,
    hasFocus: Boolean
) {
    // keep the original filters so they can be restored while the view has focus
    if (view.getTag(Ids.old_filter_tag_id) == null) {
        // Only the first call stores filters, so later calls never save the emptied array in their
        // place.
        view.setTag(Ids.old_filter_tag_id, view.filters)
    }

    // Filters are cleared while unfocused so they also apply to setText and cannot reject the
    // appended suffix.
    val inputFilters = if (!hasFocus) {
        emptyFilters
    } else {
        view.getTag(Ids.old_filter_tag_id) as? Array<InputFilter>
    }

    inputFilters?.let { view.filters = it }

    // With focus, the suffix is stripped for editing. Without focus, non-empty text gets it
    // appended: "150." with " yd" becomes "150 yd".
    val result: CharSequence = when {
        hasFocus && view.text.contains(newSuffix, ignoreCase = true) -> {
            view.text.subSequence(0, view.text.length - suffix.length)
        }
        !hasFocus && view.text?.isNotEmpty() == true && !view.text.contains(newSuffix, ignoreCase = true) -> {
            if (view.text.endsWith(".")) {  // drop a trailing "." before appending the suffix
                SpannableStringBuilder(view.text.subSequence(0, view.text.length - 1) as CharSequence).append(suffix)
            } else {
                SpannableStringBuilder(view.text).append(suffix)
            }
        }
        else -> view.text
    }
    view.setText(result)
}

private val emptyFilters = emptyArray<InputFilter>()


fun BaseActivity.setupTabs(
    tabLayout: TabLayout,
    viewPager: ViewPager,
    currentItem: Int = 0,
    vararg fragments: Pair<String, Fragment>,
    updateTabStyle: ((v: TextView, selected: Boolean) -> Unit)? = null
) {
    val pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager, 1) {
        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position].second

        override fun getPageTitle(position: Int): String = fragments[position].first
    }

    viewPager.offscreenPageLimit = 1
    viewPager.adapter = pagerAdapter
    viewPager.currentItem = currentItem
    // setupWithViewPager rebuilds the tabs from the adapter, so custom views are set only after
    // it.
    tabLayout.setupWithViewPager(viewPager)

    // set custom tab view
    for (i in 0 until tabLayout.tabCount) {
        val tab = tabLayout.getTabAt(i)
        if (tab != null) {
            val tabTextView = createTextView(16, text = pagerAdapter.getPageTitle(i))
            tabTextView.typeface = getSansSerifMediumTypeface()
            // The initial state is set directly because the listener is added later.
            updateTabState(tabTextView, updateTabStyle, i == currentItem)
            tab.customView = tabTextView
        }
    }

    // restyle the tab text when the selection changes
    val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            (tab.customView as? TextView)?.let{ updateTabState(it, updateTabStyle, true) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            (tab.customView as? TextView)?.let{ updateTabState(it, updateTabStyle, false) }
        }
        override fun onTabReselected(tab: TabLayout.Tab?) { }
    }
    tabLayout.addOnTabSelectedListener(onTabSelectedListener)

    //update style for the current tab.
    onTabSelectedListener.onTabSelected(tabLayout.getTabAt(currentItem)!!)
}

private fun updateTabState(view: TextView, updateStyle: ((TextView, Boolean) -> Unit)?, selected: Boolean) {
    // The optional hook runs after the default color, so it can override it.
    view.setTextColorRes(if (selected) Colors.text_sub_title else Colors.color_451_gray)
    updateStyle?.invoke(view, selected)
}
