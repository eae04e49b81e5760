/*
 * Deletes chat conversations on the server by posting every collected ConversationId in one
 * DeleteConversationsRequestData. execute sends it with the task's createVersion and wraps the
 * request and response in an UploadResult. mergeOrCancel absorbs another queued delete task by
 * appending its ids, so one request covers both; duplicate ids are appended as they are.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.golf.common.bean.domain.chat.ConversationId
import com.selvoza.golf.common.bean.request.chat.DeleteConversationsRequestData
import com.raldalin.i8birdies.api.CommonApiRequestUtil

class ChatDeleteTask(conversationIds: ArrayList<ConversationId>) : UploadTask() {

    companion object {

        private const val serialVersionUID = 1L
    }

    private var conversationIds: ArrayList<ConversationId> = conversationIds

    fun getConversationIds(): List<ConversationId> {
        return conversationIds
    }

    override fun execute(): UploadResult {
        val dataToPost = DeleteConversationsRequestData(conversationIds)
        val request = CommonApiRequestUtil.createRequestWithVersion(dataToPost, createVersion)
        val apiResponse = ApiRequestClient.send(request)
        return UploadResult(request, apiResponse)
    }

    override fun mergeOrCancel(newTask: UploadTask, isRetry: Boolean): Boolean {
        super.mergeOrCancel(newTask, isRetry)
        newTask as ChatDeleteTask
        conversationIds.addAll(newTask.conversationIds)
        return true
    }
}
