/*
 * Turns string resource ids, enum values, survey ids and domain beans into display text for the
 * app's current language. Most labels go through getString2, which resolves against the
 * application context from ProcessUtils, so they follow that context's configuration.
 * getLocalizedString instead builds a separate context for a locale the caller chooses. Course,
 * club, city and region names pass AppLocale.getLocale() straight to the bean, while drills,
 * quizzes, videos and plans first map that locale to a country with CountryLookup.countryOf and
 * ask the bean for that country's variant. Every getter is recomputed on each read, so a locale
 * change shows up the next time it is read.
 */
@file:JvmName("GolfTextKt")

package app.golf.localization

import android.content.Context
import android.content.res.Configuration
import com.raldalin.i8birdies.R.string as CommonStrings
import app.util2.CollectionUtils
import app.util2.CountryLookup
import com.google.common.collect.Lists
import com.selvoza.framework.ProcessUtils
import com.selvoza.golf.common.bean.domain.course.City
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.Region
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeCategory
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuizQuestion
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanTutorialVideoInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.image.VideoInfo
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.practice.IndoorDrill
import com.selvoza.golf.common.bean.domain.practice.ShotType
import com.selvoza.golf.common.bean.domain.user.Survey
import java.util.Locale

/**
 * Needs no Context argument, which lets the enum and bean helpers below resolve text from
 * anywhere; the text follows the application context's configuration, not any particular screen's.
 */
fun Int.getString2(): String {
    return ProcessUtils.application.applicationContext.getString(this)
}

fun Int.getLocalizedString(
    context: Context,
    locale: Locale,
): String {
    // Copies the configuration so the caller's context keeps its own locale; only the copy is
    // changed before a new context is created from it. With locale French, for example, the id
    // resolves from the French resources, and Android falls back to the default resources for a
    // missing key.
    val config = Configuration(context.resources.configuration)
    config.setLocale(locale)
    return context.createConfigurationContext(config).getString(this)
}

/**
 * A null result from the bean becomes an empty string, so callers never receive null.
 */
fun ClubBrief2.getCourseLocalizedName(id: CourseId?): String {
    return getCourseLocalizedName(id, AppLocale.getLocale()) ?: ""
}

/**
 * Passes the current app locale to the bean, which picks the matching name; City, ClubBrief2 and
 * Region below follow the same pattern.
 */
val City.cityLocalizedName: String
    get() = getLocalizedName(AppLocale.getLocale())

val ClubBrief2.clubLocalizedName: String
    get() = getLocalizedName(AppLocale.getLocale())

val Region.regionLocalizedName: String
    get() = getLocalizedName(AppLocale.getLocale())

/**
 * Passes the current app locale so the joined course name is built in that language.
 */
fun ClubBrief2.getJoinedCourseName2(courseId: CourseId): String {
    return getJoinedCourseName(courseId, AppLocale.getLocale())
}

val ClubBrief2.localizedAddress: String
    get() = getLocalizedAddress(AppLocale.getLocale()) ?: ""

/**
 * Gives CountryLookup.pickLocalized both the raw course name and its localized variant, plus the
 * course's country, and lets it choose which one to show for the current locale.
 */
val PlayedCourse.displayName: String
    get() = CountryLookup.pickLocalized(
        courseName,
        courseLocalizedName,
        countryId,
        AppLocale.getLocale()
    )

/**
 * Same choice as displayName but for the address; the elvis turns a null pick into an empty
 * string.
 */
val PlayedCourse.formattedAddress: String
    get() = CountryLookup.pickLocalized(
        address,
        localizedAddress,
        countryId,
        AppLocale.getLocale()
    ) ?: ""

/**
 * Only chipping, sand and pitching have labels; any other shot type yields an empty string, so a
 * blank label means the value is unmapped.
 */
fun ShotType.getTypeLabel(): String = when (this) {
    ShotType.CHIPPING -> CommonStrings.shot_type_chipping.getString2()
    ShotType.SAND -> CommonStrings.shot_type_sand.getString2()
    ShotType.PITCHING -> CommonStrings.shot_type_pitching.getString2()
    else -> ""
}

