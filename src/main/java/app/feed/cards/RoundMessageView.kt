/*
 * Shows a feed card for a topic message: either a round card or a "round cancelled" text. The
 * companion's needsRoundCard decides from the topic alone whether a message uses this card. The
 * init block inflates the layout and looks up both child views before any bind, so the lateinit
 * fields are set by the time bindMessage passes the item to bindFeedData. Each bind first resets
 * recycled state, then takes one of three branches: shot, hole or round. Binding needs the view to
 * already have a parent whose layout params are MarginLayoutParams.
 */
package app.feed.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as StringResources
import com.selvoza.framework.ViewIds
import com.google.common.base.Strings
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.feed.Message
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.scoring.widget.round.FeedRoundCardView
import com.raldalin.i8birdies.util.AppUtil
import feed.util.FeedUtil

class RoundMessageView(context: Context) : RelativeLayout(context), FeedItemView {

    private lateinit var roundCardView: FeedRoundCardView
    private lateinit var roundCancelledTv: TextView

    companion object {

        @JvmStatic
        fun needsRoundCard(message: Message): kotlin.Boolean {
            if ((message.isTopicMessage)) {
                val topic = message.topic
                var isHidden = topic.roundBrief != null

                if ((topic.type == Message.Topic.Type.SHOT || topic.type == Message.Topic.Type.ACTIVITY_SHOT) && topic.shot == null) {
                    isHidden = true
                }

                if (topic.type == Message.Topic.Type.HOLE && !FeedUtil.isActivePlayerInRound(message.authorId, topic.sharedHole?.roundBrief)) {
                    return true
                }

                if (topic.type == Message.Topic.Type.ROUND) {
                    return true
                }

                if (topic.type == Message.Topic.Type.ACTIVITY_ROUND) {
                    return true
                }

                return isHidden
            } else {
                // not shared shot, shared hole or shared round
                return false
            }
        }
    }

    init {
        initViews(context)
    }

    private fun bindFeedData(iFeedData: FeedItem) {
        val message = iFeedData.message

        // These resets run before any branch returns, so a reused view never keeps the previous
        // message's round card or margin.
        setVisible(roundCardView, false)
        // A recycled card may still hold the negative top margin of an earlier message.
        ((parent as ViewGroup).layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0

        val topic = message.topic
        // A shot topic without its shot means the round was cancelled, so only the text shows and
        // taps are disabled.
        if ((topic.type == Message.Topic.Type.SHOT || topic.type == Message.Topic.Type.ACTIVITY_SHOT) && topic.shot == null) {
            roundCancelledTv.setText(StringResources.round_cancelled)
            roundCancelledTv.visibility = View.VISIBLE
            this.isClickable = false
            return
        }

        if (topic.type == Message.Topic.Type.HOLE) {
            // user already exit round, can't view hole info anymore
            if (!FeedUtil.isActivePlayerInRound(message.authorId, topic.sharedHole?.roundBrief)) {
                roundCancelledTv.setText(StringResources.round_cancelled)
                roundCancelledTv.visibility = View.VISIBLE
                this.isClickable = false
            }
            // Hole topics stop here whether or not the author is active, so they never reach the
            // round card binding.
            return
        }

        val roundBrief = topic.roundBrief
        val isActive = FeedUtil.isActivePlayerInRound(message.authorId, roundBrief)
        // An active author gets a clickable round card; otherwise only the cancelled text shows
        // and the card ignores taps.
        roundCardView.visibility = if (isActive) { VISIBLE } else { GONE }
        roundCancelledTv.visibility = if (isActive) { GONE } else { VISIBLE }
        this.isClickable = isActive

        if (!isActive) {
            roundCancelledTv.setText(StringResources.round_cancelled)
            return
        }

        // When Strings.isNullOrEmpty(message.content) is false, the parent's top margin is set to minus 8 dp.
        if (!Strings.isNullOrEmpty(message.content)) {
            ((parent as ViewGroup).layoutParams as ViewGroup.MarginLayoutParams).topMargin = -AppUtil.dpToPx(8F)
        }

        // The source string depends on the hosting feed type and is handed to the round card; any
        // type other than the two listed maps to "feed".
        roundCardView.source = when (iFeedData.feedType) {
            BaseFeedFragment.FeedType.USER_ACTIVITY -> "user_profile_activities"
            BaseFeedFragment.FeedType.COURSE -> "course_profile"
            else -> "feed"
        }

        roundCardView.bind(message.authorId, roundBrief!!, message)
    }

    private fun initViews(context: Context) {
        inflate(context, Layouts.view_round_message, this)
        roundCardView = findViewById(ViewIds.round_card_view)
        roundCancelledTv = findViewById(ViewIds.round_cancelled_tv)
    }

    override fun bindMessage(iFeedData: FeedItem) {
        bindFeedData(iFeedData)
    }

    override fun getView(): View {
        return this
    }
}
