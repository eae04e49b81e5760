/*
 * Builds, sends and displays chat messages for sharing cards, text and media into conversations,
 * and works out which chatters or users still need their details loaded. Sharing starts in
 * shareMessage, shareCard or shareCardToUser: with no conversation id they open ChatHomeFragment
 * so the user can pick one, and with a share sheet the user confirms first. Each path ends in
 * sendMessageToConversation, which turns the payload into a Chat, saves it through ChatManager and
 * queues an upload on Dispatchers.IO. For display, bindChatView and createCardView pick a card
 * view per chat or card type and reuse pooled views of the same class.
 */
@file:JvmName("ChatExtensionsKt")

package com.raldalin.i8birdies.chat

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import app.view.setVisible
import com.selvoza.framework.setBoldText
import com.selvoza.framework.view.RoundedTextView
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getAppString
import app.view.toColor
import app.view.getResourceString
import app.view.removeAllViewsAndCollectDefault
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.selvoza.golf.common.bean.domain.chat.ChatType
import com.selvoza.golf.common.bean.domain.chat.Chatter
import com.selvoza.golf.common.bean.domain.chat.ChatterId
import com.selvoza.golf.common.bean.domain.chat.ChatterType
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.selvoza.golf.common.bean.domain.chat.ConversationChats
import com.selvoza.golf.common.bean.domain.chat.ConversationId
import com.selvoza.golf.common.bean.domain.chat.LocalChatId
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.RobotReferenceVideo
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.play.RoundRecap
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.round.RoundNote
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.chat.GetChatHistoryResponseData
import com.selvoza.golf.common.bean.request.chat.GetConversationsResponseData
import com.selvoza.golf.common.bean.request.chat.GetUnreadChatsResponseData
import com.selvoza.golf.common.bean.request.golfschool.indoor.GetIndoorPracticeLogRequestData
import com.selvoza.golf.common.bean.request.golfschool.indoor.GetIndoorPracticeLogResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.chat.conversation.RoundRecapView
import com.raldalin.i8birdies.chat.conversation.ReferenceVideoView
import com.raldalin.i8birdies.chat.conversation.SharedMessage
import com.raldalin.i8birdies.chat.home.ChatHomeFragment
import feed.util.localMediaToMediaInfo
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.ChatsUploadTask2
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.R
import app.resources.buildAndShowBottomSheetDialog
import app.resources.getBaseSize
import com.raldalin.i8birdies.util.PlayerLookup.getPlayer
import app.resources.setTextSizeSp
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.school.indoor.IndoorPracticeLogActivity
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.widget.round.RoundCardView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.GsonUtil
import app.util2.IdFactory
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.ShadowLayout
import app.ui.binding.ShadowCardBinding
import app.golf.localization.getCourseLocalizedName
import app.input.SimulatorDrillCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R as PaletteR
import java.io.Serializable

/**
 * @return The recipient chatter IDs for the conversation chats. If the conversation is null, the sender
 * chatters will be returned.
 */
fun ConversationChats.getRecipientChatterIds(): Set<ChatterId>? {
    // The pending flag comes from the first chat's conversation id, and it is computed before the
    // null-conversation fallback below.
    val isPendingConversation = ChatManager.isPendingConversation(chats?.firstOrNull()?.conversationId)
    // Without a conversation, the recipients come from the senders of the loaded chats.
    val conversation = this.conversation ?: return getSenderChatterIds(chats)
    // A chatter id is kept if it is another user or an enterprise product, and only if it has no
    // cached chatter or the conversation is pending. For example, a cached other user in a
    // non-pending conversation is dropped.
    return conversation.chatters.mapNotNull { it.chatterId }.filter {
        ((it.isUserId && !it.isSelfChatterId) || it.isEnterpriseProductId) && (ChatManager.getCachedChatter(it) == null || isPendingConversation)
    }.distinct().toSet()
}

/**
 * Merges two sources: chatters of each unread conversation not yet cached, and senders of the
 * latest unread chats.
 */
