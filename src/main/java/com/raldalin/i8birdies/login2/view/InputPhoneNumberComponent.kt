/*
 * Wraps a VerifyPhoneNumberView in a FrameLayout and exposes its number, country code and country
 * id as properties. Where the inner view has no country, these fall back to the default language's
 * country. Validity changes from the inner view go to an outside listener and to the
 * onMobileNumberChanged callback. Both setters register a new validity listener on the inner view,
 * so the one set last replaces the other. Tapping the country field opens the country list from
 * the hosting activity with request code 1.
 */
package com.raldalin.i8birdies.login2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.ConfigManager
import com.raldalin.i8birdies.payment.activity.CountryListActivity
import country.CountryUtil
import java.io.IOException

class InputPhoneNumberComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    val verifyPhoneNumberView: VerifyPhoneNumberView

    private var phoneValidListener: VerifyPhoneNumberView.PhoneValidListener? = null

    var onMobileNumberChanged: ((String) -> Unit)? = null
        set(value) {
            // Acts only when the callback really changes. The new wrapper reads phoneValidListener
            // each time it fires, so it uses whatever outside listener is current at that moment.
            if (value != field) {
                verifyPhoneNumberView?.setPhoneValidLister(object : VerifyPhoneNumberView.PhoneValidListener {
                    override fun onPhoneValidChanged(isValid: Boolean) {
                        phoneValidListener?.onPhoneValidChanged(isValid)
                        value?.invoke(mobile)
                    }
                })
                field = value
            }
        }

    var onCountryChanged: ((CountryId, String) -> Unit)? = null

    /**
     * The setter writes to the inner view only when the value differs from its current number.
     */
    var mobile: String
        get() = verifyPhoneNumberView.getPhoneNumber()
        set(value) {
            if (verifyPhoneNumberView.getPhoneNumber() != value) {
                verifyPhoneNumberView.setPhoneNumber(value)
            }
        }

    val mobileWithCountryCode: String
        get() = verifyPhoneNumberView.getPhoneNumberWithCountryCode()

    val countryCode: String
        @Throws(IOException::class)
        get() {
            // Takes the inner view's code, or else the default language's code, and then keeps
            // only the digits. For example, "+86" becomes "86".
            val s = verifyPhoneNumberView.getCountryPhoneCode() ?:
                    CountryUtil.getCountryCode(ConfigManager.instance.defaultLanguage)
            return s.filter { it.isDigit() }.toString()
        }

    val countryId: CountryId
        get() = verifyPhoneNumberView.countryId
                ?: CountryUtil.getCountryId(ConfigManager.instance.defaultLanguage)

    /**
     * Creates the inner view before any getter can run. It fills the width and wraps its height.
     */
    init {
        verifyPhoneNumberView = VerifyPhoneNumberView(context)
        verifyPhoneNumberView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        verifyPhoneNumberView.setup()
        verifyPhoneNumberView.setCountryOnClickListener(this)
        setHint(StringIds.phoneNumberHint)
        addView(verifyPhoneNumberView)
    }

    fun setPhoneValidLister(listener: VerifyPhoneNumberView.PhoneValidListener) {
        phoneValidListener = listener
        verifyPhoneNumberView.setPhoneValidLister(object : VerifyPhoneNumberView.PhoneValidListener {
            override fun onPhoneValidChanged(isValid: Boolean) {
                listener.onPhoneValidChanged(isValid)
                onMobileNumberChanged?.invoke(mobile)
            }
        })
    }

    fun setHint(resId: Int) {
        verifyPhoneNumberView.setHint(resId)
    }

    override fun onClick(v: View?) {
        // The cast needs this view to sit inside a BaseActivity. With any other context, a click
        // throws ClassCastException.
        CountryListActivity.startForResult(context as BaseActivity, 1)
    }
}
