/*
 * Shows a list of club cards for the user id passed in the fragment arguments, putting the
 * player's home clubs ahead of the followed clubs the server returns. onInitialize reads the user
 * id, initViews wires the list, the empty view and the explore button, and then fetchData submits
 * a request through RequestMerger. Its listener moves the response onto the lifecycle's coroutine
 * scope, and handleResponse fills the adapter and toggles the empty and error views. The two
 * subscribed events refresh the labels and fetch again, and the lazy adapter must not be read
 * before onInitialize has set userId.
 */
package com.raldalin.i8birdies.course2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.lifecycle.ViewBindingProvider
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.string as Strings
import app.resources.isPlayerSubscribed
import app.resources.setClickCallback as setOnClickWithCallback
import app.ui.binding.DefaultRecyclerBinding
import app.view.setVisibleOrGone
import events.subscribe
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.course.GetFollowingClubCards2RequestData
import com.selvoza.golf.common.bean.request.course.GetFollowingClubCards2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

class CourseSavedFragment : BaseFragment(), ViewBindingProvider<DefaultRecyclerBinding> {
    companion object {
        /**
         * Stores the id under "USER_ID", the same key onInitialize reads back.
         */
        fun newInstance(userId: UserId) = CourseSavedFragment().apply {
            arguments = Bundle().apply {
                putSerializable("USER_ID", userId)
            }
        }
    }

    private val recommendSource: StatisticsUtil.CourseRecommendSource = StatisticsUtil.CourseRecommendSource.course_list_page
    /**
     * The adapter is lazy because createAdapter reads userId and attachedActivity, which are only
     * ready after onInitialize; initViews is the first place that reads it.
     */
    private val adapterLazy = lazy { createAdapter() }
    private val adapter: CourseTabAdapter get() = adapterLazy.value
    private lateinit var userId: UserId

    private fun createAdapter() = CourseTabAdapter(attachedActivity, isPlayerSubscribed(userId), recommendSource)

    /**
     * Items that are not a ClubCard are ignored, and the position is not used to pick the club.
     */
    private fun onClubCardClick(item: Any, position: Int) {
        (item as? ClubCard)?.let { clubCard ->
            ClubProfileNewActivity.startWithId(hostActivity, clubCard.clubBrief.id, recommendSource)
        }
    }

    /**
     * Uses the same "homeClubSet" flag as updateLabels, so the button text matches the action.
     * Without a home course it opens the guide activity with an empty extras bundle; otherwise it
     * calls HomeActivity.startWithTab with tab index 1.
     */
    private fun onExploreMoreClick(v: View) {
        val hasHomeCourse = UserManager.getBooleanUserData("homeClubSet")
        if (!hasHomeCourse) {
            val bundle = Bundle()
            activity?.let {
                it.startActivity(Intent(it, SetHomeCourseGuideActivity::class.java).apply {
                    putExtras(bundle)
                })
            }
        } else {
            HomeActivity.startWithTab(hostActivity as BaseActivity, false, 1)
        }
    }

