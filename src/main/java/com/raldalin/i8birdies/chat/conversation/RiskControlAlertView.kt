/*
 * Renders a rounded chat alert with fixed HTML info text, padding, a 12dp corner radius and a
 * close icon. Tapping close logs a statistics event and then calls the listener given to
 * setOnDismissListener, if one was set. The alert does not depend on any message, so bind ignores
 * both chats.
 */
package com.raldalin.i8birdies.chat.conversation

import android.content.Context
import android.util.AttributeSet
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as Strings
import app.resources.getBaseSize
import app.resources.setDebouncedClickListener as setOnViewClick
import app.ui.binding.RiskControlAlertBinding
import views.dpToPx
import app.view.getStringFromContextDefault
import app.dialog3.setHtmlText
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.raldalin.i8birdies.util.StatisticsUtil

class RiskControlAlertView(context: Context, attrs: AttributeSet? = null)  : RoundedConstraintLayout(context, attrs), ChatMessageView {

    private val binding: RiskControlAlertBinding = RiskControlAlertBinding.inflate(inflaterFromView(this), this)

    private var dismissListener: (() -> Unit)? = null

    init {
        binding.info.setHtmlText(Strings.riskControlAlertInfo.getStringFromContextDefault())
        // The listener is read when the tap happens, so it can be set at any time after the view
        // is built, and a tap before that only logs the event.
        binding.closeIm.setOnViewClick {
            StatisticsUtil.trackCloseSafetyBanner()
            dismissListener?.invoke()
        }

        val padding = getBaseSize()
        setPadding(padding, padding, padding, padding)
        cornerRadius = 12.dpToPx
        setBackgroundResource(ColorRes.alertBackground)
    }

    override fun getDisplayView(): RiskControlAlertView {
        return this
    }

    fun setOnDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    override fun bind(message: Chat, preMessage: Chat?) {}
}
