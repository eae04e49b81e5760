/*
 * Shows a club course's player ranking, filtered by period (this year or this month) and by kind
 * (best score or 18 birdies). The club and course id arrive as intent extras. The period segment,
 * the gross/birdies toggles, the retry view and the course picker all end in onTypeChanged.
 * onTypeChanged maps the two flags to a CourseRankingType and submits a request through
 * RequestMerger, whose executor runs requestLeaderboard. The listener moves each response into the
 * lifecycle coroutine scope and drops any that a newer request has superseded, using
 * requestSerial. course must be assigned in onInit2 before the adapter is first touched, because
 * the lazy adapter reads course.id.
 */
package com.raldalin.i8birdies.clubprofile.leaderboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import app.view.setLeftDrawableResDefault
import com.selvoza.framework.setPaddingBottom
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType
import com.selvoza.golf.common.bean.request.honor.GetCourseRankingRequestData
import com.selvoza.golf.common.bean.request.honor.GetCourseRankingResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.prefetchPlayers
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.view.SegmentView2
import app.ui.binding.PlayerProfileBinding2
import app.ui.binding.SelectPairBinding
import kotlinx.coroutines.launch
import app.golf.localization.getCourseLocalizedName
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setClickAction
import app.dialog3.autoSizeText
import app.util.ViewUtils
import app.view.dpToPxInt
import app.view.getAppString
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setRightDrawable
import app.view.setVisible

class CourseLeaderboardActivity: ObserverActivity() {

    companion object {
        private val tipsMargin = dpToPxInt(30)

        /** Width of one leaderboard cell: 40 dp (120 px at 3x, as the adapter's sizing reckons). */
        val CELL_SIZE = dpToPxInt(40)

        fun getTipsMargin() = tipsMargin

        /**
         * Only delegates to launch.
         */
        fun start(activity: Activity, club: Club2, courseId: CourseId) = launch(activity, club, courseId)

        /**
         * The extra keys "COURSE_ID" and "CLUB" must match the keys read back by the club property
         * and by onInit2.
         */
        fun launch(activity: Activity, club: Club2, courseId: CourseId) {
            val intent = Intent(activity, CourseLeaderboardActivity::class.java)
                .putExtra("COURSE_ID", courseId)
                .putExtra("CLUB", club)
            activity.startActivity(intent)
        }
    }

    private val binding by lazy { PlayerProfileBinding2.inflate(layoutInflater) }
    private val filterBinding by lazy { SelectPairBinding.inflate(layoutInflater) }
    /**
     * Built on first access with the course assigned at that moment; onInit2 touches it only after
     * course is set.
     */
    private val adapter by lazy { CourseLeaderboardAdapter(this, club.id, course.id) }

    /**
     * The non-null cast throws if the "CLUB" extra is absent or of another type.
     */
    private val club by lazy { getSerializableExtra2("CLUB") as Club2 }
    /**
     * Requests submitted by onTypeChanged run through this executor, so sending and player
     * prefetching both happen in requestLeaderboard.
     */
    private val requestExecutor = ApiRequest.ApiRequestExecutor {
        requestLeaderboard(it)
    }
    /**
     * Set in onInit2 and in onCourseSelected; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var course: Course2
    private var thisMonth = false
    private var birdiesMode = false
    /**
     * Incremented once per submitted request; only the response whose captured serial still equals
     * this value is applied.
     */
    private var requestSerial = 0

    private fun onGrossTypeClicked(view: View) {
        // An already selected toggle returns early, so tapping it again sends no duplicate
        // request.
        if (filterBinding.grossType.isSelected) {
            return
        }
        birdiesMode = false
        onTypeChanged()
    }

    private fun onBirdiesTypeClicked(view: View) {
        if (filterBinding.birdiesType.isSelected) {
            return
        }

        birdiesMode = true
        onTypeChanged()
    }

    private fun onTipsCloseClicked(view: View) {
        // Set tag to avoid the tips view be shown again after server request is done.
        binding.tipsLayout.tag = true
        setGone(binding.tipsLayout)
    }

