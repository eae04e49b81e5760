/*
 * Gives the golf school beans' displayed texts and country-specific videos as extension functions,
 * as call forms named with an Of suffix for the JVM, and as properties, each delegating to the
 * app.golf.localization accessors or to the beans' getVideoInfo and getVideoId with a country. The
 * country is looked up anew on every call from the app locale through CountryLookup, so a locale
 * change shows on the next read with no cache to clear. Many names come in pairs whose JVM
 * signatures would otherwise clash, and the JvmName annotations keep them apart.
 */
package localization

import app.golf.localization.displayedDesc
import app.golf.localization.displayedDetails
import app.golf.localization.displayedName
import app.golf.localization.displayedOptions
import app.golf.localization.displayedQuestion
import app.golf.localization.displayedQuestionContent
import app.golf.localization.displayedTitle
import app.golf.localization.getTagLabel
import app.golf.localization.getTypeLabel
import app.golf.localization.AppLocale
import app.util2.CountryLookup
import app.golf.localization.introductionVideoId
import app.golf.localization.introductionVideoInfo
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuizQuestion
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanTutorialVideoInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.image.VideoInfo
import com.selvoza.golf.common.bean.domain.user.Survey

// Golf school texts and videos in the app locale's country, in the call forms the screens use.
// The beans' own no-argument video getters give the base video, so the country is passed here.

private fun country() = CountryLookup.countryOf(AppLocale.getLocale())

fun PracticeDrill.getDrillTitle(): String = displayedTitle

/**
 * An extension and a top-level function taking the same receiver type compile to the same static
 * signature, so this call form is renamed drillTitleOf on the JVM; Kotlin callers still write
 * getDrillTitle(drill).
 */
@JvmName("drillTitleOf")
fun getDrillTitle(drill: PracticeDrill): String = drill.displayedTitle

val PracticeDrill.drillTitle: String
    /**
     * The getter would also compile to getDrillTitle(PracticeDrill), clashing with the extension
     * above, so it is renamed drillTitle.
     */
    @JvmName("drillTitle")
    get() = displayedTitle

/**
 * Nullable, unlike getDrillVideoId below; both pass the country looked up at the time of the call.
 */
fun PracticeDrill.getDrillVideoInfo(): VideoInfo? = getVideoInfo(country())

@JvmName("drillVideoInfoOf")
fun getDrillVideoInfo(drill: PracticeDrill): VideoInfo? = drill.getDrillVideoInfo()

val PracticeDrill.drillVideoInfo: VideoInfo?
    @JvmName("drillVideoInfo")
    get() = getDrillVideoInfo()

fun PracticeDrill.getDrillVideoId(): VideoId = getVideoId(country())

fun PracticeDrill.getDrillDetails(): List<String> = displayedDetails

val PracticeDrill.drillDetails: List<String>
    /**
     * Renamed for the same reason as drillTitle: the getter would otherwise share getDrillDetails'
     * JVM signature.
     */
    @JvmName("drillDetails")
    get() = displayedDetails

fun PracticeDrill.DrillTag.getDrillTagLabel(): String = getTagLabel()

@JvmName("drillTagLabelOf")
fun getDrillTagLabel(tag: PracticeDrill.DrillTag): String = tag.getTagLabel()

@JvmName("drillTypeLabelOf")
fun getDrillTypeLabel(type: PracticeDrill.Type): String = type.getTypeLabel()

fun GolfQuizQuestion.getQuestionContent(): String = displayedQuestionContent

fun GolfQuizQuestion.getQuizOptions(): List<String> = displayedOptions

fun GolfKnowledgeVideo.getKnowledgeVideoInfo(): VideoInfo = getVideoInfo(country())

@JvmName("knowledgeVideoInfoOf")
fun getKnowledgeVideoInfo(video: GolfKnowledgeVideo): VideoInfo = video.getKnowledgeVideoInfo()

/**
 * Another name for getKnowledgeVideoInfo, with the same per-call country lookup.
 */
fun GolfKnowledgeVideo.knowledgeVideoInfo(): VideoInfo = getKnowledgeVideoInfo()

fun GolfKnowledgeVideo.getKnowledgeVideoId(): VideoId = getVideoId(country())

fun GolfKnowledgeVideo.getVideoTitle(): String = displayedTitle

@JvmName("videoTitleOf")
fun getVideoTitle(video: GolfKnowledgeVideo): String = video.displayedTitle

fun GolfKnowledgeVideo.knowledgeTitle(): String = displayedTitle

@JvmName("planTitleOf")
fun getPlanTitle(plan: PracticePlan): String = plan.displayedTitle

/**
 * No JvmName is needed here, because the function getPlanTitle is already renamed planTitleOf, so
 * this getter alone has the getPlanTitle signature.
 */
val PracticePlan.planTitle: String
    get() = displayedTitle

@JvmName("planDescOf")
fun getPlanDesc(plan: PracticePlan): String = plan.displayedDesc

val PracticePlan.planDesc: String
    get() = displayedDesc

/**
 * Unlike the drill and knowledge videos, the plan's introduction video comes from the localization
 * accessor, with no country passed from here.
 */
fun getIntroduceVideoInfo2(plan: PracticePlan): VideoInfo = plan.introductionVideoInfo

val PracticePlan.introduceVideoId2: VideoId
    get() = introductionVideoId

/**
 * The tutorial's video id for the app locale's country, chosen at each call.
 */
fun PracticePlanTutorialVideoInfo.getTutorialVideoId(): VideoId = getVideoId(country())

fun Survey.Option.getSurveyOptionLabel(): String = displayedName

@JvmName("surveyOptionLabelOf")
fun getSurveyOptionLabel(option: Survey.Option): String = option.displayedName

fun Survey.getSurveyQuestionText(): String = displayedQuestion

@JvmName("surveyQuestionTextOf")
fun getSurveyQuestionText(survey: Survey): String = survey.displayedQuestion
