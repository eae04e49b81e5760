package com.raldalin.i8birdies.school.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.user.Gender

/**
 * Male and female options side by side, at most one selected, with an error line under them that
 * shows only after setError until the next selection.
 */
class GenderSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told of each gender the user picks. */
    fun interface OnGenderSelectedListener {
        fun onGenderSelected(gender: Gender)
    }

    private var selectedGender: Gender? = null

    /** The picked gender; UNKNOWN while nothing is picked. */
    val gender: Gender get() = selectedGender ?: Gender.UNKNOWN

    private val options = LinearLayout(context).apply { orientation = HORIZONTAL }
    private val errorText = TextView(context).apply {
        setTextColor(AppUtil.getColor(R.color.red))
        visibility = GONE
    }
    private val optionViews = mapOf(
        Gender.MALE to createOption(R.string.male),
        Gender.FEMALE to createOption(R.string.female)
    )

    init {
        orientation = VERTICAL
        optionViews.values.forEach { options.addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        addView(options)
        addView(errorText)
        bind(null, null)
    }

    private fun createOption(@StringRes titleResId: Int) = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(titleResId)
    }

    /** Selects [gender] (null or UNKNOWN: nothing) and sends later picks to [listener]. */
    fun bind(gender: Gender?, listener: OnGenderSelectedListener?) {
        select(gender)
        optionViews.forEach { (optionGender, view) ->
            view.setOnClickListener {
                select(optionGender)
                listener?.onGenderSelected(optionGender)
            }
        }
    }

    /** Shows [gender] as picked; [listener] hears later picks. */
    fun updateSelection(gender: Gender?, listener: OnGenderSelectedListener?) = bind(gender, listener)

    /** Starts with nothing picked; [listener] hears later picks. */
    fun initSelection(listener: OnGenderSelectedListener?) = bind(null, listener)

    /** Shows the error [messageResId] under the options until the next pick. */
    fun setError(@StringRes messageResId: Int) {
        errorText.setText(messageResId)
        errorText.visibility = VISIBLE
    }

    private fun select(gender: Gender?) {
        selectedGender = gender?.takeIf { it != Gender.UNKNOWN }
        errorText.visibility = GONE
        optionViews.forEach { (optionGender, view) ->
            val isSelected = optionGender == selectedGender
            view.isSelected = isSelected
            view.setTextColor(AppUtil.getColor(if (isSelected) R.color.textPrimary else R.color.textSecondary))
        }
    }
}
