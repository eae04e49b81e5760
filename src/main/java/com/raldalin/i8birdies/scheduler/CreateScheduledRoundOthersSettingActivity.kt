/*
 * Final step of the scheduled-round creation flow. On init, it reads the timestamp, club ID and
 * course ID from the intent into params and binds them to a date-time row and a course row. Each
 * row's click callback replaces params and rebinds. The next button sends a create request built
 * from the current params. An error code other than SUCCESS goes to ErrorHandler. Otherwise it
 * opens the detail screen and, after 100 ms, finishes this activity and any tracked timestamp-step
 * activities. The header's leave action asks for confirmation first.
 */
package com.raldalin.i8birdies.scheduler

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.resources.ErrorHandler
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener as setOnClick
import app.lifecycle.ActivityTracker
import app.ui.binding.FrameContainerBinding
import com.selvoza.framework.runDelayed
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.request.scheduledround.CreateScheduledRoundRequestData
import com.selvoza.golf.common.bean.request.scheduledround.CreateScheduledRoundResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.string as CommonStrings

/**
 * Flow step responsible for getting other settings and sending API request to backend.
 *
 */

class CreateScheduledRoundOthersSettingActivity : OverlayTrackingActivity() {
	private val binding by lazy { FrameContainerBinding.inflate(layoutInflater) }
	/**
	 * Assigned in onInit2 before the first read. It is replaced as a whole Triple because Triple
	 * is immutable.
	 */
	private lateinit var params: Triple<Long, ClubId, CourseId>

	private fun updateSelection() {
		// Each callback builds a new Triple and calls this method again, so the rows are rebound
		// with the changed value.
		val (timestamp, clubId, courseId) = params
		ScheduledRoundHelper.bindDateTime(binding.timestampLayout, timestamp, listener = { updatedTimestamp ->  // on click
			params = Triple(updatedTimestamp, params.second, params.third)
			updateSelection()  // refresh
		})
		ScheduledRoundHelper.bindCourseInfo(binding.courseLayout, clubId, courseId)
		{ selectedClubId, selectedCourseId ->  // on click
			params = Triple(params.first, selectedClubId, selectedCourseId)
			updateSelection()  // refresh
		}
	}

	override fun isTitlebarShown() = true

	private fun finishFlow() {
		// Finds earlier timestamp-step activities through ActivityTracker and finishes them before
		// finishing itself, so neither flow step stays open.
		ActivityTracker.getTypeActivitys(Activity::class.java)
			.filterIsInstance<CreateScheduledRoundTimestampActivity>()
			.forEach {
				it.finish()
			}
		finish()
	}

	override fun onInit2(savedInstanceState: Bundle?) {
		super.onInit2(savedInstanceState)
		setSkipWrap(true)
		setContentView(binding.root)

		// These keys must match the ones written by start: TIMESTAMP, CLUB_ID and COURSE_ID.
		params = Triple(getSerializableExtra<Long>("TIMESTAMP"),
						getSerializableExtra<ClubId>("CLUB_ID"),
						getSerializableExtra<CourseId>("COURSE_ID"))

		// header
		ScheduledRoundHelper.bindHeader(binding.headerLayout,
										this,
										actionResId = ResourceIds4.leaveFlowAction,
										onClick = {
											DialogUtil.showConfirmDialog(this,
																		 ResourceIds4.leaveFlowMessage,
																		 CommonStrings.dialogOption,
																		 ResourceIds4.leaveFlowOption) { dialog, which ->
												if (which == 1) {
													// which == 1 leaves the whole flow. Any other choice
													// only dismisses the dialog.
													finishFlow()
												} else {
													dialog.dismiss()
												}
											}
										})

		// next button clicked to confirm scheduling
		binding.nextTv.setOnClick() {
			StatisticsUtil.trackConfirmScheduleSettings()
			// finally, send creation API request
			val (timestamp, clubId, courseId) = params
			val requestData = CreateScheduledRoundRequestData(timestamp,
															  clubId,
															  courseId)
			sendApiRequest<CreateScheduledRoundResponseData>(requestData,
						   loadingHint = mainPresenter)
			{
				// A null errorCode is treated like SUCCESS and falls through to the detail screen.
				if (it.errorCode != null && it.errorCode != CreateScheduledRoundResponseData.ErrorCode.SUCCESS) {
					ErrorHandler.handleError(it.errorCode, this)
				} else {
					// finally, launch detail activity
					ScheduledRoundDetailActivity.start(this, it.scheduledRound, true)
					// and close the flow
					runDelayed(100) {
						// The flow is closed 100 ms after the detail activity is started, not in
						// the same step.
						finishFlow()
					}
				}
			}
		}

		// This must follow the params assignment, because updateSelection destructures params at
		// once.
		updateSelection()
	}

	companion object {
		fun start(activity: BaseActivity, timestamp: Long, clubId: ClubId, courseId: CourseId) {
			val intent = Intent(activity, CreateScheduledRoundOthersSettingActivity::class.java)
				.apply {
					putExtra("CLUB_ID", clubId)
					putExtra("COURSE_ID", courseId)
					putExtra("TIMESTAMP", timestamp)
				}
			// The request code passed here is 1.
			activity.startActivityWithAnimation(intent, 1)
		}
	}
}
