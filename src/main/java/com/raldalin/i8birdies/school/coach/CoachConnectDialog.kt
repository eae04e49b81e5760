/*
 * Shows a non-cancelable bottom sheet in which the current user accepts or declines a
 * coach–student connection, and runs the server calls around it. checkCoachConnect submits a check
 * request, and CheckCoachConnectListener turns the result into a message, an identity-change
 * prompt or a success callback that by default opens this dialog. Tapping connect runs the same
 * check again with needConflict set, then connectCoach submits the add request.
 * ConnectCoachListener saves the returned name card and calls successCallback, which by default
 * opens the coach profile or the home school tab. Both listeners send exceptions to
 * ApiManager.handleError and report failure through errorCallback.
 */
package com.raldalin.i8birdies.school.coach

import com.raldalin.i8birdies.util.AppUtil
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.AddCoachConnectionRequestData
import com.selvoza.golf.common.bean.request.golfschool.AddCoachConnectionResponseData
import com.selvoza.golf.common.bean.request.golfschool.CheckCoachConnectionRequestData
import com.selvoza.golf.common.bean.request.golfschool.CheckCoachConnectionResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as onClick
import app.resources.saveNameCard
import app.resources.setupBottomSheet
import app.ui.binding.ProfileHeaderBinding8
import app.dialog3.showMessageDialog
import kotlinx.coroutines.launch
import app.view.getStringFromContextDefault
import com.raldalin.i8birdies.R.style as ThemeIds

/**
 * Dialog asking the user to accept or decline a coach connection.
 *
 * @property activity                The owner activity.
 * @property nameCard                The name card shown in the dialog.
 * @property coachUserId             The coach user id.
 * @property studentUserId           The student user id.
 */