fun collectUnreadChatterIds(responseData: GetConversationsResponseData): Set<ChatterId> {
    val unreadLatestChats = Lists.newArrayList<Chat>()
    val unknownChatterIds = Sets.newHashSet<ChatterId>()
    // A chat can be added twice here, once from the conversation and once from the entry itself;
    // the distinct step in getSenderChatterIds removes the repeat.
    for (conversationLatestChat in ChatManager.getUnreadLatestChats(responseData)) {
        val conversation = conversationLatestChat.conversation
        if (conversation != null) {
            unknownChatterIds.addAll(conversation.getConversationChatterIds())
            conversation.latestChat?.let { unreadLatestChats.add(it) }
        }
        conversationLatestChat.latestChat?.let { unreadLatestChats.add(it) }
    }
    // A null sender set is treated as empty, so the result is never null.
    return unknownChatterIds + getSenderChatterIds(unreadLatestChats).orEmpty()
}

/**
 * Returns null when chats is null and an empty set when no sender passes the filter, using the
 * same filter as getRecipientChatterIds.
 */
fun getSenderChatterIds(chats: List<Chat>?): Set<ChatterId>? {
    val isPendingConversation = ChatManager.isPendingConversation(chats?.firstOrNull()?.conversationId)
    return chats?.mapNotNull { it.senderId }?.filter {
        ((it.isUserId && !it.isSelfChatterId) || it.isEnterpriseProductId) && (ChatManager.getCachedChatter(it) == null || isPendingConversation)
    }?.distinct()?.toSet()
}

/**
 * Collects the user ids in the conversation that have no name card yet, with each id listed once.
 */
fun ConversationChats.getUnknownChatterUserIds(): List<UserId>? {
    val conversation = this.conversation ?: return getUnknownSenderUserIds(chats)
    // Only USER-type chatters are considered; enterprise or other chatter types never appear in
    // this list.
    return conversation.chatters.filter { it.chatterId.isUserId }.mapNotNull { it.userId }.filter {
        ChatManager.getNameCard(it) == null
    }.distinct()
}

/**
 * Same lookup as for unread chats, but applied to a history page's chats.
 */
fun GetChatHistoryResponseData.getUnknownHistoryUserIds(): List<UserId>? = getUnknownSenderUserIds(chats)

/**
 * Returns null when the response carries no conversation chats.
 */
fun GetUnreadChatsResponseData.getUnknownUnreadUserIds(): List<UserId>? = conversationChats?.getUnknownChatterUserIds()

/**
 * Returns null for null chats and skips senders whose name card is already known.
 */
fun getUnknownSenderUserIds(chats: List<Chat>?): List<UserId>? =
    chats?.filter { it.senderId.isUserId }?.mapNotNull { it.senderId.userId }?.filter { ChatManager.getNameCard(it) == null }?.distinct()

/**
 * Execute the specified action if both value1 and value2 are not `null`
 */
inline fun <T1, T2> ifBothNotNull(value1: T1?, value2: T2?, bothNotNull: (T1, T2) -> Unit) {
    // The action receives both values as non-null types, so callers need no further null checks.
    if (value1 != null && value2 != null) {
        bothNotNull(value1, value2)
    }
}

/**
 * True only for a USER-type chatter whose user id equals the signed-in user's id.
 */
val Chatter.isSelf: Boolean
    get() = isUserType && userId == UserManager.instance.userId

/**
 * This is the ChatterId form of Chatter.isSelf; both check the chatter type and the signed-in
 * user's id.
 */
val ChatterId.isSelfChatterId: Boolean
    get() = chatterType == ChatterType.USER && userId == UserManager.instance.userId

/**
 * Returns false for ChatType.UNKNOWN.
 */
fun ChatType.isSupportedChatType(): Boolean =
    this != ChatType.UNKNOWN && ChatType.entries.contains(this)

/** The same test with the type as argument, as the message views call it. */
@JvmName("isSupportedChatTypeOf")
fun isSupportedChatType(type: ChatType): Boolean = type.isSupportedChatType()

/**
 * With no conversation id, the message goes into the ChatHomeFragment arguments under "MESSAGE".
 * The chosen conversation is read back from the result extra "CONVERSATION".
 */
