/*
 * Shows the rounds one user played on one course of a club: a header with course details and
 * average stats sits above a list of round briefs. onInit2 reads the club, course, user and hole
 * type from the launching intent, wires the adapter, title bar and header actions, then calls
 * fetchData. The request's executor prefetches every player named in the returned briefs before
 * FetchDataCallback fills the header, empty-state text and list, or shows the retry view when a
 * failure leaves the list empty. Picking a new hole type or retrying runs fetchData again with the
 * same ids.
 */
package com.raldalin.i8birdies.course2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ObserverActivity
import app.dialog2.ChoiceDialog2
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiRequestQueue
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.play.GetPlayedCourseRoundsRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayedCourseRoundsResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.fetchClub
import com.raldalin.i8birdies.api.prefetchPlayers
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.getCoursePars
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.stats.CourseHistoricalStatsActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.dialog3.bindCourseHeader
import app.dialog3.showCourseShareCard
import app.ui.binding.ConstraintRecyclerBinding
import app.ui.binding.RoundAverageStatsBinding
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.setDebouncedClickCallback
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

class CourseRoundedListActivity : ObserverActivity() {

    /**
     * These three ids are set only in onInit2 from intent extras, so reading them earlier throws.
     */
    private lateinit var clubId: ClubId
    private lateinit var courseId: CourseId
    private lateinit var userId: UserId
    /**
     * Replaced by every successful response, even with null; while it is null the share action
     * does nothing.
     */
    private var playedCourse: PlayedCourse? = null
    private lateinit var adapter: RoundBriefAdapter

    /**
     * Created on first access and shown only once handleResponse installs it as the adapter's
     * header, so it appears after the first successful response.
     */
    private val headerBinding by lazy{
        RoundAverageStatsBinding.inflate(layoutInflater).apply {
            tvCourseAddress.setGoneOrShow(true)
            tvCoursePar.setGoneOrShow(true)
            llCourseProfile.setGoneOrShow(true)
            tvCourseName.setGoneOrShow(true)
            statsView.applyColorAndSize(ColorRes.HEADER_TEXT, 14, 24)
        }
    }
    private val contentBinding by lazy{ConstraintRecyclerBinding.inflate(layoutInflater)}

    /** The log tag of this screen: its class name. */
    private val simpleName2: String get() = javaClass.simpleName
    /**
     * Starts as 18 holes, is overwritten from the intent in onInit2, and is changed later only by
     * the filter dialog.
     */
    private var holeType = RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
    /**
     * Built when holeType still holds EIGHTEEN_HOLES, so the first pair is the 18-hole option. The
     * list order is also the dialog's item order, which lets the dialog's `which` index pick the
     * pair.
     */
    private val holeTypeOptions = listOf(
        AppUtil.getString(R.string.filter_18hole_label) to holeType,
        AppUtil.getString(R.string.filter_9hole_label) to RoundStatistics2Filter.PlayHoleType.NINE_HOLES
    )

