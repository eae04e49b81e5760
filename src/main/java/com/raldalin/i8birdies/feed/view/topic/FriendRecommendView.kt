/*
 * Shows a became-friends post as one row: the init block builds a 48dp avatar followed by a column
 * holding the friend's name and the reason text. bindMessage fills those views from the message's
 * topic and sets a tap that opens the friend's profile. matches accepts a message only when its
 * topic type is ACTIVITY_BECOME_FRIENDS.
 */
package com.raldalin.i8birdies.feed.view.topic

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.cards.FeedItemView
import app.view.findActivity
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import com.selvoza.golf.common.bean.domain.feed.Message
import extensions.dp

/**
 * Feed card of a became-friends activity: the new friend's avatar and name with the reason the
 * post gives; a tap opens the friend's profile.
 */
class FriendRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FeedItemView {

    private val avatar = RemoteAvatarImageView(context)

    private val nameText = TextView(context)

    private val reasonText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(15.dp, 10.dp, 15.dp, 10.dp)
        addView(avatar, LayoutParams(48.dp, 48.dp))
        val column = LinearLayout(context)
        column.orientation = VERTICAL
        column.setPadding(12.dp, 0, 0, 0)
        column.addView(nameText)
        column.addView(reasonText)
        // A width of 0 with weight 1 gives the column whatever width the avatar and padding leave.
        addView(column, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun getView(): View = this

    override fun bindMessage(feedItem: FeedItem) {
        // A missing message or topic leaves friend and reason null: the avatar is passed null, the
        // name is blank and the reason is hidden.
        val topic = feedItem.message?.topic
        val friend = topic?.friend
        avatar.setPlayer(friend)
        nameText.text = friend?.name
        reasonText.text = topic?.becomeFriendActivityReason
        reasonText.visibility = if (topic?.becomeFriendActivityReason.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener replaces any earlier one on each bind; the friend id is read at tap time,
        // and the tap does nothing without an id or an activity.
        setOnClickListener {
            val friendId = topic?.friendId ?: return@setOnClickListener
            context.findActivity()?.let { PlayerProfileActivity.startProfileActivity(it, friendId) }
        }
    }

    companion object {
        /** The factory's test for this card: a became-friends activity. */
        fun matches(message: Message?): Boolean =
            message?.topic?.type == Message.Topic.Type.ACTIVITY_BECOME_FRIENDS
    }
}
