/*
 * Binds arena leaderboard ranking entries into player cards and looks up each user's name card
 * through the supplied finder. setLeaderboard loads the data. It records the leaderboard type used
 * to format values, then picks one of two modes. The first is a five-row preview that puts
 * leaderboard.myEntry in the fifth row when the current user is not in the top five. The second is
 * the full list with a spacer footer. The current user's row is highlighted, and tapping it does
 * nothing; tapping any other row opens that player's profile.
 */
package app.arena.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding
import app.dialog3.toPixels
import com.raldalin.i8birdies.R
import app.resources.isSubscriptionActive
import app.resources.setClickListener
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.PlayerCardBinding
import app.view.getColor
import app.view.gone
import app.view.isVisible
import app.view.removeFromParent
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboard
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboard.GolfArenaLeaderboardType
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.school.arena.ArenaGroupController

class LeaderboardAdapter(
    context: Context,
    private val nameCardFinder: (UserId) -> NameCard?
) : BindingAdapter<GolfArenaLeaderboard.GolfArenaLeaderboardRankingEntry>(context) {

    /**
     * Fixed row height: 66 converted with toPixels and applied to every card root in
     * createBinding.
     */
    val rowHeight = 66.toPixels()
    /**
     * Spacer footer 115 units tall, converted with toPixels. The same view is reused across
     * setLeaderboard calls and attached only in full-list mode.
     */
    private val footerView2 = View(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 115.toPixels())
    }

    /**
     * Stays UNKNOWN until setLeaderboard is called, and it is passed to formatRankingValue for
     * every row.
     */
    private var leaderboardType = GolfArenaLeaderboardType.UNKNOWN

    private fun openProfile(
        entry: GolfArenaLeaderboard.GolfArenaLeaderboardRankingEntry,
        binding: PlayerCardBinding,
        view: View
    ) {
        // Tapping your own row is ignored.
        if (UserManager.instance.isMe(entry.userId)) return
        // The activity is found from the row's context.
        val activity = binding.root.context.getActivity<android.app.Activity>()
        PlayerProfileActivity.startProfileActivity(activity, entry.userId)
    }

    /**
     * Requires at least five entries, or subList throws. The first five are copied, so setting
     * list[4] leaves leaderboard.entries as it is. Example: if the current user ranks 12th, the
     * fifth row shown becomes leaderboard.myEntry.
     */
    private fun getTop5WithMe(leaderboard: GolfArenaLeaderboard): MutableList<GolfArenaLeaderboard.GolfArenaLeaderboardRankingEntry> {
        val list = leaderboard.entries.subList(0, 5).toMutableList()
        val myEntry = list.find { it.userId == UserManager.instance.userId }
        if (myEntry == null) {
            list[4] = leaderboard.myEntry
        }
        return list
    }

    // region BindingAdapter

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        // Each card gets the typeface style on its ranking and value text. Its root gets
        // MATCH_PARENT width and the fixed rowHeight.
        return PlayerCardBinding.inflate(inflater, parent, false).apply {
            rankingTv.applyTypefaceStyle()
            valueTv.applyTypefaceStyle()
            root.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight)
        }
    }

    override fun onBindItemAt(
        viewBinding: ViewBinding,
        item: GolfArenaLeaderboard.GolfArenaLeaderboardRankingEntry,
        position: Int
    ) {
        (viewBinding as? PlayerCardBinding)?.run {
            // nameCard may be null. The avatar is then bound with null and the name text is set to
            // null.
            val nameCard: NameCard? = nameCardFinder(item.userId)
            val isMe: Boolean = UserManager.instance.isMe(item.userId)

            // Ranking
            val value = rankingTv
            value.text = ArenaGroupController.formatRanking(item)
            // The ranking text auto-sizes from 1 to 16 in steps of 1. The unit argument 1 is
            // TypedValue's dip unit.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(value, 1, 16, 1, 1)
            // Ranks 1 to 3 get their own drawables, and any other rank gets the default ranking
            // color resource.
            value.setBackgroundResource(
                when (item.ranking) {
                    1 -> R.drawable.background_rounded_amber_12
                    2 -> R.drawable.background_rounded_assistive2_12
                    3 -> R.drawable.background_rounded_orange_12
                    else -> ColorRes.defaultRankingBackground
                }
            )

            // Avatar view
            val imageView = avatarImage
            // Only a visible avatar is bound, so a hidden avatar keeps whatever it showed before.
            if (imageView.isVisible) {
                imageView.bindPlayer(nameCard, false)
                // The avatar's own subscription marker is cleared; the separate subscriptionIm
                // badge shows subscription state instead.
                imageView.imageView.setSubscriptionInfo(null)
            }

            // Subscription badge
            subscriptionIm.setVisible(nameCard.isSubscriptionActive())

            // "You" tag
            youTagView.setVisible(isMe)

            // Name
            nameText.text = nameCard?.shortDisplayName

            // More icon
            moreIm.gone()

            // Value
            valueTv.text = ArenaGroupController.formatRankingValue(item, leaderboardType)

            // Background
            if (isMe) {
                // Both branches set the background, so a recycled row never keeps the highlight
                // from another user.
                root.setBackgroundColor(ColorRes.highlightBackground.getColor())
            } else {
                root.setBackground(null)
            }

            // Click
            root.setClickListener { view -> openProfile(item, this, view) }
        }
    }

    // endregion

    fun setLeaderboard(leaderboard: GolfArenaLeaderboard?, isTop5WithMe: Boolean = false) {
        // A null leaderboard resets the type to UNKNOWN and falls through to replaceAll(null).
        leaderboardType = leaderboard?.type ?: GolfArenaLeaderboardType.UNKNOWN
        // The preview needs at least five entries because getTop5WithMe calls subList(0, 5). With
        // fewer entries, the full list is shown even when isTop5WithMe is true. sizeOrZero treats
        // null entries as zero.
        if (isTop5WithMe && (leaderboard?.entries.sizeOrZero >= 5)) {
            // Preview mode drops the footer; full mode puts the spacer back.
            footerView = null
            replaceAll(getTop5WithMe(leaderboard!!))
        } else {
            footerView = footerView2
            replaceAll(leaderboard?.entries)
        }
    }

    override fun createFooterViewHolder(parent: ViewGroup, footerView: View): HeaderFooterAdapter.FooterViewHolder {
        // The single footerView2 may still be attached from an earlier holder. Android throws if a
        // view that already has a parent is added again, so it is detached first.
        footerView.removeFromParent()
        return HeaderFooterAdapter.FooterViewHolder(footerView)
    }
}