fun <T : Serializable> BaseActivity.shareMessage(message: T, conversationId: ConversationId? = null, onMessageSent: ((ConversationId?) -> Unit)? = null) {
    if (conversationId == null) {
        FragmentContainerActivity.start(
            this,
            ChatHomeFragment::class.java,
            Bundle().apply { putSerializable("MESSAGE", message) }) {
            val conversation = it.data?.getSerializableExtra("CONVERSATION") as? Conversation
            // When the picker returns no conversation, the callback still fires, with null, so
            // callers can finish their flow.
            if (conversation == null) {
                onMessageSent?.invoke(null)
            }
            else {
                message.sendMessageToConversation(conversation.id, onMessageSent)
            }
        }
    }
    else {
        message.sendMessageToConversation(conversationId, onMessageSent)
    }
}

/**
 * The payload type picks the Chat builder. If the builder returns null, for example for an empty
 * string or an unknown card, the method returns and onMessageSent is not called.
 */
fun <T : Serializable> T.sendMessageToConversation(
    conversationId: ConversationId,
    onMessageSent: ((ConversationId?) -> Unit)? = null
) {
    // For a SharedMessage, a non-empty subObject and deeplink are each added on a new line. For
    // example, text "Hi", subObject "Course" and an empty deeplink give "Hi\nCourse".
    val chatMsg = when (this) {
        is String -> createTextChat(this, conversationId)
        is List<*> -> createChatFromContent(null, this as List<MediaInfo>, conversationId)
        is SharedMessage ->
            createChatFromContent(
                text + (if (subObject.isNullOrEmpty()) "" else "\n${subObject}") + (if (deeplink.isNullOrEmpty()) "" else "\n${deeplink}"),
                medias?.map { localMediaToMediaInfo(it) },
                conversationId
            )
        else -> createChatFromCard(this, conversationId)
    } ?: return
    // Saving and queueing run on the IO dispatcher, so onMessageSent is invoked on that background
    // thread and not on the main thread.
    CoroutineScope(Dispatchers.IO).launch {
        val conversationChats = ConversationChats(chatMsg.conversationId, Lists.newArrayList(chatMsg))
        // The chat is saved locally before the upload is queued, so it can appear in the
        // conversation before the server has it.
        ChatManager.saveConversationChats(conversationChats)
        // The upload task receives the result of GsonUtil.gsonCopy rather than the object that was
        // just saved.
        UploadManager.instance.addTask(ChatsUploadTask2(GsonUtil.gsonCopy(conversationChats)))
        onMessageSent?.invoke(conversationId)
    }
}

/**
 * Works like shareMessage, but once a conversation is known it shows a confirmation sheet instead
 * of sending at once.
 */
fun <T : Serializable> BaseActivity.shareCard(card: T, conversationId: ConversationId? = null, onStartShare: (() -> Unit)? = null, onMessageSent: ((ConversationId?) -> Unit)? = null) {
    if (conversationId == null) {
        FragmentContainerActivity.start(
            this,
            ChatHomeFragment::class.java,
            Bundle().apply { putSerializable("MESSAGE", card) }) {
            val conversation = it.data?.getSerializableExtra("CONVERSATION") as? Conversation
            if (conversation == null) {
                onMessageSent?.invoke(null)
            }
            else {
                // The sheet opens only after the picker returns a conversation; onStartShare waits
                // until the user confirms in that sheet.
                showShareSheet(this, card, onStartShare, onMessageSent, conversation.id)
            }
        }
    }
    else {
        showShareSheet(this, card, onStartShare, onMessageSent, conversationId)
    }
}

/** Sends [message] to a conversation the user picks; [onMessageSent] gets that conversation. */
fun <T : Serializable> BaseActivity.shareToConversation(message: T, onMessageSent: ((ConversationId?) -> Unit)? = null) =
    shareMessage(message, null, onMessageSent)

/** Shares [card] into the chat with [sendTo]. */
fun <T : Serializable> BaseActivity.shareToChat(card: T, sendTo: UserId?) = shareCardToUser(card, sendTo)

/**
 * Same as shareToChat; both call shareCardToUser with no onStartShare.
 */
fun <T : Serializable> BaseActivity.sendCardToUser(card: T, sendTo: UserId?) = shareCardToUser(card, sendTo)

/** Share card to a specific user's chat */
fun <T : Serializable> BaseActivity.shareCardToUser(card: T, sendTo: UserId?, onStartShare: (() -> Unit)? = null) {
    // With a null sendTo, conversation stays null, so shareCard opens the picker and the callback
    // below does nothing.
    val conversation = sendTo?.let { ChatUtil.getOrCreateSingleConversation(it) }
    // After the send, the callback opens the direct conversation and records a share_to_dm event.
    shareCard(card, conversation?.id, onStartShare) { _ ->
        if (conversation != null) {
            ChatConversationActivity.start(this, conversation)
            StatisticsUtil.trackOpenDmThread("share_to_dm", false)
        }
    }
}

