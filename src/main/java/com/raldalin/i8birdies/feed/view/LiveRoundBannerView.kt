/*
 * Renders a feed card with a header row above a BannerSwitcher whose adapter draws each live round
 * banner of a recommendation message. bindMessage passes the banners to the adapter, and bindItem
 * fills each row: team avatars and a shortened turn title for scramble rounds, a single avatar
 * otherwise, plus score, thru, club, hole and a like toggle. While the view is attached to a
 * window it listens for the feed like-changed event and rebinds every row. Tapping a banner opens
 * the round summary, and a deleted round either removes that banner or asks the feed to refresh.
 */
package com.raldalin.i8birdies.feed.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.resources.baseSize as BaseSize
import app.resources.baseSizeSmall as BaseSizeSmall
import app.ConfigTextColor
import app.resources.halfBaseSize as HalfBaseSize
import com.raldalin.i8birdies.R
import app.resources.sansSerifMediumTypeface as SansSerifMediumTypeface
import app.resources.getClubBrief
import resources.getPlayer as getPlayerById
import app.resources.setDebouncedClickListener as setClickCallback
import app.resources.setTextSizeSp
import localization.getClubLocalizedName
import com.selvoza.framework.applyPadding
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.feed.LiveRoundBanner
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.Recommendation
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.stats.summary.MessageActions
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.getHoleTitle
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.applyBorder
import com.raldalin.i8birdies.ui.view.BannerSwitcher
import com.raldalin.i8birdies.util.StatisticsUtil
import app.view.dpToPxInt
import app.view.getAppString
import app.ui.binding.ScrambleTeamItemBinding2
import app.event.EventBus2
import com.raldalin.i8birdies.R.color as ColorRes
import activityresult.isLiveBannerPlayerHidden
import activityresult.isScrambleRoundById

/**
 * Feed card that cycles through the live round banners of a recommendation message.
 */
class LiveRoundBannerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedView(context, attrs, defStyleAttr), EventBus2.EventListener {

    /**
     * Built on first access, which is the setAdapter call in init during construction. It keeps
     * this view so a delete result can remove items from this same adapter.
     */
    private val adapter: LiveRoundBannerAdapter by lazy { LiveRoundBannerAdapter(context, this) }

    constructor(context: Context) : this(context, null, 0)

