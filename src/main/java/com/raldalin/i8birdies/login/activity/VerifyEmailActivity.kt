/*
 * Lets the signed-in user send a verification email to the address on their name card. onInit sets
 * up the screen, reruns updateViews on each name-card update event and wires the send button. A
 * click sends the request through RequestMerger. On success it opens ForgotPasswordFragment with
 * that email and closes this screen. Errors and missing response data go to
 * CommonApiRequestUtil.handleError.
 */
package com.raldalin.i8birdies.login.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import app.base.ObserverActivity
import app.resources.ResourceIds2
import app.view2.setOnSafeClickListener
import app.ui.binding.InputWithButtonBinding
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.user.SendEmailVerificationRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import com.selvoza.framework.event.EventBus
import kotlinx.coroutines.launch
import titlebar.TitlebarItem

class VerifyEmailActivity : ObserverActivity() {
    /**
     * Inflated lazily the first time it is read, which onInit does at setContentView.
     */
    private val binding: InputWithButtonBinding by lazy { InputWithButtonBinding.inflate(layoutInflater) }

    companion object {
        @JvmStatic
        fun start(activity: BaseActivity) {
            activity.startActivityWithAnimation(Intent(activity, VerifyEmailActivity::class.java), 1)
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons("", TitlebarItem.BACK)
        setToolbarItems(ResourceIds2.verifyEmailToolbar)

        setContentView(binding.root)
        // The event bundle is ignored; each update refreshes the field and the button's enabled
        // state from the current name card.
        EventBus.subscribe(this, "EVENT_MY_NAMECARD_UPDATED") { onNameCardUpdated(it) }
        updateViews()
        binding.send.setOnSafeClickListener { onSendClicked(it) }
    }

    private fun onNameCardUpdated(data: Bundle?) {
        updateViews()
    }

    private fun onSendClicked(view: View) {
        val data = SendEmailVerificationRequestData()
        val request = ApiManager.sendEmailVerification(data)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // The loading state is changed inside a coroutine on the lifecycle's scope rather
                // than directly in the callback.
                lifecycle.coroutineScope.launch { binding.send.startLoading() }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                // The response is handled on the lifecycle's coroutine scope
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                // Loading stops before any branch, so the button is reset after success, error and
                // null data alike.
                binding.send.stopLoading()
                // Success needs both no exception and non-null response data; a response with
                // neither is reported as a ServerException.
                if (response.exception == null) {
                    if (responseData == null) {
                        CommonApiRequestUtil.handleError(request, ServerException("response data is null"))
                        return
                    }
                    // The !! expects a name card to exist here, since the button is only enabled
                    // while the shown email is non-empty.
                    val email = UserManager.instance.nameCard!!.email
                    ForgotPasswordActivity.ForgotPasswordFragment.start(this@VerifyEmailActivity, email, false)
                    finish()
                    return
                }
                CommonApiRequestUtil.handleError(request, exception)
            }
        })
    }

    private fun updateViews() {
        // A missing name card or email gives empty text, which clears the field and disables send.
        val email = UserManager.instance.nameCard?.email ?: ""
        binding.send.isEnabled = email.isNotEmpty()
        binding.inputField.setText(email)
    }
}
