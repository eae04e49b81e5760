/*
 * Posts queued chats like ChatsUploadTask, but first uploads each chat's local media through
 * KtBaseUploadableTask. execute groups toUpdates by conversation, uploads each chat's media with
 * uploadMedias, and replaces mediaInfos with the uploaded result. A chat whose media upload fails
 * is pulled from the post, given a new id by ChatManager, and collected per conversation for
 * ChatManager to report. Conversations left with no chats are dropped. The rest go out in one
 * PostChatRequestData, and the chats in the response are appended to toUpdates.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Maps
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.chat.ConversationChats
import com.selvoza.golf.common.bean.domain.chat.ConversationId
import com.selvoza.golf.common.bean.request.chat.PostChatRequestData
import com.selvoza.golf.common.bean.request.chat.PostChatResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.ChatManager
import app.util2.CollectionUtils

class ChatsUploadTask2(
    conversationChats: ConversationChats
) : KtBaseUploadableTask<ConversationChats>(conversationChats) {

    /**
     * Same grouping as ChatsUploadTask.getMergedChats: the first entry per conversation id absorbs
     * the chats of later ones, and null or empty input gives null.
     */
    private fun mergeChatsByConversation(toMerge: Set<ConversationChats>?): MutableList<ConversationChats>? {
        val temporaryMap = Maps.newHashMap<ConversationId, ConversationChats>()
        if (!toMerge.isNullOrEmpty()) {
            for(cc in toMerge!!) {
                val existingChats = temporaryMap[cc.conversationId]
                if(existingChats != null) {
                    existingChats.chats = CollectionUtils.mergeLists(cc.chats, existingChats.chats)
                } else {
                    temporaryMap[cc.conversationId] = cc
                }
            }
            val newList = ArrayList<ConversationChats>(temporaryMap.size)
            for(entry in temporaryMap.entries) {
                newList.add(entry.value)
            }
            return newList.toMutableList()
        }
        return null
    }

    override fun execute(): UploadResult? {
        val mergedChatsList = mergeChatsByConversation(toUpdates)
        val failedChatsMap = ChatManager.MediaUploadFailedChatsMap()
        if (!mergedChatsList.isNullOrEmpty()) {
            val chatsIterator = mergedChatsList!!.iterator()
            while (chatsIterator.hasNext()) {
                val chats = chatsIterator.next()
                // Conversations that arrive with no chats are dropped before any upload.
                if (chats.chats.isNullOrEmpty()) {
                    chatsIterator.remove()
                    continue
                }
                val chatIterator = chats.chats.iterator()
                while(chatIterator.hasNext()) {
                    val chat = chatIterator.next()
                    val mediaInfos = chat.mediaInfos?.toMutableList()
                    try {
                        // A chat with uploadedMediaInfos already set is skipped, and mediaInfos is
                        // cleared after success, so media is uploaded at most once per chat.
                        if ((chat.uploadedMediaInfos == null) && (mediaInfos != null)) {
                            chat.uploadedMediaInfos = uploadMedias(mediaInfos)
                            chat.mediaInfos = null
                        }
                    }
                    catch (e: KtBaseUploadableTask.UploadS3FailedException) { // fail to upload media of the chat
                        // If the copy passed to uploadMedias is as long as chat.mediaInfos, the
                        // failures collected so far are reported and execute returns the
                        // exception's result at once, so nothing is posted; otherwise only this
                        // chat is pulled out.
                        if(mediaInfos.sizeOrZero == chat.mediaInfos.sizeOrZero) {
                            for(entry in failedChatsMap.entries) {
                                ChatManager.onChatsMediaUploadFailed(entry.value)
                            }
                            ChatManager.addMediaUploadFailedChats(failedChatsMap)
                            return e.uploadResult
                        }
                        chatIterator.remove()
                        // The removed chat gets a fresh id and is stored under its conversation in
                        // failedChatsMap.
                        chat.setId(ChatManager.generateChatId())

                        val tmpListUnderThisConversationId = failedChatsMap.getOrPut(chats.conversationId) { ArrayList() }
                        tmpListUnderThisConversationId.add(chat)
                        continue
                    }
                }

                // Drops a conversation once every one of its chats has failed.
                if (chats.chats.isNullOrEmpty()) {
                    chatsIterator.remove()
                    continue
                }
            }

            for(entry in failedChatsMap.entries) {
                val failedChatList = entry.value
                ChatManager.onChatsMediaUploadFailed(failedChatList)
            }
            ChatManager.addMediaUploadFailedChats(failedChatsMap)

            // Every conversation may have been removed, in which case nothing is sent and execute
            // returns null.
            if (mergedChatsList.isNotEmpty()) {
                val dataToPost = PostChatRequestData(mergedChatsList)
                val request = CommonApiRequestUtil.createRequestWithVersionAndTimeout(dataToPost, createVersion, 35000)
                val apiResponse = ApiRequestClient.send(request)
                if (apiResponse.exception == null) {
                    val response = apiResponse.apiResponseData as PostChatResponseData
                    ChatManager.handlePostChatResponse(response)
                    // Response chats join toUpdates, the same set a merge appends to.
                    CollectionUtils.addAllIfNotNull(toUpdates, response.unreadChats)
                    CollectionUtils.addAllIfNotNull(toUpdates, response.postedChats)
                }
                return UploadResult(request, apiResponse)
            }
        }
        return null
    }

    override fun getTag(): String {
        return ChatsUploadTask2::class.java.simpleName
    }

    override fun getNextRequestDataType(): String {
        return "PostChatRequestData"
    }

    /**
     * Always merges and returns true; the cast throws for any other task type.
     */
    override fun mergeOrCancel(task: UploadTask, isRetry: Boolean): Boolean {
        super.mergeOrCancel(task, isRetry)
        task as ChatsUploadTask2
        toUpdates.addAll(task.toUpdates)
        return true
    }
}
