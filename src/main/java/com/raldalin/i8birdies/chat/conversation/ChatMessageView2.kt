/*
 * Renders a message row with a sender header, filling its content views from the adapter's shared
 * pool. It listens for the chat update event only while attached, and on that event it rebinds the
 * last chat and previous chat it was given, so bind must run before the row can receive the event.
 * The avatar, name and time header appears only when the chat starts a new message group.
 */
package com.raldalin.i8birdies.chat.conversation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ResourceIds4
import app.ui.binding.LoadingAvatarBinding
import app.view.dpToPxInt
import app.view.getStringFromContext
import app.view.setVisible as makeVisible
import app.view.removeAllViewsAndCollect
import app.view.setGone
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.selvoza.golf.common.bean.domain.chat.ChatType
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.bindChatView
import com.raldalin.i8birdies.chat.isSupportedChatType
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import app.event.EventBus2

class ChatMessageView2(context: Context, private val contentViewPool: MutableList<View>) :
    ConstraintLayout(context), EventBus2.EventListener, ChatMessageView {


    /**
     * Kept so that onEvent can rebind the same pair.
     */
    private lateinit var currentChat: Chat

    private var previousChat: Chat? = null

    private val binding = LoadingAvatarBinding.inflate(
        inflaterOf(), this
    )

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val sizePx = 20.dpToPxInt()
        setPadding(sizePx, 0, sizePx, 0)
    }

    override fun getDisplayView(): View = this

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus2.RoundEventBusRegistry.register(ChatManager.chatUpdateEvent(), this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.RoundEventBusRegistry.unregister(ChatManager.chatUpdateEvent(), this)
    }

    override fun onEvent(event: String?, extra: Bundle?) {
        if (event == ChatManager.chatUpdateEvent()) {
            bind(currentChat, previousChat)
        }
    }

    /**
     * Moves every content child into the pool, so the next bind starts with an empty container.
     */
    override fun recycleContentViews(contentViewPool: MutableList<View>) {
        contentViewPool.addAll(binding.content.removeAllViewsAndCollect())
    }

    override fun bind(
        chat: Chat,
        preMessage: Chat?
    ) {
        currentChat = chat
        previousChat = preMessage
        // A media chat with no server id is still uploading, so the loading indicator runs.
        if (chat.id == null && chat.type === ChatType.MEDIAS) {
            binding.loadingFlag.setVisible(true)
            binding.loadingFlag.show()
        } else {
            binding.loadingFlag.setVisible(false)
            binding.loadingFlag.dismiss()
        }
        // Supported types with empty text hide the text view. Unsupported types always show a
        // fixed message instead of their own text.
        if (chat.text.isNullOrEmpty() && isSupportedChatType(chat.type)) {
            binding.tvText.setGone()
        } else {
            binding.tvText.makeVisible()
            AppUtil.linkifyUrls(
                binding.tvText,
                if (isSupportedChatType(chat.type)) chat.text else app.view.getStringFromContext(
                    ResourceIds4.unsupportedChatText
                ),
                AppUtil.colorSuccess
            )
        }
        bindChatView(binding.content, chat, contentViewPool, context)
        // The header group appears only when ChatUtil reports a new group from the previous chat;
        // otherwise it stays hidden.
        if (!ChatUtil.isNewMessageGroup(preMessage, chat)) {
            binding.group.visibility = GONE
            return
        }
        binding.group.visibility = VISIBLE
        val userManager = UserManager.instance
        // The header always uses the signed-in player, whatever the chat's sender.
        binding.avatar.setPlayer(userManager.player)
        binding.name.text = userManager.player.name
        binding.extra.text = DateUtil.formatTimestamp(chat.sendTimestamp)
    }
}
