/*
 * Makes hashtag text clickable without an underline, logging the view and opening that hashtag's
 * feed through FeedActivity, unless the current activity already shows the same hashtag.
 */
package feed.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.lifecycle.ActivityTracker
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.raldalin.i8birdies.feed.activity.FeedActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import java.util.Locale

internal class HashtagClickableSpan(private val hashTag: String, private val messageId: MessageId?) : ClickableSpan() {

    override fun onClick(widget: View) {
        val context = ActivityTracker.getCurrentActivity()
        var hashTagName = hashTag
        // The HASH_TAG extra is compared case-insensitively with Locale.ROOT, so Golf and golf
        // count as the same feed.
        val isCurrentHashTag = context is FeedActivity && (context.getIntent().getStringExtra("HASH_TAG")
            ?: "").lowercase(Locale.ROOT) == hashTag.lowercase(Locale.ROOT)
        if (!isCurrentHashTag) {
            StatisticsUtil.trackViewHashTagList(hashTag)
            FeedActivity.startHashTagFeed(context, hashTagName)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
