/*
 * Shows one feed round card: a round summary, a highlights banner, an optional watch badge, a
 * media strip and a smart tracking section with three best-hole shot views. bind fills the
 * summary, banner, badge and media at once, then starts a coroutine on the host lifecycle that
 * loads club and 2D layout data and passes it to updateSmartTrackingViews. Per-course hole data is
 * cached in a HoleBoundaryCache kept as a view tag. That tag sits on this view at first, then on
 * the nearest ListView or RecyclerView ancestor after the first attach, so recycled cards share
 * it. Attaching and detaching register and unregister a club update listener that refreshes the
 * highlights.
 */
package com.raldalin.i8birdies.scoring.widget.round

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.activity.EventActivity
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.misc.DeviceTag
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.MobileDataManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.scoring.photo.RoundGalleryActivity
import com.raldalin.i8birdies.scoring.green3d.fetchLayout2DMeta
import com.raldalin.i8birdies.scoring.green3d.getLayout2DImageUrlForHole
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.widget.round.cache.HoleBoundaryCache
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.watch.WatchIntroduceActivity
import app.ui.binding.ScoringFeedBinding
import app.event.EventBus2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R
import app.resources.getClubBrief
import app.resources.setClickCallback
import smarttracking.SmartTrackingHoleData
import views.gone
import app.view.visible

class FeedRoundCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ViewHelperProvider {
    /**
     * Inflated with attachToParent true, so the layout's children become children of this
     * ConstraintLayout.
     */
    private val binding: ScoringFeedBinding =
        ScoringFeedBinding.inflate(this.inflaterFromView(), this, true)
    /**
     * Holds the banner items, which are rebuilt on each bind through setRound and refreshed by the
     * club update listener.
     */
    private var highlightsAdapter = HighlightsAdapter(context)
    /**
     * Passed through unchanged to RoundUtil.openRound when the card is tapped.
     */
    var source: String? = null
    /**
     * Kept so a rebind can cancel the previous fetch before starting a new one.
     */
    private var smartTrackingJob: Job? = null

    init {
        binding.bannerSwitcher.setAdapter(highlightsAdapter)
        // A synced user is sent to a fullscreen help page; otherwise the watch intro screen opens
        // with this card as the entry point.
        binding.watch.setClickCallback {
            if (MobileDataManager.isUserInfoSynced()) {
                BaseWebActivity.startFullscreenWebPage(
                    context.getActivity(),
                    "https://help.example/article/272-apple-watch",
                    false
                )
            } else {
                WatchIntroduceActivity.start(context, "feed-round-card")
            }
        }
    }

    // The cache lives on the enclosing list view when there is one, otherwise on this view
    private val holeBoundaryCache: HoleBoundaryCache
        get() {
            // Before the first attach there is no lv_parent tag, so the lookup falls back to this
            // view and any new cache is created here.
            val parent = (getTag(R.id.lv_parent) as? View) ?: this
            return parent.getTag(R.id.hole_boundary_cache) as? HoleBoundaryCache
                ?: HoleBoundaryCache().also { parent.setTag(R.id.hole_boundary_cache, it) }
        }

    /**
     * Walks up the parent chain and returns the first ListView or RecyclerView, or null if the
     * chain ends at a non-View or has no list.
     */
    private fun findListAncestor(): View? {
        var parent = getParent() as? View
        while (parent != null) {
            if (parent is ListView || parent is RecyclerView) {
                return parent
            }
            parent = parent.getParent() as? View
        }
        return null
    }

    /**
     * Defaults feed to null; with a feed, a gallery tap is also reported to statistics.
     */
    private fun bindMedia(roundBrief: RoundBrief, feed: Message? = null) {
        val availableMedias = roundBrief.roundMedias.orEmpty()
        binding.feedView.bindWithMedia(
            list = availableMedias,
            clubId = roundBrief.clubId,
            courseId = roundBrief.courseId,
            timestamp = roundBrief.timestamp
        )
        // The hash of the current media list is kept as a string tag and later reused as the
        // shared-element transition suffix, so a changed list gives a different suffix.
        binding.feedView.setTag(R.id.photos_key, "${availableMedias.hashCode()}")

        // index is the tapped position; getOrNull gives a null media when it is past the end,
        // while only the first five medias are handed to the gallery.
        binding.feedView.itemClickCallback = { view, index ->
            if (feed != null) {
                StatisticsUtil.trackOpenSharedRoundGallery(feed)
            }
            RoundGalleryActivity.launch(
                context = context as BaseActivity, view = view.sharedView,
                localRoundId = roundBrief.localRoundId,
                roundMedia = roundBrief.roundMedias.getOrNull(index), index = index,
                medias = roundBrief.roundMedias.take(5),
                thumbnailImgType = ImageMeta.SizeType._640x960,
                transitionSuffix = binding.feedView.getTag(R.id.photos_key) as? String,
                callback = {
                    roundBrief.roundMedias = it
                    bindMedia(roundBrief, feed)
                }
            )
        }
    }