    /**
     * Handles both subscribed events and ignores their bundle; the labels are refreshed because
     * the home course flag may have changed.
     */
    private fun onDataChanged(data: Bundle?) {
        updateLabels()
        fetchData()
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
        // The as? cast gives null when the argument is missing or has another type; the hosting
        // activity is then finished and onInitialize returns early.
        userId = arguments?.getSerializable("USER_ID") as? UserId ?: run {
            attachedActivity.finish()
            return
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setIgnoredViewIds(ResourceIds.stub)
        // This is the first read of the adapter, so it is created here.
        requireBinding().listView.adapter = adapter
        requireBinding().listView.layoutManager = LinearLayoutManager(attachedActivity)
        requireBinding().emptyView.setRetryHandler { retryFetch() }
        adapter.setOnItemClickListener { item, position -> onClubCardClick(item, position) }
        updateLabels()
        // The explore button is shown only when isPlayerSubscribed(userId) is true.
        requireBinding().exploreMore.setVisibleOrGone(isPlayerSubscribed(userId))
        requireBinding().exploreMore.setOnClickWithCallback { onExploreMoreClick(it) }
        // The subscription comes after the binding is set up because its handler calls
        // requireBinding.
        subscribe("EVENT_FOLLOWING_CLUBS_CHANGED", "EVENT_HOME_CLUB_UPDATED") { data -> onDataChanged(data) }
        fetchData()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        DefaultRecyclerBinding.inflate(inflater, parent, false)

    /**
     * Hides the retry control before fetching; the error paths in handleResponse show it again if
     * the request fails.
     */
    private fun retryFetch() {
        requireBinding().emptyView.hideRetry()
        fetchData()
    }

    private fun updateLabels() {
        val hasHomeCourse: Boolean = UserManager.getBooleanUserData("homeClubSet")
        requireBinding().subtitleView.setText(if (!hasHomeCourse) Strings.home_course_guide_description_empty_courses else Strings.club_list_following_empty_tips)
        requireBinding().titleView.setText(if (!hasHomeCourse) Strings.home_course_guide_set_now else Strings.add_favorite_course)
        requireBinding().exploreMore.setText(if (!hasHomeCourse) Strings.view_favorites else Strings.view_more)
    }

    /**
     * The progress indicator shown here is dismissed on every branch of handleResponse: null data,
     * an exception, or success.
     */
    private fun fetchData() {
        progressIndicator.show()
        val rd = GetFollowingClubCards2RequestData().apply {
            userId = this@CourseSavedFragment.userId
        }
        // The lifecycle is captured when the request starts, so the callbacks use this fragment's
        // scope.
        val requestLifecycle: Lifecycle? = lifecycle
        val loadingHint: ProgressIndicator? = null
        val request = CommonApiRequestUtil.createRequest(rd)
        request.setApiRequestExecutor(null)
        // The listener gets onStart and then onResponse for the submitted request.
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            // Callbacks run on the lifecycle's coroutine scope when one is available, otherwise directly.
            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // lifecycle.coroutineScope runs on the main dispatcher and is cancelled once the
                // lifecycle is destroyed, so a late response does not touch views that are gone.
                requestLifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                    ?: handleResponse(request, response)
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val err = response.exception
                loadingHint?.dismiss()
                // Success needs a null exception, and a null payload is still reported as a
                // ServerException and shown as an error.
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        progressIndicator.dismiss()
                        requireBinding().emptyView.showError()
                        return
                    }
                    val data = responseData as GetFollowingClubCards2ResponseData
                    progressIndicator.dismiss()
                    // The empty layout shows only when the server returns no cards and there are
                    // no home clubs. For example, 0 cards and 1 home club hide it, and the list
                    // shows that home club.
                    requireBinding().emptyLayout.setVisibleOrGone(
                        (data.clubCards == null || data.clubCards.isEmpty()) && !ClubManager.hasHomeClubs()
                    );
                    if (data.clubCards == null || data.clubCards.isEmpty()) {
                        if (ClubManager.hasHomeClubs()) {
                            // Home club briefs are wrapped as ClubCard so the list holds a single
                            // item type.
                            adapter.replaceAll(ClubManager.getHomeClubBriefs()?.map { ClubCard(it) })
                        } else {
                            adapter.replaceAll(null)
                        }
                    } else {
                        if (ClubManager.hasHomeClubs()) {
                            // Builds home clubs first, then server cards whose clubId is not a
                            // home club. For example, home A and server A, B, C give A (built from
                            // the brief), B, C, with no duplicate A.
                            adapter.replaceAll(mutableListOf<ClubCard>().apply {
                                ClubManager.getHomeClubBriefs()?.map { ClubCard(it) }?.let {
                                    addAll(it);
                                }
                                addAll(data.clubCards.filter {
                                    !ClubManager.isHomeClub(it.clubId);
                                })
                            })
                        } else {
                            adapter.replaceAll(data.clubCards)
                        }
                    }
                } else {
                    // Exceptions are passed to ApiManager.handleError before the error state with
                    // retry is shown.
                    ApiManager.handleError(request, err)
                    progressIndicator.dismiss()
                    requireBinding().emptyView.showError()
                }
            }

            override fun onStart(request: ApiRequest?) {
                requestLifecycle?.coroutineScope?.launch { loadingHint?.show() }
                    ?: loadingHint?.show()
            }
        })
    }
}
