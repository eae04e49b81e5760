/*
 * Builds a comment row in code: an avatar, then a column with name, time, text and a like/reply
 * action bar. setReply fills the row from a Reply. The clicks are sent to lambdas stored by the
 * three setters, and setLikeLoading swaps the like text for a spinner while a like is pending.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.view.dpToPxInt
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import com.selvoza.golf.common.bean.domain.feed.Reply
import feed.util.FeedUtil

/**
 * One reply of the round summary: the author's avatar and name, the time, the text, and a like
 * button (with its count) and a reply button. The clicks are handed to the callbacks set on it.
 */
class CommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarView = RemoteAvatarImageView(context)
    private val nameView = TextView(context)
    private val timeView = TextView(context)
    private val contentView = TextView(context)
    private val likeView = TextView(context)
    private val likeProgress = ProgressBar(context)
    private val replyView = TextView(context)

    /**
     * The callbacks stay null until set, so a click before that does nothing. Each setter replaces
     * the earlier listener.
     */
    private var onPlayerClick: (() -> Unit)? = null
    private var onLikeClick: (() -> Unit)? = null
    private var onReplyClick: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        val padding = 15.dpToPxInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        val avatarSize = 36.dpToPxInt()
        // The avatar is a square, and a half-padding margin separates it from the text column.
        addView(avatarView, LayoutParams(avatarSize, avatarSize).apply { rightMargin = padding / 2 })
        val body = LinearLayout(context).apply { orientation = VERTICAL }
        body.addView(nameView)
        body.addView(timeView)
        body.addView(contentView)
        val actions = LinearLayout(context).apply { orientation = HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
        actions.addView(likeView)
        val progressSize = 16.dpToPxInt()
        // The spinner sits in the action bar next to the like text and starts hidden.
        actions.addView(likeProgress, LayoutParams(progressSize, progressSize))
        actions.addView(replyView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { leftMargin = padding })
        body.addView(actions)
        addView(body, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        likeProgress.visibility = GONE
        replyView.setText(R.string.reply)
        // The avatar and the name both lead to the same player callback.
        avatarView.setOnClickListener { onPlayerClick?.invoke() }
        nameView.setOnClickListener { onPlayerClick?.invoke() }
        likeView.setOnClickListener { onLikeClick?.invoke() }
        replyView.setOnClickListener { onReplyClick?.invoke() }
    }

    fun setReply(reply: Reply) {
        val authorId = reply.authorId
        val clubId = reply.clubAuthorId
        // A player author wins over a club author. A club author only sets the name, and with
        // neither id the name and avatar keep what they showed before.
        if (authorId != null) {
            val player = FeedManager.instance.getPlayer(authorId)
            avatarView.setPlayer(player)
            nameView.text = FeedUtil.getPlayerDisplayName(authorId)
        } else if (clubId != null) {
            nameView.text = FeedUtil.getIdDisplayName(clubId)
        }
        // The time is relative to AppUtil.getApiTimeB(), not to the time setReply is called.
        timeView.text = DateUtil.formatRelativeTimeSince(reply.timestamp, AppUtil.getApiTimeB())
        FeedUtil.setReplyText(contentView, reply)
        // A likeCount of 3 shows "3 " followed by the likes string.
        likeView.text = "${reply.likeCount} ${context.getString(R.string.likes)}"
        // The selected state follows whether the reply is liked.
        likeView.isSelected = reply.isLiked
    }

    /** The reply's text as shown, e.g. for copying. */
    fun getCommentText(): String = contentView.text?.toString().orEmpty()

    fun setPlayerClick(listener: () -> Unit) {
        onPlayerClick = listener
    }

    fun setLikeCommentClick(listener: () -> Unit) {
        onLikeClick = listener
    }

    fun setReplyCommentClick(listener: () -> Unit) {
        onReplyClick = listener
    }

    /** While a like is sent, the button is replaced by a spinner and takes no clicks. */
    fun setLikeLoading(loading: Boolean) {
        likeProgress.visibility = if (loading) VISIBLE else GONE
        likeView.visibility = if (loading) GONE else VISIBLE
        likeView.isEnabled = !loading
    }
}
