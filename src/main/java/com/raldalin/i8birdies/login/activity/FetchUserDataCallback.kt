/*
 * Turns the add-friend-entries response into list rows for MatchContactsFriendsActivity. onStart
 * shows the progress indicator, and onResponse dismisses it and then either replaces the adapter's
 * items or reports the error and shows the retry view. Both hop onto the lifecycle's coroutine
 * scope when one is given, and otherwise run on the calling thread.
 */
package com.raldalin.i8birdies.login.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetAddFriendEntriesResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.MatchedContactManager
import kotlinx.coroutines.launch
import app.view.setVisible

internal class FetchUserDataCallback(
    private val lifecycle: Lifecycle?,
    private val progress: ProgressIndicator?,
    private val activity: MatchContactsFriendsActivity,
    private val userIds: List<UserId>,
    activityRef: MatchContactsFriendsActivity,
    private val entries: List<MatchedContactManager.MatchedContact>,
) : ApiRequestListener {

    private fun handleResponse(apiRequest: ApiRequest?, apiResponse: ApiResponse) {
        val responseData = apiResponse.apiResponseData
        val exception = apiResponse.exception
        progress?.dismiss()
        if (apiResponse.exception == null) {
            // A response with no exception but no data is reported as a ServerException and
            // treated as a failure.
            if (responseData == null) {
                ApiManager.handleError(apiRequest, ServerException("response data is null"))
                activity.binding.retryView.apply {
                    setVisible()
                    showRetry()
                }
                return
            }
            val response = responseData as GetAddFriendEntriesResponseData
            // Rows follow userIds order, not server order: ids [A, B] returned as [B, A] still
            // give rows A then B. first and !! throw unless each id is found in both lists and its
            // match has a contact.
            val addFriendContacts = userIds.map { userId ->
                val playerWithPrompt = response.addFriendEntries.first { it.nameCard.id == userId }
                val matchedContact = entries.first { it.entry?.userId == userId }
                AddFriendContact(
                    nameCard = playerWithPrompt.nameCard,
                    contact = matchedContact.contact!!,
                    prompt = playerWithPrompt.prompt,
                )
            }
            activity.adapter.replaceAll(addFriendContacts)
        } else {
            ApiManager.handleError(apiRequest, exception!!)
            activity.binding.retryView.apply {
                setVisible()
                showRetry()
            }
        }
    }

    override fun onStart(apiRequest: ApiRequest?) {
        // Lifecycle.coroutineScope uses the main dispatcher and is cancelled on destroy. launch
        // returns a Job, so the elvis branch runs only when there is no lifecycle.
        lifecycle?.coroutineScope?.launch {
            progress?.show()
        } ?: progress?.show()
    }

    override fun onResponse(apiRequest: ApiRequest?, apiResponse: ApiResponse) {
        lifecycle?.coroutineScope?.launch {
            handleResponse(apiRequest, apiResponse)
        } ?: handleResponse(apiRequest, apiResponse)
    }
}