class CoachConnectDialog(
    val activity: BaseActivity,
    private val nameCard: NameCard,
    private val coachUserId: UserId,
    private val studentUserId: UserId,
    private val errorCallback: (() -> Unit)? = null,
    private val successCallback: (() -> Unit)? = { openCoachProfileOrHome(studentUserId, activity, nameCard) }
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialogTheme)
{
  //
  // View variables.
  //
  private val binding = ProfileHeaderBinding8.inflate(layoutInflater, null, false).apply {
    // setContentView and the cancel settings resolve to the enclosing dialog, not the binding.
    // Turning off both kinds of cancel means the sheet can only close through decline, connect or
    // the response handlers.
    setContentView(root)
    setCancelable(false)
    setCanceledOnTouchOutside(false)
    setupBottomSheet(root)

    // The subtitle depends on whether the current user is the coach (a request text) or the
    // student (an invite text).
    if (UserManager.instance.isMe(coachUserId)) {
      subtitleText.setText(R.string.coach_request_text)
    }
    else {
      subtitleText.setText(R.string.coach_invite_text)
    }

    avatarImage.setPlayer(nameCard, false)
    nameText.text = nameCard.name

    // Declining dismisses and calls errorCallback, so a caller gets the same signal for a decline
    // as for a failed request.
    decline.onClick { trackInvitationResponse(false); dismiss(); errorCallback?.invoke() }
    connect.onClick {
      trackInvitationResponse(true)
      // needConflict is true here, so an identity conflict shows ChangeIdentityDialog instead of
      // passing straight through. The sheet stays open during the check and only connects once the
      // check reports success.
      checkCoachConnect(
        activity, coachUserId, studentUserId, true,
        errorCallback = { dismissWithError(this@CoachConnectDialog) },
        successCallback = { onNameCardUpdated(this@CoachConnectDialog, it) }
      )
    }
  }

  // Called when the check fails, so the dialog closes before the caller's errorCallback runs.
  private fun dismissWithError(dialog: CoachConnectDialog) {
    dialog.dismiss()
    dialog.errorCallback?.invoke()
  }

  // Runs after a passed check and starts the add-connection request that finishes the flow.
  private fun onNameCardUpdated(dialog: CoachConnectDialog, nameCard: NameCard) {
    dialog.connectCoach()
  }

  // Logs the tap with the current user's school identity. A missing name card, or an identity that
  // is neither COACH nor STUDENT, is logged as an empty string.
  private fun trackInvitationResponse(accept: Boolean) {
    val bundle = Bundle().apply {
      when (UserManager.instance.nameCard?.currentIdentity) {
        GolfSchoolIdentity.COACH -> putString("identity", "coach")
        GolfSchoolIdentity.STUDENT -> putString("identity", "student")
        else -> putString("identity", "")
      }
      putBoolean("is_accepted", accept)
    }
    StatisticsUtil.logEvent("accept_coach_connect_invitation", bundle)
  }

  // Submits the add request for the same coach and student ids. Lifecycle and loading hint are
  // passed as null, so the listener runs its handlers directly on the thread that delivers the
  // callbacks.
  private fun connectCoach() {
    val data = AddCoachConnectionRequestData(coachUserId, studentUserId)
    val request = CommonApiRequestUtil.createRequest(data)
    request.apiRequestExecutor = null
    RequestMerger.instance.submit(request, ConnectCoachListener(null, null, this, this))
  }

  private class ConnectCoachListener(private val lifecycle: Lifecycle?,
                                     private val loadingHint: ProgressIndicator?,
                                     private val dialog: CoachConnectDialog,
                                     dialog1: CoachConnectDialog) : ApiRequestListener
  {
    // With a lifecycle, the work is launched in that lifecycle's coroutine scope. When lifecycle
    // is null, launch is never reached and the elvis branch runs it inline.
    override fun onStart(request: ApiRequest?) {
      lifecycle?.coroutineScope?.launch {
        loadingHint?.show()
      } ?: loadingHint?.show()
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
      lifecycle?.coroutineScope?.launch {
        handleResponse(request, response)
      } ?: handleResponse(request, response)
    }

    // Each path dismisses the dialog first. Only a response without an exception and with a usable
    // error code reaches successCallback.
    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
      val responseData = response.apiResponseData
      val exception = response.exception

      loadingHint?.dismiss()
      if (response.exception == null) {
        // No exception but no data is still treated as a failure, so a ServerException is reported
        // through the shared error handler.
        if (responseData == null) {
          ApiManager.handleError(request, ServerException("response data is null"))
          dialog.dismiss()
          dialog.errorCallback?.invoke()
        }
        else {
          val data = responseData as AddCoachConnectionResponseData
          dialog.dismiss()
          // UNKNOWN and USER_NOT_EXIST show a message and call neither callback. Any other code
          // counts as success: the returned name card is saved and then successCallback runs.
          when (data.errorCode) {
            AddCoachConnectionResponseData.ErrorCode.UNKNOWN -> dialog.activity.showMessageDialog(dialog.activity.getString(R.string.sign_in_alert_content))
            AddCoachConnectionResponseData.ErrorCode.USER_NOT_EXIST -> dialog.activity.showMessageDialog(dialog.activity.getString(R.string.user_not_exist_alert_message))
            else -> {
              saveNameCard(data.nameCard)
              dialog.successCallback?.invoke()
            }
          }
        }
      }
      else {
        // exception is non-null here because this branch follows the null check on
        // response.exception.
        ApiManager.handleError(request, exception!!)
        dialog.dismiss()
        dialog.errorCallback?.invoke()
      }
    }
  }

  companion object {
    /**
     * Connecting a user to themselves calls errorCallback at once and sends no request.
     * needConflict defaults to false, so callers that leave it unset let an identity conflict
     * through as success. The default success opens CoachConnectDialog with the returned name
     * card.
     */
    fun checkCoachConnect(activity: BaseActivity,
                          coachUserId: UserId,
                          studentUserId: UserId,
                          needConflict: Boolean = false,
                          errorCallback: () -> Unit = { doNothing() },
                          successCallback: (NameCard) -> Unit = { nameCard ->
                            showCoachConnectDialog(activity, coachUserId, studentUserId, nameCard)
                          }) {
      if (coachUserId == studentUserId) {
        errorCallback.invoke()
      }
      else {
        val data = CheckCoachConnectionRequestData(coachUserId, studentUserId)
        val request = CommonApiRequestUtil.createRequest(data)
        request.apiRequestExecutor = null
        // errorCallback is passed as both errorCallback and cancelCallback. A dismissed server
        // message and a network failure therefore reach the same caller callback.
        RequestMerger.instance.submit(request,
          CheckCoachConnectListener(null, null, errorCallback, activity, needConflict, coachUserId, errorCallback, successCallback))
      }
    }

    private fun doNothing() {
      // Do nothing
    }

    private fun showCoachConnectDialog(activity: BaseActivity, coachUserId: UserId, studentUserId: UserId, nameCard: NameCard) {
      CoachConnectDialog(activity, nameCard, coachUserId, studentUserId).show()
    }

    /**
     * Default success action for the dialog. When the current user is the student, the coach's
     * profile opens with the name card. Otherwise HomeActivity opens its school tab with a fixed
     * argument.
     */
    private fun openCoachProfileOrHome(studentUserId: UserId, activity: BaseActivity, nameCard: NameCard) {
      if (UserManager.instance.isMe(studentUserId)) {
        CoachProfileActivity.open(activity, nameCard)
      }
      else {
        HomeActivity.startSchoolTabAt(activity, 21)
      }
    }

    /**
     * Created by checkCoachConnect with null lifecycle and null loading hint, so onStart does
     * nothing and responses are handled inline.
     */
    private class CheckCoachConnectListener(private val lifecycle: Lifecycle?,
                                            private val loadingHint: ProgressIndicator?,
                                            private val errorCallback: () -> Unit,
                                            private val activity: BaseActivity,
                                            private val needConflict: Boolean,
                                            private val coachUserId: UserId,
                                            private val cancelCallback: () -> Unit,
                                            private val successCallback: (NameCard) -> Unit) : ApiRequestListener
    {
      override fun onStart(request: ApiRequest?) {
        lifecycle?.coroutineScope?.launch {
          loadingHint?.show()
        } ?: loadingHint?.show()
      }

      override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        lifecycle?.coroutineScope?.launch {
          handleResponse(request, response)
        } ?: handleResponse(request, response)
      }

      private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception

        loadingHint?.dismiss()
        if (response.exception == null) {
          if (responseData == null) {
            ApiManager.handleError(request, ServerException("response data is null"))

            errorCallback()
          }
          else {
            val data = responseData as CheckCoachConnectionResponseData
            // UNKNOWN, CONNECTED_ALREADY and USER_NOT_EXISTED each show a message and return
            // early. cancelCallback runs only when that message is dismissed, and successCallback
            // is never called.
            when (data.errorCode) {
              CheckCoachConnectionResponseData.ErrorCode.UNKNOWN -> {
                activity.showMessageDialog(AppUtil.getString(R.string.sign_in_alert_content), dismissCallback = {
                  cancelCallback.invoke()
                })
                return
              }
              CheckCoachConnectionResponseData.ErrorCode.CONNECTED_ALREADY -> {
                activity.showMessageDialog(AppUtil.getString(R.string.coach_student_connected_already), dismissCallback = {
                  cancelCallback.invoke()
                })
                return
              }
              CheckCoachConnectionResponseData.ErrorCode.USER_NOT_EXISTED -> {
                activity.showMessageDialog(AppUtil.getString(R.string.user_not_exist_alert_message), dismissCallback = {
                  cancelCallback.invoke()
                })
                return
              }
              // When needConflict is false, this case does nothing and execution falls through to
              // the success call below.
              CheckCoachConnectionResponseData.ErrorCode.IDENTITY_CONFLICT -> {
                if (needConflict) {
                  // The identity to adopt follows the user's role in this request. For example, if
                  // the current user is the coach, COACH is chosen together with the coach-change
                  // text.
                  val identity = if (UserManager.instance.isMe(coachUserId)) {
                    GolfSchoolIdentity.COACH
                  }
                  else {
                    GolfSchoolIdentity.STUDENT
                  }

                  val content = if (identity == GolfSchoolIdentity.COACH) {
                    R.string.change_coach_identity_text.getStringFromContextDefault()
                  }
                  else {
                    R.string.change_student_identity_text.getStringFromContextDefault()
                  }

                  // Declining the change runs cancelCallback. Accepting it passes the name card
                  // from the check response to successCallback.
                  ChangeIdentityDialog(activity, content, null, identity, errorCallback =  {
                    cancelCallback.invoke()
                  }, changeCallback = {
                    successCallback(data.nameCard)
                  }).show()
                  return
                }
              }
              else -> {}
            }
            // Reached for any other error code, and for IDENTITY_CONFLICT when needConflict is
            // false.
            successCallback(data.nameCard)
          }
        }
        else {
          // The branch follows a null check on response.exception, so exception is non-null. The
          // error is reported and then errorCallback runs.
          ApiManager.handleError(request, exception!!)
          errorCallback()
        }
      }
    }
  }
}
