/*
 * Hosts the student's swing review screen: a pull-to-refresh list whose header holds a banner
 * carousel, a price and a sample link. initViews wires the list adapter, the banner player, the
 * buttons and the event subscriptions, then calls fetchData. Refresh, retry, events and callbacks
 * from other screens all call fetchData as well. fetchData only submits the request, and
 * FetchDataListener fills the adapter and header when it answers. One player created in initViews
 * is shared by the banner adapter and released in onDestroy.
 */
package com.raldalin.i8birdies.school.coach

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.lifecycle.ViewBindingProvider
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingReviewsRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import com.raldalin.i8birdies.premium.activity.PremiumIntroHtmlActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.video.VideoPlayerActivity
import app.ui.binding.BannerHeaderBinding
import app.ui.binding.RecyclerScreenBinding
import com.selvoza.framework.DrawableIds
import app.resources.ServerConfig
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.R.string as TitleIds
import app.resources.setDebouncedClickListener as setOnDebouncedClickListener
import app.video.createExoPlayer

class StudentSwingReviewFragment : BaseFragment(), ViewBindingProvider<RecyclerScreenBinding> {

    /**
     * Inflated lazily and not attached to a parent; FetchDataListener sets its root as the adapter
     * header and shows or hides its views.
     */
    internal val viewBinding: BannerHeaderBinding by lazy { BannerHeaderBinding.inflate(layoutInflater) }
    /**
     * FetchDataListener fills the review groups this adapter holds, and the item click handler
     * below reads its rejectedReviews.
     */
    internal val adapter: SwingProAdapter by lazy { SwingProAdapter(tActivity as BaseActivity) }

    /**
     * Set once the player exists in initViews. It is null before that and after onDestroy, so the
     * ?. call skips release when initViews never ran.
     */
    private var releasePlayer: (() -> Unit)? = null

    /**
     * Five carousel pages, each with either an image or a video id; the second page's video id
     * depends on whether the build points at production.
     */
    private val bannerItems = listOf(
        BannerData(imageRes = DrawableIds.swingReviewBanner1, videoId = null),
        BannerData(imageRes = null, videoId = VideoId(if (ServerConfig.isProduction) "bb6c73a0-6391-11f0-b58f-06780482e2ce" else "c157eb80-6ea1-11f0-b994-0282856cebf4")),
        BannerData(imageRes = DrawableIds.swingReviewBanner2, videoId = null),
        BannerData(imageRes = DrawableIds.swingReviewBanner3, videoId = null),
        BannerData(imageRes = DrawableIds.swingReviewBanner4, videoId = null),
    )

    /**
     * Any of the three events subscribed in initViews reloads the list; other events only reach
     * the base class.
     */
    override fun onEvent(event: String, bundle: Bundle?) {
        super.onEvent(event, bundle)
        when (event) {
            "EVENT_SWING_REVIEW_UPDATED", "EVENT_SWING_REVIEW_SUCCESS", "EVENT_IAB_INVENTORY_UPDATED" -> {
                fetchData()
            }
        }
    }

    /**
     * attachToParent is false, leaving the parent to add the view.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
        RecyclerScreenBinding.inflate(inflater, parent, false)

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setSwipeBackEnabled(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        setTitle(getString(TitleIds.swingReview))

        requireBinding().titleView.setBackClickListener {
            (tActivity as BaseActivity).finish()
        }

        // Rejected reviews do not open. Any other item opens the detail screen, whose completion
        // callback reloads the list.
        adapter.setOnItemClickListener { data: SwingReview, _: Int ->
            if (!adapter.rejectedReviews.contains(data)) {
                SwingReviewDetailActivity.startActivity(activity = (tActivity as BaseActivity),
                    swingReview = data) {
                    fetchData()
                }
            }
        }

        adapter.changeCoachCallback = {
            fetchData()
        }

        requireBinding().recyclerView.adapter = adapter
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(tActivity)
        // Opens review selection; FetchDataListener decides whether the button is enabled, based
        // on the rejected reviews.
        requireBinding().upload.setOnDebouncedClickListener {
             SwingReviewSelectActivity.start(tActivity as BaseActivity)
        }

        // One player serves the whole banner carousel; the release lambda keeps a reference to it
        // so onDestroy can free it.
        val player = createExoPlayer(tActivity).apply {
            setRepeatMode(2)
        }
        releasePlayer = { player.release() }
        viewBinding.bannerView.setIndicator(viewBinding.bannerIndicator, false)
        viewBinding.bannerView.setAdapter(CoachVideoAdapter(player, bannerItems))
        viewBinding.meetCoach.setOnDebouncedClickListener {
            // The meet-coach link comes from a string resource chosen by environment, and only its
            // messageId query parameter is passed on.
            val url = Uri.parse(
                (if (ServerConfig.isProduction) AppUtil.getString(StringIds.meetCoachUrlProduction) else AppUtil.getString(
                    StringIds.meetCoachUrlTest
                ))
            )
            val messageId = MessageId(DeepLinkActivity.getQueryParameter(url, "messageId"))
            PremiumIntroHtmlActivity.startWithMessageId(tActivity, messageId)
        }

        viewBinding.viewSample.setOnDebouncedClickListener {
            StatisticsUtil.logEvent("view_sample_review", Bundle())
            VideoPlayerActivity.launchForVideo(tActivity as BaseActivity,
                VideoId(if (ServerConfig.isProduction) "fcbf3ab0-6ea7-11f0-9ca8-06780482e2ce" else "0469db20-6ea9-11f0-b994-0282856cebf4"))
        }

        // Pull-to-refresh reloads the list. Load-more starts off, and FetchDataListener switches
        // it on only when reviews exist.
        requireBinding().refreshLayout.setEnableRefresh(true)
        requireBinding().refreshLayout.setOnRefreshListener {
            fetchData()
        }
        requireBinding().refreshLayout.setEnableLoadMore(false)
        // Retry shows the loading states again before refetching, because FetchDataListener
        // dismisses the progress indicator on every outcome.
        requireBinding().emptyView.setRetryHandler {
            requireBinding().emptyView.showLoading()
            progressIndicator.show()
            fetchData()
        }

        // These names must match the when branch in onEvent for the events to reload the list.
        subscribeEvent("EVENT_SWING_REVIEW_UPDATED")
        subscribeEvent("EVENT_SWING_REVIEW_SUCCESS")
        subscribeEvent("EVENT_IAB_INVENTORY_UPDATED")

        val bundle = Bundle().apply {
            putString("identity", "student")
        }
        StatisticsUtil.logEvent("open_coach_marketplace_homepage", bundle)

        // First load; the list and header fill only when the response arrives.
        fetchData()
    }

    // Released with the fragment, not its view: the root view is cached and initViews runs once.
    override fun onDestroy() {
        releasePlayer?.invoke()
        releasePlayer = null
        super.onDestroy()
    }

    /**
     * Each call builds a fresh request from default request data and submits it through
     * RequestMerger. The listener gets the fragment's lifecycle, so its UI work runs on that scope
     * and stops once the fragment is destroyed. It gets no loading hint, so its onStart shows
     * nothing.
     */
    private fun fetchData() {
        val apiRequestData = GetSwingReviewsRequestData()
        val request = CommonApiRequestUtil.createRequest(apiRequestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request, FetchDataListener(lifecycle, null, this))
    }

}
