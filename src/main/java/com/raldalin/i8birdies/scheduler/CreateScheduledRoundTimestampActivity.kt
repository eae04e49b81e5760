package com.raldalin.i8birdies.scheduler

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.resources.setDebouncedClickListener as setOnClick
import app.ui.binding.ActionRowBinding
import app.util2.Clock
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.play.CourseSearchActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity

/**
 * First flow step.
 *
 * Used for calendar picker, and course search if no course is selected yet.
 */
class CreateScheduledRoundTimestampActivity : OverlayTrackingActivity()
{
	private val binding by lazy { ActionRowBinding.inflate(layoutInflater) }
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms ahead of Clock.now().
	 */
	private var selectedTimestamp = Clock.now() + 24 * 3600 * 1000L // one day later, initially

	override fun isTitlebarShown() = true

	override fun onInit2(savedInstanceState: Bundle?) {
		super.onInit2(savedInstanceState)
		setSkipWrap(true)
		setContentView(binding.root)

		// header
		ScheduledRoundHelper.bindHeader(binding.headerLayout,
										this,
										reverse = false)
		{
			finish()
		}

		// timestamp picker, and next button
		ScheduledRoundHelper.bindDateTime(binding.timestampLayout, selectedTimestamp, reverse = true)
		{ timestamp ->
			selectedTimestamp = timestamp
		}

		binding.nextTv.setOnClick() {
			// The extras are read on each click. Both must be present to skip the course search.
			val clubId = getSerializableExtra<ClubId>("CLUB_ID")
			val courseId = getSerializableExtra<CourseId>("COURSE_ID")
			if (clubId != null && courseId != null) {
				// if club and course were passed in
				CreateScheduledRoundOthersSettingActivity.start(this, selectedTimestamp,
																clubId, courseId)
			} else {
				// or start course search activity
				CourseSearchActivity.startForActivityResult(this, "") { result ->
					if (result != null && result.resultCode == Activity.RESULT_OK) {
						// A cancelled or empty result keeps the user on this step.
						val data = result.data
						if (data != null) {
							// Only the club's id is used below, so the ClubBrief2 type is enough.
							val club: ClubBrief2? = data.getSerializableExtra("EXTRA_NAME_CLUB2") as Club2?
							val courseId = data.getSerializableExtra("EXTRA_NAME_COURSE_ID") as CourseId?
							if (club != null && courseId != null) {
								// Uses selectedTimestamp as it is when the search returns, not
								// when it began.
								CreateScheduledRoundOthersSettingActivity.start(this, selectedTimestamp, club.id, courseId)
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Start it from [activity].
	 * If [params] is specified while non-null, will contain club and course IDs already
	 * */
	companion object {
		/**
		 * Only the club's id is stored. The keys must match the ones read on the next click.
		 */
		fun start(activity: BaseActivity, params: Pair<Club2, CourseId>? = null) {
			val intent = Intent(activity, CreateScheduledRoundTimestampActivity::class.java)
				.apply {
					if (params != null) {
						putExtra("CLUB_ID", params.first.id)
						putExtra("COURSE_ID", params.second)
					}
				}
			activity.startActivityWithAnimation(intent, 1)
		}
	}
}
