/*
 * Screen for picking players to start a chat, optionally to share a serializable message passed in
 * as the "MESSAGE" extra. When Done is tapped, one selected player yields a local single
 * conversation. Several yield a group conversation created by the server and cached in
 * ChatManager. Either way the conversation is set as the result under "CONVERSATION". The
 * candidate list mixes coach connections with the base list on an IO dispatcher, and the adapter
 * is refilled with non-local players on each resume. An empty list shows a contacts-invite view.
 */
package com.raldalin.i8birdies.chat.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.permission.requestPermissions
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as onClick
import titlebar.TitlebarItem
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.chat.CreateGroupConversationRequestData
import com.selvoza.golf.common.bean.request.chat.CreateGroupConversationResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.chat.ChatBaseAddFriendActivity
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.isSelfChatterId
import com.raldalin.i8birdies.chat.sendMessageToConversation
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.PlayerManager.instance as PlayerManager
import com.raldalin.i8birdies.school.coach.CoachConnection
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SegmentView2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.Serializable

class ChatNewMessageActivity : ChatBaseAddFriendActivity() {

    companion object {
        /**
         * Without a callback the screen is started with an animation and its result is not
         * observed. With a callback it is launched for a result, so the caller receives the
         * "CONVERSATION" extra.
         */
        fun start(
            activity: BaseActivity,
            shareMessage: Serializable?,
            callback: ActivityResultCallback<ActivityResult>?,
        ) {
            val intent = Intent(activity, ChatNewMessageActivity::class.java)
            intent.putExtra("MESSAGE", shareMessage)
            if (callback == null) {
                activity.startActivityWithAnimation(intent, 1)
            } else {
                activity.launchActivityForResult(intent, 1, callback)
            }
        }
    }

    override val titleText: String
        get() = AppUtil.getString(R.string.chat_new_message_title)

    override fun showEmptyView(forSearchBar: Boolean) {
        // The view is inflated anew on each call and replaces the adapter's previous empty view.
        val sketch = View.inflate(this, R.layout.layout_chat_new_message_empty_view, null)

        sketch.findViewById<View>(R.id.chat_new_message_invite_contacts_btn).onClick {
            onFriendsInviteClicked(it)
        }
        adapter.setEmptyView(sketch)
    }

    private fun onFriendsInviteClicked(view: View) {
        this.requestPermissions(
            arrayOf(android.Manifest.permission.READ_CONTACTS),
        ) {
            onContactsPermissionResult(it)
        }
    }

    /**
     * The grant map is not read, so the friends screen opens on its right segment whether or not
     * contacts access was granted.
     */
    private fun onContactsPermissionResult(result: Map<String, Boolean>) {
        FriendsActivity.startWithSegment(this, SegmentView2.Segment.right)
    }

    /**
     * Only the DONE item is handled here, and only after the base class has handled the click.
     */
    override fun onItemClick2(titleBarItem: TitlebarItem?) {
        super.onItemClick2(titleBarItem)
        if (titleBarItem != null && titleBarItem.id == TitlebarItem.DONE.id) {
            // Exactly one selected player takes the single path; any other count, including zero,
            // goes to the group request.
            if (selectedPlayers.size == 1) {
                // The cast throws a ClassCastException if the selected player's id is not a
                // UserId.
                val conversation = ChatUtil.getOrCreateSingleConversation(selectedPlayers[0].id as UserId)
                val intent = Intent()
                intent.putExtra("CONVERSATION", conversation)
                // The result is set before finishing or opening the conversation, so a caller's
                // result callback gets the conversation.
                setResult(Activity.RESULT_OK, intent)

                val message = getIntent().getSerializableExtra("MESSAGE")
                // When sharing, this path only finishes and returns the conversation; the message
                // is not sent here, unlike the group path.
                if (message != null) {
                    finish()
                } else {
                    // switch to conversation page
                    ChatConversationActivity.start(this, conversation)
                    StatisticsUtil.trackOpenDmThread("new_message_page", false)
                }

            } else {
                // a group conversation is created with every selected chatter except oneself
                val chatterIds = getChatterIds().filter { chatterId -> !chatterId.isSelfChatterId }
                val requestData = CreateGroupConversationRequestData(chatterIds)
                ApiManager.sendRequest(
                    requestData,
                    object : ActivityApiCallback(mainPresenter) {
                        override fun onSuccess(request: ApiRequest?, response: ApiResponse) {
                            val responseData = response.apiResponseData as CreateGroupConversationResponseData
                            // The conversation is cached first, then its latest chat, and
                            // listeners are notified once after both updates.
                            ChatManager.updateConversation(responseData.conversation)
                            responseData.conversation.latestChat?.let {
                                ChatManager.updateChats(Lists.newArrayList(it))
                            }
                            ChatManager.notifyDataChanged()

                            val intent = Intent()
                            intent.putExtra("CONVERSATION", responseData.conversation)
                            setResult(Activity.RESULT_OK, intent)

                            val message = getIntent().getSerializableExtra("MESSAGE")
                            if (message != null) {
                                // A shared message is sent to the new group before the
                                // conversation opens. The tracked source then distinguishes
                                // sharing from a plain new message.
                                message.sendMessageToConversation(responseData.conversation.id)
                            }
                            ChatConversationActivity.start(this@ChatNewMessageActivity, responseData.conversation)
                            StatisticsUtil.trackOpenDmThread(if (message != null) "share_to_dm" else "new_message_page", false)
                        }
                    })
            }
        }
    }

    override suspend fun getAllUsers(): List<Player>? {
        return withContext(Dispatchers.IO) {
            // coach connections first, then the users of the base list
            val spokesman = CoachConnection.fetchCoachConnections().toMutableList()
            val consumer = super.getAllUsers()
            // A null base list counts as empty, so the result holds at least the coach
            // connections. Duplicates across the two lists are not removed.
            spokesman.addAll(consumer ?: emptyList())
            spokesman.toList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume replaces the adapter's list with the current non-local players.
        adapter.setList(PlayerManager.getNonLocalPlayers())
    }

}
