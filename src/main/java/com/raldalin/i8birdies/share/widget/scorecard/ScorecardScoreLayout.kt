/*
 * Abstract scorecard layout whose setupScoreLayout fills one player's front and back totals and a
 * flex row of per-hole score cells from the scoring context's hole markers. Non-negative markers
 * are hole indices. Cells are recycled through recycleAllChildViews and obtainHoleBinding, which
 * reuses a child tagged with a PhotoCardBinding before inflating a new one. The number of valid
 * markers then decides whether the score area is one or two line heights tall.
 */
package com.raldalin.i8birdies.share.widget.scorecard

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.ViewIds
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setHeight
import com.selvoza.framework.setSize
import com.selvoza.framework.showOrHide
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.StrokeTextView
import com.raldalin.i8birdies.scoring.lscorecard.view.bindHoleScore
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.PhotoCardBinding
import app.dialog3.toPixels
import app.scoring.ScoringContextListener
import com.raldalin.i8birdies.R.id as Ids
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.round.ScoringCardHelper
import app.view.isVisible
import app.view.recycleAllChildViews

abstract class ScorecardScoreLayout(context: Context) : FrameLayout(context), ViewHelperProvider, ScoringContextListener {

	override fun getView(): ScorecardScoreLayout = this

	/**
	 * Runs on a view that must contain children with the ids frontTotalTv, backTotalTv,
	 * holeScoreLayout, extraLineView and scoreLinesLayout.
	 */
	fun View.setupScoreLayout(scoringContext: ScoringContext,
							  playerIndex: Int,
							  lineHeight: Int,
							  strokeViewSize: Int = toPixels(20),
							  strokeTextSizeByDp: Int = 12,
							  showHoleNumberTv: Boolean = false) {
		val holeMarkers = ScoringCardHelper.getHoleMarkers(scoringContext)

		findViewById<TextView>(Ids.frontTotalTv).run {
			bindScoreText(holeMarkers, scoringContext, playerIndex, true)
		}

		findViewById<TextView>(Ids.backTotalTv).run {
			bindScoreText(holeMarkers, scoringContext, playerIndex, false)
		}

		// One params object is shared by every newly inflated cell, with lineHeight as height. Its
		// fixed flex-basis fraction sets each cell's width share of the row, while recycled cells
		// keep the params they already have.
		val lp = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, lineHeight)
		lp.flexBasisPercent = 0.1098901f

		// At most 18 holes are drawn, in marker order. For example, markers 0..8, -100, 9..17,
		// -101 give the 18 hole indices 0..17.
		val validHoles = holeMarkers.filter { it >= 0 }.take(18)

		findViewById<ViewGroup>(Ids.holeScoreLayout).run {
			recycleAllChildViews {
				// With no valid holes, a single cell is still added, and no score is bound to it.
				if (validHoles.isNotEmpty()) {
					for (holeIndex in validHoles) {
						val holeBinding = obtainHoleBinding(this, this@setupScoreLayout, lp)

						holeBinding.title.showOrHide(showHoleNumberTv)
						if (showHoleNumberTv) holeBinding.title.text = RoundUtil.getHoleNumber(scoringContext.round, holeIndex).toString()

						holeBinding.container.setSize(strokeViewSize, strokeViewSize)

						val style = StrokeTextView.Style.SHARE_SCORECARD
						holeBinding.container.bindHoleScore(scoringContext, playerIndex, holeIndex, style)

						// The image tag is compared with the style's birdie and eagle resource
						// ids. A match selects highlightedScoreText, and anything else selects
						// scoreText.
						val isBirdieOrEagle = holeBinding.image.tag == style.birdieResId
							|| holeBinding.image.tag == style.eagleResId
						holeBinding.subtitle.setTextColorRes(if (isBirdieOrEagle) ColorRes.highlightedScoreText else ColorRes.scoreText)
						holeBinding.subtitle.setTextSizeSp(strokeTextSizeByDp)
						holeBinding.subtitle.applyTypefaceStyle()
						addView(holeBinding.root)
					}
				} else {
					addView(obtainHoleBinding(this, this@setupScoreLayout, lp).root)
				}
			}
		}

		// This counts valid markers before the 18 cap. Nine or fewer, such as a 9-hole round, keep
		// the score area at lineHeight, while 18 holes double it; the extra line view is toggled
		// by the same flag.
		val dataApplicable = holeMarkers.filter { it >= 0 }.sizeOrZero() <= 9
		findViewById<View>(Ids.extraLineView).run {
			setGoneOrShow(dataApplicable)
		}
		findViewById<View>(Ids.scoreLinesLayout).run {
			setHeight(if (dataApplicable) lineHeight else lineHeight * 2)
		}
	}

	companion object {
		private fun TextView.bindScoreText(holeMarkers: List<Int>,
										   scoringContext: ScoringContext,
										   playerIndex: Int,
										   isFrontSection: Boolean) {
			// -100 and -101 mark the two total columns in the hole markers
			val targetIndex = if (isFrontSection) -100 else -101
			// The column shows only when its total marker appears in the list; the stroke text and
			// auto-size are set only in that case.
			showOrHide(holeMarkers.contains(targetIndex))
			if (isVisible()) {
				text = ScoringCardHelper.getStroke(scoringContext, playerIndex, targetIndex).toString()
				applyTypefaceStyle()
				// Text auto-sizes from 1 dp up to the current size, converted by AppUtil.pxToDp,
				// in steps of 1.
				TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, AppUtil.pxToDp(textSize), 1, TypedValue.COMPLEX_UNIT_DIP)
			}
		}

		/**
		 * Takes a recycled hole view whose tag holds a [PhotoCardBinding], or inflates a new one.
		 */
		private fun obtainHoleBinding(recycledViews: MutableList<View>,
									  parent: View,
									  lp: FlexboxLayout.LayoutParams): PhotoCardBinding {
			// Takes the first recycled view whose binding tag is exactly a PhotoCardBinding.
			// Removing it claims it, so later cells in the same pass cannot reuse it. Returning
			// right after the removal means the iterator is never advanced over the changed list.
			val iterator = recycledViews.iterator()
			while (iterator.hasNext()) {
				val view = iterator.next()
				val tag = view.getTag(ViewIds.bindingTag)
				if (tag != null && tag.javaClass == PhotoCardBinding::class.java) {
					recycledViews.remove(view)
					return tag as PhotoCardBinding
				}
			}
			// New cells are inflated without a parent, take the shared params, and store their
			// binding under ViewIds.bindingTag so a later pass can recycle them.
			val binding = PhotoCardBinding.inflate(parent.inflaterOf())
			binding.root.layoutParams = lp
			binding.root.setTag(ViewIds.bindingTag, binding)
			return binding
		}
	}
}