/**
 * Five drill types are mapped; the else branch returns an empty string for the rest.
 */
fun IndoorDrill.Type.getTypeLabel(): String = when (this) {
    IndoorDrill.Type.BACK_SWING -> CommonStrings.indoor_drill_type_back_swing.getString2()
    IndoorDrill.Type.CORE_EXPERIENCE -> CommonStrings.indoor_drill_type_core_experience.getString2()
    IndoorDrill.Type.DOWN_SWING -> CommonStrings.indoor_drill_type_down_swing.getString2()
    IndoorDrill.Type.FLEXIBILITY -> CommonStrings.indoor_drill_type_flexibility.getString2()
    IndoorDrill.Type.POSTURE -> CommonStrings.indoor_drill_type_posture.getString2()
    else -> ""
}

/**
 * Assessment, home and range get labels; other drill types get an empty string.
 */
fun PracticeDrill.Type.getTypeLabel(): String = when (this) {
    PracticeDrill.Type.ASSESSMENT -> CommonStrings.practice_drill_type_assessment.getString2()
    PracticeDrill.Type.HOME -> CommonStrings.practice_drill_type_home.getString2()
    PracticeDrill.Type.RANGE -> CommonStrings.practice_drill_type_range.getString2()
    else -> ""
}

/**
 * Six categories map to resources; an unlisted category shows as empty text.
 */
fun GolfKnowledgeCategory.getCategoryLabel(): String = when (this) {
    GolfKnowledgeCategory.COURSES -> CommonStrings.golf_knowledge_category_courses.getString2()
    GolfKnowledgeCategory.EQUIPMENT -> CommonStrings.golf_knowledge_category_equipment.getString2()
    GolfKnowledgeCategory.FUNDAMENTALS -> CommonStrings.golf_knowledge_category_fundamentals.getString2()
    GolfKnowledgeCategory.RULES_AND_ETIQUETTE -> CommonStrings.golf_knowledge_category_rules_and_etiquette.getString2()
    GolfKnowledgeCategory.STRATEGY -> CommonStrings.golf_knowledge_category_strategy.getString2()
    GolfKnowledgeCategory.SWING -> CommonStrings.golf_knowledge_category_swing.getString2()
    else -> ""
}

/**
 * Unlisted tags fall through to an empty string rather than the enum name.
 */
fun PracticeDrill.DrillTag.getTagLabel(): String = when (this) {
    PracticeDrill.DrillTag.ALIGNMENT -> CommonStrings.drill_tag_alignment.getString2()
    PracticeDrill.DrillTag.BALANCE -> CommonStrings.drill_tag_balance.getString2()
    PracticeDrill.DrillTag.BUNKERS -> CommonStrings.drill_tag_bunkers.getString2()
    PracticeDrill.DrillTag.CHIP -> CommonStrings.drill_tag_chip.getString2()
    PracticeDrill.DrillTag.DRIVER -> CommonStrings.drill_tag_driver.getString2()
    PracticeDrill.DrillTag.FLIPPING -> CommonStrings.drill_tag_flipping.getString2()
    PracticeDrill.DrillTag.GRIP -> CommonStrings.drill_tag_grip.getString2()
    PracticeDrill.DrillTag.MENTAL -> CommonStrings.drill_tag_mental.getString2()
    PracticeDrill.DrillTag.PITCH -> CommonStrings.drill_tag_pitch.getString2()
    PracticeDrill.DrillTag.PUTTING -> CommonStrings.drill_tag_putting.getString2()
    PracticeDrill.DrillTag.SLICE -> CommonStrings.drill_tag_slice.getString2()
    PracticeDrill.DrillTag.SOLID_CONTACT -> CommonStrings.drill_tag_solid_contact.getString2()
    else -> ""
}

/**
 * Builds the lines in a fixed order: duration, then frequency, then stick types. For example, 15
 * minutes, 3 per week and stick types ["Wedge"] give ["15 <minutes>", "3 <times a week>",
 * "Wedge"]; a drill with no positive values and no stick types gives an empty list.
 */
