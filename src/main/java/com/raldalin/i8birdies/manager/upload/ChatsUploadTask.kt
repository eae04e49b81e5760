/*
 * Posts queued chat messages to the server in one PostChatRequestData. mergeOrCancel appends
 * another task's ConversationChats to this task's list. execute collapses that list with
 * getMergedChats so each conversation appears once, then sends it with a 35-second timeout. When
 * the response carries no exception, ChatManager handles it.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Maps
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.golf.common.bean.domain.chat.ConversationChats
import com.selvoza.golf.common.bean.domain.chat.ConversationId
import com.selvoza.golf.common.bean.request.chat.PostChatRequestData
import com.selvoza.golf.common.bean.request.chat.PostChatResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.ChatManager
import app.util2.CollectionUtils

class ChatsUploadTask(conversationChats: MutableList<ConversationChats>) : UploadTask() {

    companion object {

        private const val serialVersionUID = 1L
    }

    private val conversationChats: MutableList<ConversationChats>

    init {
        this.conversationChats = conversationChats
    }

    override fun execute(): UploadResult {
        val dataToPost = PostChatRequestData(getMergedChats(conversationChats))
        val request = CommonApiRequestUtil.createRequestWithVersionAndTimeout(dataToPost, createVersion, 35000)
        val apiResponse = ApiRequestClient.send(request)
        if (apiResponse.exception == null) {
            val response = apiResponse.apiResponseData as PostChatResponseData
            ChatManager.handlePostChatResponse(response)
            // The returned unread and posted chats go into this task's own list, so a later
            // execute would include them.
            CollectionUtils.addAllIfNotNull(conversationChats, response.unreadChats)
            CollectionUtils.addAllIfNotNull(conversationChats, response.postedChats)
        }
        return UploadResult(request, apiResponse)
    }

    /**
     * Groups entries by conversation id: the first entry for an id is kept, and later entries'
     * chats are merged into it with CollectionUtils.mergeLists, which mutates that first object.
     * Null or empty input yields null, and the output order follows the HashMap, not the input.
     */
    fun getMergedChats(toMerge: List<ConversationChats>?): List<ConversationChats>? {
        val temporaryMap = Maps.newHashMap<ConversationId, ConversationChats>()
        if(!toMerge.isNullOrEmpty()) {
            for (cc in toMerge!!) {
                val existingChats = temporaryMap[cc.getConversationId()]
                if (existingChats != null) {
                    existingChats.setChats(CollectionUtils.mergeLists(cc.getChats(), existingChats.getChats()))
                } else {
                    temporaryMap[cc.getConversationId()] = cc
                }
            }
            val newList = ArrayList<ConversationChats>(temporaryMap.size)
            for (entry in temporaryMap.entries) {
                newList.add(entry.value)
            }
            return newList
        }
        return null
    }

    /**
     * Always merges and returns true; the cast throws if the other task is not a ChatsUploadTask.
     */
    override fun mergeOrCancel(task: UploadTask, isRetry: Boolean): Boolean {
        super.mergeOrCancel(task, isRetry)

        task as ChatsUploadTask
        conversationChats.addAll(task.conversationChats)
        return true
    }
}
