/*
 * Base view for one statistics type: each subclass supplies a transformation that turns scoring
 * contexts or round statistics into its data type T. The update methods run that transformation
 * and store any non-null result through setStatsData, which also hides the no-data text.
 * showNoData instead puts that centred text above the subclass content. The view model comes from
 * the hosting activity once the view is attached, and onSelectedPlayerIndexChange reads the
 * scoring context from it. The companion builds the subclass named by a StatsType reflectively,
 * logging and returning null when that fails.
 */
package com.raldalin.i8birdies.round.stats.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.getActivity
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.viewmodel.GalvaTiaViewModel
import com.raldalin.i8birdies.util.AppUtil
import java.io.Serializable
import app.resources.ResourceIds4
import app.resources.StringRes
import app.resources.appendColoredSpan
import textstyle.applyForegroundSpan
import textstyle.applySizeSpan
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setTextSizeSp
import app.view.setVisible

abstract class StatsView<T> : RoundedFrameLayout {
	
	val statsType: StatsType
	val isRoundSummary: Boolean
	val bypassPremium: Boolean
	private var statsDataValue: T? = null
	private var extraDataValue: Serializable? = null
	protected var viewModel: GalvaTiaViewModel? = null
	protected var noDataTv: TextView
	val dataTransformation: StatsDataTransformation<T>
		get() {
			return this.transformation
		}
	
	/**
	 * Each subclass's conversion from raw statistics to T; every update path and updateBenchmark
	 * go through it.
	 */
	protected abstract val transformation: StatsDataTransformation<T>
	