    companion object{
        // The extra keys must match those read in onInit2; every value is read back as a
        // Serializable and cast.
        fun start(context: Context, holeType: RoundStatistics2Filter.PlayHoleType, clubId: ClubId, courseId: CourseId, userId: UserId){
            context.startActivity(Intent(context, CourseRoundedListActivity::class.java).apply {
                putExtra("COURSE_ID", courseId)
                putExtra("CLUB_ID", clubId)
                putExtra("USER_ID", userId)
                putExtra("HOLE_TYPE", holeType)
            })
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(R.id.toolbar_view_items)
        // A missing extra makes the cast throw, so start is the expected way to launch this
        // screen.
        courseId = intent.getSerializableExtra("COURSE_ID") as CourseId
        clubId = intent.getSerializableExtra("CLUB_ID") as ClubId
        userId = intent.getSerializableExtra("USER_ID") as UserId
        holeType = intent.getSerializableExtra("HOLE_TYPE") as RoundStatistics2Filter.PlayHoleType
        setExcludedViewIds(R.id.recycler_view)
        setContentView(contentBinding.root)
        // Your own pending round reopens scoring; any other round, or any round of another user,
        // opens its summary.
        adapter = RoundBriefAdapter(this, userId).apply {
            setOnItemClickListener { brief, _ ->
                if (UserManager.instance.isMe2(userId) && brief.isPendingBrief) {
                    ScoringActivity.launchWithOptions(this@CourseRoundedListActivity, brief.localRoundId)
                } else {
                    SummaryActivity.setContextName("courses_played")
                    SummaryActivity.startForResult(this@CourseRoundedListActivity, brief.localRoundId, userId)
                }
            }
        }
        contentBinding.recyclerView.adapter = adapter
        contentBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        //setup title view
        contentBinding.titleView.setBackClickListener { finish() }
        // Sharing is offered only when the listed rounds are the current user's.
        if (UserManager.instance.isMe2(userId)) {
            contentBinding.titleView.addImageAction(R.drawable.share_white_wo_bg) {
                playedCourse?.let{
                    it.showCourseShareCard(this)
                }
            }
        }
        contentBinding.titleView.titleView.alpha = 0f
        // The title appears once the course name has scrolled out of view
        contentBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            // Adds up the vertical scroll from zero. With a 60 px course name, scrolling down 70
            // px shows the title; scrolling back 20 px to 50 hides it again.
            private var scrollOffset = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset += dy
                if (scrollOffset > headerBinding.tvCourseName.height){
                    contentBinding.titleView.titleView.alpha = 1f
                }
                else{
                    contentBinding.titleView.titleView.alpha = 0f
                }
            }
        })

        //error view
        contentBinding.retryView.setRetryHandler {
            // The retry view is reset before the request so a new failure can show the error
            // again.
            contentBinding.retryView.reset()
            fetchData()
        }

        //header button
        headerBinding.llCourseProfile.setDebouncedClickCallback {
            ClubProfileNewActivity.startWithId(this, clubId)
        }
        headerBinding.tvHoleStats.setDebouncedClickCallback {
            // The club is fetched first because the stats screen is started with the club object,
            // and tracking happens only when that fetch succeeds.
            GetClub2RequestData(clubId).fetchClub(onSuccess = { club ->
                StatisticsUtil.trackOpenHoleInsight("button_played_course")
                CourseHistoricalStatsActivity.start(this, club, courseId, 0)
            })
        }
        fetchData()
    }

    /**
     * The current hole type is shown as selected. Choosing an option stores its type, updates the
     * header footer and reloads. The dialog can be opened only after a response with course info
     * has wired llHole.
     */
    private fun showHoleTypeDialog(){
        val list = holeTypeOptions.map { ChoiceDialog2.ChoiceItem(it.first, isSelected = it.second == holeType) }
        ChoiceDialog2(this).setItemList(list).setOnDialogClickListener { dialog, which ->
            dialog.dismiss()
            holeType = holeTypeOptions[which].second
            headerBinding.footerText.text = holeTypeOptions[which].first
            StatisticsUtil.trackEditPlayedCourseFilter(holeTypeOptions[which].first)
            fetchData()
        }.apply { setTitleRes(R.string.ph_played_course_filter_title) }.build().show()
    }

    private fun fetchData(){
        // Every branch of handleResponse dismisses this presenter again.
        secondaryPresenter.show()
        val request = CommonApiRequestUtil.createRequest(
                       GetPlayedCourseRoundsRequestData(clubId, courseId, userId, holeType)
               )
        // Sends the request through requestExecutor, so player prefetching happens before the
        // listener gets the response.
        request.setApiRequestExecutor(requestExecutor)
        // The listener gets no progress indicator, so its show and dismiss calls do nothing, and
        // loading is shown only through secondaryPresenter.
        ApiRequestQueue.instance.submit(request,
                       FetchDataCallback(lifecycle, null, this@CourseRoundedListActivity))
    }

    /**
     * Sends the request, gathers the non-null player ids of every brief and prefetches them, and
     * returns the same response through also. Briefs with ids [a, null] and [a, b] give [a, a, b],
     * so duplicates are kept.
     */
    private val requestExecutor = ApiRequest.ApiRequestExecutor { request ->
        ApiRequestClient.send(request).also { response ->
            (response.apiResponseData as GetPlayedCourseRoundsResponseData?)?.roundBriefs?.let { roundBriefs ->
                val playerIds = mutableListOf<PlayerId>()
                roundBriefs.forEach {
                    playerIds.addAll(it.playerIds?.filterNotNull() ?: emptyList<PlayerId>())
                }
                playerIds.prefetchPlayers()
            }
        }
    }

    // Runs the request callbacks on the lifecycle's coroutine scope when there is one
    private class FetchDataCallback(
            private val lifecycle: Lifecycle?,
            private val progressIndicator: ProgressIndicator?,
            val activity: CourseRoundedListActivity
    ) : ApiRequestListener {

        /**
         * A lifecycle is always passed here, so the work is launched on its coroutine scope, which
         * runs on the main thread and is cancelled when the lifecycle is destroyed. The direct
         * call is used only without a lifecycle.
         */
        override fun onRequestStarted(request: ApiRequest?) {
            lifecycle?.coroutineScope?.launch {
                progressIndicator?.show()
            } ?: progressIndicator?.show()
        }

        /**
         * A response that arrives after the screen is destroyed is dropped because that scope has
         * been cancelled.
         */
        override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
            lifecycle?.coroutineScope?.launch {
                handleResponse(request, response)
            } ?: handleResponse(request, response)
        }

        /**
         * Has three outcomes: no exception and no data is treated as a server error, no exception
         * with data fills the screen, and an exception is reported as an error.
         */
        private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
            val data = response.apiResponseData
            val exception = response.exception
            progressIndicator?.dismiss()
            if (exception == null) {
                if (data == null) {
                    // This exception is only logged and is never thrown.
                    val exception = ServerException("response data is null")
                    activity.contentBinding.titleBarLayout.bindCourseHeader(null)
                    activity.secondaryPresenter.dismiss()
                    // On failure the retry view is shown only when there are no rows, so a failed
                    // reload keeps the list already on screen.
                    if (activity.adapter.dataCount <= 0){
                        activity.contentBinding.retryView.setVisible()
                        activity.contentBinding.retryView.showError()
                    }
                    JkLog.logErrorWithThrowable(activity.simpleName2, "getCourseRounded fail", exception)
                    return
                }

                val responseData = data as GetPlayedCourseRoundsResponseData
                activity.secondaryPresenter.dismiss()
                // A missing coursePlayedInfo leaves the header texts and the hole-type click from
                // any earlier response in place.
                activity.playedCourse = responseData.coursePlayedInfo
                responseData.coursePlayedInfo?.let{ course ->
                    activity.contentBinding.titleBarLayout.bindCourseHeader(course, activity.userId)
                    activity.contentBinding.titleView.setTitle(course.courseName)
                    activity.headerBinding.tvCourseName.text = course.courseName
                    activity.headerBinding.tvCourseAddress.text = course.address
                    activity.headerBinding.tvCoursePar.text = AppUtil.getFormattedString(R.string.ph_played_course_par_info, course.getCoursePars())
                    activity.headerBinding.llHole.setDebouncedClickCallback {
                        activity.showHoleTypeDialog()
                    }
                    // Shows the label of the option matching holeType, which is null if no option
                    // matches.
                    activity.headerBinding.footerText.text = activity.holeTypeOptions.find { it.second == activity.holeType }?.first
                }
                activity.headerBinding.statsView.setStats(responseData.coursePlayedInfo?.averageGalvaTia)
                // Sets a first visibility that the branches below may overwrite, for example the
                // deleted-course case always shows it.
                activity.headerBinding.tvEmpty.setVisibleOrGone(responseData.roundBriefs.isNullOrEmpty())
                // For a deleted club or course the tip is shown, and closing the alert also closes
                // this screen. The rows are still filled below.
                if (responseData.errorCode == GetPlayedCourseRoundsResponseData.ErrorCode.CLUB_OR_COURSE_DELETED) {
                    activity.headerBinding.tvEmpty.text = AppUtil.getString(R.string.course_rounded_deleted_tip)
                    activity.headerBinding.tvEmpty.setVisible()
                    DialogUtil.showAlertWithListener(activity, R.string.course_rounded_deleted_tip) { dialog, which ->
                        dialog.dismiss()
                        activity.finish()
                    }
                } else {
                    if (responseData.roundBriefs.isNullOrEmpty().not()){
                        activity.headerBinding.tvEmpty.setGone()
                    }
                    else{
                        // Missing average stats are read as no rounds at all for this hole type,
                        // and present stats mean the filter left nothing. With NINE_HOLES the
                        // message gets 9 holes.
                        if (responseData.coursePlayedInfo?.averageGalvaTia == null){
                            val holes = if (activity.holeType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) 18 else 9
                            if (UserManager.instance.isMe2(activity.userId)){
                                activity.headerBinding.tvEmpty.text = AppUtil.getFormattedString(R.string.played_course_no_item_title, holes)
                            }
                            else{
                                activity.headerBinding.tvEmpty.text = AppUtil.getFormattedString(R.string.played_course_friend_no_item_title, holes)
                            }
                        }
                        else{
                            activity.headerBinding.tvEmpty.text = AppUtil.getString(R.string.played_course_filter_empty)
                        }
                        activity.headerBinding.tvEmpty.setVisible()
                    }
                }
                // The header is set on every successful response, then the whole list is replaced;
                // a null list becomes empty.
                activity.adapter.setHeaderView(activity.headerBinding.root)
                activity.adapter.replaceAll(responseData.roundBriefs ?: emptyList())
            } else {
                // The error is passed to ApiManager first, then the screen is reset in the same
                // way as the null-data case.
                ApiManager.handleError(request, exception)
                activity.contentBinding.titleBarLayout.bindCourseHeader(null)
                activity.secondaryPresenter.dismiss()
                if (activity.adapter.dataCount <= 0){
                    activity.contentBinding.retryView.setVisible()
                    activity.contentBinding.retryView.showError()
                }
                JkLog.logErrorWithThrowable(activity.simpleName2, "getCourseRounded fail", exception)
            }
        }
    }
}
