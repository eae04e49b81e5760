package com.raldalin.i8birdies.play.situation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseFrameLayout2
import app.ui.binding.CircleLinearBinding

/**
 * Holder view show the situation item detail content.
 */
class SituationItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFrameLayout2(context, attrs, defStyleAttr) {

    /**
     * Callback when selection change.
     */
    interface OnItemClickListener {

        fun onItemSelected(index: Int)
    }

    /**
     * Switch to control the view display.
     */
    var displayed = true
    /**
     * Set in initView. Any use before that throws.
     */
    private lateinit var binding: CircleLinearBinding

    /**
     * Store the index of current selected item view.
     */
    private var index = -1

    /**
     * false not selected, true as selected.
     */
    private var selected = false

    /**
     * Listener notified when this item gets selected.
     */
    private var clickListener: OnItemClickListener? = null

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = CircleLinearBinding.inflate(inflaterOf(this), this, true)
        // 38 dp is converted to pixels for the current screen density.
        binding.circle.setRadius(AppUtil.dpToPx(38.0f).toFloat())
        binding.secondIcon.setOnClickListener { onItemClick(this, context) }
    }

    /**
     * Handle the circle background view behavior when select.
     */
    private fun onItemClick(view: SituationItemView, context: Context) {
        // Clicks on an item already marked selected are ignored. Otherwise the selected circle and
        // first icon are shown and the index is reported. The index is -1 if bind was never
        // called.
        if (!view.selected) {
            // Select the current clicked view.
            view.binding.circle.visibility = View.VISIBLE
            view.binding.circle.setColor(ContextCompat.getColor(context, ColorRes.situation_selected))
            view.binding.firstIcon.visibility = View.VISIBLE
            view.selected = true
            view.clickListener?.onItemSelected(view.index)
        }
    }

    /**
     * Turn off clicking on the selected view and hide its display.
     */
    fun hide() {
        this.displayed = false
        binding.circle.visibility = View.GONE
        binding.firstIcon.visibility = View.GONE
        // Stops a hidden item from being picked, since selection only comes from secondIcon
        // clicks.
        binding.secondIcon.isClickable = false
    }

    /**
     * Public method to set callback listener outside the view.
     *
     * @param onItemClickListener is the input callback listener
     */
    fun setSituationItemViewOnClickListener(onItemClickListener: OnItemClickListener) {
        this.clickListener = onItemClickListener
    }

    /**
     * Bind the view with index, icon and title string.
     *
     * @param index is current selected index of the view
     * @param src is the icon you want to show
     * @param stringId is string resource id
     */
    fun bind(index: Int, src: Int, stringId: Int) {
        this.index = index
        binding.secondIcon.setImageResource(src)
        binding.label.text = AppUtil.getString(stringId)
        // Binding hides the circle and first icon, but leaves the selected flag as it was.
        binding.circle.visibility = View.GONE
        binding.firstIcon.visibility = View.GONE
    }

    /**
     * Deselect holder view and hide selected effect.
     */
    fun deselect() {
        this.selected = false
        // Unlike bind, deselect keeps the circle visible, in the unselected colour.
        binding.circle.visibility = View.VISIBLE
        binding.circle.setColor(ContextCompat.getColor(context, ColorRes.situation_unselected))
        binding.firstIcon.visibility = View.GONE
    }
}