/**
 * Label sent to StatisticsUtil. Any card that is not a drill log or a recap, including round
 * notes, is labelled "Round".
 */
private fun getCardTypeLabel(card: Any?): String =
        when (card) {
            is IndoorPracticeLog -> "Simulator Drill"
            is RoundRecap -> "Round Recap"
            else -> "Round"
        }

/**
 * The sheet shows a non-clickable preview of the card, built in share mode. The secondary text
 * sends the card and the primary text only closes the sheet.
 */
private fun <T : Serializable> showShareSheet(
        activity: BaseActivity,
        card: T,
        onStartShare: (() -> Unit)?,
        onMessageSent: ((ConversationId?) -> Unit)?,
        conversationId: ConversationId
) {
    ShadowCardBinding.inflate(LayoutInflater.from(activity)).buildAndShowBottomSheetDialog { dialog ->
        shadowLayout.isEnabled = false
        shadowLayout.addView(createCardView(activity, card, true))
        shadowLayout.setShadowEnabled(false)
        secondaryText.setText(card.getShareTitleResId())
        secondaryText.setOnClickListener {
            StatisticsUtil.trackShareToDmFromPopup(getCardTypeLabel(card))
            // The dialog is dismissed and onStartShare runs before the send starts.
            dialog.dismiss()
            onStartShare?.invoke()
            card.sendMessageToConversation(conversationId, onMessageSent)
        }
        primaryText.setOnClickListener { dialog.dismiss() }
    }
}

/**
 * Builds the note title from the note owner's player name and the subtitle from the localized name
 * of the note's course. The card is rebuilt each time this property is read.
 */
val RoundNote.roundNoteInfo: Chat.RoundNoteInfo get() {
    val sharedRoundNoteTitle = getAppString(R.string.shared_round_note_title, FeedManager.instance.getPlayer(userId).name)
    val course = FeedManager.instance.getClub(clubId)
    val sharedRoundNoteSubtitle = course.getCourseLocalizedName(courseId)
    return Chat.RoundNoteInfo(sharedRoundNoteTitle, sharedRoundNoteSubtitle, this)
}

/**
 * Bind the [Chat] to the view. Note even if the [Chat] has no content to show, the current chat view
 * will still be removed.
 * @param reuseChatViews - previous used view that can be recycled to display the bound Chat
 */
/** The same binding with the layout as argument, as the message views call it. */
@JvmName("bindChatViewOf")
fun bindChatView(layout: ShadowLayout, chat: Chat, reuseChatViews: MutableList<View>, context: Context) =
    layout.bindChatView(chat, reuseChatViews, context)

/**
 * Any views already in the layout go into the reuse pool first, so the card created below can take
 * one of them back.
 */
fun ShadowLayout.bindChatView(chat: Chat, reuseChatViews: MutableList<View>, context: Context) {
    reuseChatViews += removeAllViewsAndCollectDefault()
    // Width is reset to MATCH_PARENT on every bind because a MEDIAS chat switches it to
    // WRAP_CONTENT and the layout may be recycled.
    layoutParams.width = MATCH_PARENT
    val chatView: View? =
        when (chat.type) {
            // Video and round cards draw without the layout shadow. Drill logs, round notes and
            // round recaps keep it.
            ChatType.ROBOT_REFERENCE_VIDEO -> {
                setShadowEnabled(false)
                createCardView(context, chat.robotReferenceVideo, false, reuseChatViews)
            }
            ChatType.MEDIAS -> {
                setShadowEnabled(false)
                // Change the container width to wrap_content
                layoutParams.width = WRAP_CONTENT
                reuseChatViews.takeOrCreate {
                    MultipleMediaFeedView(context).apply {
                        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                    }
                }.apply {
                    // Media chats always take the size computed from their media, rather than a
                    // fixed size for a single item.
                    singleItemFixedSize = false
                    bindMediaInfos(chat.mediaInfos)
                }
            }
            ChatType.ROUND -> {
                setShadowEnabled(false)
                createCardView(context, chat.roundInfo, false, reuseChatViews)
            }
            ChatType.INDOOR_PRACTICE_LOG -> {
                setShadowEnabled(true)
                createCardView(context, chat.indoorPracticeLog, false, reuseChatViews)
            }
            ChatType.ROUND_NOTE2 -> {
                setShadowEnabled(true)
                createCardView(context, chat.roundNoteInfo, false, reuseChatViews)
            }
            ChatType.ROUND_RECAP -> {
                setShadowEnabled(true)
                createCardView(context, chat.roundRecap, false, reuseChatViews)
            }
            // Text chats, like unlisted types, get no card view here, so the layout ends up empty
            // and hidden.
            ChatType.TEXT -> null
            else -> null
        }
    chatView?.let {
        addView(chatView)
    }
    // The layout is hidden whenever no card view was added, so an empty container takes no space.
    setVisible(chatView != null)
}

