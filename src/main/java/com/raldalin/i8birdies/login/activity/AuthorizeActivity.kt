/*
 * Shows a consent screen for a third-party OAuth request passed in as an intent extra, then asks
 * the server for an authorization code. The user can switch the email scope off before continuing,
 * and that flag is read only when Continue is tapped. Continue builds the request from the params,
 * joins the scopes with spaces and submits it through RequestMerger. On success the returned
 * redirect URL is opened with a view intent and the screen finishes. Close and Cancel just finish,
 * while failures are logged and toasted and leave the screen open for another try.
 */
package com.raldalin.i8birdies.login.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.updateMargins
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId
import com.selvoza.golf.thirdparty.common.bean.request.oauth.GetOAuthCodeRequestData
import com.selvoza.golf.thirdparty.common.bean.request.oauth.GetOAuthCodeResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.login.AuthRequestParams
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as onSingleClick
import app.ui.binding.ProfileCardBinding
import extensions.updateDrawableResource
import app.util.ToastUtils
import app.util.ViewUtils

class AuthorizeActivity : BaseActivity() {

    companion object {
        // Intent extra key of the auth request params
        private const val AUTH_REQUEST_PARAMS = "auth_request_params"

        /**
         * Stores the params under AUTH_REQUEST_PARAMS, and onInit reads them back with
         * getSerializableExtra and a safe cast.
         */
        fun start(activity: Activity, params: AuthRequestParams) {
            val intent = Intent(activity, AuthorizeActivity::class.java).apply {
                putExtra(AUTH_REQUEST_PARAMS, params)
            }
            activity.startActivity(intent)
        }
    }

    private val logTag: String = "AuthorizeActivity"

    /**
     * Inflated lazily on first access, which happens in onInit through setContentView.
     */
    private val binding by lazy { ProfileCardBinding.inflate(layoutInflater) }

    /**
     * Starts true, so the email scope is requested unless the user toggles it off before tapping
     * Continue.
     */
    private var emailPermissionGranted = true

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        setPageStyle(R.style.authorize)
        setContentView(binding.root)

        // keep the close button below the status bar
        binding.closeButton.updateMargins(top = ViewUtils.getStatusBarHeight(this))

        with(binding) {
            closeButton.onSingleClick { onCloseClicked() }

            textEmailPermission.onSingleClick { onEmailPermissionToggled() }
        }

        // If the extra is missing or has another type, onInit returns here, so Continue and Cancel
        // get no listeners and only the close button works.
        val params = intent.getSerializableExtra(AUTH_REQUEST_PARAMS) as? AuthRequestParams ?: return
        binding.tvContinue.onSingleClick { onContinueClicked(params) }
        binding.tvCancel.onSingleClick { onCancelClicked() }
    }

    private fun onCloseClicked() {
        finish()
    }

    /**
     * Flips the flag and swaps the indicator drawable so the row shows the current choice: the
     * outline drawable when email is off, the grey one when it is on.
     */
    private fun onEmailPermissionToggled() {
        if (emailPermissionGranted) {
            emailPermissionGranted = false
            binding.textEmailPermission.updateDrawableResource(R.drawable.ic_circle_outline_8)
        } else {
            emailPermissionGranted = true
            binding.textEmailPermission.updateDrawableResource(R.drawable.ic_circle_grey_8)
        }
    }

    private fun onContinueClicked(params: AuthRequestParams) {
        val requestData = GetOAuthCodeRequestData(
            OAuthClientId(params.clientId),
            params.redirectUri,
            params.state,
            params.codeChallenge
        )

        // With email left on, the joined scope is "user_public_profile location_on_course rounds
        // email"; with it off, only the first three space-separated scopes are sent.
        val scopes = mutableListOf<String>()
        scopes += "user_public_profile"
        scopes += "location_on_course"
        scopes += "rounds"

        if (emailPermissionGranted) {
            scopes += "email"
        }

        requestData.scope = scopes.joinToString(separator = " ")

        // May be null, so it is shown and dismissed with safe calls.
        val loadingHint = secondaryPresenter
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)
        RequestMerger.instance.submit(apiRequest, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                loadingHint?.show()
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val error = response.exception
                // Dismissed before any branch, so the loading hint closes on every outcome.
                loadingHint?.dismiss()
                // A request exception goes to ApiManager.handleError, is logged and is toasted,
                // and the method returns without finishing.
                if (error != null) {
                    ApiManager.handleError(request, error)
                    JkLog.logErrorWithTag(logTag, "Third party request failed, error: $error")
                    ToastUtils.showMessage(
                        this@AuthorizeActivity,
                        "Third party request failed, error: $error",
                        1
                    )
                    return
                }
                // A missing body is wrapped in a ServerException only for logging and the toast;
                // it is not passed to ApiManager.handleError.
                if (responseData == null) {
                    val exception = ServerException("response data is null")
                    JkLog.logErrorWithTag(logTag, "Third party request failed, error: $exception")
                    ToastUtils.showMessage(
                        this@AuthorizeActivity,
                        "Third party request failed, error: $exception",
                        1
                    )
                    return
                }
                val data = responseData as GetOAuthCodeResponseData
                // A null errorCode counts as success, so only a non-null code other than SUCCESS
                // shows the failure toast.
                if (data.errorCode != null && data.errorCode != GetOAuthCodeResponseData.ErrorCode.SUCCESS) {
                    ToastUtils.showMessage(
                        this@AuthorizeActivity,
                        "OAuth code request failed, error: ${data.errorCode}",
                        1
                    )
                } else {
                    val redirectUrl = data.redirectUrl
                    JkLog.logInfo(logTag, "OAuth code request success, redirecting")
                    // ACTION_VIEW lets the system choose the handler for the redirect URL, and
                    // finish then removes the consent screen from the back stack.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    private fun onCancelClicked() {
        finish()
    }
}