    /**
     * Hides the error and resends the request with the current course and filters.
     */
    private fun onRetryClicked() {
        setGone(binding.retryView)
        binding.retryView.reset()
        onTypeChanged()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onTitleClicked(view: View) {
        showCoursePicker()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.leaderboardTitle)
        setContentView(binding.root)

        val courseId = getSerializableExtra2("COURSE_ID") as CourseId
        val c = club.courses.firstOrNull { it.id == courseId }

        // A course id not found among the club's courses closes the screen and returns before the
        // adapter or any request is created.
        if (c == null) {
            finish()
            return
        }

        course = c
        binding.close.setClickAction(::onCloseClicked)
        // The picker is wired only when there is a choice; with a single course the title's right
        // arrow is removed instead.
        if (club.courses.size > 1) {
            binding.titleView.setClickAction(::onTitleClicked)
        } else {
            binding.titleView.setRightDrawable(null, 0)
        }
        binding.titleView.text = club.getCourseLocalizedName(courseId)
        binding.titleView.setLeftDrawableResDefault(topY = ViewUtils.getStatusBarHeight(this))
        // Leaves 100 dp of screen width free; for example, a 1080 px screen at 3x density gives a
        // 780 px maximum.
        binding.titleView.maxWidth = AppUtil.displayMetrics.widthPixels - dpToPxInt(100)

        // The right segment is labelled with the month name of the API time, matching the
        // THIS_MONTH ranking types.
        binding.segmentControl.setLeftRightText(
            ResourceIds4.thisYear.getStringFromContextDefault(),
            getAppString(
                ResourceIds4.thisMonthFormat,
                DateUtil.instance.formatMonthName(AppUtil.getApiTimeB())
            )
        )

        binding.segmentControl.setOnSegmentChangedListener { to, _ ->
            thisMonth = to == SegmentView2.Segment.right
            onTypeChanged()
        }

        binding.meNumber.autoSizeText(
            minSize = 11,
            maxSize = 17
        )

        filterBinding.grossType.setClickAction(::onGrossTypeClicked)
        filterBinding.birdiesType.setClickAction(::onBirdiesTypeClicked)
        binding.tipsClose.setClickAction(::onTipsCloseClicked)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.retryView.setRetryHandler {
            onRetryClicked()
        }

        // First load uses the defaults, year and gross, which map to THIS_YEAR_BEST_SCORE.
        onTypeChanged()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after the activity is torn down, each time this screen is destroyed.
        TipCardManager.trigger(TipCardManager.Scenario.OUTSIDE_ROUND)
    }

    /**
     * Keeps exactly one toggle selected, then picks the type; for example, birdiesMode true with
     * thisMonth false gives THIS_YEAR_18_BIRDIES.
     */
    private fun onTypeChanged() {
        filterBinding.grossType.isSelected = !birdiesMode
        filterBinding.birdiesType.isSelected = birdiesMode

        val type = if (birdiesMode) {
            if (thisMonth) CourseRankingType.THIS_MONTH_18_BIRDIES
            else CourseRankingType.THIS_YEAR_18_BIRDIES
        } else {
            if (thisMonth) CourseRankingType.THIS_MONTH_BEST_SCORE else CourseRankingType.THIS_YEAR_BEST_SCORE
        }
        val requestData = GetCourseRankingRequestData(club.id, course.id, type)
        val lifecycle = this.lifecycle
        // Captured per request. If quick taps issue serials 2 and 3, the serial 2 response
        // arriving later finds requestSerial at 3 and is ignored.
        val serial = ++requestSerial

        val request = CommonApiRequestUtil.createRequest(
            requestData
        ).also {
            it.apiRequestExecutor = requestExecutor
        }
        val loadingHint: ProgressIndicator? = null

        RequestMerger.instance.submit(
            request,
            object : ApiRequestListener {
                override fun onStart(request: ApiRequest?) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            loadingHint?.show()
                        }
                    } else {
                        loadingHint?.show()
                    }
                }

