package com.raldalin.i8birdies.chat.conversation

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrHandler
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R as BaseR
import com.google.common.collect.Lists
import common.CommonUtil
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.selvoza.golf.common.bean.domain.chat.ChatId
import com.selvoza.golf.common.bean.domain.chat.ChatType
import com.selvoza.golf.common.bean.domain.chat.ChatterId
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.selvoza.golf.common.bean.domain.chat.ConversationChats
import com.selvoza.golf.common.bean.domain.chat.ConversationId
import com.selvoza.golf.common.bean.domain.chat.ConversationProductId
import com.selvoza.golf.common.bean.domain.chat.ConversationType
import com.selvoza.golf.common.bean.domain.chat.LocalChatId
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroupId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.chat.GetChatHistoryRequestData
import com.selvoza.golf.common.bean.request.chat.GetChatHistoryResponseData
import com.selvoza.golf.common.bean.request.chat.GetChatsRequestData
import com.selvoza.golf.common.bean.request.chat.GetChatsResponseData
import com.selvoza.golf.common.bean.request.chat.GetConversationRequestData
import com.selvoza.golf.common.bean.request.chat.GetConversationResponseData
import com.selvoza.golf.common.bean.request.chat.GetUnreadChatsRequestData
import com.selvoza.golf.common.bean.request.chat.GetUnreadChatsResponseData
import com.selvoza.golf.common.bean.request.chat.PostChatResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.TitlebarActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.getOtherChatter
import com.raldalin.i8birdies.chat.ConversationSettingActivity
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.ActivityChatConversationBinding
import app.view.getStringFromContextDefault as toLocalString
import `in`.srain.cube.views.ptr.PtrFrameLayout
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.refresh.header.ImageRefreshHeader as PtrLoadingHeaderView
import titlebar.TitlebarItem
import app.util2.IdFactory as IdGenerator
import app.util2.CollectionUtils as ListUtil

class ChatConversationActivity : TitlebarActivity() {

    private lateinit var conversation: Conversation
    private lateinit var adapter : ChatMessageAdapter

    private var isFetching = false
    private var pollingJob: Job? = null
    private lateinit var ptrHeaderView: PtrLoadingHeaderView
    private var isFirstLoad = true
    private val binding: ActivityChatConversationBinding by lazy { inflateBinding(this) }

    // 请求执行器
    private val unreadExecutor =
        ChatUtil.UnreadChatsRequestHandler()
    private val historyExecutor =
        ChatUtil.ChatHistoryRequestHandler()

