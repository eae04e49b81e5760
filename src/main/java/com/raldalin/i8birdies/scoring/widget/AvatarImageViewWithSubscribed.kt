/*
 * Adds a subscribed flag to the avatar view, set from subscription info; draw paints the base
 * avatar first and then, while the flag is on, paints one shared badge drawable over the
 * bottom-right corner.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import app.resources.ResourceIds
import app.resources.isSubscriptionActive

import com.selvoza.framework.view.AvatarImageView
import com.selvoza.golf.common.bean.domain.user.WithSubscriptionInfo
import com.raldalin.i8birdies.util.AppUtil

/**
 * Avatar that draws a badge in its bottom-right corner when the user has an active subscription.
 */
class AvatarImageViewWithSubscribed : AvatarImageView {
    private var subscribed: Boolean = false

    @JvmOverloads 
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attributeSet, defStyleAttr)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (subscribed) {
            var drawable = subscribedBadge
            // The badge is a square a third of the shorter side, e.g. 90x120 gives size 30 and
            // bounds 60,90 to 90,120.
            var size = Math.min(width, height) / 3
            drawable.setBounds(width - size, height - size, width, height)
            drawable.draw(canvas)
        }
    }

    fun setSubscriptionInfo(subscriptionInfo: WithSubscriptionInfo?) {
        var active = subscriptionInfo.isSubscriptionActive()
        // Redraws only when the flag actually changes.
        if (this.subscribed != active) {
            this.subscribed = active
            postInvalidate()
        }
    }

    companion object {
        /**
         * One drawable is shared by every instance; its bounds are reset before each draw.
         */
        private val subscribedBadge: Drawable = AppUtil.getDrawableSafely(ResourceIds.subscribed_badge)
    }
}
