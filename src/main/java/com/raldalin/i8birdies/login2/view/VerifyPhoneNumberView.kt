/*
 * A phone-number input that shows a country flag and dial code as a label sitting inside the left
 * edge of the text field. The country comes from the app language, with "ko" treated as "en", and
 * it can be replaced later through updateCountry. A text watcher attached in initView keeps "+1"
 * numbers in the "(310) 555-1234" shape, moves the caret to match, and reports after each edit
 * whether any digit is present. initView must run before any other method, because it creates the
 * binding and the watcher that the others use.
 */
package com.raldalin.i8birdies.login2.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import app.golf.localization.AppLocale
import app.golf.localization.LocaleUtils
import country.CountryUtil
import app.ui.binding.TipInputBinding3
import app.util.ViewUtils
import app.view.getStringFromContextDefault
import com.google.common.base.Strings
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingLeft
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MaxLengthTextWatcher
import com.raldalin.i8birdies.view.BaseFrameLayout2
import com.raldalin.i8birdies.view.KeyboardFocusable

/**
 * The three-argument constructor passes all values to BaseFrameLayout2, which calls initView.
 */
class VerifyPhoneNumberView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : BaseFrameLayout2(context, attrs, defStyleAttr), KeyboardFocusable {
    // Dial code such as "+1". It is prepended to the number and decides whether "+1" formatting
    // applies.
    private lateinit var numberHeader: String
    lateinit var countryCode: String
        private set
    private var phoneValidListener: PhoneValidListener? = null
    // Character limit for the input: 14 for "+1" (the length of "(310) 555-1234"), otherwise 15.
    // It is kept in step with the watcher's own limit by setCountryHeader.
    private var maxLength: Int = 0

    private lateinit var binding: TipInputBinding3
    private lateinit var mMaxLengthTextWatcher: MaxLengthTextWatcher
    var countryId: CountryId? = null

    interface PhoneValidListener {
        fun onPhoneValidChanged(isValid: Boolean)
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = TipInputBinding3.inflate(inflaterOf(this), this)

        isFocusable = true
        isFocusableInTouchMode = true

