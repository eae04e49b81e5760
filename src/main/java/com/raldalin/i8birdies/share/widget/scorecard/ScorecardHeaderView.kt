/*
 * Header row for a shared scorecard, refreshed on every scoring-context change. The club is
 * resolved from the round's clubId. The label shows the club's localized name, the value shows the
 * course display text, and the third line joins the round's start date with a 9- or 18-hole count.
 */
package com.raldalin.i8birdies.share.widget.scorecard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.DateUtil
import course.CourseHandicapUtil
import app.ui.binding.StatsRowBinding
import app.scoring.ScoringContextListener
import localization.getClubLocalizedName
import com.raldalin.i8birdies.R.string as Strings
import app.resources.getClubBrief

class ScorecardHeaderView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ScoringContextListener {

	internal val binding: StatsRowBinding = StatsRowBinding.inflate(inflaterOf(),
			this, true)

	override fun onScoringContextChanged(scoringContext: ScoringContext) {
		val clubDetails = scoringContext.round.clubId.getClubBrief()
		val courseId = scoringContext.round.courseId
		binding.labelView.text = clubDetails?.getClubLocalizedName().orEmpty()

		// The club brief and the course id must both be present. If either is missing, the value
		// is an empty string instead of partial course text.
		binding.valueView.text =
				if (clubDetails == null || courseId == null) "" else
					CourseHandicapUtil.courseDisplayText(clubDetails, clubDetails.getCourse(courseId))

		binding.otherTv.applyTypefaceStyle()
		// The hole count comes only from isPlay9Holes: true gives 9, anything else 18. The date
		// and the count are separated by three spaces.
		binding.otherTv.text = "${DateUtil.formatDate(scoringContext.round.startTimestamp)}   ${getStringFormatted(Strings.holesCount, if (scoringContext.round.isPlay9Holes) 9 else 18)}"
	}
}
