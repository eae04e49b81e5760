/*
 * Each function returns one property of a contract type or makes one call, with no caching,
 * conversion or null check of its own. Nullability follows the declared return types, such as
 * VideoInfo? for a drill.
 */
package app.golf.localization

import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanTutorialVideoInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.image.VideoInfo
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.user.Survey

// The localized texts of GolfTextKt under the function names the screens call.

fun localizedString(id: Int): String = id.getString2()

fun ClubBrief2.getClubLocalizedName(): String = clubLocalizedName

fun PracticeDrill.getDrillTitle(): String = displayedTitle

fun PracticeDrill.getDrillDetails(): List<String> = displayedDetails

fun PracticeDrill.getDrillVideoId(): VideoId = videoId

fun PracticeDrill.getDrillVideoInfo(): VideoInfo? = videoInfo

@JvmName("getDrillVideoInfoOf")
fun getDrillVideoInfo(drill: PracticeDrill): VideoInfo? = drill.videoInfo

fun GolfKnowledgeVideo.getVideoTitle(): String = displayedTitle

fun GolfKnowledgeVideo.getKnowledgeVideoId(): VideoId = videoId

fun GolfKnowledgeVideo.getKnowledgeVideoInfo(): VideoInfo = videoInfo

fun Survey.getSurveyQuestionText(): String = displayedQuestion

fun Survey.Option.getSurveyOptionLabel(): String = displayedName

fun PracticePlanTutorialVideoInfo.getTutorialVideoId(): VideoId = videoId

@JvmName("getPlanTitleOf")
fun getPlanTitle(plan: PracticePlan): String = plan.displayedTitle

fun PracticePlan.getPlanTitle(): String = displayedTitle

fun PlayedCourse.getCourseDisplayName(): String = displayName

@JvmName("getCourseDisplayNameOf")
fun getCourseDisplayName(course: PlayedCourse): String = course.displayName

fun PlayedCourse.getFormattedAddress(): String = formattedAddress

/**
 * The course id passes through unchanged, null included; what a null id yields is decided by the
 * getCourseLocalizedName it calls.
 */
fun getCourseLocalizedName(club: ClubBrief2, id: com.selvoza.golf.common.bean.domain.course.CourseId?): String =
    club.getCourseLocalizedName(id)

@JvmName("getClubLocalizedNameOf")
fun getClubLocalizedName(club: ClubBrief2): String = club.clubLocalizedName
