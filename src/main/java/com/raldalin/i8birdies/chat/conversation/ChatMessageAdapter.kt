/*
 * Drives the list of chats in one conversation on top of a header/footer adapter, and switches
 * between two layouts. While a one-to-one conversation has no chats, or only a risk-control chat,
 * a full-size chatter card is the header and there is no footer. Once real chats exist, the header
 * is dropped and a 16dp blank view becomes the footer. Each method that adds or removes chats
 * reapplies that switch before it changes the list and notifies. Item types pick a message view,
 * and several of these views share contentViewPool, so content views released on recycling are
 * reused by later binds.
 */
package com.raldalin.i8birdies.chat.conversation

import android.app.Activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds4
import app.resources.postDelayedBlock
import app.ui.binding.ChatAlertItemBinding
import app.view.dpToPxInt
import app.view.getAppString
import app.view.getResString
import app.view.setGone
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.setPaddings
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.selvoza.golf.common.bean.domain.chat.ChatType
import com.selvoza.golf.common.bean.domain.chat.ChatterId
import com.selvoza.golf.common.bean.domain.chat.ChatterNameCard
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.TitlebarActivity
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.isSelf
import com.raldalin.i8birdies.chat.isSelfChatterId
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.util.AppUtil

class ChatMessageAdapter(context: Context, private val conversation: Conversation) :
    HeaderFooterAdapter<Chat>(context) {
    /**
     * Chatter card used as the header in the empty one-to-one state. The same instance is reused
     * each time the header is restored, so the padding and alert visibility set on it carry over.
     */
    private val headerView3 = ChatterCardView(
        context, conversation
    )
    /**
     * Shared blank footer. createFooterViewHolder detaches it from any earlier parent before it is
     * reused.
     */
    private val emptyView = View(context)
    /**
     * Content views handed back by recycled message rows and reused by the rows that
     * createItemView builds.
     */
    private val contentViewPool = mutableListOf<View>()
    /**
     * Created once per adapter, so the card's dismiss handler removes the same chat object that
     * prependMessages added and saved.
     */
    val placeholderChat: Chat by lazy { createPlaceholderChat() }
    /**
     * Called from a risk-alert row's dismiss listener. Only the first chat is checked, and if it
     * matches it is dropped both from the list and from local storage.
     */
    private fun dismissRiskAlertChat() {
        dataList.getOrNull(0)?.let { chat ->
            if (ChatManager.isRiskControlChat(chat)) {
                removeMessage(chat)
                ChatManager.removeLocalChats(listOf(chat))
            }
        }
    }

    private fun createPlaceholderChat(): Chat {
        return Chat(
            ChatManager.newLocalChatId(),
            ChatterId.fromUserId(UserManager.instance.userId),
            conversation.id,
            ChatType.TEXT,
            ""
        )
    }


    /**
     * Chooses header or footer mode before the base class replaces the data. For example, a
     * one-to-one list holding only a risk-control chat shows the card with its alert visible,
     * while an empty list shows the card with the alert hidden. Group conversations always use the
     * footer.
     */
    override fun replaceAll(list: List<Chat>?) {
        if (conversation.isSingle) {
            if (list.isNullOrEmpty() || (list.size == 1 && ChatManager.isRiskControlChat(list[0]))) {
                footerView = null
                headerView = headerView3
                headerView3.setRiskAlertVisible(!list.isNullOrEmpty())
                headerView3.bindConversation(conversation)
            } else {
                footerView = emptyView
                headerView = null
            }
        } else {
            footerView = emptyView
            headerView = null
        }
        super.replaceAll(list)
    }

    fun appendMessage(chat: Chat) {
        // Removes any equal chat first, so re-appending the same chat moves it to the end instead
        // of showing it twice. The header is cleared after it, as removing the only chat brings
        // the chatter card back.
        removeMessage(chat)
        headerView = null
        footerView = emptyView
        dataList.add(chat)
        // The appended chat sits at the new last data index.
        notifyItemRangeInserted(dataList.size - 1, 1)
    }


    /**
     * The chat one position earlier is passed as the previous message, which the message views use
     * to decide whether to start a new sender group.
     */
    override fun bindItem(holder: ItemViewHolder, position: Int, item: Chat) {
        if (holder is MessageViewHolder) {
            holder.bind(item, getItem(position - 1))
        }
    }


    operator fun contains(chat: Chat): Boolean {
        return dataList.contains(chat)
    }

    /**
     * Scans from the end and returns the data index just after the last chat sent at or before
     * time, so a chat with an equal timestamp goes after the existing ones. For example, times
     * [10, 20, 30] with time 25 give 2. Time 5 gives 0, and so does an empty list.
     */
    fun findInsertIndex(time: Long): Int {
        for (i in dataList.indices.reversed()) {
            if (dataList[i].sendTimestamp <= time) {
                return i + 1
            }
        }
        return 0
    }

    // Chats without a server id or with the unsent id count as the oldest
    val latestMessage: Chat?
        get() = dataList.maxByOrNull { chat ->
            if (chat.id != null && chat.id != ChatManager.unsentChatId()) chat.sendTimestamp else 0L
        }

    // The same operations under the names the conversation screen calls.
    fun getLastChat(): Chat? = latestMessage

    fun containsChat(chat: Chat): Boolean = contains(chat)

    fun findInsertPosition(time: Long): Int = findInsertIndex(time)

    fun insertItems(list: List<Chat>?, position: Int) = addAllAt(list, position)

    fun appendItems(list: List<Chat>?) = appendAll(list)

    fun addHistoryChats(list: List<Chat>?, hasMore: Boolean) = prependMessages(list?.toMutableList(), hasMore)

    /**
     * Adds older history at the top. The given chats are inserted only when hasMore is false,
     * which marks the oldest page. In that case a report-spam chat from ChatUtil, if one is built,
     * goes in at index 1, right after the oldest chat. Notify positions are shifted by 1 while the
     * header is still shown.
     */
    fun prependMessages(
        list: MutableList<Chat>?,
        hasMore: Boolean
    ) {
        if (list.sizeOrZero > 0) {
            headerView = null
            footerView = emptyView
        }
        if (!hasMore) {
            if (!list.isNullOrEmpty()) {
                val spam = ChatUtil.buildReportSpamChat(conversation, list)
                if (spam != null) {
                    list.add(1, spam)
                }
                dataList.addAll(0, list)
                notifyItemRangeInserted(if (headerView == null) 0 else 1, list.size)
            } else {
                // With no new chats, the report-spam chat is built from the chats already loaded
                // and placed second.
                val spam = ChatUtil.buildReportSpamChat(conversation, dataList)
                if (spam != null) {
                    dataList.add(1, spam)
                    notifyItemInserted(if (headerView == null) 1 else 2)
                }
            }
        }
        if (dataList.isEmpty()) {
            // No local conversation yet: keep a placeholder chat and show the chatter card
            val conversationId = conversation.id
            // Runs only when ChatManager has no stored conversation. The placeholder is saved so
            // that one exists, and the card is shown with its risk alert. No notify call is made
            // here.
            if (ChatManager.getConversation(conversationId) == null) {
                dataList.add(placeholderChat)
                ChatManager.saveChats(dataList)
                ChatManager.refreshConversation(conversation)
                headerView = headerView3
                headerView3.setRiskAlertVisible(true)
                headerView3.bindConversation(conversation)
                footerView = null
            }
        }
    }

    /**
     * Clears the pending flag set by onKeyboardScroll and, while the card is the header, removes
     * the top padding it added.
     */
    fun resetPendingScroll() {
        keyboardPending = false
        if (headerView == null) {
            return
        }
        headerView3.setPaddingTop(0)
    }

    private var keyboardPending = false
    /**
     * Returns true only for the first keyboard-triggered call after a reset; that call sets the
     * flag and applies no padding. Later calls shift the card down by delta as top padding. When
     * no header is shown, it does nothing and returns false.
     */
    fun onKeyboardScroll(delta: Int, triggerByKeyboard: Boolean): Boolean {
        if (headerView == null) {
            return false
        }
        if (triggerByKeyboard && !keyboardPending) {
            keyboardPending = true
            return true
        }
        headerView3.setPaddingTop(delta)
        return false
    }

    /**
     * Matches by equality. If the removal leaves nothing, or only a risk-control chat, the card
     * comes back as the header and the footer is dropped. Its alert is visible only in the second
     * case.
     */
    fun removeMessage(chat: Chat) {
        val index = dataList.indexOf(chat)
        if (index >= 0) {
            dataList.removeAt(index)
            if (dataList.isEmpty() || (dataList.size == 1 && ChatManager.isRiskControlChat(dataList.getOrNull(0)))) {
                headerView3.setRiskAlertVisible(dataList.isNotEmpty())
                headerView = headerView3
                footerView = null
            }
            notifyItemRemoved(index)
        }
    }

    /**
     * For each sent chat, the newest list entry with the same localChatId takes the sent chat's
     * server id (or the unsent id when it has none) and its send time. One range change covers the
     * lowest to the highest updated index, so rows in between are rebound too: matches at 3 and 7
     * notify 5 rows starting at 3. Sent chats with no match are ignored.
     */
    fun updateSentChats(chats: List<Chat>?) {
        if (!chats.isNullOrEmpty()) {
            var first = -1
            var last = -1
            for (sentChat in chats) {
                for (i in dataList.indices.reversed()) {
                    val chat = dataList[i]
                    if (chat.localChatId == sentChat.localChatId) {
                        chat.id = sentChat.id ?: ChatManager.unsentChatId()
                        chat.sendTimestamp = sentChat.sendTimestamp
                        if (first < 0 || first > i) {
                            first = i
                        }
                        if (i > last) {
                            last = i
                        }
                        break
                    }
                }
            }
            if (first >= 0) {
                notifyItemRangeChanged(first, last - first + 1)
            }
        }
    }

    /** Chats posted (or failed to upload) take their new ids and send times in place. */
    fun updateChats(chats: List<Chat>?) = updateSentChats(chats)

    /** The robot's waiting chat, shown at the end until its reply arrives. */
    fun addPlaceholderChat(chat: Chat) = appendMessage(chat)

    fun removePlaceholderChat(chat: Chat) = removeMessage(chat)

    /**
     * A non-empty append leaves card mode. An empty or null list keeps the current header and
     * footer.
     */
    override fun appendAll(list: List<Chat>?) {
        if (list.sizeOrZero > 0) {
            headerView = null
            footerView = emptyView
        }
        super.appendAll(list)
    }

    override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder {
        val context = parent.context
        val itemView = createItemView(viewType, context)
        return MessageViewHolder(itemView)
    }

    /**
     * Own chats and unrecognised types use ChatMessageView2, and other people's chats use
     * ChatMessageItemView; both draw on contentViewPool.
     */
    private fun createItemView(
        viewType: Int,
        context: Context
    ): ChatMessageView = when (viewType) {
        TYPE_TEXT -> TextMessageView(context)
        TYPE_SELF -> ChatMessageView2(
            context,
            contentViewPool
        )

        TYPE_OTHERS -> ChatMessageItemView(
            context,
            contentViewPool
        )

        TYPE_SENDER_INFO -> ChatSenderInfoView(context)
        TYPE_RISK_ALERT -> RiskControlAlertView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // Risk alerts span the full width with 20dp paddings. Dismissing one removes it
            // through dismissRiskAlertChat.
            val size = 20.dpToPxInt()
            setPaddings(size, size, size)
            setOnDismissListener { dismissRiskAlertChat() }
        }

        else -> ChatMessageView2(
            context,
            contentViewPool
        )
    }

    /**
     * The same emptyView is handed in each time, and an Android view can have only one parent. It
     * is therefore removed from its old parent before it gets a 16dp height.
     */
    override fun createFooterViewHolder(parent: ViewGroup, footerView: View): FooterViewHolder {
        val parent1 = footerView.parent
        (parent1 as? ViewGroup)?.removeView(footerView)
        footerView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, 16.dpToPxInt()
        )
        return FooterViewHolder(footerView)
    }

    /**
     * A lone risk-control chat counts as zero rows, because the chatter card shows that alert
     * itself.
     */
    override fun getDataCount(): Int {
        if (dataList.size == 1 && ChatManager.isRiskControlChat(dataList[0])) {
            return 0
        }
        return super.getDataCount()
    }

    /**
     * System senders always get the plain text view. In one-to-one chats, the waiting chat shows
     * sender info, risk-control chats show the alert, users are split into self or others, and
     * enterprise products count as others. Any other sender, or a missing item, falls back to
     * TYPE_DEFAULT. Group chats are split only on whether the sender is self.
     */
    override fun getItemType(position: Int): Int {
        val chat = getItem(position) ?: return TYPE_DEFAULT
        if (chat.senderId.isSystem) {
            return TYPE_TEXT
        }
        if (conversation.isSingle) {
            if (chat.localChatId == ChatUtil.getWaitingChatId()) {
                return TYPE_SENDER_INFO
            } else if (ChatManager.isRiskControlChat(chat)) {
                return TYPE_RISK_ALERT
            } else if (chat.senderId.isUserId) {
                return if (chat.senderId.isSelfChatterId) TYPE_SELF else TYPE_OTHERS
            } else if (chat.senderId.isEnterpriseProductId) {
                return TYPE_OTHERS
            }
        } else {
            return if (chat.senderId.isSelfChatterId) TYPE_SELF else TYPE_OTHERS
        }
        return TYPE_DEFAULT
    }

    /**
     * Hands the row's content views back to the shared pool.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is MessageViewHolder) {
            holder.recycleContent(contentViewPool)
        }
    }

    /**
     * Applies the same mode switch as appendAll.
     */
    override fun addAllAt(list: List<Chat>?, position: Int) {
        if (list.sizeOrZero > 0) {
            headerView = null
            footerView = emptyView
        }
        super.addAllAt(list, position)
    }

    /**
     * Wraps a ChatMessageView, whose display view becomes the row root.
     */
    private class MessageViewHolder(private val msgItemView: ChatMessageView) :
        ItemViewHolder(msgItemView.getDisplayView()) {
        fun bind(msg: Chat, preMessage: Chat?) {
            msgItemView.bind(msg, preMessage)
        }

        fun recycleContent(contentViewPool: MutableList<View>) {
            msgItemView.recycleContentViews(contentViewPool)
        }
    }

    /**
     * Header card for an empty one-to-one conversation. It shows the other chatter's avatar, name,
     * subtitle and tip, plus the risk alert.
     */
    private inner class ChatterCardView(
        context: Context,
        conversation: Conversation
    ) : ConstraintLayout(context) {
        /**
         * Inflated during init, because init uses it, with this layout as parent.
         */
        private val binding: ChatAlertItemBinding by lazy { createBinding(this) }

        init {
            binding.riskControlAlert.setOnDismissListener { onRiskAlertDismissed(this@ChatterCardView, this@ChatMessageAdapter) }
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
            )
            // Only on the conversation screen: the tip is hidden 50ms after the keyboard is about
            // to show, and shown again when it hides.
            if (context is ChatConversationActivity) {
                context.addKeyboardVisibilityListener(object : TitlebarActivity.KeyboardVisibilityListener {
                    override fun onKeyboardVisibilityChanged(willShow: Boolean) {
                        50L.postDelayedBlock {
                            updateTipsVisibility(this@ChatterCardView, !willShow)
                        }
                    }

                    private fun updateTipsVisibility(chatterCardView: ChatterCardView, visible: Boolean) {
                        chatterCardView.binding.tips.setVisible(visible)
                    }
                });
            }
            bindConversation(conversation)
        }

        /**
         * Hides the alert and drops the placeholder chat from both the adapter and local storage.
         */
        private fun onRiskAlertDismissed(chatterCardView: ChatterCardView, chatMessageAdapter: ChatMessageAdapter) {
            chatterCardView.binding.riskControlAlert.setGone()
            chatMessageAdapter.removeItem(placeholderChat)
            ChatManager.removeLocalChats(listOf(chatMessageAdapter.placeholderChat))
        }

        private fun createBinding(chatterCardView: ChatterCardView): ChatAlertItemBinding {
            return ChatAlertItemBinding.inflate(chatterCardView.inflaterFromView(), chatterCardView)
        }

        private fun openPlayerProfile(cardView: ChatterCardView, nameCard: NameCard, view: View) {
            val activity = cardView.context.getActivity<Activity>()
            PlayerProfileActivity.openProfileByUserId(activity, nameCard.id)
        }

        private fun openChatterProfile(cardView: ChatterCardView, chatterNameCard: ChatterNameCard, view: View) {
            val activity = cardView.context.getActivity<Activity>()
            val userId = chatterNameCard.chatterId.getUserId()
            PlayerProfileActivity.openProfileByUserId(activity, userId)
        }

        /**
         * Skips group and AI-bot conversations. It uses the first chatter that is a user and not
         * self. The player name card is preferred, with a handicap subtitle and the first name in
         * the tip; the chatter name card is the fallback. If neither is found, the card keeps
         * whatever it showed before.
         */
        fun bindConversation(conversation: Conversation) {
            if (!conversation.isSingle || ChatUtil.isAiBotInConversation(conversation)) {
                return
            }
            val chatter = conversation.chatters.firstNotNullOfOrNull { chatter -> chatter.takeIf { it.isUserType() && !it.isSelf } }
            if (chatter != null) {
                val userId = chatter.userId
                val findPlayerNameCard = ChatManager.getNameCard(userId)
                if (findPlayerNameCard != null) {
                    binding.avatarImage.bindPlayer(findPlayerNameCard, false)
                    binding.timeText.text = findPlayerNameCard.name
                    binding.nameText.text =
                        getAppString(
                            ResourceIds4.handicapFormat,
                            AppUtil.normalizeNumberText(findPlayerNameCard.preferredHandicap)
                        )
                    binding.tips.text =
                        getAppString(
                            ResourceIds4.chatTipsFormat,
                            findPlayerNameCard.firstName
                        )
                    binding.badgeText.setOnClickListener { view -> openPlayerProfile(this@ChatterCardView, findPlayerNameCard, view) }
                    return
                }
                val findChatterNameCard = ChatManager.findChatterNameCard(chatter.chatterId)
                if (findChatterNameCard != null) {
                    binding.avatarImage.setChatterNameCard(findChatterNameCard)
                    binding.timeText.text = findChatterNameCard.name
                    binding.nameText.text = getResString(ResourceIds4.chatterSubtitle)
                    binding.tips.text = getAppString(
                        ResourceIds4.chatTipsFormat,
                        findChatterNameCard.name
                    )
                    binding.badgeText.setOnClickListener { view -> openChatterProfile(this@ChatterCardView, findChatterNameCard, view) }
                    return
                }
            }
        }

        fun setRiskAlertVisible(visible: Boolean) {
            binding.riskControlAlert.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * View types returned by getItemType and handled by createItemView.
     */
    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_SELF = 1
        private const val TYPE_OTHERS = 2
        private const val TYPE_DEFAULT = 3
        private const val TYPE_SENDER_INFO = 4
        private const val TYPE_RISK_ALERT = 5
    }
}
