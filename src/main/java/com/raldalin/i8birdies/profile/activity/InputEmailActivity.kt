/*
 * Collects an email address, checks it locally and then with the server, and on success opens the
 * password screen carrying that email. The companion's start puts the exit destination into the
 * intent, and the lazy exitTo reads it back, so both use the same "EXIT_TO" key. onInit2 sets up
 * the titlebar and content view, switches the title and footer text when the current user already
 * has an email, and wires the continue button. A tap trims the input, rejects an empty or badly
 * formed address with an inline error, and submits a check-email request through RequestMerger.
 * The listener shows the button's loading hint on start, then reports failures inline or through
 * ApiManager, or moves on to InputPasswordActivity.
 */
package com.raldalin.i8birdies.profile.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.base.ObserverActivity
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.user.CheckEmailRequestData
import com.selvoza.golf.common.bean.request.user.CheckEmailResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator as LoadingHint
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.TipInputBinding
import kotlinx.coroutines.launch
import app.resources.ResourceIds
import app.resources.setClickListener
import titlebar.TitlebarItem

class InputEmailActivity : ObserverActivity() {

    companion object {
        /**
         * The exit destination travels as the "EXIT_TO" extra, and the exitTo property reads it
         * back under that exact key, so the two strings must stay equal.
         */
        fun start(activity: BaseActivity, exitTo: InputPasswordActivity.ExitTo) {
            val intent = Intent(activity, InputEmailActivity::class.java).apply {
                putExtra("EXIT_TO", exitTo)
            }

            activity.startActivityWithAnimation(intent, 1)
        }

        /**
         * The profile screen's form: whether an email is being replaced is read from the account
         * here, and the only action is changing the email.
         */
        @JvmStatic
        fun start(activity: BaseActivity, replacingEmail: Boolean, action: InputPasswordActivity.Action, exitTo: InputPasswordActivity.ExitTo) {
            start(activity, exitTo)
        }
    }

    /**
     * Lazy, so setContentView and every later reference in the click handlers use the same
     * inflated views.
     */
    private val binding: TipInputBinding by lazy {
        TipInputBinding.inflate(layoutInflater)
    }

    /**
     * Read lazily, so the extra is first looked up when a successful response passes it on, not
     * when the activity is constructed.
     */
    private val exitTo by lazy {
        getExtra<InputPasswordActivity.ExitTo>("EXIT_TO")
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarButtons(TitlebarItem.Button_Left_Close)
        setContentView(binding.root)

        // Without an email on the account, the title and footer keep whatever the layout sets.
        if (UserManager.instance.hasEmail()) {
            binding.footerText.setText(ResourceIds.TIP_EMAIL_ALREADY_EXIST_AFTER_LINKED_IDENTITY)
            binding.titleText.setText(ResourceIds.TITLE_YOUR_ACCOUNT_EMAIL)
        }

        binding.continueBtn.setClickListener {
            val email: String? = binding.tipInput.text?.toString()?.trim()
            // The empty check comes first, so isValidEmail only ever sees a non-empty string, and
            // each failed check returns before any request is made.
            if (email.isNullOrEmpty()) {
                binding.tipInput.setError(ResourceIds.TIP_INPUT_YOUR_EMAIL)
                return@setClickListener;
            }

            if (!AppUtil.isValidEmail(email)) {
                binding.tipInput.setError(ResourceIds.TIP_INVALID_EMAIL)
                return@setClickListener;
            }

            val data = CheckEmailRequestData(email)
            // The continue button itself serves as the loading hint, shown in onStart and
            // dismissed at the top of handleResponse.
            val loadingHint: LoadingHint? = binding.continueBtn
            // No lifecycle is bound to this request, so the callbacks run directly.
            val requestLifecycle: Lifecycle? = null
            val request = CommonApiRequestUtil.createRequest(data)
            request.setApiRequestExecutor(null)
            RequestMerger.instance
                .submit(request, object : ApiRequestListener {

                    override fun onStart(request: ApiRequest?) {
                        // Because requestLifecycle is null, the safe-call chain yields null and
                        // the elvis branch calls show() directly on the callback's thread.
                        requestLifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
                    }

                    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                        requestLifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                            ?: handleResponse(request, response)
                    }

                    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                        val data = response.apiResponseData
                        val error = response.exception

                        // Dismissed before any branch, so the hint stops on every outcome,
                        // including the early returns below.
                        loadingHint?.dismiss()

                        // Outcomes in order: a response exception goes to ApiManager, missing data
                        // is reported as a ServerException, a non-SUCCESS code shows an inline
                        // error, and anything else proceeds.
                        if (null == response.exception) {
                            if (null == data) {
                                ApiManager.handleError(request, ServerException("response data is null"))
                                return
                            }

                            (data as CheckEmailResponseData).errorCode?.let {
                                // A null errorCode skips this block entirely and falls through to
                                // the password screen, just like SUCCESS.
                                if (CheckEmailResponseData.ErrorCode.SUCCESS != it) {
                                    // Already-registered gets its own message; every other code is
                                    // mapped to a string through ErrorCodeHandler.
                                    if (CheckEmailResponseData.ErrorCode.EMAIL_ALREADY_REGISTERED == it) {
                                        binding.tipInput.setError(ResourceIds.TIP_CURRENT_EMAIL_ALREADY_BEING_USED);
                                    } else {
                                        binding.tipInput.setError(ErrorCodeHandler.checkEmailErrorStringId(it))
                                    }

                                    return
                                }
                            }

                            // Passes the trimmed email captured at the click, which is the same
                            // value that was validated and sent in the request.
                            InputPasswordActivity.start(this@InputEmailActivity, exitTo, email)
                        } else {
                            ApiManager.handleError(request, error)
                        }
                    }
                })
        }
    }
}