/** Takes a pooled view of exactly type [T] out of the list, or creates a new one. */
private inline fun <reified T : View> MutableList<View>?.takeOrCreate(creator: () -> T): T {
    // A null pool always leads to a new view.
    val pool = this ?: return creator()
    // Only a view of exactly class T matches, so a subclass or superclass is never reused in its
    // place.
    val reused = pool.find { it.javaClass == T::class.java } ?: return creator()
    // The view leaves the pool so another bind cannot take the same instance.
    pool.remove(reused)
    return reused as T
}

/**
 * Returns null for a null card, a null conversation id or an unrecognised card type. The sender is
 * always the signed-in user, with a new local chat id.
 */
private fun createChatFromCard(card: Any?, conversationId: ConversationId?): Chat? {
    if (card == null || conversationId == null) return null
    val userManager = UserManager.instance
    val senderId = ChatterId.fromUserId(userManager.userId)
    val localId = IdFactory.newId(LocalChatId::class.java, senderId)
    // For a RoundBrief the title names the signed-in user, with an empty name if no name card is
    // loaded. For a RoundInfo it names the shared player.
    return when (card) {
        is RoundBrief ->
            Chat(
                null, localId, senderId, conversationId, ChatType.ROUND,
                getAppString(R.string.shared_round_title, userManager.getNameCard()?.name ?: ""),
                AppUtil.getApiTimeB(),
            ).apply {
                roundInfo = Chat.RoundInfo(userManager.userId, card)
            }
        is Chat.RoundInfo ->
            Chat(
                null, localId, senderId, conversationId, ChatType.ROUND,
                getAppString(R.string.shared_round_title, getPlayer(card.sharedPlayerId).name),
                AppUtil.getApiTimeB(),
            ).apply {
                roundInfo = card
            }
        is IndoorPracticeLog ->
            Chat(
                null, localId, senderId, conversationId, ChatType.INDOOR_PRACTICE_LOG,
                getAppString(R.string.shared_practice_log_title, getPlayer(card.userId).name),
                AppUtil.getApiTimeB(),
            ).apply {
                indoorPracticeLog = card
            }
        is RoundRecap ->
            Chat(
                null, localId, senderId, conversationId, ChatType.ROUND_RECAP, null, AppUtil.getApiTimeB(),
            ).apply {
                roundRecap = card
            }
        is RoundNote ->
            Chat(
                null, localId, senderId, conversationId, ChatType.ROUND_NOTE2, null, AppUtil.getApiTimeB(),
            ).apply {
                // A RoundNote is stored as a RoundNoteInfo, which is why bindChatView renders
                // ROUND_NOTE2 from roundNoteInfo.
                roundNoteInfo = card.roundNoteInfo
            }
        else -> null
    }
}

/**
 * Create card view with the specified card.
 */
