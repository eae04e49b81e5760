/*
 * Shows a round's scorecards as swipeable pages with a row of indicator dots, and shares the
 * selected page as a watermarked image. `bind` must run first: it picks which scorecard types
 * apply, adds one dot per type, and sets up the pager and its adapter, which builds each scorecard
 * lazily. Page changes go through `applySelection`, which keeps `selectedScorecardType` and the
 * dots in step. `shareToChannel` finds the page tagged with that type, captures it to a bitmap,
 * saves it and hands off to `ShareManager`.
 */
package com.raldalin.i8birdies.share.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import app.dialog3.toPixels
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import app.share.ShareManager
import app.ui.binding.PagerLayoutBinding2
import app.scoring.ScoringContextListener
import watermark.WatermarkUtil

import com.google.common.collect.Lists
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflateLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setHeight
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setWidth
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.BitmapUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.createRoundBrief
import com.raldalin.i8birdies.share.Channel
import com.raldalin.i8birdies.share.model.ShareScorecard
import com.raldalin.i8birdies.share.widget.scorecard.ScorecardHeaderView2
import com.raldalin.i8birdies.share.widget.scorecard.ScorecardLeaderboardView
import com.raldalin.i8birdies.share.widget.scorecard.ScorecardPlayerView
import com.raldalin.i8birdies.share.widget.scorecard.ScorecardPlayersView
import com.raldalin.i8birdies.share.widget.scorecard.ScorecardScoreLayout
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class ShareScorecardView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ShareModelWidget<ShareScorecard>(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Declaration order matters: a multi-player share lists every constant in this order, one
         * page per constant.
         */
        enum class ScorecardType {
            PLAYERS_SCORECARD,
            PLAYERS_SUMMARY,
            SINGLE_PLAYER_CUSTOMIZE_SCORECARD,
            SINGLE_PLAYER_SCORECARD
        }
        /**
         * Besides its name, this is the size of an unselected indicator dot; a selected dot is
         * twice as wide.
         */
        private val cardPadding = toPixels(8)
        /**
         * Only used to centre one page horizontally inside the pager's RecyclerView.
         */
        private val cardWidth = toPixels(345)
        val cardHeight = toPixels(365)

        /** The height of a scorecard card, which screens showing the card size it by. */
        val HEIGHT: Int get() = cardHeight
    }

    /**
     * Set by `bind`; pager positions and indicator dots both index into it.
     */
    private lateinit var scorecardList: List<ScorecardType>
    /**
     * Compared with view tags to find the scorecard to share, so it must match a type in
     * `scorecardList`.
     */
    lateinit var selectedScorecardType: ScorecardType
    private val binding = PagerLayoutBinding2.inflate(inflaterOf(this), this, true)

    /**
     * The pager is fixed at `cardHeight`; if it has no size yet, a one-shot layout listener waits
     * for the first non-zero measure and then removes itself.
     */
    init {
        val pager = binding.pager
        if (pager.measuredWidth > 0 && pager.measuredHeight > 0) {
            pager.setHeight(cardHeight)
        } else {
            pager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (pager.measuredWidth > 0 && pager.measuredHeight > 0) {
                        pager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        pager.setHeight(cardHeight)
                    }
                }
            })
        }
    }

    /** Opens on the page of the given scorecard type, when this share offers it. */
    fun setScorecardType(type: ScorecardType) {
        // Before `bind` the list is unset, so this quietly does nothing instead of throwing.
        if (!::scorecardList.isInitialized) {
            return
        }
        // A type this share doesn't offer (a group type on a single-player round) gives -1, and
        // the page stays put.
        val index = scorecardList.indexOf(type)
        if (index >= 0) {
            binding.pager.setCurrentItem(index, false)
        }
    }

    /**
     * Dots are found by their type tag: the old dot shrinks back to `cardPadding` wide and the new
     * one grows to twice that. On the first call from `bind` both types are the same, so that dot
     * is reset and then widened.
     */
    private fun applySelection(position: Int) {
        val previousType = selectedScorecardType
        selectedScorecardType = scorecardList[position]
        binding.indicatorContainer.findViewWithTag<View>(previousType)?.let {previousIndicator ->
            previousIndicator.setWidth(cardPadding)
            previousIndicator.setBackgroundResource(ResourceIds.bg_indicator_normal)
        }
        binding.indicatorContainer.findViewWithTag<View>(selectedScorecardType).let {currentIndicator ->
            currentIndicator.setBackgroundResource(ResourceIds.bg_indicator_selected)
            currentIndicator.setWidth(cardPadding * 2)
        }
    }

    /**
     * Builds the concrete view for one type and tags it with the type so `shareToChannel` can find
     * it later.
     */
    private fun createScorecard(type: ScorecardType, scoringContext: ScoringContext) : ScorecardScoreLayout {

        val scorecardView = when(type) {
            ScorecardType.PLAYERS_SCORECARD -> ScorecardPlayersView(context)
            ScorecardType.PLAYERS_SUMMARY -> ScorecardLeaderboardView(context)
            ScorecardType.SINGLE_PLAYER_SCORECARD -> ScorecardPlayerView(context)
            ScorecardType.SINGLE_PLAYER_CUSTOMIZE_SCORECARD -> ScorecardHeaderView2(context)
        }
        // Bind the nested scoring listeners first; the scorecard itself is bound afterwards
        scorecardView.flattenViews().filterIsInstance<ScoringContextListener>().forEach { listener ->
            if (listener != scorecardView) {
                listener.onScoringContextChanged(scoringContext)
            }
        }

        scorecardView.onScoringContextChanged(scoringContext)
        scorecardView.tag = type
        return scorecardView
    }

    /**
     * `first` throws if no scorecard tagged with the selected type is in the view tree.
     */
    override fun shareToChannel(channel : Channel) {
        flattenViews().filterIsInstance<ScorecardScoreLayout>().first { it.tag == selectedScorecardType }.also { scorecardView ->
            scorecardView.findViewById<View>(ResourceIds2.hide_when_sharing)?.setInvisibleOrShow(true)
            // Posting lets the pending layout finish before the capture. If the view still has no
            // size, nothing is saved or shared.
            scorecardView.post {
                if (scorecardView.width != 0 && scorecardView.height != 0) {
                    // For example, 1 player gives the single-player watermark and 3 players give
                    // the group one.
                    val watermarkResId = if (shareModel.scoringContext.round.playerCount <= 1)
                        ResourceIds.watermark_single_player
                    else
                        ResourceIds.watermark_players

                    BitmapUtil.loadBitmapFromView(scorecardView).let { bitmap ->
                        WatermarkUtil.addWatermark(bitmap, context, watermarkResId).let { watermarkBitmap ->
                            BitmapUtil.saveBitmap(watermarkBitmap, shareModel.localMediaPath)
                        }
                    }
                    // Runs only after the watermarked bitmap is written to `localMediaPath`, so
                    // the share reads the finished file.
                    ShareManager.share(activity, shareModel, channel, -1)
                }
            }

            // Tracking runs right away, before the posted capture, so it is recorded even when the
            // capture is skipped.
            val analyticsType = when(selectedScorecardType) {
                ScorecardType.PLAYERS_SCORECARD -> "group scores only"
                ScorecardType.PLAYERS_SUMMARY -> "group score and stats"
                ScorecardType.SINGLE_PLAYER_SCORECARD -> "individual score and stats"
                ScorecardType.SINGLE_PLAYER_CUSTOMIZE_SCORECARD -> "individual score and image"
            }
            // The flag is true only for the customise view when the user has picked a photo.
            StatisticsUtil.trackShareScorecard(analyticsType, scorecardView is ScorecardHeaderView2 && (scorecardView.customizePhotoPath != null))
        }
    }

    fun bind(shareModel: ShareScorecard) {
        super.bindShareModel(shareModel)

        // Because `&&` binds tighter than `||`, this reads (thru > 0 and any birdie or par) or any
        // fairway middle or any green in regulation. For example, thru 0 with gir 1 is true, so
        // `removeLast` drops `SINGLE_PLAYER_SCORECARD` and only the customise card is left.
        scorecardList = if (shareModel.scoringContext.round.playerCount <= 1) {
            val currentRound = shareModel.scoringContext.round.let{ createRoundBrief(it) }
            val isShortGame = currentRound.roundBriefStats.run {
                currentRound.thru > 0 && (birdieOrBetter > 0 || pars > 0) || fairwayMiddles > 0 || gir > 0
            }
            Lists.newArrayList(ScorecardType.SINGLE_PLAYER_CUSTOMIZE_SCORECARD, ScorecardType.SINGLE_PLAYER_SCORECARD).apply {
                if (isShortGame) {
                    removeLast()
                }
            }
        } else {
            // Groups get all four types, the single-player ones included.
            ScorecardType.values().toList()
        }

        selectedScorecardType = scorecardList[0]
        // One dot per type, tagged with that type so `applySelection` can look it up.
        scorecardList.forEach { type ->
            View(context).apply {
                tag = type
                setBackgroundResource(ResourceIds.bg_indicator_normal)
                layoutParams = LinearLayout.LayoutParams(cardPadding, cardPadding)
                binding.indicatorContainer.addView(this)
            }
        }

        (binding.pager.getChildAt(0) as? RecyclerView)?.also { recyclerView ->
            val screenWidth = AppUtil.displayMetrics.widthPixels // Actual screen width
            val middlePadding = (screenWidth - ShareScorecardView.cardWidth) / 2 // Calculate padding for both sides
            recyclerView.setPadding(middlePadding, 0, middlePadding, 0)
            // With clipping off, the neighbouring pages show in the padding on either side.
            recyclerView.clipToPadding = false // Allow spilling outside
        }
        binding.pager.apply {
            // A limit equal to the page count keeps every page created, so each scorecard stays in
            // the view tree for lookup by tag.
            offscreenPageLimit = scorecardList.size
            setPageTransformer(MarginPageTransformer(toPixels(5)))
            adapter = object: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount(): Int {
                    return scorecardList.sizeOrZero()
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val type = scorecardList[position]
                    val itemView = holder.itemView
                    itemView.findViewById<FrameLayout>(ResourceIds2.scorecard_container).also { frameLayout ->
                        if (frameLayout.tag != type) {
                            frameLayout.tag = type
                            frameLayout.removeAllViewsInLayout()
                            frameLayout.addView(createScorecard(type, shareModel.scoringContext))
                        }
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    ScorecardPageHolder(this@ShareScorecardView.context.inflateLayout(ResourceIds3.item_share_scorecard).apply {
                        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    })
            }

            // Keeps the selection and the dots in step with swipes and with programmatic page
            // changes.
            registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@ShareScorecardView.applySelection(position)
                }
            })
        }

        // Marks the first dot as selected before any page callback fires.
        applySelection(0)
    }

    /**
     * An unknown type gives -1, which is clamped to the first page. Unlike `setScorecardType`,
     * calling this before `bind` throws, because `scorecardList` is still unset.
     */
    fun scrollToScorecardType(scorecardType: ScorecardType) {
        binding.pager.currentItem = kotlin.math.max(scorecardList.indexOf(scorecardType), 0)
    }

    /**
     * Holds no state of its own; each page's content lives in its scorecard container.
     */
    private class ScorecardPageHolder(view: View) : RecyclerView.ViewHolder(view)

}
