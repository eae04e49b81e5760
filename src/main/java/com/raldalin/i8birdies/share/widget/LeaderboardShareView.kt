/*
 * Renders the signed-in player's leaderboard card for sharing. bindLeaderboard fills the inflated
 * layout with a player or team header, the brief gross, ranking and points figures, the filter
 * title and a ranking list whose length depends on the channel. bindModel binds it once with the
 * default row count, and getView snapshots that laid-out view into a cached rounded ImageView for
 * the preview. shareToChannel rebinds for the chosen channel, renders the view at screen width,
 * watermarks the bitmap, writes it to the model's localMediaPath and then passes the model to
 * ShareManager. bindModel must run before either of them, since both read shareModel.
 */
package com.raldalin.i8birdies.share.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.dialog3.toPixels
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.share.ShareManager
import app.ui.binding.LeaderboardBinding
import views.getViewDimensionPixelSize
import app.view.isVisible
import app.view.removeFromParent
import app.view.setGone
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.updateMargins
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Brief
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam
import com.raldalin.i8birdies.leaderboard.LeaderboardManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.stats.summary.bindBrief
import com.raldalin.i8birdies.scoring.scorecard.NestedScrollingView
import com.raldalin.i8birdies.share.Channel
import com.raldalin.i8birdies.share.model.ShareLeaderboard
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.color as ColorRes
import watermark.WatermarkUtil.addWatermark

class LeaderboardShareView (
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShareModelWidget<ShareLeaderboard>(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so every bind call refills the same
     * child views rather than creating new ones.
     */
    private val binding = LeaderboardBinding.inflate(inflaterOf(), this, true)
    /**
     * Built on the first getView call and reused afterwards, so later rebinds do not change the
     * preview image.
     */
    private lateinit var imageView: ImageView

    /**
     * The channel is null for the preview bind from bindModel, which selects the default list
     * length further down.
     */
    private fun bindLeaderboard(leaderboard: ShareLeaderboard, channel: Channel? = null) {
        val leaderboard2Type = leaderboard.leaderboard2Type
        val leaderboardManager = LeaderboardManager.instance

        val responseData = leaderboard.responseData

        // getLeaderboard is an extension resolved inside LeaderboardManager's scope; its result
        // feeds both the player's own entry lookup and the brief figures below.
        val leaderboard2 = with(leaderboardManager) { responseData.getLeaderboard(leaderboard2Type) }
        val myRankingEntry: Leaderboard2RankingEntry?
        val team: TournamentTeam?

        leaderboardManager.getRankingEntries(responseData, leaderboard2Type, leaderboard.play9Holes)
        myRankingEntry = leaderboardManager.getMyRankingEntry(leaderboard2, leaderboard.play9Holes)

        // A team header is used only on tournament leaderboards where the player's entry carries a
        // team id; first throws if responseData.tournamentTeams has no team with that id.
        team = if (leaderboard2Type.isTournamentLeaderboard && myRankingEntry?.tournamentTeamId != null) {
            responseData.tournamentTeams.first {
                it.id == myRankingEntry.tournamentTeamId
            }
        } else null

        // The team branch shows the team icon and name and hides the handicap line; otherwise the
        // signed-in user's name card supplies the avatar, short name and handicap, and it must be
        // non-null for the handicap line.
        if (team != null) {
            binding.avatarView.imageView.setImageResource(ResourceIds.ic_team)
            binding.countBadge.text = team.name
            binding.handicapTv.setGone()
        } else {
            val nameCard = UserManager.instance.nameCard

            binding.avatarView.setPlayer(nameCard)

            binding.countBadge.text = nameCard?.shortDisplayName
            binding.handicapTv.text = getStringFormatted(StringIds.handicap) +
                    ": " + AppUtil.normalizeNumberText(nameCard!!.preferredHandicap)
        }

        binding.avatarView.imageView.setBorder(getViewDimensionPixelSize(ColorRes.avatar_border), toPixels(2))
        binding.shadowLayout.updateMargins(top = 0)

        binding.myGrossTv.applyTypefaceStyle()
        binding.myRankingTv.applyTypefaceStyle()
        Leaderboard2Brief(leaderboard2).bindBrief(binding.myGrossTv, binding.myRankingTv, binding.myPointsTv)
        // Runs after bindBrief so the divider follows whatever visibility bindBrief gave the
        // points view.
        binding.pointDividerView.setVisible(binding.myPointsTv.isVisible)

        binding.filterTv.text = leaderboardManager.getFilterTitle(responseData.filter, leaderboard2Type)
        binding.filterTv.applyTypefaceStyle()

        // Rows in the list: 2 for Instagram, 5 for TikTok, and 15 for any other channel and for
        // the null channel of the preview bind.
        val numberToDisplay = when(channel){
            Channel.INSTAGRAM -> 2
            Channel.TIKTOK-> 5
            else -> 15
        }

        binding.leaderboardList.updateWithDefaults(
            responseData,
            leaderboard2Type,
            leaderboard.play9Holes,
            leaderboard.sharedId,
            numberToDisplay
        )
    }

    /**
     * Rebinding here swaps the preview's list length for the channel's, so the saved image can
     * hold fewer rows than the getView preview showed.
     */
    override fun shareToChannel(channel: Channel) {

        bindLeaderboard(shareModel, channel)

        val displayMetrics = AppUtil.displayMetrics

        // Measure the leaderboard in layout pass.
        BitmapUtil.measureAndLayout(this, displayMetrics.widthPixels, 0)

        //Take a snapshot of the measured and laid-out leaderboard.
        val snapshot = BitmapUtil.loadBitmapFromView(this, displayMetrics.widthPixels, 0)

        val watermarkBitmap = snapshot.addWatermark(context)

        BitmapUtil.saveBitmap(watermarkBitmap, shareModel.localMediaPath)

        // -1 goes to ShareManager because the watermark was already drawn onto the saved bitmap
        // above.
        ShareManager.share(activity, shareModel, channel, -1)
    }

    override fun getView(): View {
        // A view can have only one parent, so it is detached before being added to the temporary
        // scroll container below.
        removeFromParent()
        if (!::imageView.isInitialized) {
            // Attach the measured leaderboard to a temporary container, so
            // that we can capture a snapshot of the measured and laid-out
            // scroll view
            val scrollView = NestedScrollingView(context).apply {
                addView(
                    this@LeaderboardShareView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                )
            }

            val snapshot = BitmapUtil.captureScrollView(
                scrollView, AppUtil.displayMetrics.widthPixels
            )

            // Now that we got the bitmap of the measured and laid-out leaderboard,
            // detach the view from that temporary container.
            scrollView.removeView(this)

            // Set up the image view that shows the snapshot
            val drawable = RoundedBitmapDrawableFactory.create(resources, snapshot)
            drawable.cornerRadius = cornerRadius
            // The returned ImageView is centred, wraps the snapshot and keeps a toPixels(30)
            // margin on every side.
            imageView = ImageView(context).apply {
                setImageDrawable(drawable)
                layoutParams = FrameLayout
                    .LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    .apply { gravity = Gravity.CENTER }

                val margin = toPixels(30)
                setMargins(margin, margin, margin, margin)
            }
        }
        return imageView
    }

    /**
     * Stores the model through the base class first, because shareToChannel later reads it back as
     * shareModel.
     */
    fun bindModel(shareModel: ShareLeaderboard) {
        super.bindShareModel(shareModel)
        bindLeaderboard(shareModel)
    }
}