    private fun startSmartTrackingUpdate(lifecycle: Lifecycle, round: RoundBrief, feed: Message?) {
        val feedView = this
        // Cancels the fetch left from an earlier bind of this recycled view, so old results cannot
        // fill the section for the wrong round.
        smartTrackingJob?.cancel()
        smartTrackingJob = lifecycle.coroutineScope.launch {
            val club = round.clubId.getClubBrief()
            // A missing course counts as zero holes, so a course that is absent or has fewer than
            // three holes hides the section.
            if (club == null || (club.getCourse(round.courseId)?.holeCount ?: 0) < 3) {
                binding.smartTrackingLayout.gone()
                return@launch
            }

            val roundCardUpdate = round.roundCardUpdate
            // Three best holes are needed because updateSmartTrackingViews reads indexes 0 to 2
            // with non-null assertions.
            if ((roundCardUpdate?.strokeRecordBestHoles).sizeOrZero() < 3) {
                binding.smartTrackingLayout.gone()
                return@launch
            }

            val cache = feedView.holeBoundaryCache
            // A hit skips the network fetch; the cached array may be empty, and
            // updateSmartTrackingViews then hides the section.
            val cacheValue = cache[round.courseId]
            if (cacheValue != null) {
                updateSmartTrackingViews(round, feed, club, cacheValue)
                return@launch
            }
            // Keyed by hole number, so meta[holeNumber] later picks each best hole directly.
            val smartTrackingHoleMetaArray = SparseArray<SmartTrackingHoleData>()
            val layout2DMeta = fetchLayout2DMeta(club, round.courseId)
            if (layout2DMeta != null) {
                // A null holes list hides the section, but the empty array is still cached below,
                // so later binds for this course skip the fetch and hide via the size check.
                if (layout2DMeta.holes == null) {
                    binding.smartTrackingLayout.gone()
                } else {
                    for (mHole in layout2DMeta.holes) {
                        smartTrackingHoleMetaArray.put(
                            mHole.hole_number,
                            SmartTrackingHoleData(
                                teeBoxLocation = layout2DMeta.getPoint(
                                    mHole.hole_number,
                                    "TeeboxTrace"
                                ),
                                greenLocation = layout2DMeta.getPoint(
                                    mHole.hole_number,
                                    "GreenTrace"
                                ),
                                holeBoundaryPointList = layout2DMeta.getHoleBoundary(mHole.hole_number),
                                polygonHoles = mHole.getRawBoundary("HoleBoundary")
                            )
                        )
                    }
                    updateSmartTrackingViews(round, feed, club, smartTrackingHoleMetaArray)
                }

                // Prefers the list ancestor's cache found now, in case this view was attached
                // after the getter above returned its own cache.
                val lvCache = findListAncestor()?.getTag(R.id.hole_boundary_cache) as? HoleBoundaryCache
                (lvCache ?: cache)[round.courseId] = smartTrackingHoleMetaArray
            } else {
                binding.smartTrackingLayout.gone()
            }
        }
    }

    private fun updateSmartTrackingViews(
        round: RoundBrief,
        feed: Message?,
        club: ClubBrief2,
        meta: SparseArray<SmartTrackingHoleData>
    ) {
        // Reached with an empty array when the course had no layout holes or when an empty array
        // was cached.
        if (meta.size() == 0) {
            binding.smartTrackingLayout.gone()
            return
        }
        binding.smartTrackingTitle.setText(
            if (round.isPendingBrief()) R.string.smart_tracking_title_pending else R.string.smart_tracking_title
        )

        // Safe only because startSmartTrackingUpdate already required at least three best holes;
        // only the first three are shown.
        val bestHoleList = round.roundCardUpdate!!.strokeRecordBestHoles!!

        // Example: best holes 7, 12 and 3 look up meta[7], meta[12] and meta[3]; if hole 12 has no
        // layout data, the whole section is hidden instead of showing two views.
        val oneHoleMeta = meta[bestHoleList[0].holeNumber]
        if (oneHoleMeta == null) {
            binding.smartTrackingLayout.gone()
            return
        }
        val twoHoleMeta = meta[bestHoleList[1].holeNumber]
        if (twoHoleMeta == null) {
            binding.smartTrackingLayout.gone()
            return
        }
        val threeHoleMeta = meta[bestHoleList[2].holeNumber]
        if (threeHoleMeta == null) {
            binding.smartTrackingLayout.gone()
            return
        }

        // Shown only after all three lookups succeed, since a recycled card may have hidden it
        // earlier.
        binding.smartTrackingLayout.visible()

        binding.shotViewOne.bindHole(
            round,
            bestHoleList[0].holeNumber,
            feed?.authorId,
            oneHoleMeta,
            club.getLayout2DImageUrlForHole(bestHoleList[0].holeNumber, round.courseId)
        )
        binding.shotViewTwo.bindHole(
            round,
            bestHoleList[1].holeNumber,
            feed?.authorId,
            twoHoleMeta,
            club.getLayout2DImageUrlForHole(bestHoleList[1].holeNumber, round.courseId)
        )
        binding.shotViewThree.bindHole(
            round,
            bestHoleList[2].holeNumber,
            feed?.authorId,
            threeHoleMeta,
            club.getLayout2DImageUrlForHole(bestHoleList[2].holeNumber, round.courseId)
        )

    }

