/*
 * Fetches and shows one user's practice statistics for a chosen date range and a chosen set of
 * practice types. The date segment, the practice-type chips and pull-to-refresh each update or
 * reuse the shared fields dateFilter and practiceTypeList, then call loadStatistics.
 * loadStatistics builds a request from those fields and sends it. On success, the returned bar
 * graph fills the title, session count, duration and chart. On error, the retry view and the
 * header's failed state appear. The user id comes from the argument that newInstance stores.
 */
package com.raldalin.i8birdies.practice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.lifecycle.ViewBindingProvider
import app.refresh.header.ArrowRefreshHeader
import app.resources.ResourceIds4
import app.resources.applySpansToText
import app.resources.createLightTypefaceStyle
import app.ui.binding.PracticeFragmentBinding
import app.util2.Clock
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.practice.DateFilterType
import com.selvoza.golf.common.bean.domain.practice.PracticeBarGraph
import com.selvoza.golf.common.bean.domain.practice.PracticeType
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.practice.GetPracticeStatisticsRequestData
import com.selvoza.golf.common.bean.request.practice.GetPracticeStatisticsResponseData
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.practice.view.PracticeDateTimeView
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.SegmentView
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class PracticeStatisticsFragment : BaseFragment(), ViewBindingProvider<PracticeFragmentBinding> {

	/**
	 * Read lazily from the "USER_ID" argument, so the argument must be set before the first
	 * request, or the cast in readUserId fails.
	 */
	private val userId: Lazy<UserId> = lazy { this.readUserId() }
	/**
	 * Built once, on first use. The same instance is installed in the refresh layout and updated
	 * by the request callbacks.
	 */
	private val header: Lazy<ArrowRefreshHeader> = lazy { this.createHeader() }

	/**
	 * setupSegment selects the segment that matches this starting value, and each request sends
	 * its current value.
	 */
	private var dateFilter: DateFilterType = DateFilterType.LATEST_MONTH
	/**
	 * All four types start selected. The chips add and remove entries, and both the request and
	 * the chart read this list.
	 */
	private val practiceTypeList = Lists.newArrayList(
		PracticeType.PUTTING,
		PracticeType.SHORT_GAME,
		PracticeType.FULL_SWING,
		PracticeType.INDOOR_DRILL
	)

	private fun createHeader(): ArrowRefreshHeader {
		return ArrowRefreshHeader(this.activity)
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
		return PracticeFragmentBinding.inflate(inflater, container, false)
	}

	override fun onInitialize(savedInstanceState: Bundle?) {
		this.setLightStatusBar(true)
		super.onInitialize(savedInstanceState)
	}

	/**
	 * Pull-to-refresh is wired before the first load, and the first load is sent before the
	 * segment and chips exist.
	 */
	override fun initViews(view: View, savedInstanceState: Bundle?) {
		super.initViews(view, savedInstanceState)
		this.setupPullToRefresh()
		this.loadStatistics()
		this.setupSegment()
		this.setupPracticeTypeButtons()
	}

	private fun setupSegment() {
		val segmentView = this.requireBinding().segmentView
		// Labels are given in the order week, month, three months, year, which is the segment
		// order that the offset mapping below relies on.
		segmentView.setTextsWithMiddle2(
			getLabelResId(DateFilterType.LATEST_WEEK),
			getLabelResId(DateFilterType.LATEST_MONTH),
			getLabelResId(DateFilterType.LATEST_THREE_MONTHS),
			getLabelResId(DateFilterType.LATEST_YEAR)
		)
		val layoutSegmentRoot = segmentView.getLayoutSegmentRoot()
		layoutSegmentRoot?.setPadding(0, 0, 0, 0)
		segmentView.setOnSegmentChangedListener { segment, _ ->
			this.onSegmentChanged(segment!!)
		}
		segmentView.setSegment(dateFilterToSegment(this.dateFilter))
	}

	// Segments start at the second DateFilterType, hence the offset of one.
	private fun segmentToDateFilter(segment: SegmentView.Segment): DateFilterType {
		// For example, a segment with ordinal 2 maps to DateFilterType.values()[3].
		return DateFilterType.values()[segment.ordinal + 1]
	}

	private fun dateFilterToSegment(dateFilterType: DateFilterType): SegmentView.Segment {
		// This is the inverse mapping. A filter with ordinal 0 would give index -1, but dateFilter
		// is only ever LATEST_MONTH or a value from segmentToDateFilter, so its ordinal is at
		// least 1.
		return SegmentView.Segment.values()[dateFilterType.ordinal - 1]
	}

	private fun onSegmentChanged(segment: SegmentView.Segment) {
		val currentDateFilter = this.segmentToDateFilter(segment)
		// Reloads only on a real change, so selecting the already active segment, including the
		// initial setSegment, sends no duplicate request.
		if (this.dateFilter != currentDateFilter) {
			this.dateFilter = currentDateFilter
			this.loadStatistics()
		}
	}

	private fun setupPracticeTypeButtons() {
		// One weighted layoutParams is shared by all chips, so the four chips split the row width
		// equally.
		val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f)
		// Inside this local extension, the receiver is the practice type, and the fragment is
		// reached through the labelled this.
		fun PracticeType.addToLayout(view: TextView) {
			val contentLayout = this@PracticeStatisticsFragment.requireBinding().contentLayout
			view.isSelected = this@PracticeStatisticsFragment.practiceTypeList.contains(this)
			view.setOnClickListener { clickedView ->
				if (this@PracticeStatisticsFragment.practiceTypeList.contains(this)) {
					// At least one practice type stays selected.
					if (this@PracticeStatisticsFragment.practiceTypeList.sizeOrZero() <= 1) {
						return@setOnClickListener
					}
					this@PracticeStatisticsFragment.practiceTypeList.remove(this)
				} else {
					// An add happens only when the type is absent, so the list never holds
					// duplicates.
					this@PracticeStatisticsFragment.practiceTypeList.add(this)
				}
				// The chip state is re-read from the list, then statistics reload with the new
				// selection.
				view.isSelected = this@PracticeStatisticsFragment.practiceTypeList.contains(this)
				this@PracticeStatisticsFragment.loadStatistics()
			}
			contentLayout.addView(view, layoutParams)
		}
		PracticeType.PUTTING.addToLayout(
			PracticeCreateActivity.createPuttingChip(this.activity, ResourceIds4.puttingLabel)
		)
		PracticeType.SHORT_GAME.addToLayout(
			PracticeCreateActivity.createShortGameChip(this.activity, ResourceIds4.shortGameLabel)
		)
		PracticeType.FULL_SWING.addToLayout(
			PracticeCreateActivity.createFullSwingChip(this.activity, ResourceIds4.fullSwingLabel)
		)
		PracticeType.INDOOR_DRILL.addToLayout(
			PracticeCreateActivity.createIndoorDrillChip(this.activity, ResourceIds4.indoorDrillLabel)
		)
	}

	private fun readUserId(): UserId {
		return this.getArgument("USER_ID") as UserId
	}

	private fun loadStatistics() {
		// The request captures dateFilter and practiceTypeList as they are at call time, plus the
		// device time zone offset.
		val requestData = GetPracticeStatisticsRequestData(this.dateFilter, this.practiceTypeList, this.getUserId())
		requestData.setTimeZoneOffset(Clock.getTimeZoneOffset())
		// The callback receives the progress indicator and retry view as constructor arguments.
		ApiManager.sendRequest(requestData, object : RetryableApiCallback(this.progressIndicator, this.requireBinding().retryView) {

			override fun onComplete(request: ApiRequest, response: ApiResponse) {
				super.onComplete(request, response)
				// Ends the refresh layout's refreshing state once the request completes.
				this@PracticeStatisticsFragment.requireBinding().refreshLayout.refreshComplete()
			}

			override fun onError(request: ApiRequest, exception: AbsException) {
				super.onError(request, exception)
				this@PracticeStatisticsFragment.requireBinding().retryView.setVisible(true)
				// The header shows failure, and the retry view stays visible so the user can try
				// again.
				this@PracticeStatisticsFragment.getHeader().showFail()
			}

			override fun onSuccess(request: ApiRequest, response: ApiResponse) {
				// The cast assumes the response data is GetPracticeStatisticsResponseData.
				val responseData = response.getApiResponseData() as GetPracticeStatisticsResponseData
				this@PracticeStatisticsFragment.getHeader().showComplete()
				this@PracticeStatisticsFragment.requireBinding().retryView.setVisible(false)
				this@PracticeStatisticsFragment.updateSummary(responseData.getBarGraph())
			}
		})
	}

	private fun getHeader(): ArrowRefreshHeader {
		return this.header.value
	}

	private fun getUserId(): UserId {
		return this.userId.value
	}

	private fun setupPullToRefresh() {
		AppUtil.configurePullToRefresh(this.requireBinding().refreshLayout)
		(this.getHeader().parent as? ViewGroup)?.removeView(this.getHeader())
		this.requireBinding().refreshLayout.setHeaderView(this.getHeader())
		// Registered as a UI handler so the header follows pull progress and refresh state.
		this.requireBinding().refreshLayout.addPtrUIHandler(this.getHeader())
		this.requireBinding().refreshLayout.setPtrHandler(object : PtrHandler {
			override fun onRefreshBegin(frame: PtrFrameLayout) {
				this@PracticeStatisticsFragment.loadStatistics()
			}

			override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
				// A refresh can start only when the content cannot scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
			}
		})
	}

	private fun updateSummary(barGraph: PracticeBarGraph) {
		// The title is the active range label followed by the shared suffix.
		this.requireBinding().titleView.setText(
			AppUtil.getString(getLabelResId(this.dateFilter)) +
				AppUtil.getString(ResourceIds4.titleSuffix)
		)
		// Fills the value into the label format and applies the light typeface to the value part
		// only.
		fun TextView.setLabel(labelResId: Int, value: String) {
			val combinedText = AppUtil.formatString(labelResId, value)
			this.setText(
				combinedText.applySpansToText(
					value,
					createLightTypefaceStyle()
				)
			)
		}
		this.requireBinding().sessionsTv.setLabel(
			ResourceIds4.sessionsFormat,
			barGraph.getTotalCount().toString()
		)
		this.requireBinding().durationTv.setLabel(
			ResourceIds4.durationFormat,
			PracticeDateTimeView.formatDuration(barGraph.getTotalDurationInMinutes())
		)
		// The chart reads practiceTypeList when the response arrives, which may differ from the
		// list sent if chips changed meanwhile.
		this.requireBinding().statsView.updateChart(barGraph, this.practiceTypeList)
	}

	companion object {

		fun newInstance(userId: UserId): PracticeStatisticsFragment {
			val fragment = PracticeStatisticsFragment()
			val args = Bundle()
			// Stored under the same key that readUserId reads.
			args.putSerializable("USER_ID", userId)
			fragment.setArguments(args)
			return fragment
		}

		private fun getLabelResId(dateFilterType: DateFilterType): Int {
			// The else branch covers LATEST_YEAR and any other filter value.
			return when (dateFilterType) {
				DateFilterType.LATEST_WEEK -> ResourceIds4.latestWeekLabel
				DateFilterType.LATEST_MONTH -> ResourceIds4.latestMonthLabel
				DateFilterType.LATEST_THREE_MONTHS -> ResourceIds4.latestThreeMonthsLabel
				else -> ResourceIds4.latestYearLabel
			}
		}
	}

}