private fun createCardView(context: Context, card: Any?, shareMode: Boolean = false, reusableChatViews: MutableList<View>? = null): View =
    when (card) {
        is IndoorPracticeLog -> {
            // Clicking the drill card loads the full log through onIndoorPracticeLogClicked.
            reusableChatViews.takeOrCreate { SimulatorDrillCardView(context) }.apply {
                cornerRadius = dpToPx(12)
                bindLog(card, selectMode = true) { onIndoorPracticeLogClicked(this, card, it) }
            }
        }
        is Chat.RoundInfo -> {
            // When the shared player is not a UserId, the pool is replaced by null, so
            // takeOrCreate builds a fresh RoundCardView and pooled views are left untouched.
            reusableChatViews?.takeIf { card.sharedPlayerId is UserId }.takeOrCreate { RoundCardView(context) }.apply {
                // A round card is bound only when the shared player is a UserId. Otherwise a
                // newly created view is returned unbound.
                if (card.sharedPlayerId is UserId) {
                    val baseSize = getBaseSize()
                    setPadding(baseSize, baseSize, baseSize, baseSize)
                    // A pending round brief gets a separate background drawable from a completed
                    // one.
                    setBackgroundResource(if (card.roundBrief.isPendingBrief) R.drawable.pending_round_card_background else R.drawable.round_card_background)
                    bind((iViewHelper.getActivity() as BaseActivity).lifecycle, card.sharedPlayerId as UserId, card.roundBrief)
                    setOnClickListener {
                        RoundUtil.openRoundDetail(iViewHelper.getActivity() as BaseActivity, card.sharedPlayerId as UserId, card.roundBrief, null, true, "")
                    }
                }
            }
        }
        is RoundBrief -> {
            // Here the owner comes from the brief itself, unlike the RoundInfo branch, which uses
            // the shared player.
            reusableChatViews.takeOrCreate { RoundCardView(context) }.apply {
                val baseSize = getBaseSize()
                setPadding(baseSize, baseSize, baseSize, baseSize)
                bind((iViewHelper.getActivity() as BaseActivity).lifecycle, card.ownerId, card)
                setBackgroundResource(if (card.isPendingBrief) R.drawable.pending_round_card_background else R.drawable.round_card_background)
                setOnClickListener {
                    RoundUtil.openRoundDetail(iViewHelper.getActivity() as BaseActivity, card.ownerId, card, null, true, "")
                }
            }
        }
        is RobotReferenceVideo -> {
            reusableChatViews.takeOrCreate { ReferenceVideoView(context) }.apply {
                cornerRadius = dpToPx(12)
                bindVideo(card)
            }
        }
        is RoundNote -> {
            reusableChatViews.takeOrCreate { RoundedTextView(context) }.apply {
                setBackgroundColor(Color.WHITE)
                cornerRadius = dpToPx(12)
                val padding = dpToPxInt(15)
                setPadding(padding, padding, padding, padding)
                setTextSizeSp(14)
                setBoldText(true)
                // In share mode a note preview stops at three lines and ends with an ellipsis.
                if (shareMode) {
                    maxLines = 3
                    ellipsize = TextUtils.TruncateAt.END
                }
                text = card.content
            }
        }
        is Chat.RoundNoteInfo -> {
            reusableChatViews.takeOrCreate { RoundedTextView(context) }.apply {
                setBackgroundColor(Color.WHITE)
                cornerRadius = dpToPx(12)
                val padding = dpToPxInt(15)
                setPadding(padding, padding, padding, padding)
                setTextSizeSp(14)
                setBoldText(true)
                if (shareMode) {
                    maxLines = 3
                    ellipsize = TextUtils.TruncateAt.END
                }
                // Rendered the same way as a plain RoundNote, but the text comes from the wrapped
                // note.
                text = card.roundNote.content
            }
        }
        is RoundRecap -> {
            reusableChatViews.takeOrCreate { RoundRecapView(context) }.apply {
                cornerRadius = dpToPx(12)
                // The recap's button is hidden in share mode.
                bind(card, showButton = !shareMode)
            }
        }
        else -> reusableChatViews.takeOrCreate { RoundedTextView(context) }.apply {
            cornerRadius = dpToPx(12)
            // Any unrecognised card, including null, shows the default error message on the
            // unsupported-card colours.
            setBackgroundColor(PaletteR.color.unsupported_card_background.toColor())
            setPadding(dpToPxInt(30), dpToPxInt(15), dpToPxInt(30), dpToPxInt(15))
            setText(R.string.error_message_default)
            setTextSizeSp(17)
            setTextColor(PaletteR.color.unsupported_card_text.toColor())
        }
    }.apply {
        if (shareMode) {
            // This runs after the click listeners are set, because setOnClickListener makes a view
            // clickable again and would undo it.
            isClickable = false
        }
    }