    /**
     * The host activity must be an EventActivity here and a BaseActivity when tapped, or the casts
     * throw.
     */
    fun bind(
        authorId: UserId, roundBrief: RoundBrief, message: Message? = null
    ) {
        binding.roundCardView.bind(
            (iViewHelper.getHostActivity() as EventActivity).lifecycle,
            authorId,
            roundBrief,
            message
        )
        // Pending rounds get their own background, which must be reset on each bind because the
        // view is reused.
        binding.roundCardView.setBackgroundResource(
            if (roundBrief.isPendingBrief()) R.drawable.bg_pending_round_card
            else R.drawable.bg_round_card
        )
        binding.roundCardView.setClickCallback {
            // A tap does nothing until FeedManager has the club brief for this round.
            if (FeedManager.instance.getClubBrief(roundBrief.clubId) == null) {
                return@setClickCallback
            }
            if (message != null) {
                StatisticsUtil.trackOpenSharedRound(message)
            }
            RoundUtil.openRound(
                (iViewHelper.getHostActivity() as BaseActivity), authorId, roundBrief,
                message, false, source
            )
        }
        binding.footer.bindTournament(authorId, roundBrief.tournamentBrief, false)
        highlightsAdapter.setRound(
            roundBrief,
            roundBrief.clubId.getClubBrief(),
            authorId
        )
        // The banner is hidden when the round yields no highlights, and is reset to its first page
        // without animation so a recycled card does not keep its old position.
        binding.bannerSwitcher.setVisible(highlightsAdapter.itemCount > 0)
        binding.bannerSwitcher.snapToPosition(0, false)

        val tag = message?.topic?.deviceTag
        if (tag != null) {
            // Only the two watch device types show the badge, labelled with the model name; every
            // other tag, or no tag, hides it.
            if (tag.type == DeviceTag.DeviceType.APPLE_WATCH || tag.type == DeviceTag.DeviceType.ANDROID_WEAR) {
                binding.watch.text = tag.modelName
                binding.watch.visible()
            } else {
                binding.watch.gone()
            }
        } else {
            binding.watch.gone()
        }

        bindMedia(roundBrief, message)

        // Started last, so the synchronous parts are bound before the async smart tracking fetch
        // runs.
        startSmartTrackingUpdate(
            (iViewHelper.getHostActivity() as EventActivity).lifecycle,
            roundBrief, message
        )
    }

    /**
     * Satisfies ViewHelperProvider by exposing this card itself.
     */
    override fun getView(): FeedRoundCardView {
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On first attach, move this view's hole boundary cache to the enclosing list view
        if (getTag(R.id.lv_parent) == null) {
            val listParent = findListAncestor()
            if (listParent != null) {
                setTag(R.id.lv_parent, listParent)
                val listCache = listParent.getTag(R.id.hole_boundary_cache) as? HoleBoundaryCache
                // The list has no cache yet, so this view's cache, possibly null, becomes the
                // list's; this view keeps its tag, which then points to the same object.
                if (listCache == null) {
                    listParent.setTag(
                        R.id.hole_boundary_cache, getTag(R.id.hole_boundary_cache)
                    )
                } else {
                    val myCache = getTag(R.id.hole_boundary_cache) as? HoleBoundaryCache
                    if (myCache != null) {
                        // The list already has a cache, so this view's entries are merged into it
                        // (same course IDs overwrite) and the local tag is cleared.
                        myCache.forEach { courseId, array ->
                            listCache[courseId] = array
                        }
                        setTag(R.id.hole_boundary_cache, null)
                    }
                }
            }
        }

        // Registered on each attach and unregistered on detach, so a card off screen gets no club
        // updates.
        EventBus2.instance.register("EVENT_CLUB_UPDATED", clubUpdateListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        EventBus2.instance.unregister("EVENT_CLUB_UPDATED", clubUpdateListener)
    }

    private val clubUpdateListener = object : EventBus2.EventListener {
        override fun onEvent(event: String?, extra: Bundle?) {
            if (event == "EVENT_CLUB_UPDATED" && extra != null) {
                // The club ID arrives as a Serializable extra; any other type or a missing value
                // is ignored.
                val clubId = extra.getSerializable("EVENT_BUNDLE_CLUB_ID")
                if (clubId is ClubId) {
                    highlightsAdapter.onClubUpdated(clubId)
                }
            }
        }
    }

    /**
     * Forwards to the inner round card view; it is separate from bind, so callers set it on its
     * own.
     */
    fun setViewCourseVisible(visible: Boolean) {
        binding.roundCardView.setViewCourseVisible(visible)
    }

}
