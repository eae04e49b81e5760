/*
 * A description block whose initView inflates the summary binding and then builds the
 * terms-and-privacy line. The two phrases found inside the description string become bold,
 * link-coloured, clickable spans that open web pages through BaseWebActivity with tActivity. Two
 * separate text views open the same two pages. The styling methods recolour the four description
 * lines and the terms line together. bind is lateinit and is assigned only in initView, so every
 * other method depends on initView having run first.
 */
package com.raldalin.i8birdies.premium.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseLinearLayout
import app.ui.binding.StatsSummaryBinding
import com.raldalin.i8birdies.R
import app.resources.setTextColorRes
import app.view.setVisibleOrGone

class PremiumDescriptionComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initView. Any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var bind: StatsSummaryBinding

    /**
     * Finds the first occurrence of each phrase with indexOf, and each span ends at start plus the
     * phrase length. For example, in "See Terms and Privacy", "Terms" starts at 4 and its span
     * ends at 9.
     */
    private fun setupDescription() {
        val text = AppUtil.getString(R.string.app_premium_banner_description)
        val termsOfUse = AppUtil.getString(R.string.terms_of_use)
        val privacyPolicy = AppUtil.getString(R.string.privacy_policy)
        // The !! operators throw NullPointerException if any of these strings comes back null.
        val termsIndex = text!!.indexOf(termsOfUse!!)
        val termsParts = termsIndex + termsOfUse.length
        val privacyIndexPart = text.indexOf(privacyPolicy!!)
        val privacyParts = privacyIndexPart + privacyPolicy.length

        val spannableString = SpannableString(text)
        // Spans are added only when both phrases are found. Otherwise the line shows as plain
        // text, while the two separate link views below are still wired.
        if (termsIndex >= 0 && privacyIndexPart >= 0) {
            val termsClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BaseWebActivity.startWebPage(
                        tActivity,
                        AppUtil.getString(R.string.url_terms_of_use),
                        AppUtil.getString(R.string.terms_of_user_html)
                    )
                }
            }
            val privacyClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BaseWebActivity.startWebPage(
                        tActivity,
                        AppUtil.getString(R.string.url_privacy_policy),
                        AppUtil.getString(R.string.privacy_policy_html)
                    )
                }
            }

            spannableString.setSpan(
                termsClickableSpan,
                termsIndex,
                termsParts,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                privacyClickableSpan,
                privacyIndexPart,
                privacyParts,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The colour and bold spans cover the same ranges as the clickable spans, so the
            // clickable words stand out from the surrounding text.
            spannableString.setSpan(
                ForegroundColorSpan(AppUtil.linkColor),
                termsIndex,
                termsParts,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                termsIndex,
                termsParts,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(AppUtil.linkColor),
                privacyIndexPart,
                privacyParts,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                privacyIndexPart,
                privacyParts,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        bind.tvTermsPolicy.text = spannableString
        // Without LinkMovementMethod, touches on the text are not routed to the ClickableSpan
        // onClick handlers.
        bind.tvTermsPolicy.movementMethod = LinkMovementMethod.getInstance()
        // sixthText opens the terms page and fifthText the privacy page, matching the targets of
        // the two spans.
        bind.sixthText.setOnClickListener {
            BaseWebActivity.startWebPage(
                tActivity,
                AppUtil.getString(R.string.url_terms_of_use),
                AppUtil.getString(R.string.terms_of_user_html)
            )
        }
        bind.fifthText.setOnClickListener {
            BaseWebActivity.startWebPage(
                tActivity,
                AppUtil.getString(R.string.url_privacy_policy),
                AppUtil.getString(R.string.privacy_policy_html)
            )
        }
    }

    fun setSecondTextVisible(isShow: Boolean) {
        // Hidden means gone, so the line takes no space in the layout.
        bind.tv2.setVisibleOrGone(isShow)
    }

    /** The free-trial line (the first description line). */
    fun setFreeTrialInfoVisible(isShow: Boolean) {
        bind.tv1.setVisibleOrGone(isShow)
    }

    fun setGreyStyle(isGrey: Boolean) {
        // Each of the five text views gets textGrey or textDefault. Passing false resets them to
        // textDefault, which also undoes setWhiteStyle(true), so whichever of the two style calls
        // runs last decides the colour.
        bind.tv1.setTextColorRes(if (isGrey) ColorRes.textGrey else ColorRes.textDefault)
        bind.tv2.setTextColorRes(if (isGrey) ColorRes.textGrey else ColorRes.textDefault)
        bind.tv3.setTextColorRes(if (isGrey) ColorRes.textGrey else ColorRes.textDefault)
        bind.tv4.setTextColorRes(if (isGrey) ColorRes.textGrey else ColorRes.textDefault)
        bind.tvTermsPolicy.setTextColorRes(if (isGrey) ColorRes.textGrey else ColorRes.textDefault)
    }

    /** A disabled description is greyed out and its terms and privacy links do not respond. */
    fun setEnabledState(enabled: Boolean) {
        isEnabled = enabled
        // Only the spanned terms line is disabled here. The sixthText and fifthText listeners are
        // not touched.
        bind.tvTermsPolicy.isEnabled = enabled
        // Re-enabling calls setGreyStyle(false), which restores textDefault even if a white style
        // was set earlier.
        setGreyStyle(!enabled)
    }

    fun setWhiteStyle(isWhite: Boolean) {
        bind.tv1.setTextColorRes(if (isWhite) ColorRes.textWhite else ColorRes.textDefault)
        bind.tv2.setTextColorRes(if (isWhite) ColorRes.textWhite else ColorRes.textDefault)
        bind.tv3.setTextColorRes(if (isWhite) ColorRes.textWhite else ColorRes.textDefault)
        bind.tv4.setTextColorRes(if (isWhite) ColorRes.textWhite else ColorRes.textDefault)
        bind.tvTermsPolicy.setTextColorRes(if (isWhite) ColorRes.textWhite else ColorRes.textDefault)
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // The binding is attached to this layout. setupDescription must follow, because it reads
        // bind.
        bind = StatsSummaryBinding.inflate(inflaterOf(this), this, true)
        setupDescription()
    }
}
