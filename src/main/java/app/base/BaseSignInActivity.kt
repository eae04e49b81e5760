package app.base

import android.os.Bundle
import com.raldalin.i8birdies.login2.LoginManager
import com.raldalin.i8birdies.login2.activity.LoginReceiverActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.api.ApiRequest
import com.selvoza.golf.common.bean.domain.vendor.Vendor
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData
import titlebar.TitlebarItem

/**
 * Base of the sign-in and sign-up screens. The screen builds its content in initContent; a screen
 * without a title bar keeps its content unwrapped, and one asking for a back button gets it before
 * its own setup. SMS codes arrive through onCodeReceived. A successful login closes the screen;
 * a screen where no login happens unregisters EVENT_LOGIN_SUCCESS.
 */
abstract class BaseSignInActivity : LoginReceiverActivity() {

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        if (!showsTitlebar()) {
            setSkipWrap(true)
        } else if (showsBackButton()) {
            setTitlebarButtons(TitlebarItem.BACK)
        }
        initContent(savedInstanceState)
        registerActivityEvent(EVENT_LOGIN_SUCCESS)
    }

    protected abstract fun initContent(savedInstanceState: Bundle?)

    protected open fun showsTitlebar(): Boolean = true

    protected open fun showsBackButton(): Boolean = false

    /** A registration answered with success: the new account is opened (as LoginManager.loginWithRequest). */
    protected fun proceedAfterSignUp(
        request: ApiRequest,
        response: AuthedUserResponseData,
        isRegistration: Boolean,
        vendor: Vendor?,
        signUpInMethod: StatisticsUtil.SignUpInMethod?,
        countryCode: String?
    ) = LoginManager.loginWithRequest(this, request, response, isRegistration, vendor, null, signUpInMethod, countryCode)

    override fun onActivityEvent2(event: String, data: Bundle?) {
        super.onActivityEvent2(event, data)
        if (EVENT_LOGIN_SUCCESS == event) {
            finish()
        }
    }

    companion object {
        private const val EVENT_LOGIN_SUCCESS = "EVENT_LOGIN_SUCCESS"
    }
}