val PracticeDrill.displayedDetails: List<String>
    get() {
        // Lists.newArrayList returns a mutable ArrayList, which the appends below need.
        val extraInfo: MutableList<String> = Lists.newArrayList()
        // A zero or negative duration is left out entirely rather than shown as 0.
        if (durationInMinutes > 0) {
            extraInfo.add("$durationInMinutes ${com.raldalin.i8birdies.R.string.unit_minutes.getString2()}")
        }

        if (frequencyPerWeek > 0) {
            // One and two use dedicated phrases; three or more put the number in front of the
            // generic "times a week" text.
            if (frequencyPerWeek == 1) {
                extraInfo.add(CommonStrings.frequency_once_a_week.getString2())
            } else if (frequencyPerWeek == 2) {
                extraInfo.add(CommonStrings.frequency_twice_a_week.getString2())
            } else {
                extraInfo.add("$frequencyPerWeek ${com.raldalin.i8birdies.R.string.frequency_times_a_week.getString2()}")
            }
        }

        // Stick types are appended as they are, without translation.
        if (!CollectionUtils.isEmpty(stickTypes)) {
            extraInfo.addAll(stickTypes)
        }

        return extraInfo
    }

val Survey.displayedQuestion: String
    get() {
        // Each known onboarding or post-round survey id returns a bundled translation. Checks run
        // in order and the first match wins.
        if (Survey.GOLF_SCHOOL_ONBOARDING_LAST_SURVEY_ID == id) {
            return CommonStrings.survey_question_onboarding_last.getString2()
        }

        if (Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_2_ID == id) {
            return CommonStrings.survey_question_onboarding_2.getString2()
        }

        if (Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_3_ID == id) {
            return CommonStrings.survey_question_onboarding_3.getString2()
        }

        if (Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_4_ID == id) {
            return CommonStrings.survey_question_onboarding_4.getString2()
        }

        if (Survey.POST_ROUND_SURVEY_1_ID == id) {
            return CommonStrings.survey_question_post_round_1.getString2()
        }

        if (Survey.POST_ROUND_SURVEY_2_ID == id) {
            return CommonStrings.survey_question_post_round_2.getString2()
        }

        if (Survey.POST_ROUND_SURVEY_3_ID == id) {
            return CommonStrings.survey_question_post_round_3.getString2()
        }

        // The last id check doubles as the return, so any survey id not listed here shows its
        // server-provided question text unchanged.
        return if (Survey.POST_ROUND_SURVEY_4_ID == id) {
            CommonStrings.survey_question_post_round_4.getString2()
        } else {
            question
        }
    }

/**
 * The title is chosen by the country derived from the current locale; a null title becomes an
 * empty string.
 */
val PracticeDrill.displayedTitle: String
    get() = getTitle(CountryLookup.countryOf(AppLocale.getLocale())) ?: ""

/**
 * Quiz content and options are chosen by the country of the current locale, so different regions
 * can see different text.
 */
val GolfQuizQuestion.displayedQuestionContent: String
    get() = getContent(CountryLookup.countryOf(AppLocale.getLocale()))

val GolfQuizQuestion.displayedOptions: List<String>
    get() = getOptions(CountryLookup.countryOf(AppLocale.getLocale()))

/**
 * Knowledge videos resolve title, description and video per country. The description stays
 * nullable and is passed through as is.
 */
val GolfKnowledgeVideo.displayedTitle: String
    get() = getTitle(CountryLookup.countryOf(AppLocale.getLocale()))

val GolfKnowledgeVideo.displayedDesc: String?
    get() = getDesc(CountryLookup.countryOf(AppLocale.getLocale()))

/**
 * The video id and video info are chosen per country, so viewers in different countries may be
 * given different videos.
 */
val GolfKnowledgeVideo.videoId: VideoId
    get() = getVideoId(CountryLookup.countryOf(AppLocale.getLocale()))

val GolfKnowledgeVideo.videoInfo: VideoInfo
    get() = getVideoInfo(CountryLookup.countryOf(AppLocale.getLocale()))

