package com.raldalin.i8birdies.school.iq

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.resources.ResourceIds4
import app.view.getStringFromContext
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeCategory
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuizQuestion
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId
import com.selvoza.golf.common.bean.request.golfschool.golfiq.AddToMyWeeklyDrillRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.AddToMyWeeklyDrillResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetGolfQuizRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetGolfQuizResponseData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.SubmitGolfQuizResultRequestData
import com.selvoza.golf.common.bean.request.golfschool.golfiq.SubmitGolfQuizResultResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.util.StatisticsUtil

object GolfIqNavigator {

    fun openGolfIqReport(context: Context) {
        context.startActivity(Intent(context, GolfIQReportActivity::class.java))
        // Tracking runs only after startActivity returns, so a launch that throws is not counted.
        StatisticsUtil.trackOpenGolfIq()
    }

    fun openGolfIq(context: Context) {
        context.startActivity(Intent(context, GolfIQActivity::class.java))
        StatisticsUtil.trackOpenGolfIqHomepage()
    }

    // Video types: 0 = golf knowledge videos, 1 = practice drills.
    fun drillVideoTypes() = intArrayOf(0, 1)

    fun loadGolfQuiz(
        lifecycle: Lifecycle,
        loadingHint: ProgressIndicator? = null,
        onError: ((Exception) -> Unit)? = null,
        onFinish: ((GolfQuiz) -> Unit)? = null
    ) {
        // Both callbacks are optional. An error with no onError is dropped, and onFinish receives
        // only the quiz, not the whole response.
        GetGolfQuizRequestData().sendApiRequestData(
            loadingHint,
            lifecycle = lifecycle,
            onError = { e: Exception -> onError?.invoke(e) }
        ) { it: GetGolfQuizResponseData ->
            onFinish?.invoke(it.golfQuiz)
        }
    }

    fun submitGolfQuizResult(
        lifecycle: Lifecycle,
        result: List<GolfQuiz.GolfQuestionResult>,
        loadingHint: ProgressIndicator? = null,
        onError: ((Exception) -> Unit)? = null,
        onFinish: ((SubmitGolfQuizResultResponseData) -> Unit)? = null
    ) {
        // Unlike loadGolfQuiz, onFinish here gets the full response data.
        SubmitGolfQuizResultRequestData(result).sendApiRequestData(
            loadingHint,
            lifecycle = lifecycle,
            onError = { e: Exception -> onError?.invoke(e) }
        ) { it: SubmitGolfQuizResultResponseData ->
            onFinish?.invoke(it)
        }
    }

    fun addToMyWeeklyDrill(
        lifecycle: Lifecycle,
        drillId: PracticeDrillId,
        loadingHint: ProgressIndicator?,
        onFinish: ((AddToMyWeeklyDrillResponseData) -> Unit)?,
    ) {
        // Unlike the quiz calls, no onError is passed here. The home update event is posted before
        // onFinish, so it fires even when onFinish is null.
        AddToMyWeeklyDrillRequestData(drillId).sendApiRequestData(
            loadingHint,
            lifecycle = lifecycle
        ) { it: AddToMyWeeklyDrillResponseData ->
            SchoolManager.postHomeUpdatedEvent()
            onFinish?.invoke(it)
        }
    }

    /**
     * The fragment class extra tells FragmentContainerActivity which fragment to build.
     * SingleDrillVideoPlayerActivity.createFragment then hands it the player.
     */
    fun openPracticeDrill(context: Context, drill: PracticeDrill) {
        context.startActivity(Intent(context, SingleDrillVideoPlayerActivity::class.java).apply {
            putExtra("FragmentContainerActivity:KEY_FRAGMENT_CLASS", GolfIqVideoFragment::class.java.name)
            putExtra("GolfIQ:Drill", drill)
        })
    }

    /**
     * Knowledge videos reuse the "GolfIQ:Drill" key that drills use, so whatever reads that extra
     * may get either type.
     */
    fun openKnowledgeVideo(context: Context, video: GolfKnowledgeVideo) {
        context.startActivity(Intent(context, SingleDrillVideoPlayerActivity::class.java).apply {
            putExtra("FragmentContainerActivity:KEY_FRAGMENT_CLASS", GolfIqVideoFragment::class.java.name)
            putExtra("GolfIQ:Drill", video)
        })
    }

    /**
     * ArrayList is required because Intent.putExtra takes it as a Serializable, so every element
     * must serialize. The index is passed through unchecked as the starting position.
     */
    fun openKnowledgeVideoList(context: Context, drills: ArrayList<GolfKnowledgeVideo>, index: Int) {
        context.startActivity(Intent(context, DrillListVideoPlayerActivity::class.java).apply {
            putExtra("PLAYER_INDEX", index)
            putExtra("GolfIQ:DrillList", drills)
            // This value must match the knowledge entry in drillVideoTypes and the type numbers
            // typeName expects.
            putExtra("GolfIQ:DrillVideoType", 0)
        })
    }

    fun openPracticeDrillList(context: Context, drills: ArrayList<PracticeDrillEntry>, index: Int) {
        context.startActivity(Intent(context, DrillListVideoPlayerActivity::class.java).apply {
            putExtra("PLAYER_INDEX", index)
            putExtra("GolfIQ:DrillList", drills)
            // This value must match the drill entry in drillVideoTypes and typeName, which treats
            // only 1 as a drill.
            putExtra("GolfIQ:DrillVideoType", 1)
        })
    }

