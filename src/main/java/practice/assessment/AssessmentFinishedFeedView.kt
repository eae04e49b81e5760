/*
 * Shows a feed card for a finished golf-school assessment, using the message's topic and its
 * assessment-finished entry. Binding fills the label, the title layout and a trend chart from that
 * entry. It also sets a card-wide tap that fetches the practice plan by id and opens its profile
 * screen with the response. The companion check lets a caller test whether a message carries the
 * assessment-finished topic type before using this view for it.
 */
package practice.assessment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.view.findActivity
import app.dialog3.toPixels
import app.feed.cards.FeedItemView
import common.setOnSingleClickListener
import app.ui.binding.TrendChartBinding
import app.view.setGone
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setHeight
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.school.main.PracticePlanProfileActivity

class AssessmentFinishedFeedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FeedItemView {

    private val binding = TrendChartBinding.inflate(inflaterOf(), this, true)

    override fun getView(): AssessmentFinishedFeedView = this

    override fun bindMessage(iFeedData: FeedItem) {
        // If the message, topic or entry is null, nothing runs at all. The views and the click
        // listener then keep whatever an earlier bind gave them.
        iFeedData.message?.let { message ->
            message.topic?.let { topic ->
                topic.golfSchoolAssessmentFinishedEntry?.let { entry ->
                    with(binding) {
                        // A default plan shows the drill name from the entry. Any other plan shows
                        // the plan's own name.
                        labelText.setText(if (topic.isDefaultPracticePlan) entry.drillName else topic.practicePlanName)

                        includedBinding.bindTitleLayout(
                            Pair(entry.totalAchievedAttempts, entry.totalAttempts),
                            entry.currentPoints,
                            topic.updatedMeritPoints,
                            topic.isDefaultPracticePlan,
                            Pair(11, 20)
                        )

                        // The trailing block only adjusts this card's own layout. It hides the
                        // tier layout and sets the line chart's height to 170 after the toPixels
                        // conversion.
                        chartView.renderChart(entry.assessmentTrendChart) {
                            tierLayout.setGone()
                            lineChartView.setHeight(170.toPixels())
                        }
                        // The listener captures this bind's topic and entry. The request goes
                        // through the hosting BaseActivity's presenter, so the view's context must
                        // resolve to a BaseActivity or the cast throws.
                        this@AssessmentFinishedFeedView.setOnSingleClickListener {
                            GetPracticePlanRequestData(topic.practicePlanId)
                                .sendApiRequestData(
                                    (binding.root.context.findActivity() as BaseActivity).mainPresenter
                                ) { responseData: GetPracticePlanResponseData ->
                                    PracticePlanProfileActivity.launch(
                                        context.getActivity() as BaseActivity,
                                        responseData.plan,
                                        entry.hasRequesterCompletedThisPlan(),
                                        entry.currentPlanId
                                    )
                                }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This is true only when the message, its topic and the topic type are all non-null and
         * the type is ACTIVITY_GOLF_SCHOOL_ASSESSMENT_FINISHED. A null at any level gives false.
         */
        fun isAssessmentFinishedMessage(message: Message?): Boolean {
            return message?.topic?.type?.takeIf {
                it ==
                        Message.Topic.Type.ACTIVITY_GOLF_SCHOOL_ASSESSMENT_FINISHED
            } != null
        }
    }
}
