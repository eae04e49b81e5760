package com.raldalin.i8birdies.scoring

import activityresult.ClubCourseUtils
import android.content.Context
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.roundsettings.TeeSelectDialog
import course.CourseHandicapUtil
import course.CourseHandicapUtil.TeeInfo

/**
 * Lets the player pick the tee of the context's course (men's and ladies' tees in two tabs); the
 * pick becomes the context's tee index and then onSelected runs. teeGender and teeName preselect a
 * tee when given.
 */
fun showTeeSelection(
    scoringContext: ScoringContext,
    context: Context,
    teeGender: Gender?,
    teeName: String?,
    onSelected: () -> Unit
) {
    val club = scoringContext.club2
    val course = CourseHandicapUtil.getCourseHandicap(club, scoringContext.courseId)
    val greenName = club.getGreenNames(scoringContext.courseId)?.firstOrNull()
    TeeSelectDialog(
        context,
        TeeInfo.forGender(club, course, Gender.MALE, greenName),
        TeeInfo.forGender(club, course, Gender.FEMALE, greenName),
        teeGender,
        teeName,
        club2 = club
    ).setOnTeeSelectedListener(object : TeeSelectDialog.OnTeeSelectedListener {
        override fun onTeeSelected(teeSetting: UpdateRounds2RequestData.AddPlayerExtraSetting) {
            scoringContext.teeIndex = ClubCourseUtils.findTeeIndex(club, teeSetting.teeName, teeSetting.teeGender)
            onSelected()
        }
    }).show()
}