        // Must run before the label text and the watcher are built, since both read numberHeader
        // and maxLength.
        initCountryInfo()
        binding.label.text = LocaleUtils.countryFlagEmoji(CountryUtil.getAlpha2Code(getDefaultLanguageExcludeKo())) + ' ' + numberHeader
        // Measuring with UNSPECIFIED gives the label's natural width, which becomes the input's
        // left padding so typed digits start after the flag and code.
        binding.label.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED))
        mMaxLengthTextWatcher = object : MaxLengthTextWatcher(maxLength, binding.tvPhone.editText) {
            override fun afterTextChanged(phoneNumber: Editable?) {
                if (phoneNumber == null) {
                    return
                }
                // adjust text format
                if ("+1" == numberHeader) {
                    // The result is the same whether the text already holds brackets or not, since
                    // non-digits are stripped first.
                    var phoneNumberWithHeader: String = formatPhoneNumber(phoneNumber.toString(), numberHeader)
                    val trim: Boolean = phoneNumberWithHeader.length > this@VerifyPhoneNumberView.maxLength
                    if (trim) {
                        // cut to the watcher's own limit
                        phoneNumberWithHeader = phoneNumberWithHeader.substring(0, maxLength)
                    }
                    // An already-formatted string passes through unchanged. If setText below
                    // re-enters this watcher, that pass lands here and does not reformat again.
                    if (phoneNumber.toString() == phoneNumberWithHeader) {
                        super.afterTextChanged(phoneNumber)
                    } else {

                        val currentSelection: Int = binding.tvPhone.selection
                        binding.tvPhone.setText(phoneNumberWithHeader)

                        // A caret at the end stays at the end of the new text. Otherwise
                        // adjustSelection estimates how many separator characters were added or
                        // removed before it.
                        val selection = if (currentSelection != phoneNumber.length) {
                            adjustSelection(phoneNumber.toString(), phoneNumberWithHeader,
                                    numberHeader, trim, currentSelection)
                        } else phoneNumberWithHeader.length
                        binding.tvPhone.setSelection(selection)
                    }
                } else {
                    super.afterTextChanged(phoneNumber)
                }
                notifyPhoneValid()
            }
        }

        binding.tvPhone.addTextWatcher(mMaxLengthTextWatcher)
        binding.tvPhone.setPaddingLeft(binding.label.measuredWidth)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The label is moved vertically to the bounds of the inner input view, keeping its own
        // horizontal position, so it lines up with the typed text.
        binding.label.layout(binding.label.left, binding.tvPhone.inputView.top,
                binding.label.right, binding.tvPhone.inputView.bottom)
    }

    companion object {

        /**
         * Strips non-digits and then inserts separators by position. For example, "3105551234"
         * becomes "(310) 5551234" after "(" and ") ", and "(310) 555-1234" after "-" at 9. "3105"
         * becomes "(310) 5". Three or fewer digits are returned bare, and any other country code
         * returns the input untouched.
         */
        fun formatPhoneNumber(phoneNumber: String, countryCode: String): String {
            // +1
            var formatPhoneNumber = phoneNumber
            if ("+1" == countryCode) {
                val sbPhoneWithoutChar = StringBuilder()
                phoneNumber.forEach {
                    if (it.isDigit())
                        sbPhoneWithoutChar.append(it)
                }
                val strPhoneWithoutChar = sbPhoneWithoutChar.toString()

                val sb = StringBuilder(strPhoneWithoutChar)
                if (sb.length > 6) {
                    sb.insert(0, "(")// (310)
                    sb.insert(4, ") ")
                    sb.insert(9, "-")// (310) ###-
                } else if (sb.length > 3) {
                    sb.insert(0, "(")// (310
                    sb.insert(4, ") ")// (310)
                }
                formatPhoneNumber = sb.toString()
            }
            return formatPhoneNumber
        }
    }

    fun getCountryPhoneCode(): String = numberHeader

    // Only digits are kept, for example "(310) 555-1234" gives "3105551234".
    fun getPhoneNumber(): String {
        val phoneNumber = ViewUtils.getText(binding.tvPhone.editText, true)
        return phoneNumber!!.filter { it.isDigit() }
    }

    // The "+" is dropped along with the separators, for example "+1" and "(310) 555-1234" give
    // "13105551234".
    fun getPhoneNumberWithCountryCode(): String {
        val phoneNumberWithoutCountryCode = ViewUtils.getText(binding.tvPhone.editText, true)
        val phoneNumber = (numberHeader + phoneNumberWithoutCountryCode)

        return phoneNumber.filter { it.isDigit() }
    }

    override fun getEditText(): EditText =
            binding.tvPhone.editText

    override fun performClick(): Boolean =
            binding.tvPhone.performClick()

    override fun setFocusWithKeyboard(focused: Boolean, affectSoftInput: Boolean) {
        with(binding.tvPhone) {
            setFocusWithKeyboard(focused, affectSoftInput)
        }
        // Focus is also requested on this container, which is focusable in touch mode since
        // initView.
        requestFocus()
    }

    private fun initCountryInfo() {
        val defaultLanguage = getDefaultLanguageExcludeKo()
        // get phoneNumberHeader ,countryCode ,max_length
        numberHeader = CountryUtil.getCountryCode(defaultLanguage)
        countryCode = CountryUtil.getAlpha2Code(defaultLanguage)
        // The limit depends on the language, while setCountryHeader later picks it by dial code.
        maxLength = if (defaultLanguage == "en") 14 else 15
        countryId = CountryUtil.getCountryId(defaultLanguage)
    }

    private fun notifyPhoneValid() {
        phoneValidListener?.onPhoneValidChanged(hasPhoneNumber())
    }

    // True only when the text holds at least one digit; separators alone count as empty.
    fun hasPhoneNumber(): Boolean =
            !Strings.isNullOrEmpty(ViewUtils.getText(binding.tvPhone.editText, true)
                    ?.filter(Character::isDigit))

    // Korean falls back to English, so its dial code, flag, limit and country id come from "en".
    private fun getDefaultLanguageExcludeKo(): String {
        val defaultLanguage: String = AppLocale.getLanguage2()
        return if (defaultLanguage == "ko") "en" else defaultLanguage
    }

    /** Puts the input on the device's default country: its flag and dial code before the number. */
    fun setup() {
        initCountryInfo()
        updateCountry(countryCode, numberHeader)
    }

    // The flag comes from the alpha-2 code and the dial code from the second argument. The label
    // is remeasured so the input padding follows the new label width.
    fun updateCountry(countryCode: String, code: String) {
        this.countryCode = countryCode
        numberHeader = code
        binding.label.text = LocaleUtils.countryFlagEmoji(countryCode) + ' ' + numberHeader
        binding.label.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED))
        binding.tvPhone.setPaddingLeft(binding.label.measuredWidth)
    }

    // Only acts when the limit changes between 14 and 15. The input is cleared so text longer than
    // the new limit does not remain, and both limits are updated together. numberHeader itself is
    // not changed here.
    fun setCountryHeader(header: String = "+1") {
        val newMaxLength = if ("+1" == header) 14 else 15
        if (maxLength != newMaxLength) {
            binding.tvPhone.setText("")
            binding.tvPhone.setSelection(0)
            mMaxLengthTextWatcher.maxLength = newMaxLength
            maxLength = newMaxLength
            notifyPhoneValid()
        }
    }

    fun clearPhoneInput() {
        binding.tvPhone.clearError()
    }

    // Only "+1" is handled; other codes return the caret unchanged. Positions 1, 5 and 9 sit just
    // after "(", ") " and "-". A longer result moves the caret forward one place, or two at 5 to
    // skip ") ". A shorter result moves it back one, or two at a separator. For equal lengths the
    // caret steps past a separator. The result is clamped to 0 through formatNumber.length.
    fun adjustSelection(phoneNumber: String, formatNumber: String, countryCode: String, trim: Boolean, currentSelection: Int): Int {
        var freeze: Int = currentSelection
        if ("+1" == countryCode) {
            // When trimmed, the typed text is compared as if it were exactly at the limit.
            val realNumberLength: Int = if (trim) maxLength else phoneNumber.length
            if (formatNumber.length > realNumberLength) {
                if (freeze == 5) {
                    freeze += 2
                } else {
                    freeze++
                }
            } else if (formatNumber.length < realNumberLength) {
                if (freeze == 9 || freeze == 5 || freeze == 1) {
                    freeze -= 2
                } else {
                    freeze--
                }
            } else {
                if (trim) {
                    if (freeze == 9 || freeze == 5) {
                        freeze++
                    }
                } else {
                    if (freeze == 5) {
                        freeze += 2
                    } else if (freeze == 10) {
                        freeze++
                    }
                }
            }
            if (freeze < 0) {
                freeze = 0
            } else if (freeze > formatNumber.length) {
                freeze = formatNumber.length
            }
        }
        return freeze
    }

    fun setCountryOnClickListener(clickListener: View.OnClickListener) =
            binding.label.setOnClickListener(clickListener)

    fun setError(@StringRes errorResId: Int) =
            setError(getStringFromContextDefault(errorResId))

    fun setError(error: CharSequence?) =
            binding.tvPhone.setError(error)

    fun setHint(@StringRes textRes: Int) =
            binding.tvPhone.setHint(AppUtil.getString(textRes))

    fun setOnEditorActionListener(l: TextView.OnEditorActionListener) =
            binding.tvPhone.setOnEditorActionListener(l)

    // The watcher is run by hand on the new text, so a number set from code is formatted and the
    // listener is notified.
    fun setPhoneNumber(value: String?) {
        binding.tvPhone.setText(value)
        mMaxLengthTextWatcher.afterTextChanged(binding.tvPhone.text)
    }

    fun setPhoneValidLister(lister: PhoneValidListener) {
        phoneValidListener = lister
    }
}
