/*
 * Renders one chat message row: the message text, content views drawn from a shared pool, and a
 * header with avatar, name and send time that appears only when the message starts a new group
 * after the previous message. While the row is attached to a window it listens for chat events and
 * rebinds itself with the chat and previous chat it last received. Content views go back to the
 * pool through recycleContentViews, so bindChatView can reuse them for other rows.
 */
package com.raldalin.i8birdies.chat.conversation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.bindChatView
import com.raldalin.i8birdies.chat.isSupportedChatType
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.ChatMessageItemBinding
import app.event.EventBus2 as EventDispatcher
import app.view.dpToPxInt
import app.view.getStringFromContext
import app.view.removeAllViewsAndCollect
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.StringIds
import utils.ActivityContextUtil as ActivityUtils

class ChatMessageItemView(context: Context, private val contentViewPool: MutableList<View>) : ConstraintLayout(context), EventDispatcher.EventListener, ChatMessageView {
    /**
     * Set by bind. onEvent reads it, so bind must run before any chat event reaches this view.
     */
    private lateinit var chat: Chat
    private var previousChat: Chat? = null
    private val binding: ChatMessageItemBinding = ChatMessageItemBinding.inflate(inflaterOf(this), this)

    init {
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setPadding(dpToPxInt(20), 0, dpToPxInt(20), 0)
    }

    override fun getDisplayView() = this
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach ties the listener to the view's time on
        // screen, so recycled, detached rows get no events.
        EventDispatcher.instance.register(ChatManager.getChatEventName(), this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventDispatcher.instance.unregister(ChatManager.getChatEventName(), this)
    }

    override fun onEvent(eventName: String?, params: Bundle?) {
        if (eventName == ChatManager.getChatEventName()) {
            // Rebinding with the stored pair re-runs the whole bind, which picks up any name cards
            // or chat data that changed.
            bind(this.chat, this.previousChat)
        }
    }

    override fun recycleContentViews(contentViewPool: MutableList<View>) {
        // Every child of the content container is detached and added to the pool.
        contentViewPool.addAll(this.binding.content.removeAllViewsAndCollect())
    }

    override fun bind(chat: Chat, preMessage: Chat?) {
        this.chat = chat
        previousChat = preMessage
        // Text is hidden only for a supported type with no text. An unsupported type always shows
        // the unsupported-message string, even when its text is empty.
        if (chat.text.isNullOrEmpty() && chat.type.isSupportedChatType()) {
            binding.tvText.setGone()
        } else {
            binding.tvText.setVisible()
            AppUtil.linkifyText(
                binding.tvText,
                if (chat.type.isSupportedChatType()) chat.text else getStringFromContext(
                    StringIds.unsupportedMessage
                )
            )
        }
        binding.content.bindChatView(
            chat,
            this.contentViewPool,
            this.context
        )
        // For a message in the same group as preMessage, the header is hidden and the method
        // returns before touching avatar, name or time.
        if (!ChatUtil.isNewMessageGroup(
                preMessage,
                chat
            )
        ) {
            binding.statsGroup.visibility = View.GONE
            return
        }
        binding.statsGroup.visibility = View.VISIBLE
        val chatterId = chat.senderId
        // The row is reused, so the click listener and name are cleared first. Otherwise the
        // previous sender's values would remain when a lookup finds nothing.
        binding.avatarImage.setOnClickListener(null)
        binding.nameText.text = ""
        if (chatterId.isUserId) {
            val sender = ChatManager.getNameCard(chatterId.userId)
            // The special name card gets a placeholder-backed photo and its name, but no click
            // handler.
            if (sender == ChatUtil.getSpecialNameCard()) {
                binding.avatarImage.loadPhoto(
                    DrawableIds.avatarPlaceholder,
                    sender!!.photoId.id,
                    false,
                    true
                )
                binding.nameText.text = sender.name
            } else {
                binding.avatarImage.setPlayer(sender)
                // When the name card is null, the avatar still receives null, and the name stays
                // empty with no click.
                sender?.run {
                    binding.avatarImage.setOnClickListener { view ->
                        openPlayerProfile(this, view)
                    }
                    binding.nameText.text = name
                }
            }
        } else {
            // Senders that are not user IDs are resolved as chatter name cards, and tapping the
            // avatar opens the chatter profile.
            val chatterNameCard = ChatManager.getChatterNameCard(chat.senderId)
            binding.avatarImage.setChatterNameCard(chatterNameCard)
            chatterNameCard?.run {
                binding.avatarImage.setOnClickListener { view ->
                    openSenderProfile(chat, view)
                }
                binding.nameText.text = name
            }
        }
        // scoreText holds the formatted send time, not a score.
        binding.scoreText.text = DateUtil.formatChatTime(chat.sendTimestamp)
    }

    private fun openSenderProfile(chat: Chat, view: View) {
        val chatterReferenceId = chat.senderId
        val activity: Activity = ActivityUtils.getTActivity(context)
        ChatUtil.openChatterProfile(
            chatterReferenceId,
            activity as BaseActivity
        )
    }

    private fun openPlayerProfile(playerNameCard: NameCard, view: View) {
        val activity: Activity = ActivityUtils.getTActivity(context)
        PlayerProfileActivity.startProfileActivity(activity, playerNameCard.id)
    }
}
