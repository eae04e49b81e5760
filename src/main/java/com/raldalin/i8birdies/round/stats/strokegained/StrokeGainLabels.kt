/*
 * Builds the text for a stats explanation: a large title, a blank line, the given body, then a
 * colored "learn more" link whose tap passes the hosting activity to a callback. The second helper
 * fills the body from a stat name resource and points the link at the smart tracking tutorial.
 */
package com.raldalin.i8birdies.round.stats.strokegained

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R
import app.resources.applyClickableSpan
import app.resources.applyTextColorSpan as applyColorSpanDefault
import resources.sizedSpanText as applyTextSizeSpan
import app.resources.setTextSizeSp
import app.view.getAppString
import app.view.getColorDefault
import app.view.getStringFromContextDefault
import com.selvoza.framework.getActivity
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingTutorialActivity

fun TextView.setStatsDescription(
    content: CharSequence,
    onLearnMoreClick: (BaseActivity) -> Unit
) {
    setTextSizeSp(14)
    // The clickable span on the link only receives taps when LinkMovementMethod is set as the
    // movement method.
    movementMethod = LinkMovementMethod.getInstance()

    // Only the title is sized to 24. The body and the link keep the 14 set above. The activity is
    // resolved from the view's context at tap time, not when the text is built.
    text = SpannableStringBuilder()
        .append(applyTextSizeSpan(getStringFromContextDefault(R.string.stats_description_title), 24))
        .append("\n\n")
        .append(content)
        .append(" ")
        .append(
            applyColorSpanDefault(getStringFromContextDefault(R.string.learn_more), getColorDefault(ColorRes.link_text))
                .applyClickableSpan(action = { onLearnMoreClick(getActivity(context)) })
        )
}

/**
 * Inserts the resolved stat name into the layout_body_param format string before delegating.
 */
fun TextView.setStatsNameText(@StringRes statsNameResId: Int) =
    setStatsDescription(
        getAppString(R.string.layout_body_param, getStringFromContextDefault(statsNameResId)),
        onLearnMoreClick = { SmartTrackingTutorialActivity.start(it) }
    )
