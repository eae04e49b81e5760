/*
 * Shows the user's chat conversations in a vertical list and lets them start a new message or open
 * a thread. It first renders what ChatManager already holds, then fetches conversations from the
 * server and renders again when that succeeds. ChatManager events and a name-card update re-run
 * the same filtered render without a network call. When the fragment's arguments carry a "MESSAGE"
 * value, choosing a conversation or finishing a new message ends the host activity and hands the
 * result back to its caller instead of opening the thread.
 */
package com.raldalin.i8birdies.chat.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.activity.EventRunnable
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.selvoza.golf.common.bean.request.chat.GetConversationsRequestData
import com.selvoza.golf.common.bean.request.chat.GetConversationsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import app.ui.binding.ImageRecyclerBinding
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import titlebar.TitlebarItem
import app.util2.CollectionUtils
import app.lifecycle.ViewBindingProvider

class ChatHomeFragment : BaseFragment(), EventRunnable, ViewBindingProvider<ImageRecyclerBinding> {

    private lateinit var adapter: ConversationAdapter
    /**
     * Set in onPause when notifications are off, and consumed once by the next onResume to
     * re-render from ChatManager's cache.
     */
    private var pendingRefresh = false
    private val requestExecutor = ChatUtil.ChatRequestExecutor()

    override fun getOccurType(): EventRunnable.EventOccurType {
        return EventRunnable.EventOccurType.IMMEDIATELY
    }

    private fun initChatManager() {
        ChatManager.setup()
    }

    private fun openNewMessage() {
        StatisticsUtil.trackDmChatClick()
        val mode = arguments?.getSerializable("MESSAGE")
        ChatNewMessageActivity.start(tActivity as BaseActivity, mode) {
            activity?.setResult(it.resultCode, it.data)

            // Reads the "MESSAGE" argument again, so the host activity finishes only when this
            // fragment was opened to pick a message target.
            if (arguments?.getSerializable("MESSAGE") != null) {
                activity?.finish()
            }
        }
    }

    private fun fetchConversations(needProgressDialog: Boolean) {
        JkLog.logErrorWithTag("Chat", "GetUnreadConv, chatId:" + ChatManager.chatterId)
        // The request carries ChatManager's chatterId and pageToken as they stand when the call is
        // made.
        val request = CommonApiRequestUtil.createRequest(GetConversationsRequestData(ChatManager.chatterId, ChatManager.pageToken))
        request.apiRequestExecutor = requestExecutor
        RequestMerger.INSTANCE
            .submit(
                request,
                object : RetryableApiCallback(if (needProgressDialog) progressIndicator else null, binding.defaultView) {
                    override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                        val responseData = response.apiResponseData as GetConversationsResponseData
                        // The response is stored in ChatManager first, because
                        // updateConversationList reads only from ChatManager and not from the
                        // response.
                        ChatManager.saveConversations(responseData)
                        updateConversationList()
                    }

                    override fun onComplete(request: ApiRequest, response: ApiResponse) {
                        super.onComplete(request, response)
                        // Runs after the request completes, so the empty state shows whenever the
                        // list is still empty. That includes the case where every fetched
                        // conversation was filtered out.
                        if (CollectionUtils.isEmpty(adapter.items) && binding.defaultView != null) {
                            binding.defaultView.showEmpty()
                        }
                    }
                })
    }

    private fun updateConversationList() {
        val conversations = ChatManager.getConversations()
        // Stays null when ChatManager returns null, so the adapter then gets null rather than an
        // empty list.
        var validConversations: ArrayList<Conversation>? = null
        if (conversations != null) {
            validConversations = ArrayList()
            for (c in conversations) {
                // Example: of three conversations, one with an AI bot and one with no latest chat,
                // only the third reaches the adapter.
                if (!ChatUtil.isAiBotInConversation(c)
                    && c.getLatestChat() != null) {
                    validConversations.add(c)
                }
            }
        }

        adapter.setConversations(validConversations)
    }

    @Override
    override fun onEvent(eventName: String?, bundle: Bundle?) {
        super.onEvent(eventName, bundle)
        when (eventName) {
            ChatManager.newMessageEvent,
            ChatManager.chatUpdateEvent,
            ChatManager.unreadEvent,
            ChatManager.dmEvent,
            ChatManager.groupEvent,
            "EVENT_PLAYER_NAMECARD_UPDATED" -> updateConversationList()
            // Fetches from the server, then sets ChatManager.refreshEvent to null, the same step
            // onResume takes after its fetch.
            ChatManager.refreshEvent -> {
                fetchConversations(false)
                ChatManager.refreshEvent = null
            }
        }
    }

    @Override
    override fun onPause() {
        super.onPause()
        pendingRefresh = !PermissionUtils.areNotificationsEnabled(hostActivity)
    }

    @Override
    override fun onResume() {
        super.onResume()
        if (ChatManager.isRefreshPending()) {
            fetchConversations(false)
            ChatManager.refreshEvent = null
        }
        // Re-renders from the cache only; no fetch is made on this path.
        if (pendingRefresh) {
            pendingRefresh = false
            updateConversationList()
        }
    }

    @Override
    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)

        setLightStatusBar(true)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitleWithItems(ProcessUtils.application.getString(ResourceIds4.chatHomeTitle))
    }

    @Override
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        binding.image.setOnClickListener { openNewMessage() }

        // The adapter must exist before updateConversationList or a fetch callback touches it;
        // reading the lateinit field earlier throws.
        adapter = ConversationAdapter(tActivity)
        // Every selection sets RESULT_OK with the "CONVERSATION" extra, including when the thread
        // is then opened here. The conversation may be null: isGroup is then false and
        // ChatConversationActivity still receives null.
        adapter.setSelectionListener { selectedConversation ->
            activity?.let {
                val intent = Intent()
                intent.putExtra("CONVERSATION", selectedConversation)
                it.setResult(Activity.RESULT_OK, intent)
            }

            if (selectedConversation != null && arguments?.getSerializable("MESSAGE") != null) {
                activity?.finish()
                return@setSelectionListener
            } else if (tActivity == null) {
                return@setSelectionListener
            }

            val isGroup = selectedConversation != null && selectedConversation.isGroup()
            ChatConversationActivity.start(tActivity as BaseActivity, selectedConversation)
            StatisticsUtil.trackOpenDmThread("dm_homepage", isGroup)
        }
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(tActivity, RecyclerView.VERTICAL, false)

        // Runs before the first read of ChatManager's conversations and before the first fetch.
        initChatManager()

        updateConversationList()
        fetchConversations(false)

        // Each event is registered by its name as it stands at this point, and every one of them
        // is handled in onEvent.
        registerEvent(ChatManager.newMessageEvent, this)
        registerEvent(ChatManager.chatUpdateEvent, this)
        registerEvent(ChatManager.unreadEvent, this)
        registerEvent(ChatManager.groupEvent, this)
        registerEvent(ChatManager.refreshEvent, this)
        registerEvent(ChatManager.dmEvent, this)
        registerEvent("EVENT_PLAYER_NAMECARD_UPDATED", this)
        setIgnoredViewIds(ResourceIds2.ignoredViewPrimary, ResourceIds2.ignoredViewSecondary)
    }

    @Override
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ImageRecyclerBinding {
        return ImageRecyclerBinding.inflate(inflater, parent, false)
    }

    companion object
}
