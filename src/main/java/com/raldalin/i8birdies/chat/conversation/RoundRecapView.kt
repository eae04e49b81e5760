/*
 * Shows a round recap as a padded, rounded vertical card: a 16sp text view above a
 * MultipleMediaFeedView. bindRecap sets the text, chooses between a full or clipped display, and
 * hides either part when its data is null or empty. Media info is passed to the feed view together
 * with the recap's club, course, content and timestamp.
 */
package com.raldalin.i8birdies.chat.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import views.dpToPx
import app.view.dpToPxInt
import app.view.ellipsizeTextLines
import app.view.setTextSizeSp
import app.view.toColor
import app.view.setVisible
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.golf.common.bean.domain.play.RoundRecap
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView

class RoundRecapView(context: Context, attrs: AttributeSet? = null) : RoundedLinearLayout(context, attrs) {

    private val contentText = TextView(context, attrs).apply {
        setTextSizeSp(16f)
        setTextColor(ColorRes.textColor.toColor())
    }

    private val mediaFeedView = MultipleMediaFeedView(context, attrs).apply {
        // The top margin spaces the media below the text.
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            // This gap only shows when the media view is visible.
            topMargin = 15.dpToPxInt
        }
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(ColorRes.cardBackground.toColor())
        val padding = 15.dpToPxInt
        setPadding(padding, padding, padding, padding)
        cornerRadius = 12.dpToPx

        addView(contentText)
        addView(mediaFeedView)
    }

    /** The recap as a chat card, its whole text shown; the card has no button, so showButton changes nothing. */
    fun bind(recap: RoundRecap, showButton: Boolean) = bindRecap(recap, showAllContent = true)

    fun bindRecap(recap: RoundRecap, showAllContent: Boolean) {
        contentText.text = recap.content
        if (showAllContent) {
            // The limit is reset to the maximum because a view that is bound again may still hold
            // the earlier three-line limit.
            contentText.maxLines = Integer.MAX_VALUE
        } else {
            // For a short display, ellipsizeTextLines gets 3 lines and an empty string.
            contentText.ellipsizeTextLines(3, "")
        }
        contentText.setVisible(!recap.content.isNullOrEmpty())
        if (!recap.mediaInfos.isNullOrEmpty()) {
            mediaFeedView.setVisible(true)
            mediaFeedView.bindMediaInfos(recap.mediaInfos, clubId = recap.clubId, courseId = recap.courseId,
                description = recap.content, timestamp = recap.timestamp
            )
        } else {
            // Hiding the media view also removes its 15dp top margin from the layout.
            mediaFeedView.setVisible(false)
        }
    }
}