                // Response handling is launched in the lifecycle coroutine scope, which runs on
                // the main thread and is cancelled once the activity is destroyed.
                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            handleResponse(request, response)
                        }
                    } else {
                        handleResponse(request, response)
                    }
                }

                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    // Only the response to the most recent request updates the screen.
                    if (serial != requestSerial) {
                        return
                    }
                    val responseData = response.apiResponseData
                    val error = response.exception
                    loadingHint?.dismiss()

                    // A transport error and a missing payload both show the retry view and leave
                    // the current list untouched.
                    if (error != null) {
                        ApiManager.handleError(request, error)
                        setVisible(binding.retryView)
                        binding.retryView.showError()
                        return
                    }

                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        setVisible(binding.retryView)
                        binding.retryView.showError()
                        return
                    }

                    responseData as GetCourseRankingResponseData
                    // The adapter learns the type and course before the new entries arrive,
                    // including after a course switch.
                    adapter.setRankingType(type)
                    adapter.setCourseId(course.id)
                    // The filter row lives in the adapter header, so it is attached on the first
                    // successful response and reused afterwards.
                    if (adapter.headerView == null) {
                        adapter.setHeaderView(filterBinding.root)
                    }

                    val list = responseData.courseRanking?.entries

                    // An empty ranking shows the empty hint and hides both the own-entry bar and
                    // the tips.
                    if (list.isNullOrEmpty()) {
                        setVisible(filterBinding.emptyTips)
                        setGone(binding.meLayout)
                        setGone(binding.tipsLayout)
                    } else {
                        setGone(filterBinding.emptyTips)
                        adapter.setMeEntry(responseData.courseRanking?.myEntry)

                        // With no entry of its own for the user, tipsLayout gets 30 dp of bottom
                        // padding in place of the hidden own-entry bar.
                        responseData.courseRanking?.myEntry?.let {
                            setVisible(binding.meLayout)
                            val player = AppUtil.getPlayer(it.userId)
                            binding.avatarView.setPlayer(player, false)
                            binding.nameText.text = player.name
                            binding.meNumber.text = it.position
                            binding.bioText.text = it.formatEntry()
                        } ?: run {
                            binding.tipsLayout.setPaddingBottom(dpToPxInt(30))
                            setGone(binding.meLayout)
                        }

                        // The tag set by onTipsCloseClicked keeps dismissed tips hidden across
                        // later responses.
                        if (binding.tipsLayout.tag != true) {
                            setVisible(binding.tipsLayout)
                        }
                    }

                    // Runs for empty results too, so rows from an earlier filter are replaced.
                    adapter.replaceAll(responseData.courseRanking?.entries)
                }
            }
        )
    }

    /**
     * Lists every course of the club; picking one, even the current course, reloads the ranking.
     */
    private fun showCoursePicker() {
        val builder = BottomMenuDialog.Builder(this)
        club.courses?.forEach { course ->
            val courseName = club.getCourseLocalizedName(course.id)
            builder.addItem(courseName) {
                onCourseSelected(course, courseName, it)
            }
        }
        builder.show()
    }

    private fun onCourseSelected(
        course: Course2,
        courseName: String,
        view: View
    ) {
        // The adapter's course id is updated only when the next response is handled.
        this.course = course
        binding.titleView.text = courseName

        onTypeChanged()
    }

    /**
     * Sends the request and, when entries exist, passes every entry's userId to prefetchPlayers
     * before returning the response unchanged.
     */
    private fun requestLeaderboard(request: ApiRequest): ApiResponse {
        val response = ApiRequestClient.send(request)
        val response0 = response.apiResponseData as GetCourseRankingResponseData?

        response0?.courseRanking?.entries?.let { entries ->
            entries.map { it.userId }.prefetchPlayers()
        }

        return response
    }
}

/**
 * Places the title [topY] pixels from the top, below the status bar (chosen without basis: the one
 * call passes the status bar height).
 */
private fun View.setLeftDrawableResDefault(topY: Int) {
    (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let {
        // Reassigning layoutParams makes the new top margin take effect; views whose params carry
        // no margins are left as they are.
        it.topMargin = topY
        layoutParams = it
    }
}
