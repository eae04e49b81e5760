/*
 * Shows a dialog that offers to switch the user's golf school identity to coach or student, or to
 * cancel. Each button logs a click event first. Change dismisses the dialog and submits a
 * change-identity request through RequestMerger. On success the returned name card is saved and
 * changeCallback runs. On an error or missing response data, the error goes to
 * ApiClient.handleError and cancelCallback runs. Cancel runs cancelCallback and then dismisses.
 */
package com.raldalin.i8birdies.school.coach

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.raldalin.i8birdies.api.ApiCallback
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.golfschool.ChangeIdentityRequestData
import com.selvoza.golf.common.bean.request.golfschool.ChangeIdentityResponseData
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.api.ApiRequestFactory
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.ViewUtils
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ConnectConflictDialogBinding
import kotlinx.coroutines.launch

class ConnectConflictDialog(
    context: Context,
    message: String?,
    changeTo: GolfSchoolIdentity, private val cancelCallback: (() -> Unit)?,
    private val changeCallback: () -> Unit
) : Dialog(context) {

    private val binding = ConnectConflictDialogBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        // The back key and outside touches cannot close the dialog, so the user has to pick one of
        // the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.message.setText(message)
        // Any identity other than COACH labels the button for student.
        if (changeTo == GolfSchoolIdentity.COACH) {
            binding.change.setText(StringIds.change_to_coach)
        } else {
            binding.change.setText(StringIds.change_to_student)
        }

        ViewUtils.setOnClick(binding.change) {
            trackClick("change_identity")
            // The dialog is dismissed before the request is sent, so the response handling below
            // never touches the dialog's views and reports only through the callbacks.
            dismiss()
            sendIdentityChange(
                if (changeTo == GolfSchoolIdentity.COACH) {
                    GolfSchoolIdentity.COACH
                } else {
                    GolfSchoolIdentity.STUDENT
                }
            )
        }

        ViewUtils.setOnClick(binding.cancel) {
            trackClick("cancel")
            cancelCallback?.invoke()
            dismiss()
        }
    }

    private fun sendIdentityChange(identity: GolfSchoolIdentity) {
        val request = ApiRequestFactory.create(ChangeIdentityRequestData(identity))
        request.setApiRequestExecutor(null)
        // The request runs without a lifecycle scope and without a loading hint.
        val lifecycle: Lifecycle? = null
        // Both values stay null. So onStart shows nothing, and onResponse calls handleResponse
        // directly in the listener call instead of launching a coroutine.
        val loadingHint: LoadingHint? = null

        RequestMerger.instance.submit(
            request,
            object : ApiRequestListener {
                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.hide()
                    // A response with no exception and no data is still treated as a failure. A
                    // ServerException is reported and cancelCallback runs, so the caller sees the
                    // same result as for an error.
                    if (response.exception == null) {
                        if (responseData == null) {
                            ApiClient.handleError(request, ServerException("response data is null"))
                            cancelCallback?.invoke()
                        } else {
                            // This cast assumes the data for this request is
                            // ChangeIdentityResponseData; any other type would throw
                            // ClassCastException.
                            val typedResponseData = responseData as ChangeIdentityResponseData
                            ViewUtils.saveNameCard(typedResponseData.nameCard)
                            changeCallback()
                        }
                    } else {
                        ApiClient.handleError(request, exception)
                        cancelCallback?.invoke()
                    }
                }

                override fun onResponse(request: ApiRequest, response: ApiResponse) {
                    // If a lifecycle is present, handling is moved into its coroutine scope;
                    // otherwise it runs inline.
                    val scope = lifecycle?.coroutineScope
                    if (scope != null) {
                        scope.launch { handleResponse(request, response) }
                        return
                    }
                    handleResponse(request, response)
                }

                override fun onStart(request: ApiRequest) {
                    val scope = lifecycle?.coroutineScope
                    if (scope != null) {
                        scope.launch { loadingHint?.show() }
                        return
                    }
                    loadingHint?.show()
                }
            }
        )
    }

    private fun trackClick(action: String) {
        val bundle = Bundle()
        val profile = SessionManager.instance.currentNameCard()
        // Because `.let` follows a safe call, a missing name card gives null here, which falls to
        // the else branch. For example, no profile logs identity "".
        val identity = profile?.currentIdentity.let {
            when (it) {
                GolfSchoolIdentity.COACH -> "coach"
                GolfSchoolIdentity.STUDENT -> "student"
                else -> ""
            }
        }

        bundle.putString("identity", identity)
        bundle.putString("action", action)

        // Sends the event with two string parameters, for example identity "coach" with action
        // "change_identity", or identity "student" with action "cancel".
        StatisticsUtil.logEvent2("clicks_in_identity_conflict_popup", bundle)
    }
}
