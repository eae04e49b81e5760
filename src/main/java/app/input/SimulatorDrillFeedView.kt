/*
 * Puts a SimulatorDrillCardView inside a padded ShadowLayout so that an indoor practice log can
 * appear as a feed item. bindMessage takes the log from the message topic and binds it in normal
 * mode, so a tap opens the log detail. isIndoorPracticeLogged lets callers check whether a message
 * carries this topic type.
 */
package app.input

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.dialog3.toPixels
import app.feed.cards.FeedItemView
import com.selvoza.framework.setPadding
import com.selvoza.golf.common.bean.domain.feed.Message
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.view.ShadowLayout

class SimulatorDrillFeedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FeedItemView {

    /**
     * The card is first read in init, so it is always created during construction.
     */
    private val simulatorDrillCardView by lazy { createCardView(context) }

    init {
        val shadowView = ShadowLayout(context)
        shadowView.setPadding(15.toPixels())
        shadowView.setShadowSize(
            15.toPixels(), 12.toPixels()
        )

        shadowView.addView(simulatorDrillCardView)
        addView(shadowView)
    }

    override fun getView(): SimulatorDrillFeedView {
        return this
    }

    override fun bindMessage(iFeedData: FeedItem) {
        val topic = (iFeedData.message)?.topic
        // If the topic or its log is missing, nothing is bound and the card keeps whatever it
        // showed before.
        topic?.indoorPracticeLog?.let {
            // False turns off select mode and passes no callback.
            simulatorDrillCardView.bindLog(it, false)
        }
    }


    companion object{

        private fun createCardView(context:Context) = SimulatorDrillCardView(context)

        /**
         * 判断一条消息是否表示"室内练习已记录"（IndoorPractice）。
         */
        fun isIndoorPracticeLogged(message: Message?): Boolean {
            // A null message, topic or type returns false; otherwise the type is compared by
            // identity.
            val messageType = message?.topic?.type ?: return false
            return messageType === Message.Topic.Type.ACTIVITY_INDOOR_PRACTICE_LOGGED
        }

    }

}
