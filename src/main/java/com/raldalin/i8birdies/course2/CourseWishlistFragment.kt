/*
 * Shows a user's wishlisted clubs in a list and tops it up with recommended clubs when the
 * wishlist is short. The user id comes from the arguments that newInstance sets. initViews wires
 * the adapter, the retry handler, the item clicks and the bus events, and each of these paths
 * leads to fetchData. fetchData sends the wishlist request through RequestMerger, and its listener
 * builds a mixed list of club cards, marker objects and a header string that replaces the adapter
 * contents. Failures show the error view.
 */
package com.raldalin.i8birdies.course2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.lifecycle.ViewBindingProvider
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.course.GetClubWishListRequestData
import com.selvoza.golf.common.bean.request.course.GetClubWishListResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.DefaultListBinding
import events.onBusEventOnce
import kotlinx.coroutines.launch
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.isPlayerSubscribed
import app.view.getStringFromContext
import androidx.viewbinding.ViewBinding

class CourseWishlistFragment : BaseFragment(), ViewBindingProvider<DefaultListBinding> {

    companion object {
        /**
         * Stores the user id under "USER_ID", the key that onInitialize reads back.
         */
        fun newInstance(userId: UserId): CourseWishlistFragment {
            val fragment = CourseWishlistFragment()
            val args = Bundle()
            args.putSerializable("USER_ID", userId)
            fragment.arguments = args
            return fragment
        }
    }

    private val courseRecommendSource = StatisticsUtil.CourseRecommendSource.course_list_page

    /**
     * Reads userId on first access, so the adapter must not be touched before onInitialize assigns
     * userId, or the lateinit property throws.
     */
    private val presenter by lazy {
        CourseTabAdapter(activity, isPlayerSubscribed(userId), courseRecommendSource)
    }

    private lateinit var userId: UserId

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)

        // If the argument is missing or not a UserId, the host activity finishes and userId stays
        // unassigned.
        val userIdArg = arguments?.getSerializable("USER_ID") as? UserId
        if (userIdArg == null) {
            activity.finish()
            return
        }

        userId = userIdArg
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setIgnoredViewIds(ResourceIds.course_wishlist_layout)

        binding.recyclerView.adapter = presenter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.defaultView.setRetryHandler { retryFetch() }

        presenter.setOnItemClickListener { item, position ->
            onClubClicked(item, position)
        }

        // Any of the three events triggers a full refetch of the list.
        onBusEventOnce(
                "EVENT_WISHLIST_CLUBS_CHANGED",
                "EVENT_HOME_CLUB_UPDATED",
                "EVENT_FOLLOWING_CLUBS_CHANGED"
        ) { extra -> onWishlistEvent(extra) }

        // fetch data
        fetchData()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return DefaultListBinding.inflate(inflater, parent, false)
    }

    private fun onWishlistEvent(extra: Bundle?) {
        fetchData()
    }

    private fun retryFetch() {
        binding.defaultView.showLoading()
        fetchData()
    }

    /**
     * Shows the progress indicator first; every completion path in handleResponse dismisses it.
     */
    private fun fetchData() {
        progressIndicator.show()

        val body = GetClubWishListRequestData()
        body.userId = userId

        val requestLifecycle: Lifecycle? = lifecycle
        val loadingHint: ProgressIndicator? = null
        val request = CommonApiRequestUtil.newRequest(body)
        request.setApiRequestExecutor(null)
        // Callbacks run on the lifecycle's coroutine scope when a lifecycle is available.
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                requestLifecycle?.coroutineScope?.launch { loadingHint?.show() }
                        ?: run { loadingHint?.show() }
            }

            override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
                // When a lifecycle is present, the response is handled in a coroutine on its
                // scope; otherwise it is handled directly in the callback.
                requestLifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                        ?: run { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()

                // A null exception together with null data still counts as a failure and takes the
                // error path.
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        progressIndicator.dismiss()
                        binding.defaultView.showError()
                        return
                    }
                    // An unchecked cast, so a response of another type would throw here.
                    val data = responseData as GetClubWishListResponseData
                    progressIndicator.dismiss()

                    val items = mutableListOf<Any>()
                    // A null or empty wishlist becomes a single empty marker, so the list still
                    // has a first row.
                    if (data.clubCards.isNullOrEmpty()) {
                        items.add(presenter.EmptyCoursesMarker)
                    } else {
                        items.addAll(data.clubCards.orEmpty())
                    }
                    // Recommendations are added only when there are fewer than five own clubs. For
                    // example, 3 clubs give clubs, divider, header, recommendations; 0 clubs give
                    // the empty marker, header and recommendations, with no divider.
                    if (!data.recommendedClubCards.isNullOrEmpty() && data.clubCards.sizeOrZero < 5) {
                        if (data.clubCards.sizeOrZero >= 1) {
                            items.add(presenter.DividerMarker)
                        }
                        items.add(StringIds.searchResultCarousel.getStringFromContext())
                        items.addAll(data.recommendedClubCards)
                    }
                    presenter.replaceAll(items)
                    return
                }

                // Reached only when the response carries an exception.
                ApiManager.handleError(request, exception)
                progressIndicator.dismiss()
                binding.defaultView.showError()
            }
        })
    }

    private fun onClubClicked(item: Any, position: Int) {
        // Markers and the header string are also list items, so clicks on them are ignored.
        if (item !is ClubCard) {
            return
        }
        ClubProfileNewActivity.startWithId(tActivity, item.clubBrief.id, courseRecommendSource)
    }
}