    override fun bindMessage(iFeedData: FeedItem) {
        // If the message, topic or recommendation is null, the adapter keeps the items it already
        // had.
        iFeedData.message?.topic?.recommendation?.let {
            adapter.replaceAll(it.liveRoundBanners)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows window attachment, so a detached card gets no events; the event
        // name here must match the one in onDetachedFromWindow.
        EventBus2.instance.register("EVENT_FEED_LIKE_CHANGED", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.instance.unregister("EVENT_FEED_LIKE_CHANGED", this)
    }

    /**
     * Rebinding every row makes bindItem read the like state from FeedManager again. Any other
     * event is ignored.
     */
    override fun onEvent(event: String?, extra: Bundle?) = when (event) {
        "EVENT_FEED_LIKE_CHANGED" -> {
            adapter.notifyDataSetChanged()
        }
        else -> {
        }
    }

    companion object {
        @JvmStatic
        fun isLiveRoundBanner(message: Message): Boolean {
            // All three checks must pass; the recommendation type is compared by identity, which
            // works because it is an enum constant.
            return message.isTopicMessage &&
                    Message.Topic.Type.RECOMMENDATION == message.topic.type &&
                    message.topic.recommendation.recommendationType === Recommendation.RecommendationType.LIVE_ROUND_BANNER
        }
    }

    private class LiveRoundBannerAdapter(
        private val context: Context,
        private val bannerView: LiveRoundBannerView
    ) : BannerSwitcher.BannerAdapter2<LiveRoundBanner>(context) {

        /**
         * Every view type uses the same binding.
         */
        override fun createBinding(viewType: Int, parent: ViewGroup): ScrambleTeamItemBinding2 {
            return ScrambleTeamItemBinding2.inflate(inflater, parent, false)
        }

        override fun bindItem(viewBinding: ViewBinding, item: LiveRoundBanner, position: Int) {
            // A binding of any other type is left as it is.
            if (viewBinding !is ScrambleTeamItemBinding2) {
                return
            }

            val player = item.userId.getPlayerById()
            // A round that belongs to a tournament is never shown as scramble, even if the local
            // round is a scramble.
            val isScramble = item.localRoundId.isScrambleRoundById() && item.tournamentId == null

            if (isScramble) {
                viewBinding.scrambleRoundTitleTv.applyBorder(ColorRes.badgeBackground, 4, ColorRes.badgeBorder)

                // Works on a copy so the banner's own list keeps its order; isPlayerHidden depends
                // on that order.
                val teamPlayerIds = item.teamPlayerIds.orEmpty().toMutableList()
                // The banner's own player goes first.
                teamPlayerIds.remove(item.userId)
                // The id ends up at index 0 even if it was not in the team list. remove drops only
                // its first occurrence.
                teamPlayerIds.add(0, item.userId)

                val avatarSize = 40
                // The third argument below is 40 minus this offset: 4 ids give 20/3 = 6, so 34; 2
                // ids give 20, so 20. A single id has no gaps, and coerceAtLeast(1) prevents
                // division by zero.
                val offset = 20 / (teamPlayerIds.size - 1).coerceAtLeast(1)
                // Called per player id to decide whether that avatar is hidden.
                viewBinding.teamAvatarView.setPlayers(teamPlayerIds, avatarSize, avatarSize - offset) {
                    isPlayerHidden(item, it)
                }
            } else {
                viewBinding.avatar.setPlayer(player)
            }

            // Exactly one of the team avatar view and the single avatar is visible.
            viewBinding.scrambleRoundTitleTv.setVisible(isScramble)
            viewBinding.teamAvatarView.setVisible(isScramble)
            viewBinding.avatar.setVisible(!isScramble)

            // Scramble banners shorten long names to fit the two-line title.
            val name = if (player == null) {
                ""
            } else if (isScramble) {
                val shortName = player.shortDisplayName
                // For example, "Alexander" (9 characters) becomes "Al...er"; names of 7 characters
                // or fewer are kept as they are.
                if (shortName.length > 7) shortName.take(2) + "..." + shortName.takeLast(2) else shortName
            } else {
                player.shortDisplayName
            }
            // Only the scramble turn text may wrap onto a second line.
            viewBinding.scoreText.maxLines = if (isScramble) 2 else 1
            viewBinding.scoreText.text = if (isScramble) {
                R.string.fmt_its_user_turn.getAppString(name)
            } else {
                name
            }

            // The cached feed message's like state wins over the banner's own flag, so a like
            // changed elsewhere shows here after the like-changed event triggers a rebind.
            viewBinding.icon.setSelected(FeedManager.instance.findMessage(item.activityId)?.withLiker?.isLiked ?: item.isLiked)
            viewBinding.icon.setImageResource(if (viewBinding.icon.isSelected()) R.drawable.ic_heart_selected else R.drawable.ic_heart_normal)
            // The listener is replaced on every bind, so it always holds the current item and
            // position.
            viewBinding.icon.setOnClickListener {
                onLikeClicked(viewBinding, item, position, this)
            }

            // A stroke count of zero or less shows "-" instead of a formatted score.
            viewBinding.footerText.text = (if (item.stroke <= 0) "-" else RoundUtil.formatScore(item.score)).toString()
            // Zero or fewer holes played shows "-".
            viewBinding.subtitleText.text = if (item.thru <= 0) "-" else item.thru.toString()
            val brief = item.clubId.getClubBrief()
            viewBinding.nameText.text = if (brief != null) brief.getClubLocalizedName() else "-"
            // If getHoleTitle returns null, the formatted round-progress string with 1 is shown,
            // parsed as HTML.
            viewBinding.titleText.text = getHoleTitle(item.lastPlayingRoundHoleInfo, item.holeCount)
                ?: Html.fromHtml(R.string.fmt_round_progress.getAppString(1))

            // Uses the debounced listener, so quick repeated taps do not open the summary more
            // than once.
            viewBinding.root.setClickCallback {
                onBannerClicked(context, item, position, this, bannerView)
            }
        }

        /**
         * Whether the given team player is hidden on this banner.
         */
        private fun isPlayerHidden(item: LiveRoundBanner, playerId: PlayerId): Boolean {
            // The index comes from the banner's original teamPlayerIds order, not the reordered
            // display list. An id that is not in it (or a banner with no team list) is shown.
            val index = item.teamPlayerIds.orEmpty().indexOf(playerId)
            // An id missing from the original list (index -1) never reaches the per-index check.
            return index >= 0 && item.isLiveBannerPlayerHidden(index, playerId)
        }

        private fun onLikeClicked(
            viewBinding: ScrambleTeamItemBinding2,
            item: LiveRoundBanner,
            position: Int,
            adapter: LiveRoundBannerAdapter
        ) {
            // Toggles the icon first, then copies its state into the item. When FeedManager has no
            // cached message, a rebind then falls back to the new value.
            viewBinding.icon.setSelected(!viewBinding.icon.isSelected())
            item.isLiked = viewBinding.icon.isSelected()
            viewBinding.icon.setImageResource(if (viewBinding.icon.isSelected()) R.drawable.ic_heart_selected else R.drawable.ic_heart_normal)
            MessageActions.toggleLike(item.activityId, viewBinding.icon.isSelected, false, null)
            // Positions are reported 1-based; the second number is the total count of banners.
            StatisticsUtil.trackLikeLiveRoundBanner(position + 1, adapter.itemCount, item.isLiked)
        }

        private fun onBannerClicked(context: Context, item: LiveRoundBanner, position: Int, adapter: LiveRoundBannerAdapter,
                                     view: LiveRoundBannerView) {
            // Open the round summary; a deleted round drops its banner or refreshes the feed.
            SummaryActivity.startForResult(context.getActivity() as BaseActivity, item.localRoundId, item.userId, item.activityId) {
                // Only an OK result whose data has OPTION_DELETE set to true changes the banner
                // list; any other result leaves it as is.
                if (it.resultCode == Activity.RESULT_OK) {
                    it.data?.let {
                        if (it.getBooleanExtra("OPTION_DELETE", false)) {
                            // after deleting one, remove the banner, if there is only one item, post refresh feed event
                            if (view.adapter.itemCount > 1) {
                                view.adapter.removeItem(item)
                            } else {
                                EventBus2.instance.post("EVENT_FEED_NEED_REFRESH")
                            }
                        }
                    }
                }
            }
            // Tracked right away on the tap, before the summary returns a result.
            StatisticsUtil.trackLiveRoundBannerClick(position + 1, adapter.itemCount)
        }

    }

    /**
     * Declared above init because property initializers and init blocks run in source order, so
     * the layout exists before init configures it.
     */
    private val layout = LinearLayout(context)

    init {
        layout.orientation = LinearLayout.HORIZONTAL
        // Padding on the left, right and bottom only; the view's own padding at the end of init
        // supplies the top spacing.
        layout.applyPadding(left = BaseSizeSmall, right = BaseSizeSmall, bottom = HalfBaseSize)
        layout.gravity = Gravity.CENTER_VERTICAL

        layout.addView(TextView(context).apply {
            setTextSizeSp(16)
            typeface = SansSerifMediumTypeface
            setTextColor(ConfigTextColor)
            setText(R.string.live_banner_title)
            // Zero width with weight 1 lets the title take the remaining space and pushes the
            // second label to the row's end.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.weight = 1f }
        })

        layout.addView(TextView(context).apply {
            setTextSizeSp(14)
            gravity = Gravity.CENTER
            // Without font padding, the 6dp vertical padding alone sets the space inside the
            // rounded border.
            includeFontPadding = false

            val sidePadding = BaseSize
            val verticalPadding = 6.dpToPxInt()
            setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding)
            setBackgroundResource(R.drawable.hole_border_rounded2)
            typeface = SansSerifMediumTypeface
            setTextColor(ConfigTextColor)
            setText(R.string.live_banner_hit_it)
        })

        // The card background covers the whole view; the header row is added first, then the
        // switcher.
        setBackgroundResource(R.drawable.card_feed4)
        addView(layout)

        addView(BannerSwitcher(context).also {
            // This is the first access to the lazy adapter, so the adapter is created here.
            it.setAdapter(adapter)
        })

        // Top and bottom spacing for the whole card; the header row already handles the horizontal
        // insets.
        setPadding(0, BaseSize, 0, BaseSize)
    }
}