	constructor(context: Context,
	            statsType: StatsType,
	            isRoundSummary: Boolean,
	            bypassPremium: Boolean,
	            attrs: AttributeSet? = null,
	            defStyleAttr: Int = 0)
	: super(context, attrs, defStyleAttr) {
		this.statsType = statsType
		this.isRoundSummary = isRoundSummary
		this.bypassPremium = bypassPremium
		this.noDataTv = TextView(context)
		noDataTv.setTextColor(AppUtil.getColor(ColorRes.DARK_3))
		noDataTv.gravity = Gravity.CENTER
		noDataTv.setTextSizeSp(24f)
		setGone(noDataTv)
		val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT)
		params.gravity = Gravity.CENTER
		// Side margins of 60 dp keep the centred, wrapped message away from the view's edges.
		params.leftMargin = dpToPxInt(60)
		params.rightMargin = params.leftMargin
		addView(noDataTv, params)
	}
	
	fun getStatsData(): T? {
		return statsDataValue
	}
	
	protected fun getExtraData(): Serializable? {
		return extraDataValue
	}
	
	/**
	 * True when premium checks are bypassed for this view or IabManager reports a premium user.
	 */
	val isPremium: Boolean
		get() = bypassPremium || IabManager.instance.isPremium()
	
	/**
	 * True while the no-data text is gone, which holds from construction and after every
	 * setStatsData until showNoData runs.
	 */
	fun hasInvalidateData(): Boolean {
		return noDataTv.visibility == View.GONE
	}
	
	protected val noDataDescription: CharSequence
		get() {
			// The title is sized 24 in DARK_3, followed after a blank line by the message sized 14
			// in the same colour.
			val builder = SpannableStringBuilder(StringRes.NO_DATA_TITLE.getStringFromContextDefault()
					.applySizeSpan(24)
					.applyForegroundSpan(ColorRes.DARK_3.getDimensionPixelSizeDefault()))
			return builder.appendColoredSpan("\n\n" + StringRes.NO_DATA_MESSAGE.getStringFromContextDefault(),
					ColorRes.DARK_3.getDimensionPixelSizeDefault(), 14)
		}
	
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// The view model is shared with the hosting activity
		val activity = getActivity(context) as ViewModelStoreOwner
		// ViewModelProvider returns the same GalvaTiaViewModel to every view hosted by that
		// activity.
		viewModel = ViewModelProvider(activity).get(GalvaTiaViewModel::class.java)
	}
	
	open fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
	}
	
	/**
	 * Returns -1 unless a subclass overrides it.
	 */
	open fun getRoundCount(roundStatistics: RoundStatistics?): Int {
		return -1
	}
	
	protected open fun onScoringContextUpdated(scoringContext: ScoringContext?, playerIndex: Int) {
		if (scoringContext != null) {
			// The live scoring context is transformed without round statistics, summary or hole
			// filter; a null result keeps the current data.
			val stats = transformation.transform(scoringContext, playerIndex, null, null, null)
			if (stats != null) {
				setStatsData(stats)
			}
		}
	}
	
	open fun onValueModeChanged() {
	}
	
	open fun setExtraData(data: Serializable?) {
		extraDataValue = data
	}
	
	/**
	 * Stores even a null value and always hides the no-data text; the update methods here call it
	 * only with non-null results.
	 */
	open fun setStatsData(statsData: T?) {
		statsDataValue = statsData
		setGone(noDataTv)
	}
	
	protected fun showNoData() {
		showNoData(noDataDescription)
	}
	
	open fun updateBenchmark(benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
	                         handicapRangeType: HandicapRangeType?): StatsBenchmark? {
		// The converted benchmark reaches onBenchmarkUpdated before it is returned to the caller.
		val statsBenchmark = transformation.transformBenchmark(benchmark, handicapRangeType)
		onBenchmarkUpdated(statsBenchmark)
		return statsBenchmark
	}
	
	open fun onRoundStatisticsUpdated(scoringContext: ScoringContext?,
	                                  playerIndex: Int,
	                                  roundStatistics: RoundStatistics?,
	                                  summary: RoundStatisticsSummary?,
	                                  holeType: RoundStatistics2Filter.PlayHoleType?) {
		// With no scoring context nothing is transformed, and the previous data and no-data state
		// stay as they were.
		if (scoringContext != null) {
			val stats = transformation.transform(scoringContext, playerIndex, roundStatistics, summary, holeType)
			if (stats != null) {
				setStatsData(stats)
			}
		}
	}
	
	open fun onRoundStatisticsUpdated(roundStatistics: RoundStatistics?,
	                                  summary: RoundStatisticsSummary?,
	                                  benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
	                                  holeType: RoundStatistics2Filter.PlayHoleType,
	                                  userId: UserId?) {
		// Unlike the scoring-context overloads, this runs the transformation even when the
		// statistics are null; only a null result is ignored.
		val stats = transformation.transform(roundStatistics, summary, benchmark, holeType, userId)
		if (stats != null) {
			setStatsData(stats)
		}
	}
	
	/**
	 * The statistics of a statistics page under its filter; the filter's played holes pick the
	 * data, all holes when there is no filter.
	 */
	open fun onRoundStatisticsUpdated(roundStatistics: RoundStatistics?, filter: RoundStatistics2Filter?) {
		// The hole type is stored before delegating so getAverageDesc matches the data shown;
		// summary, benchmark and user are passed as null.
		playHoleType = filter?.playHoleType ?: RoundStatistics2Filter.PlayHoleType.ALL
		onRoundStatisticsUpdated(roundStatistics, null, null, playHoleType, null)
	}

	/** The played holes of the statistics page's filter the view was last given. */
	private var playHoleType = RoundStatistics2Filter.PlayHoleType.ALL

	/**
	 * The player picked on a round summary page: the scoring context shared through the view model
	 * is shown for that player.
	 */
	fun onSelectedPlayerIndexChange(playerIndex: Int) {
		// Before the view is attached the view model is null, so a null context is passed and the
		// base implementation does nothing.
		onScoringContextUpdated(viewModel?.scoringContext, playerIndex)
	}

	/**
	 * The text telling the average this view shows, put after the round count of a statistics
	 * page: per 18 or per 9 holes as the filter's played holes say (as the course statistics title
	 * their averages); null while rounds of both lengths are shown.
	 */
	open fun getAverageDesc(): CharSequence? = when (playHoleType) {
		RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES -> ResourceIds4.averagePer18Holes.getStringFromContextDefault()
		RoundStatistics2Filter.PlayHoleType.NINE_HOLES -> ResourceIds4.averagePer9Holes.getStringFromContextDefault()
		else -> null
	}

	protected fun showNoData(description: CharSequence) {
		noDataTv.setVisible(true)
		noDataTv.setText(description)
		// The text was the first child added, so it is moved after any subclass children to be
		// drawn on top of them.
		noDataTv.bringToFront()
	}
	
	companion object {
		// Constructor every StatsView subclass exposes for reflective creation
		private val ARGS_SIGNATURE = arrayOf(Context::class.java, Boolean::class.java,
				Boolean::class.java, StatsType::class.java)

		@JvmStatic
		fun createView(context: Context, statsType: StatsType): StatsView<*>? {
			// Defaults to a round summary view with premium checks not bypassed.
			return createView(context, statsType, true, false)
		}
		
		@JvmStatic
		fun createView(context: Context,
		               statsType: StatsType,
		               isRoundSummary: Boolean): StatsView<*>? {
			return createView(context, statsType, isRoundSummary, false)
		}
		
		@JvmStatic
		fun createView(context: Context,
		               statsType: StatsType,
		               isRoundSummary: Boolean,
		               bypassPremium: Boolean): StatsView<*>? {
			// runCatching also catches a missing constructor, an exception thrown inside the
			// subclass constructor, and a failed cast, all reported through the log below.
			val result = runCatching {
				val viewClass = statsType.viewClassType
				// getConstructor finds only a public constructor with exactly these parameter
				// types, the booleans being primitive. Each subclass must therefore declare
				// (Context, Boolean, Boolean, StatsType) in that order, although the base
				// constructor takes the type second.
				val statsViewConstructor = viewClass.getConstructor(*ARGS_SIGNATURE)
				statsViewConstructor.setAccessible(true)
				// Arguments follow the signature order: context, isRoundSummary, bypassPremium,
				// statsType.
				statsViewConstructor.newInstance(context, isRoundSummary, bypassPremium, statsType) as StatsView<*>
			}
			val error = result.exceptionOrNull()
			if (error != null) {
				JkLog.logThrowable("Failed to create StatsView for type: " + statsType, error)
			}
			// Null after any failure, so callers must handle the case where no view is created.
			return result.getOrNull()
		}
	}
}
