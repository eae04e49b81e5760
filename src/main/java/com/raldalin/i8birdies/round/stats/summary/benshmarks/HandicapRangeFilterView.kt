/*
 * Shows a wrapping row of handicap-range tags and passes taps to a callback supplied by the
 * caller. At construction, a task is posted that fills the flexbox with one TextView per range and
 * then sets the flexbox tag to true. bindData waits for that flag by reposting itself. Once the
 * flag is set, it marks the chosen range as selected and colours each tag by selection and premium
 * status. While the view is attached, it listens for the billing-inventory event and recolours the
 * tags without changing which one is selected.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.google.common.collect.Lists
import com.selvoza.framework.flattenViews
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.scoring.getHandicapRangeTitle
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.FlexTagsBinding4
import app.event.EventBus2
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.StringIds
import app.resources.setClickListener
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import com.raldalin.i8birdies.R.color as ColorRes
import app.util.AppUtils

open class HandicapRangeFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), EventBus2.EventListener
{
	// Inflated and attached to this FrameLayout during construction, so the flexbox and hint views
	// exist before init runs.
	protected val binding = FlexTagsBinding4.inflate(inflaterOf(), this, true)


	init
	{
		// This is posted rather than run directly, so bindData has to check the tag that
		// populateRangeLayout sets when it finishes.
		binding.handicapRangeLayout.post { populateRangeLayout(binding.handicapRangeLayout, this@HandicapRangeFilterView) }
		binding.goPremiumTv.setClickListener {
			StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.TipCardStatsRank)
			// Opens the premium tip card of the stats-rank type from the BaseActivity found for
			// this view's context.
			TipCardActivity.startTipCardWithAnim(AppUtils.findActivity<BaseActivity>(context) as BaseActivity, TipCardManager.Type.STATS_RANK)
		}

		binding.countText.text = Html.fromHtml(getStringFormatted(StringIds.handicap_range_filter_hint))
	}


	open fun bindData(selectedHandicapRange: HandicapRangeType, onHandicapSelectedCallback: (HandicapRangeType) -> Unit)
	{
		// Stored before the readiness check so that click listeners, which read this field when a
		// click happens, use the latest callback while bindData keeps reposting.
		this.onHandicapSelectedCallback = onHandicapSelectedCallback

		val isPremium = IabManager.instance.isPremium
		binding.goPremiumTv.setVisible(!isPremium)

		// The item views are added in a posted callback; retry until they exist
		if (binding.handicapRangeLayout.tag != true)
		{
			binding.handicapRangeLayout.post { bindData(selectedHandicapRange, onHandicapSelectedCallback) }
			return
		}

		// Only TextViews whose tag is a HandicapRangeType are changed. For example, selecting
		// BETWEEN_0_TO_10 for a free user gives that tag selected_text and the other five
		// free_text.
		binding.handicapRangeLayout.flattenViews().filterIsInstance(TextView::class.java)
			.mapNotNull { tv -> (tv.tag as? HandicapRangeType)?.let { handicapRange -> handicapRange to tv } }
			.forEach {
				val handicapRange = it.first
				val tv = it.second
				tv.isSelected = handicapRange == selectedHandicapRange
				tv.setTextColorRes(if (tv.isSelected) ColorRes.selected_text else if (isPremium) ColorRes.premium_text else ColorRes.free_text)
				tv.text = handicapRange.getHandicapRangeTitle()
			}
	}

	// The range is stored in the view's tag so that bindData and onEvent can find it again; a
	// replacement view from a subclass is recoloured only if it is a TextView.
	protected open fun createItemView(handicapRange: HandicapRangeType): View = TextView(context).apply {

		setBackgroundResource(DrawableIds.bg_handicap_range_item)
		gravity = Gravity.CENTER
		maxLines = 1
		setTextSizeSp(14)

		tag = handicapRange

		// The callback is read on every click, so tags tapped before bindData sets a callback do
		// nothing.
		setClickListener {
			onHandicapSelectedCallback?.invoke(handicapRange)
		}
	}

	override fun onAttachedToWindow()
	{
		super.onAttachedToWindow()
		// Paired with the unregister in onDetachedFromWindow, so the view gets inventory events
		// only while it is attached.
		EventBus2.instance.register("EVENT_IAB_INVENTORY_UPDATED", this)
	}

	override fun onDetachedFromWindow()
	{
		super.onDetachedFromWindow()
		EventBus2.instance.unregister("EVENT_IAB_INVENTORY_UPDATED", this)
	}

	override fun onEvent(event: String?, extra: Bundle?)
	{
		when (event)
		{
			"EVENT_IAB_INVENTORY_UPDATED" ->
			{
				val isPremium = IabManager.instance.isPremium
				binding.handicapRangeLayout.flattenViews().filterIsInstance(TextView::class.java)
					.mapNotNull { tv -> (tv.tag as? HandicapRangeType)?.let { handicapRange -> handicapRange to tv } }
					.forEach {
						val handicapRange = it.first
						val tv = it.second
						// Reads isSelected from the view itself, which keeps the selection made by
						// the last bindData call.
						tv.setTextColorRes(if (tv.isSelected) ColorRes.selected_text else if (isPremium) ColorRes.premium_text else ColorRes.free_text)
						tv.text = handicapRange.getHandicapRangeTitle()
					}
			}
		}
	}

	protected var onHandicapSelectedCallback: ((HandicapRangeType) -> Unit)? = null

	// Builds a new list on every access, in display order: ALL first, then the ranges from below 0
	// up to above 30.
	private val rangeData: ArrayList<HandicapRangeType>
		get()
		{
			val list = Lists.newArrayList<HandicapRangeType>()
			list.add(HandicapRangeType.ALL)
			list.add(HandicapRangeType.LESS_THAN_0)
			list.add(HandicapRangeType.BETWEEN_0_TO_10)
			list.add(HandicapRangeType.BETWEEN_10_TO_20)
			list.add(HandicapRangeType.BETWEEN_20_TO_30)
			list.add(HandicapRangeType.GREATER_THAN_30)
			return list
		}

	companion object
	{
		private fun populateRangeLayout(flexbox: FlexboxLayout, filterView: HandicapRangeFilterView)
		{
			val params = FlexboxLayout.LayoutParams(
				FlexboxLayout.LayoutParams.WRAP_CONTENT,
				AppUtil.dpToPx(32f)
			)
			// A single params instance, with its flex basis computed by StatsLayoutHelper from
			// this flexbox, is passed to every view added below.
			params.setFlexBasisPercent(StatsLayoutHelper.calculateFlexRatio(flexbox, 0.25f, 3))
			filterView.rangeData.forEach {
				flexbox.addView(filterView.createItemView(it), params)
			}
			// Marks the layout as populated for bindData
			flexbox.tag = true
		}
	}
}
