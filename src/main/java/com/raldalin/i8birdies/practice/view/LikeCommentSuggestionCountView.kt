/*
 * Displays like, comment and vote counts for a practice as a horizontal row of TextViews with
 * icons, and opens the practice's feed detail when tapped. The theme attribute, read once in init,
 * sets dark, which picks icons and text style when each TextView is created and decides how zero
 * counts look. The TextViews are created on the first bind that has interactions, one per
 * SuggestionType in enum order. They are cached in suggestionViews and reused by later binds.
 */
package com.raldalin.i8birdies.practice.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.raldalin.i8birdies.feed.activity.FeedDetailActivity
import com.raldalin.i8birdies.util.AppUtil
import app.practice.PracticeViews as PracticeUtils
import app.resources.ResourceIds
import app.resources.StringRes
import com.raldalin.i8birdies.R.styleable as StyleableRes

/**
 * Likes/Comments/Suggestion count on the practice feed
 */
class LikeCommentSuggestionCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FlexboxLayout(context, attrs, defStyle) {

    /**
     * Set only in init, so every TextView created later uses the same theme.
     */
    private var dark: Boolean = false

    companion object {
        /**
         * Declaration order is the left-to-right order of the count views, because bind creates
         * them in this order.
         */
        enum class SuggestionType(@DrawableRes val drawableResLight: kotlin.Int, @DrawableRes val drawableResDark: kotlin.Int) {
            LIKES(ResourceIds.likeIconLight, ResourceIds.likeIconDark),
            COMMENTS(ResourceIds.commentIconLight, ResourceIds.commentIconDark),
            VOTES(ResourceIds.voteIconLight, ResourceIds.voteIconDark)
        }
    }

    private val suggestionViews = HashMap<SuggestionType, TextView?>()


    private fun openFeedDetail(v: LikeCommentSuggestionCountView, practice: Practice2, view: View) {
        FeedDetailActivity.start(AppUtil.getActivity(v.context), practice.messageId)
    }

    init {
        readStyleAttributes(attrs)
        flexDirection = FlexDirection.ROW
    }


    private fun readStyleAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, StyleableRes.likeCommentSuggestionCountView, 0, 0)
        try {
            // The value 1, which is also the default when the attribute is missing, means light;
            // any other value means dark.
            dark = ta.getInt(StyleableRes.likeCommentSuggestionCountView_theme, 1) != 1
        } finally {
            ta.recycle()
        }
    }

    /**
     * For a zero count, dark hides the view while light blanks the text but keeps its space. A
     * non-zero count in dark re-shows a view an earlier bind hid. Example: in dark, 0 likes hides
     * the view; a later bind with 3 likes shows "3".
     */
    private fun setCountText(tv: TextView, count: kotlin.Int) {
        if (count == 0) {
            if (dark) {
                tv.visibility = View.GONE
            } else {
                tv.text = ""
            }
        } else {
            if (dark) {
                tv.visibility = View.VISIBLE
            }
            tv.text = count.toString()
        }
    }

    fun bind(practice: Practice2) {
        // Without interactions the whole view is GONE; the cached count views and the last click
        // listener stay in place.
        if (PracticeUtils.hasInteractions(practice)) {
            visibility = View.VISIBLE
            SuggestionType.values().forEach {
                var tv: TextView?
                if (!suggestionViews.containsKey(it)) {
                    tv = TextView(context)
                    val drawableRes = if (dark) it.drawableResDark else it.drawableResLight
                    val textRes = if (dark) StringRes.countTextDark else StringRes.countTextLight
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
                    tv.compoundDrawablePadding = AppUtil.dpToPx(5f)
                    tv.setTextAppearance(textRes)
                    tv.gravity = Gravity.CENTER_VERTICAL
                    suggestionViews[it] = tv
                    addView(tv)
                } else {
                    tv = suggestionViews[it]
                }

                if (tv != null) {
                    val count = when (it) {
                        SuggestionType.LIKES -> practice.likeCount
                        SuggestionType.COMMENTS -> practice.replyCount
                        SuggestionType.VOTES -> practice.suggestionCount
                    }
                    setCountText(tv, count)
                }
            }
            // Each bind replaces the listener, so a tap opens the feed detail for the latest
            // practice's messageId.
            setOnClickListener { view -> openFeedDetail(this, practice, view) }
        } else {
            visibility = View.GONE
        }
    }
}