    companion object {
        private val EXTRA_NAME_CHATTER_ID = "EXTRA_NAME_CHATTER_ID"

        private fun buildIntent(from: BaseActivity, target: Any?): Intent? {
            try {
                var intent: Intent
                intent = Intent(from, ChatConversationActivity::class.java)
                // Accepts a Conversation, a NameCard or a ConversationProductId. For single
                // conversations and the other two kinds, the peer chatter id is also passed.
                if (target is Conversation) {
                    intent.putExtra("CONVERSATION", target as Serializable)
                    if (target.isSingle) {

                        intent.putExtra(
                            EXTRA_NAME_CHATTER_ID,
                            target.getOtherChatter()?.chatterId
                        )
                    }
                } else if (target is NameCard) {
                    // A NameCard whose id is not a UserId throws here. The exception is caught,
                    // null is returned, and nothing is launched.
                    val userId = target.id as UserId
                    val chatterId = ChatterId.fromUserId(userId)
                    intent.putExtra("CONVERSATION", ChatUtil.newSingleConversation(target.id))
                    intent.putExtra(EXTRA_NAME_CHATTER_ID, chatterId)
                } else if (target is ConversationProductId) {
                    val chatterId = ChatterId.fromConversationProductId(target)
                    intent.putExtra("CONVERSATION", ChatUtil.newProductConversation(target))
                    intent.putExtra(EXTRA_NAME_CHATTER_ID, chatterId)
                }
                return intent
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun start(from: BaseActivity, target: Any?) {
            val intent = buildIntent(from, target)
            // The activity is launched for a result with request code 0.
            intent?.let { from.launchActivityForResult(it, 0) }
        }

        fun startWithResult(from: BaseActivity, target: Any?) {
            // Starts with startActivity, with no clear-top flag and no request code.
            return startWithClearTop(from, target, false)
        }

        fun startWithClearTop(from: BaseActivity, target: Any?, clearTop: Boolean) {
            val intent = buildIntent(from, target)
            if (clearTop && intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            intent?.let { from.startActivity(it) }
        }
    }

    private fun inflateBinding(ctx: ChatConversationActivity): ActivityChatConversationBinding {
        return ActivityChatConversationBinding.inflate(ctx.layoutInflater)
    }

    /**
     * 清除聊天提醒
     */
    private fun clearChatTips(newChatterId: UserId?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val chatters = conversation.chatters
            if (conversation.type == ConversationType.SINGLE) {
                val chatter1 = chatters.getOrNull(0)
                val chatter2 = chatters.getOrNull(1)
                // Tips are cleared only when both chatters in a single conversation are users.
                if (chatter1 != null && chatter1.isUserType && chatter2 != null && chatter2.isUserType) {
                    var chatterId: UserId? = chatter1.userId
                    // The peer is whichever of the two chatters is not the signed-in user.
                    if (chatterId != null && chatterId == UserManager.instance.getUserId()) {
                        chatterId = chatter2.userId
                    }
                    chatterId?.let {
                        if (newChatterId == null || newChatterId == it) {
                            ChatManager.clearUserChatTips(it)
                            SchoolManager.clearUserTips(it)
                        }
                    }
                }
            } else {
                // Group-type conversations clear the coach's student-group tips and the
                // golf-arena-group tips, each only when its id is present.
                val coachInfo: Conversation.ConversationCoachInfo? = conversation.coachInfo
                if (coachInfo != null) {
                    val studentGroupId: StudentGroupId? = coachInfo.studentGroupId
                    if (studentGroupId != null) {
                        ChatManager.clearStudentGroupChatTips(studentGroupId)
                    }
                }

                val golfArenaGroupInfo = conversation.golfArenaGroupInfo
                golfArenaGroupInfo?.golfArenaGroupId?.let {
                    ChatManager.clearGolfArenaGroupChatTips(it)
                    SchoolManager.clearGolfArenaGroupTips(it)
                }
            }
        }
    }

    private fun fetchData(showLoading: Boolean) {
        val mainLooper = getMainLooper()
        val currentThread = Thread.currentThread()
        // fetchData must run on the main thread. Calls from other threads are re-posted to the
        // message list, and fetchDataSafely then drops them if the activity is finishing or
        // destroyed by that time.
        if (currentThread !== mainLooper.thread) {
            this.binding.messageList.post({
                fetchDataSafely(
                    this,
                    showLoading
                )
            })
            return
        }
        // Only one unread request may be in flight. A call made while one is pending returns at
        // once and does not queue another fetch.
        synchronized(this) {
            if (this.isFetching)
                return
            this.isFetching = true
        }
        JkLog.logInfo("Chat", "fetchData: GetUnreadChatsRequestData")

        // The request anchor is the newest chat the adapter shows. It falls back to the newest
        // stored chat id, and it is null when neither exists.
        val lastChatId: ChatId? = adapter.getLastChat()?.id
            ?: ChatManager.getLatestChatId(this.conversation.id)
        val request = CommonApiRequestUtil.createRequest(GetUnreadChatsRequestData(this.conversation.id, lastChatId))
        request.setApiRequestExecutor(unreadExecutor)
        // A loading indicator appears in the titlebar only when showLoading is true. Polling and
        // events pass false.
        RequestMerger.instance.execute(request, object : ActivityApiCallback(if (showLoading) titlebarHelper() else null) {
            override fun onResponseSuccess(request: ApiRequest?, response: ApiResponse) {
                val responseData: GetUnreadChatsResponseData = response.apiResponseData as GetUnreadChatsResponseData
                lifecycleScope.launch {
                    // Captured before saveUnreadChat and appendNewChats run, because
                    // appendNewChats sets isFirstLoad to false; this copy still lets the first
                    // successful fetch go on to loadHistory(true).
                    val firstLoad = isFirstLoad
                    // 保存收到的新聊天
                    saveUnreadChat(responseData)
                    val newChats = responseData.conversationChats?.chats
                    if (!newChats.isNullOrEmpty()) {
                        // Polling and push events can both deliver the same chats, so chats the
                        // adapter already holds are dropped here.
                        appendNewChats(newChats.filter { !adapter.containsChat(it) })
                    }

                    // The flag is cleared only after the new chats are saved and appended. A poll
                    // that arrives in that window is skipped, so it never sends a second request
                    // with the same anchor.
                    synchronized(this@ChatConversationActivity) {
                        isFetching = false
                    }
                    if (firstLoad) {
                        loadHistory(true)
                    }
                    isFirstLoad = false
                }
            }

            override fun onError(request: ApiRequest?, exception: AbsException?) {
                super.onError(request, exception)
                synchronized(this@ChatConversationActivity) {
                    this@ChatConversationActivity.isFetching = false
                }

            }
        })
    }

    // 安全获取数据
    private fun fetchDataSafely(activity: ChatConversationActivity, showLoading: Boolean) {
        // The re-posted call may run after the activity is closed, so it is dropped then.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.fetchData(showLoading)
        }
    }

    // 完成历史加载
    private suspend fun finishLoadHistory(responseData: GetChatHistoryResponseData) {
        withContext(Dispatchers.IO) {
            ChatManager.saveChatHistory(responseData)
        }
    }

    // 获取聊天列表
    private suspend fun getChats(): List<Chat>? = withContext(Dispatchers.IO) {
        var chats: List<Chat>? = ChatManager.getChats(conversation.id)
        val latestChat = conversation.latestChat
        chats = if (latestChat != null)
            // The latest chat from the conversation is merged in, and the list is sorted by
            // sendTimestamp, oldest first. The newest chat ends up last, and the list scrolls
            // there.
            ListUtil.merge(chats, Lists.newArrayList(latestChat))!!.sortedWith(Comparator { chat1, chat2 ->
                compareValues(chat1.sendTimestamp, chat2.sendTimestamp)
            })
        else
            chats

        // 兼容旧版本修复未知类型消息
        if (ChatManager.getDataVersion(conversation.id) < 16250100) {
            val unknownChats = chats?.filter { it.type == ChatType.UNKNOWN }
            if (!unknownChats.isNullOrEmpty()) {
                // fetchChatUpdates blocks on executeSync. It is only called from this IO context.
                val fetchedUnknownChats = fetchChatUpdates(unknownChats)
                if (fetchedUnknownChats != null) {
                    ChatManager.saveChats(fetchedUnknownChats)
                    chats = chats?.toMutableList()?.apply {
                        // Each chat is replaced by the refetched chat with the same id, and the
                        // placeholder id never matches. Chats the server did not return stay as
                        // they were.
                        replaceAll { chat ->
                            fetchedUnknownChats.find { unknown ->
                                unknown.id != ChatManager.placeholderChatId() && unknown.id == chat.id
                            } ?: chat
                        }
                    }
                }
            }
            ChatManager.setDataVersion(conversation.id, 16250100)
        }
        // 加上机器人欢迎
        if (chats.isNullOrEmpty()) {
            if (ChatUtil.isRobotConversation(conversation)) {
                val modifiedChats = (chats as? MutableList<Chat>) ?: mutableListOf()
                // The welcome has no server id, only the fixed local id "ai_robot_welcome", and
                // its send time is the current time.
                val newChat = Chat(
                    null,
                    LocalChatId("ai_robot_welcome"),
                    ChatUtil.robotChatterId(),
                    conversation.id,
                    ChatType.TEXT,
                    R.string.chat_ai_robot_welcome.toLocalString(),
                    System.currentTimeMillis()
                )
                modifiedChats.add(newChat)
                ChatManager.saveChats(modifiedChats)
                ChatManager.addShownTips(listOf(ChatUtil.welcomeTipId()))
                chats = modifiedChats
            }
        }
        chats
    }

    private fun initPullToRefresh() {
        binding.ptrFrameLayout.disableWhenHorizontalMove(true)
        AppUtil.configurePullToRefresh(binding.ptrFrameLayout)
        // 创建头部视图
        ptrHeaderView = PtrLoadingHeaderView(this).apply {
            this.setLoadingTextColor(AppUtil.getColor(BaseR.color.ptr_loading_text))
            this.setLoadingImageRes(R.drawable.ptr_loading)
        }
        // 设置头部视图
        binding.ptrFrameLayout.setHeaderView(ptrHeaderView)
        binding.ptrFrameLayout.addPtrUIHandler(ptrHeaderView)
        binding.ptrFrameLayout.setEnabled(true)
        // 添加下拉刷新回调
        binding.ptrFrameLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A pull loads older history without scrolling to the bottom.
                loadHistory(false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View) : Boolean =
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
        })
    }

    private fun setupConversation(conversation: Conversation) {
        this.conversation = conversation
        binding.editMessageView.setConversation(this.conversation)
        adapter = ChatMessageAdapter(this, this.conversation)
        val layoutManager = LinearLayoutManager(this)
        binding.messageList.layoutManager = layoutManager
        binding.messageList.adapter = adapter
        binding.messageList.itemAnimator = null
    }

    /**
     * 更新View
     */
    private fun updateViewOnce() {
        updateView()
    }

    private fun loadHistory(forceScrollToBottom: Boolean) {
        if (AppUtil.isNetworkAvailable()) {
            binding.ptrFrameLayout.setEnabled(true)

            // History is requested for chats older than the earliest stored chat. If nothing is
            // stored, the first adapter item that is neither the placeholder nor a local chat is
            // used. The anchor is null when no item qualifies.
            var lastChatId: ChatId? = ChatManager.getEarliestChatId(this.conversation.id)

            if (lastChatId == null) {
                lastChatId = (adapter.getItems().firstOrNull {
                    val chat = it as Chat
                    chat.id != ChatManager.placeholderChatId() && !ChatManager.isLocalChat(chat)
                } as Chat?)?.id
            }
            val request = CommonApiRequestUtil.createRequest(GetChatHistoryRequestData(this.conversation.id, lastChatId))
            request.setApiRequestExecutor(historyExecutor)
            RequestMerger.instance.execute(request, object: ActivityApiCallback() {
                override fun onResponseSuccess(request: ApiRequest?, response: ApiResponse) {
                    val responseData: GetChatHistoryResponseData = response.apiResponseData as GetChatHistoryResponseData
                    lifecycleScope.launch {
                        // 保存获取的消息
                        finishLoadHistory(response.apiResponseData as GetChatHistoryResponseData)

                        adapter.addHistoryChats(responseData.chats, responseData.isHasMore)
                        if (forceScrollToBottom) {
                            // Only the first load, triggered from fetchData, jumps to the bottom.
                            // Pulling for older history keeps the current position.
                            scrollToPosition(adapter.itemCount - 1)
                        }
                    }
                    // 启用/禁用 下拉动作
                    binding.ptrFrameLayout.setEnabled(responseData.isHasMore)
                    ptrHeaderView.showLoadSuccess()
                }

                override fun onError(request: ApiRequest?, exception: AbsException?) {
                    super.onError(request, exception)
                    ptrHeaderView.showLoadFailed()
                }

                override fun onComplete(request: ApiRequest?, response: ApiResponse?) {
                    binding.ptrFrameLayout.refreshComplete()
                }
            })
        } else {
            // Offline, the header shows failure and a network toast appears. No request is sent.
            this.ptrHeaderView.showLoadFailed()
            ToastUtil.showNetworkError()
        }
    }

    /**
     * 追加新聊天
     */
    private fun appendNewChats(newChat: List<Chat>) {
        if (newChat.isEmpty()) {
            return
        }
        // On the first load the whole batch goes to the position found for the send timestamp of
        // its last chat. Later batches are appended at the end.
        if (this.isFirstLoad) {
            adapter.insertItems(newChat, adapter.findInsertPosition(newChat[newChat.size - 1].sendTimestamp))
        } else {
            adapter.appendItems(newChat)
        }
        scrollToPosition(adapter.itemCount - 1)
        // Any non-empty batch ends the first-load state.
        this.isFirstLoad = false
    }

    private suspend fun saveUnreadChat(response: GetUnreadChatsResponseData) {
        withContext(Dispatchers.IO) {
            ChatManager.saveUnreadChats(response)
        }
    }

    private fun scrollToPosition(position: Int) {
        binding.messageList.scrollToPosition(position)
    }

    /**
     * 开始获取操作
     */
    private fun startFetchDataPolling() {
        // At most one polling job runs at a time. onResume starts it and onPause cancels it.
        if (pollingJob != null) {
            return
        }
        pollingJob = lifecycleScope.launch {
            while (isActive) {
                // The loop waits before each fetch, so the first poll comes one interval after
                // resume. Ticks are skipped while offline.
                delay(ChatUtil.pollingInterval())
                if (AppUtil.isNetworkAvailable() && !isFinishing && !isDestroyed) {
                    fetchData(false)
                }
            }
        }
    }

    /**
     * 停止获取操作
     */
    private fun stopFetchDataPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    private fun fetchConversation() {
        ApiManager.sendRequest(
            GetConversationRequestData(this.conversation.id),
            object : ActivityApiCallback() {
                override fun onResponseSuccess(request: ApiRequest?, response: ApiResponse) {
                    val conversationResponse = response.apiResponseData as GetConversationResponseData
                    conversationResponse.conversation?.let {
                        // Only this field and the stored copy are updated. The adapter and the
                        // edit view keep the instance passed to setupConversation.
                        this@ChatConversationActivity.conversation = it
                        ChatManager.saveConversation(it)
                    }
                }
            }
        )
    }

    // 获取更新的聊天
    private fun fetchChatUpdates(chats: List<Chat>): List<Chat>? {
        val conversationId: ConversationId = this.conversation.id
        // 查询不兼容更新的聊天
        val apiResponse = ApiRequestClient.executeSync(
            CommonApiRequestUtil.createRequest(
                GetChatsRequestData(conversationId, chats.map { it.id })
            )
        )
        // Null tells getChats to leave the unknown chats unchanged.
        if (apiResponse.hasError()) {
            JkLog.logMessage("Fetch incompatible chat updates failed: ${apiResponse.exception?.message}")
            return null
        }
        val responseData = apiResponse.apiResponseData as GetChatsResponseData
        val fetchedIncompatibleChats = responseData.chats
        return fetchedIncompatibleChats
    }

    // 更新View
    private fun updateView() {
        lifecycleScope.launch {
            // The whole list is replaced by the stored chats, then scrolled to the newest one.
            this@ChatConversationActivity.adapter.setItems(getChats())
            scrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        // 初始化
        conversation = this.getIntentExtra("CONVERSATION") as Conversation
        val chatterId = this.getIntentExtra(EXTRA_NAME_CHATTER_ID) as ChatterId?
        unreadExecutor.setChatterId(chatterId)
        // Robot conversations get no settings button.
        if (ChatUtil.isRobotConversation(conversation)) {
            this.setTitlebarWithButtons("", TitlebarItem.BACK)
        } else {
            this.setTitlebarWithButtons("", TitlebarItem.BACK, TitlebarItem.fromIcon(R.drawable.icon_titlebar_setting))
        }
        setTitlebarStyle(TitlebarStyle.WHITE)

        setContentView(binding.root)

        // The adapter must exist before updateViewOnce and fetchData, because both read it and it
        // is lateinit.
        setupConversation(conversation)

        // 更新会话
        updateViewOnce()

        // 开始加载数据
        fetchData(false)

        this.setKeyboardHelper(ChatListKeyboardHelper(binding.messageList, binding.editMessageView))

        // Events registered here arrive in onEventReceived. The refresh-unread event is sticky.
        registerEvent(ChatManager.eventFinishConversation())
        registerEvent(ChatManager.eventNewChats())
        registerEvent(ChatManager.eventPostChatFailed())
        registerEvent(ChatManager.eventPostChatSucceeded())
        registerEvent(ChatManager.eventMediaUploadFailed())
        registerStickyEvent(ChatManager.eventRefreshUnread())
        registerEvent(ChatManager.eventChatPushReceived())
        registerEvent(ChatManager.eventConversationReplaced())
        registerEvent(ChatManager.eventConversationUpdated())
        registerEvent("EVENT_CONVERSATION_NAME_CHANGED")
        registerEvent("EVENT_PLAYER_NAMECARD_UPDATED")
        registerEvent("EVENT_COACH_CHAT_UPDATED")
        registerEvent("EVENT_REPORT_MESSAGE")

        // 初始化下拉刷新
        initPullToRefresh()
        // 清除聊天小贴士
        clearChatTips(null)
    }

    override fun onTitlebarItemClick(titlebarItem: TitlebarItem?) {
        super.onTitlebarItemClick(titlebarItem)
        titlebarItem?.let {
            when (it.id) {
                R.id.titlebar_setting -> {
                    ConversationSettingActivity.start(this, conversation)
                }
                else -> {}
            }
        }
    }

    override fun onBackPressed() {
        // Back first collapses an expanded editor, and only then leaves the screen.
        if (binding.editMessageView.isExpanded()) {
            binding.editMessageView.collapse()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        // Polling stops before the activity is paused.
        stopFetchDataPolling()
        super.onPause()
        AppUtil.hideSoftKeyboard(this)
    }

    override fun onResume() {
        super.onResume()
        startFetchDataPolling()
    }

    override fun onEvent(event: String?, extra: Bundle?) {
        super.onEvent(event, extra)
        when (event) {
            ChatManager.eventFinishConversation() -> {
                finish()
            }
            ChatManager.eventRefreshUnread() -> {
                fetchData(false)
            }
            ChatManager.eventNewChats() -> {
                val response = extra?.getSerializable(ChatManager.keyConversationChats()) as ConversationChats?
                if (CommonUtil.isEqual(response?.conversationId, this.conversation.id)) {
                    val chatsToRender = ArrayList<Chat>()
                    response?.chats?.forEach { chat ->
                        // 如果是重复的聊天不显示
                        if (!this.adapter.containsChat(chat)) {
                            chatsToRender.add(chat)
                        }
                    }
                    if (chatsToRender.isNotEmpty()) {
                        adapter.appendItems(chatsToRender)
                        // In robot conversations, a placeholder is shown after the new chats until
                        // a reply arrives and removes it.
                        if (ChatUtil.isRobotConversation(conversation)) {
                            adapter.addPlaceholderChat(ChatUtil.robotPlaceholderChat())
                        }
                        scrollToPosition(adapter.itemCount - 1)
                        return
                    }
                }
            }
            ChatManager.eventChatPushReceived() -> {
                // 获取未读聊天消息
                fetchData(false)
                // 重新获取当前会话
                fetchConversation()
                // The pending update is cleared once the refetch of chats and conversation has
                // been started.
                ChatManager.setPendingUpdate(null)
            }

            ChatManager.eventConversationReplaced() -> {
                val oldConversationId = extra?.getSerializable(ChatManager.keyConversationId()) as ConversationId?
                val newConversation = extra?.getSerializable(ChatManager.keyConversation()) as Conversation?

                if (CommonUtil.isEqual(this.conversation.id, oldConversationId)) {
                    // setupConversation builds a new, empty adapter. fetchData then anchors on the
                    // newest stored chat of the new conversation.
                    newConversation?.let {
                        setupConversation(it)
                        fetchData(false)
                    }
                }
            }
            ChatManager.eventConversationUpdated() -> {
                // This event must carry a Conversation, or this cast throws.
                val newConversation = extra?.getSerializable(ChatManager.keyConversation()) as Conversation
                if (CommonUtil.isEqual(newConversation.id, this.conversation.id)) {
                    this.conversation = newConversation
                }
            }
            ChatManager.eventPostChatFailed() -> {
                val targetConversationId = extra?.getSerializable(ChatManager.keyConversationId()) as ConversationId
                if (CommonUtil.isEqual(targetConversationId, this.conversation.id)) {
                    val reason = extra!!.getSerializable(ChatManager.keyPostFailedReason()) as ConversationChats.PostFailedReason
                    // Each failure notice gets a freshly generated local id, so repeated failures
                    // show as separate system chats.
                    val idempotentId =
                        IdGenerator.newId(LocalChatId::class.java, ChatterId.SYSTEM_CHATTER_ID)
                            as LocalChatId
                    val chatterId = ChatterId.SYSTEM_CHATTER_ID

                    // Reasons without a message here add no chat.
                    var errorDescResId: Int? = null
                    when (reason) {
                        ConversationChats.PostFailedReason.NOT_FRIEND -> {errorDescResId = R.string.chat_post_failed_not_friend}
                        ConversationChats.PostFailedReason.NOT_GROUP_MEMBER -> {errorDescResId = R.string.chat_post_failed_not_group_member}
                        ConversationChats.PostFailedReason.INVALID_PRODUCT -> {errorDescResId = R.string.chat_post_failed_invalid_product}
                        ConversationChats.PostFailedReason.DELETED_CONVERSATION -> {errorDescResId = R.string.chat_post_failed_conversation_deleted}
                        else -> {}
                    }
                    errorDescResId?.let {
                        val chats = arrayListOf(Chat(
                            null,
                            idempotentId,
                            chatterId,
                            targetConversationId,
                            ChatType.TEXT,
                            AppUtil.getString(it),
                            AppUtil.currentTime()))
                        // The notice is saved before it is shown, so it survives a reload.
                        ChatManager.saveChats(chats)
                        appendNewChats(chats)
                    }
                }
            }

            "EVENT_CONVERSATION_NAME_CHANGED" -> {
                val newConversation = extra?.getSerializable("CONVERSATION") as Conversation
                if (CommonUtil.isEqual(newConversation.id, this.conversation.id)) {
                    this.conversation = newConversation
                }
            }

            "EVENT_PLAYER_NAMECARD_UPDATED" -> {
                this.updateView()
            }

            "EVENT_COACH_CHAT_UPDATED" -> { // 更新Coach
                // Nothing happens when "is_clear" is set. A "USER_ID" that is not a UserId clears
                // tips for any peer.
                if (extra != null && !extra.getBoolean("is_clear", false)) {
                    val userId = extra.getSerializable("USER_ID")
                    clearChatTips(if (userId is UserId) userId else null)
                }
            }

            ChatManager.eventPostChatSucceeded() -> {
                val response = extra?.getSerializable(ChatManager.keyPostChatResponse()) as? PostChatResponseData
                response?.postedChats?.forEach {
                    if (it.conversationId != this.conversation.id) {
                        return@forEach
                    }
                    this.adapter.updateChats(it.chats)
                }
                response?.unreadChats?.forEach {
                    if (it.conversationId == this.conversation.id && !it.chats.isNullOrEmpty()) {
                        // The robot placeholder is removed before the reply is appended, so the
                        // reply takes its place at the end.
                        this.adapter.removePlaceholderChat(ChatUtil.robotPlaceholderChat())
                        this.appendNewChats(it.chats)
                        // 机器人直答视频Chat
                        if (ChatUtil.isRobotConversation(conversation)){
                            // Only the first reply chat is logged, with video title and text each
                            // cut to 100 characters.
                            StatisticsUtil.logRobotReply(
                                CommonUtil.truncate(it.chats[0].robotReferenceVideo?.title, 100),
                                CommonUtil.truncate(it.chats[0].text, 100))
                        }
                    }
                }
            }

            ChatManager.eventMediaUploadFailed() -> {
                ToastUtil.show(R.string.chat_media_upload_failed)
                val chatGroups = extra?.getSerializable(ChatManager.keyMediaUploadFailedChats()) as ChatManager.MediaUploadFailedChatsMap
                // Failed uploads are grouped by conversation id, and only this conversation's
                // chats are refreshed.
                if (chatGroups.containsKey(this.conversation.id)) {
                    val chats = chatGroups[this.conversation.id]
                    chats?.let {
                        adapter.updateChats(it)
                    }
                }
            }
            "EVENT_REPORT_MESSAGE" -> {
                val delUserId = extra?.getString("USER_ID")
                if (!delUserId.isNullOrEmpty() && this.conversation.isSingle) {
                    // When the reported user is a chatter in this single conversation, the
                    // conversation is deleted locally and the screen closes.
                    conversation.chatters.firstOrNull { it.userId.id == delUserId }?.let {
                        ChatManager.deleteConversation(conversation.id)
                        ChatUtil.removeConversations(listOf(conversation.id))
                        finish()
                    }
                }
            }
        }
    }
}
