/*
 * Pages through drill or knowledge videos taken from the intent, one fragment per item, all
 * sharing one ExoPlayer that is built at init and released in onDestroy. The intent's list seeds
 * the adapter. Nearing the end of the pager or pulling to load more calls requestMore, which asks
 * the view model for the next page of the current videoType. The view model's LiveData then
 * appends only entries not already shown. When playback ends while the pager is idle, the activity
 * moves to the next page, or wraps to the first once no further page exists.
 */
package com.raldalin.i8birdies.school.iq

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.RefreshPagerBinding
import video.createPlayer
import com.selvoza.golf.common.bean.domain.feed.PageEntity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.iq.viewmodel.GolfIQViewModel
import java.io.Serializable

class DrillListVideoPlayerActivity  : OverlayTrackingActivity() {
    private val binding by lazy { RefreshPagerBinding.inflate(layoutInflater) }
    private val adapter by lazy { VideoPagerAdapter(this@DrillListVideoPlayerActivity) }
    private val viewModel: GolfIQViewModel by viewModels()
    private var exoPlayer: ExoPlayer? = null
    private var drillList: List<Serializable>? = null
    private var videoType = 0
    private var startIndex = 0
    /**
     * Blocks overlapping requestMore calls. Either list observer clears it when a result arrives,
     * even a null one.
     */
    private var loading = false

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setExcludedViewIds(View.NO_ID)
        setContentView(binding.root)
        startIndex = intent.getIntExtra("PLAYER_INDEX", 0)
        drillList = intent.getSerializableExtra("GolfIQ:DrillList") as? List<Serializable>
        videoType = intent.getIntExtra("GolfIQ:DrillVideoType", 0)

        // Must run before the adapter builds fragments, because createFragment hands exoPlayer to
        // each one.
        setupPlayer()
        binding.pagerView.adapter = adapter
        binding.pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Load the next page when getting close to the end of the list
                if (position >= adapter.itemCount - 3) requestMore()
            }
        })
        adapter.replaceVideos(drillList)
        binding.refreshLayout.apply {
            setEnableRefresh(false)
            setOnLoadMoreListener { requestMore() }
        }
        observeViewModel()
        // Runs last so the seeded list is already in the adapter. Passing false jumps straight to
        // startIndex without animating.
        binding.pagerView.setCurrentItem(startIndex, false)
    }

    private fun setupPlayer() {
       exoPlayer = createPlayer()
       exoPlayer?.apply {
           addListener(object : Player.Listener {
               override fun onPlaybackStateChanged(playbackState: Int) {
                   // Advances only when the user is not mid-swipe, so automatic paging never
                   // fights a drag in progress.
                   if (playbackState == Player.STATE_ENDED && binding.pagerView.scrollState == ViewPager2.SCROLL_STATE_IDLE) playNextVideo()
               }
           })
       }
        exoPlayer?.setPlayWhenReady(true)
    }

    private fun observeViewModel() {
        viewModel.filteredDrillEntries.observe(this) { list ->
            binding.refreshLayout.finishLoadMore()
            if (list != null) {
                adapter.addVideos(list)
            }
            loading = false
        }
        viewModel.filteredKnowledgeVideos.observe(this) { list ->
            binding.refreshLayout.finishLoadMore()
            if (list != null) {
                adapter.addVideos(list)
            }
            loading = false
        }
        // Map keys match videoType (0 for drills, 1 for knowledge). A false entry for the current
        // type turns off further load-more.
        viewModel.hasNextPages.observe(this) { map ->
            if (videoType == 1 && map[1] == false) binding.refreshLayout.setNoMoreData(true)
            else if (videoType == 0 && map[0] == false) binding.refreshLayout.setNoMoreData(true)
        }
    }

    private fun requestMore() {
        if (loading) return
        loading = true
        // Any videoType other than 1 loads drills.
        if (videoType == 1) viewModel.loadKnowledgeVideos(null, false)
        else viewModel.loadDrills(null, false)
    }

    private fun playNextVideo() {
        // Wrap around to the first video once the last one is reached and nothing more can be loaded
        if (binding.pagerView.currentItem >= adapter.itemCount - 1) {
            // A missing map or missing entry is treated as possibly more to come, so control falls
            // through to the forward step below.
            val hasNextPages: Map<Int, Boolean>? = viewModel.hasNextPages.value
            if (hasNextPages != null && hasNextPages[videoType] == false) {
                binding.pagerView.setCurrentItem(0, false)
                return
            }
        }
        binding.pagerView.setCurrentItem(binding.pagerView.currentItem + 1, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
    }

    private inner class VideoPagerAdapter(activity: DrillListVideoPlayerActivity) :
        FragmentStateAdapter(activity) {
        private val videos: MutableList<Serializable> = ArrayList()

        /**
         * Matches only PageEntity items by pageEntityId. Any other Serializable is never found, so
         * repeats of it are kept.
         */
        private fun containsVideo(video: Serializable): Boolean {
            return videos.find {
                it is PageEntity<*> &&
                        video is PageEntity<*> &&
                        it.pageEntityId == video.pageEntityId
            } != null
        }

        fun addVideos(video: List<Serializable>?) {
            // The size is taken before filtering so the inserted range starts at the old end. For
            // example, 8 existing items plus 3 new ones notify an insert at 8 with a count of 3.
            val count = videos.size
            if (video.isNullOrEmpty()) return

            for (v in video) {
                if (!containsVideo(v)) videos.add(v)
            }
            val more = videos.size - count
            if (more <= 0) return
            notifyItemRangeInserted(count, videos.size - count)
        }

        fun replaceVideos(video: List<Serializable>?) {
            videos.clear()
            if (!video.isNullOrEmpty()) videos.addAll(video)
            // Full reset of the list. In this activity it is called only for the initial seed from
            // the intent.
            notifyDataSetChanged()
        }

        override fun createFragment(position: Int): Fragment =
            GolfIqVideoFragment().apply {
                arguments = Bundle().apply { putSerializable("GolfIQ:Drill", videos[position]) }
                // Every page fragment receives the same player instance.
                setPlayer(exoPlayer)
            }

        override fun getItemCount(): Int = videos.size
    }
}