// Known option ids get a translated label; any other id falls back to the server-provided name.
val Survey.Option.displayedName: String
    get() = when (id) {
        "80 - 90" -> CommonStrings.survey_option_80_to_90.getString2()
        "90 - 100" -> CommonStrings.survey_option_90_to_100.getString2()
        "Under 80" -> CommonStrings.survey_option_under_80.getString2()
        "100+" -> CommonStrings.survey_option_100_plus.getString2()
        "Not Ready to Keep Score Yet" -> CommonStrings.survey_option_not_ready_to_keep_score.getString2()
        "Once a Week or More" -> CommonStrings.survey_option_once_a_week_or_more.getString2()
        "A Few Times a Month" -> CommonStrings.survey_option_few_times_a_month.getString2()
        "Once a Month" -> CommonStrings.survey_option_once_a_month.getString2()
        "Few Times a Year" -> CommonStrings.survey_option_few_times_a_year.getString2()
        "I Don't Play Much Yet" -> CommonStrings.survey_option_dont_play_much.getString2()
        "Less Than an Hour" -> CommonStrings.survey_option_less_than_an_hour.getString2()
        "One Hour" -> CommonStrings.survey_option_one_hour.getString2()
        "2 - 4 Hours" -> CommonStrings.survey_option_2_to_4_hours.getString2()
        "5 - 10 Hours" -> CommonStrings.survey_option_5_to_10_hours.getString2()
        "More than 10 Hours" -> CommonStrings.survey_option_more_than_10_hours.getString2()
        "Zero to Course Ready" -> CommonStrings.survey_option_zero_to_course_ready.getString2()
        "Pitching and Chipping" -> CommonStrings.survey_option_pitching_and_chipping.getString2()
        "Swing Fundamentals" -> CommonStrings.survey_option_swing_fundamentals.getString2()
        "Sand Shot" -> CommonStrings.survey_option_sand_shot.getString2()
        "Break 100" -> CommonStrings.survey_option_break_100.getString2()
        "Fix My Slice" -> CommonStrings.survey_option_fix_my_slice.getString2()
        "Fix My Flipping" -> CommonStrings.survey_option_fix_my_flipping.getString2()
        "Putting" -> CommonStrings.survey_option_putting.getString2()
        "Mental Game" -> CommonStrings.survey_option_mental_game.getString2()
        "Driver" -> CommonStrings.survey_option_driver.getString2()
        "Solid Contact" -> CommonStrings.survey_option_solid_contact.getString2()
        else -> displayName
    }

/**
 * Drill and plan videos follow the same per-country choice as the knowledge videos above.
 */
val PracticeDrill.videoId: VideoId
    get() = getVideoId(CountryLookup.countryOf(AppLocale.getLocale()))

/**
 * The plan title and description are picked per country from the current locale.
 */
val PracticePlan.displayedTitle: String
    get() = getTitle(CountryLookup.countryOf(AppLocale.getLocale()))

val PracticePlan.displayedDesc: String
    get() = getDesc(CountryLookup.countryOf(AppLocale.getLocale()))

/**
 * The introduction video id and info use the same country key, so both stay consistent for one
 * locale.
 */
val PracticePlan.introductionVideoId: VideoId
    get() = getIntroduceVideoId(CountryLookup.countryOf(AppLocale.getLocale()))

val PracticePlan.introductionVideoInfo: VideoInfo
    get() = getIntroduceVideoInfo(CountryLookup.countryOf(AppLocale.getLocale()))

/**
 * The tutorial video is chosen by the country of the current locale.
 */
val PracticePlanTutorialVideoInfo.videoId: VideoId
    get() = getVideoId(CountryLookup.countryOf(AppLocale.getLocale()))

/**
 * Unlike the plan's introduction video, a drill's video info may be null, and callers must handle
 * that.
 */
val PracticeDrill.videoInfo: VideoInfo?
    get() = getVideoInfo(CountryLookup.countryOf(AppLocale.getLocale()))

/**
 * Without this name, the extension Int.getString2() and this top-level function would both compile
 * to a static getString2(int) in GolfTextKt and clash. Java callers reach this one as
 * getString2Of.
 */
@JvmName("getString2Of")
fun getString2(id: Int): String = id.getString2()
