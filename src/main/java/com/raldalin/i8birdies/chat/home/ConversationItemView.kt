package com.raldalin.i8birdies.chat.home

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.chat.ChatType
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.getOtherChatter
import com.raldalin.i8birdies.chat.ifBothNotNull
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.view.BaseRelativeLayout
import app.ui.binding.AvatarCardBinding
import app.view.getStringFromContextDefault
import app.view.setGone
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings

class ConversationItemView : BaseRelativeLayout {
    constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        ctx,
        attrs,
        defStyleAttr
    )

    private lateinit var binding: AvatarCardBinding

    override fun initView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = AvatarCardBinding.inflate(this.inflaterOf(), this, true)
    }

    var onSelectedListener: ((Conversation?) -> Unit)? = null

    fun bindData(item: ChatItemData) {
        binding.nameText.text = item.name
        binding.subtitleText.text = buildPreviewText(item.conversation)

        binding.detailText.text = DateUtil.instance.formatRelativeTimeSince(item.timestamp, AppUtil.getApiTimeB())
        binding.avatar.imageView.setSubscriptionInfo(null)

        val chatter = item.conversation?.getOtherChatter()
        if (chatter != null) {
            if (chatter.chatterId == ChatUtil.aiBotChatterId) {
                binding.avatar.setFallbackTextWithFlags(-1, ChatUtil.aiBotNameCard.photoId.id, false, true)
            } else if (ChatManager.getChatterNameCard(chatter.chatterId) != null) {
                binding.avatar.setChatterNameCard(ChatManager.getChatterNameCard(chatter.chatterId))
            } else if (chatter.isUserType && ChatManager.getNameCard(chatter.userId) != null) {
                binding.avatar.setPlayer(ChatManager.getNameCard(chatter.userId))
            } else {
                binding.avatar.setImageResource(Drawables.defaultAvatar)
            }
        } else {
            binding.avatar.setImageResource(Drawables.noChatterAvatar)
        }

        setOnClickListener {
            onSelectedListener?.invoke(item.conversation)
            setGone(binding.imRedPoint)
        }

        setOnLongClickListener {
            OptionDialog(tActivity) {
                buildOptionDialog(item, this)
            }.show()
            false
        }

        refreshRedPoint(item.conversation)
    }

    private fun buildPreviewText(conversation: Conversation?): CharSequence? {
        conversation?.let {
            val chat = conversation.getLatestChat() ?: return null
            if (chat.senderId.isSystem) return Html.fromHtml(chat.text ?: "")
            when (chat.type) {
                ChatType.TEXT,
                ChatType.ROBOT_REFERENCE_VIDEO -> return chat.text
                ChatType.ROUND_RECAP -> return "[" + context.getString(Strings.roundRecap) + "]"
                ChatType.MEDIAS -> return "[" + Strings.medias.getStringFromContextDefault() + "]"
                ChatType.ROUND -> return "[" + Strings.round.getStringFromContextDefault() + "]"
                ChatType.ROUND_NOTE2 -> return "[" + Strings.roundNote.getStringFromContextDefault() + "]"
                ChatType.INDOOR_PRACTICE_LOG -> return "[" + Strings.indoorPracticeLog.getStringFromContextDefault() + "]"

                else -> return null
            }
        }
        return null
    }

    private fun buildOptionDialog(item: ChatItemData, builder: BottomMenuDialog.Builder) {
        builder.run {
            setTitleRes(Strings.conversationOptions)
            setGravity(Gravity.CENTER)
            addIconItemRes(Strings.deleteConversation) { v ->
                removeConversation(item, v)
            }
        }
    }

    private fun removeConversation(item: ChatItemData, v: View) {
        val conversation = item.conversation!!
        ChatManager.deleteConversation(conversation.id)
        ChatUtil.removeConversations(listOf(conversation.id))
    }

    // The red point shows while the latest chat differs from the last read one.
    private fun refreshRedPoint(conversation: Conversation?) {
        val chat = conversation?.getLatestChat()
        ifBothNotNull(conversation, chat) { conv, latest ->
            val latestLocalChatId = latest.localChatId
            val localChatId = ChatManager.getLastReadChat(conv.id)?.localChatId
            if (localChatId == null && ChatManager.isConversationRead(conv)) {
                setVisible(binding.imRedPoint, false)
                return@ifBothNotNull
            }
            setVisible(binding.imRedPoint, latestLocalChatId != localChatId)
        }
    }
}