private fun onIndoorPracticeLogClicked(view: SimulatorDrillCardView, indoorPracticeLogBrief: IndoorPracticeLog, indoorPracticeLog: IndoorPracticeLog) {
    val activity = view.iViewHelper.getActivity() as BaseActivity
    // Requests the full log by the brief's id. On a request error the log screen opens with the
    // brief instead, and on success with a log it opens with the loaded log.
    GetIndoorPracticeLogRequestData(indoorPracticeLogBrief.id).sendApiRequestData<GetIndoorPracticeLogResponseData>(activity.secondaryPresenter, onResponseError = {
        IndoorPracticeLogActivity.startView(activity, indoorPracticeLogBrief)
    }, onResponseSuccess = { response ->
        val log = response.log
        if (log == null) {
            if (AppUtil.isNotTablet(activity)) return@sendApiRequestData
            DialogUtil.showAlertText(activity, getResourceString(R.string.load_failed_text))
        }
        else {
            IndoorPracticeLogActivity.startView(activity, log)
        }
    })
}

/**
 * Create [Chat] with the provided message content and conversationId
 */
private fun createChatFromContent(text: String?, medias: List<MediaInfo>?, conversationId: ConversationId?): Chat? {
    // With no conversation id there is nothing to send to, so no chat is created.
    conversationId ?: return null
    // Media wins over text: with media, the text becomes the caption of a MEDIAS chat. For
    // example, one photo with text "Nice" gives a MEDIAS chat with text "Nice", while text alone
    // gives a TEXT chat.
    return if (medias.isNullOrEmpty() && text.isNullOrEmpty()) {
        null
    } else if (!medias.isNullOrEmpty()) {
        val senderId = ChatterId.fromUserId(UserManager.instance.userId)
        val localId = IdFactory.newId(LocalChatId::class.java, senderId)
        Chat(null,localId, senderId, conversationId, ChatType.MEDIAS, text, AppUtil.getApiTimeB()).apply {
            mediaInfos = medias
        }
    } else {
        createTextChat(text, conversationId)
    }
}

/**
 * Create [Chat] with the provided message and conversationId
 */
private fun createTextChat(msg: String?, conversationId: ConversationId?): Chat? {
    // Both a null and an empty message give null, so blank text is never sent.
    return if (msg.isNullOrEmpty() || conversationId == null) {
        null
    } else {
        val senderId = ChatterId.fromUserId(UserManager.instance.userId)
        val localId = IdFactory.newId(LocalChatId::class.java, senderId)
        Chat(null, localId, senderId, conversationId, ChatType.TEXT, msg, AppUtil.getApiTimeB())
    }
}

fun Conversation.findLatestChat(): Chat? {
    // Compares the conversation's own latest chat with the one ChatManager has locally, and
    // returns the one with the later sendTimestamp, or null if both are missing.
    return Lists.newArrayList(latestChat, ChatManager.getLatestChatOf(id)).filterNotNull().sortedByDescending { it.sendTimestamp }.firstOrNull()
}

/**
 * Returns a chatter only for a single conversation with exactly two chatters, at least one of them
 * self. The result is the one that is not first-and-self, so if both are self the second is
 * returned.
 */
fun Conversation.getOtherChatter(): Chatter? = chatters?.takeIf { isSingle && it.size == 2 && (it[0].isSelf || it[1].isSelf) }?.let { if (it[0].isSelf) it[1] else it[0] }

/**
 * Chat.RoundInfo and RoundBrief share the round title; any other type gets the default title.
 */
private fun Any?.getShareTitleResId() = when (this) {
    is IndoorPracticeLog -> R.string.share_simulator_drill_title
    is RoundBrief -> R.string.share_round_title
    is Chat.RoundInfo -> R.string.share_round_title
    is RoundRecap -> R.string.share_round_recap_title
    is RoundNote -> R.string.share_round_note_title
    else -> R.string.share_default_title
}

/**
 * Uses the same filter as getRecipientChatterIds, without the pending-conversation exception, so
 * cached chatters are always dropped.
 */
fun Conversation.getConversationChatterIds(): Set<ChatterId> =
    chatters.mapNotNull { it.chatterId }.filter {
        ((it.isUserId && !it.isSelfChatterId) || it.isEnterpriseProductId) && ChatManager.getCachedChatter(it) == null
    }.distinct().toSet()
