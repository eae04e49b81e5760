/*
 * Builds a vertical card of two text views in code and fills them from the feed item's logged
 * practice entry each time the feed binds it. The companion's test tells the feed which messages
 * get this card.
 */
package assessment

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.cards.FeedItemView
import com.raldalin.i8birdies.feed.view.FeedItem
import com.selvoza.golf.common.bean.domain.feed.Message
import extensions.dp

/** Feed card of a logged golf-school practice: the drill's title and how long it was practised. */
class AssessmentFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FeedItemView {

    private val titleText = TextView(context)

    private val durationText = TextView(context)

    init {
        orientation = VERTICAL
        setPadding(15.dp, 10.dp, 15.dp, 10.dp)
        addView(titleText)
        addView(durationText)
    }

    /**
     * The card is itself the view the feed shows.
     */
    override fun getView(): View = this

    override fun bindMessage(feedItem: FeedItem) {
        // A missing message, topic or entry leaves entry null, which clears both texts to null.
        val entry = feedItem.message?.topic?.golfSchoolPracticeLoggedEntry
        titleText.text = entry?.drill?.title
        // Minutes become seconds for formatElapsedTime: a durationInMinutes of 75 gives 4500
        // seconds, written 1:15:00.
        durationText.text = entry?.let { DateUtils.formatElapsedTime(it.durationInMinutes * 60L) }
    }

    companion object {
        /** The factory's test for this card: a logged golf-school practice. */
        fun matches(message: Message?): Boolean =
            message?.topic?.type == Message.Topic.Type.ACTIVITY_GOLF_SCHOOL_PRACTICE_LOGGED
    }
}