    /**
     * Any category not listed, including values added later, shows the generic fallback label
     * instead of failing.
     */
    fun GolfKnowledgeCategory.categoryName() = getStringFromContext(when (this) {
        GolfKnowledgeCategory.EQUIPMENT -> ResourceIds4.knowledge_category_equipment
        GolfKnowledgeCategory.FUNDAMENTALS -> ResourceIds4.knowledge_category_fundamentals
        GolfKnowledgeCategory.STRATEGY -> ResourceIds4.knowledge_category_strategy
        GolfKnowledgeCategory.SWING -> ResourceIds4.knowledge_category_swing
        GolfKnowledgeCategory.COURSES -> ResourceIds4.knowledge_category_courses
        GolfKnowledgeCategory.RULES_AND_ETIQUETTE -> ResourceIds4.knowledge_category_rules_and_etiquette
        else -> ResourceIds4.label_fallback
    })

    /**
     * Quiz categories have their own string set, separate from knowledge categories, even where
     * the names overlap, as with STRATEGY.
     */
    /** The navigator itself, for callers that reach it through an instance. */
    val instance: GolfIqNavigator
        get() = this

    fun getCategoryName(category: GolfKnowledgeCategory) = category.categoryName()

    @JvmName("quizCategoryNameOf")
    fun quizCategoryName(category: GolfQuizQuestion.GolfQuizQuestionCategory) = category.quizCategoryName()

    @JvmName("filterTypeNameOf")
    fun filterTypeName(type: GetPracticeDrillEntriesRequestData.FilterType) = type.filterTypeName()

    @JvmName("categoryNameOf")
    fun categoryName(category: GolfKnowledgeCategory) = category.categoryName()

    fun GolfQuizQuestion.GolfQuizQuestionCategory.quizCategoryName() = getStringFromContext(when (this) {
        GolfQuizQuestion.GolfQuizQuestionCategory.GEAR_AND_EQUIPMENT -> ResourceIds4.quiz_category_gear_and_equipment
        GolfQuizQuestion.GolfQuizQuestionCategory.TERMINOLOGY -> ResourceIds4.quiz_category_terminology
        GolfQuizQuestion.GolfQuizQuestionCategory.ETIQUETTE -> ResourceIds4.quiz_category_etiquette
        GolfQuizQuestion.GolfQuizQuestionCategory.HISTORY -> ResourceIds4.quiz_category_history
        GolfQuizQuestion.GolfQuizQuestionCategory.STRATEGY -> ResourceIds4.quiz_category_strategy
        GolfQuizQuestion.GolfQuizQuestionCategory.RULES -> ResourceIds4.quiz_category_rules
        GolfQuizQuestion.GolfQuizQuestionCategory.SWING -> ResourceIds4.quiz_category_swing
        else -> ResourceIds4.label_fallback
    })

    /**
     * Filter types not listed fall back to the same generic label as the category names above.
     */
    fun GetPracticeDrillEntriesRequestData.FilterType.filterTypeName() = getStringFromContext(when (this) {
        GetPracticeDrillEntriesRequestData.FilterType.COACH_DRILL -> ResourceIds4.drill_filter_coach_drill
        GetPracticeDrillEntriesRequestData.FilterType.HOME_DRILL -> ResourceIds4.drill_filter_home_drill
        GetPracticeDrillEntriesRequestData.FilterType.RANGE_DRILL -> ResourceIds4.drill_filter_range_drill
        GetPracticeDrillEntriesRequestData.FilterType.MENTAL -> ResourceIds4.drill_filter_mental
        GetPracticeDrillEntriesRequestData.FilterType.SOLID_CONTACT -> ResourceIds4.drill_filter_solid_contact
        GetPracticeDrillEntriesRequestData.FilterType.CHIP -> ResourceIds4.drill_filter_chip
        GetPracticeDrillEntriesRequestData.FilterType.DRIVER -> ResourceIds4.drill_filter_driver
        GetPracticeDrillEntriesRequestData.FilterType.SLICE -> ResourceIds4.drill_filter_slice
        GetPracticeDrillEntriesRequestData.FilterType.PITCH -> ResourceIds4.drill_filter_pitch
        GetPracticeDrillEntriesRequestData.FilterType.BUNKERS -> ResourceIds4.drill_filter_bunkers
        GetPracticeDrillEntriesRequestData.FilterType.BALANCE -> ResourceIds4.drill_filter_balance
        GetPracticeDrillEntriesRequestData.FilterType.ALIGNMENT -> ResourceIds4.drill_filter_alignment
        GetPracticeDrillEntriesRequestData.FilterType.FLIPPING -> ResourceIds4.drill_filter_flipping
        GetPracticeDrillEntriesRequestData.FilterType.GRIP -> ResourceIds4.drill_filter_grip
        GetPracticeDrillEntriesRequestData.FilterType.PUTTING -> ResourceIds4.drill_filter_putting
        else -> ResourceIds4.label_fallback
    })

    // Type 1 is practice drills, anything else golf knowledge videos.
    fun typeName(type: Int) = getStringFromContext(if (type == 1) ResourceIds4.video_type_drill else ResourceIds4.video_type_knowledge)
}
