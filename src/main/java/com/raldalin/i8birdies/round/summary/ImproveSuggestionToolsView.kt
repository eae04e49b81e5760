/*
 * Shows two suggested improvement tools side by side in the round summary, each taken from an enum
 * that bundles title, image, description and link resources. The caller passes two enum values to
 * bind, which fills both image and label slots and wires each try button. A tap opens the tool's
 * premium intro page through openLink, which reads a message id from the tool's link string, and
 * then records a click named by the tool's title.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setOnClickCallback
import app.ui.binding.ScoreSummaryBinding2
import com.selvoza.framework.getActivity
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import com.raldalin.i8birdies.premium.activity.PremiumIntroHtmlActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class ImproveSuggestionToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated into this layout when the view is constructed, so bind can be called as soon as the
     * view exists.
     */
    private val binding = ScoreSummaryBinding2.inflate(inflaterOf(this), this)

    fun bind(
        tool1: SuggestToolType,
        tool2: SuggestToolType
    ) {
        // In the first slot the title goes into secondLabel and the description into firstLabel;
        // the second slot below follows the same pattern with fourthLabel and thirdLabel.
        binding.firstImage.setImageResource(tool1.imageRes)
        binding.secondLabel.setText(tool1.titleRes)
        binding.firstLabel.setText(tool1.descriptionRes)
        // The page is opened before the tap is tracked, and the tracked value is the resolved
        // title text rather than the enum name.
        binding.improve1Try.setOnClickCallback {
            openLink(tool1.linkRes)
            StatisticsUtil.trackTryTipClick((this).getStringFormatted(tool1.titleRes))
        }

        binding.secondImage.setImageResource(tool2.imageRes)
        binding.fourthLabel.setText(tool2.titleRes)
        binding.thirdLabel.setText(tool2.descriptionRes)
        binding.improve2Try.setOnClickCallback {
            openLink(tool2.linkRes)
            StatisticsUtil.trackTryTipClick((this).getStringFormatted(tool2.titleRes))
        }
    }

    // Opens the premium intro page for the message id carried by the tool's link.
    private fun openLink(linkRes: Int) {
        // The link resource is read as a string and parsed as a URI, and only its messageId query
        // parameter is used; the rest of the link plays no part here.
        val res = DeepLinkActivity.getQueryParameter(
            Uri.parse(AppUtil.getString(linkRes)),
            "messageId"
        )
        PremiumIntroHtmlActivity.startWithMessageId(context.getActivity(), MessageId(res))
    }

    /**
     * Ten tools, each carrying four resource ids: title, image, description and a link whose
     * messageId query parameter picks the premium intro page. Image ids come from ResourceIds and
     * the other three from ResourceIds4. Any two constants can be paired in bind, including the
     * same one twice.
     */
    enum class SuggestToolType(
        val titleRes: Int,
        val imageRes: Int,
        val descriptionRes: Int,
        val linkRes: Int
    ) {
        AiCoach(
            titleRes = ResourceIds4.aiCoachTitle,
            imageRes = ResourceIds.aiCoachImage,
            descriptionRes = ResourceIds4.aiCoachDescription,
            linkRes = ResourceIds4.aiCoachLink
        ),
        TeeShotPlanner(
            titleRes = ResourceIds4.teeShotPlannerTitle,
            imageRes = ResourceIds.teeShotPlannerImage,
            descriptionRes = ResourceIds4.teeShotPlannerDescription,
            linkRes = ResourceIds4.teeShotPlannerLink
        ),
        CourseStrategy(
            titleRes = ResourceIds4.courseStrategyTitle,
            imageRes = ResourceIds.courseStrategyImage,
            descriptionRes = ResourceIds4.courseStrategyDescription,
            linkRes = ResourceIds4.courseStrategyLink
        ),
        BlindShotCompass(
            titleRes = ResourceIds4.blindShotCompassTitle,
            imageRes = ResourceIds.blindShotCompassImage,
            descriptionRes = ResourceIds4.blindShotCompassDescription,
            linkRes = ResourceIds4.blindShotCompassLink
        ),
        PlaysLike(
            titleRes = ResourceIds4.playsLikeTitle,
            imageRes = ResourceIds.playsLikeImage,
            descriptionRes = ResourceIds4.playsLikeDescription,
            linkRes = ResourceIds4.playsLikeLink
        ),
        DistanceArcs(
            titleRes = ResourceIds4.distanceArcsTitle,
            imageRes = ResourceIds.distanceArcsImage,
            descriptionRes = ResourceIds4.distanceArcsDescription,
            linkRes = ResourceIds4.distanceArcsLink
        ),
        ClubRecommendations(
            titleRes = ResourceIds4.clubRecommendationsTitle,
            imageRes = ResourceIds.clubRecommendationsImage,
            descriptionRes = ResourceIds4.clubRecommendationsDescription,
            linkRes = ResourceIds4.clubRecommendationsLink
        ),
        StrokesGained(
            titleRes = ResourceIds4.strokesGainedTitle,
            imageRes = ResourceIds.strokesGainedImage,
            descriptionRes = ResourceIds4.strokesGainedDescription,
            linkRes = ResourceIds4.strokesGainedLink
        ),
        ShortGameCombine(
            titleRes = ResourceIds4.shortGameCombineTitle,
            imageRes = ResourceIds.shortGameCombineImage,
            descriptionRes = ResourceIds4.shortGameCombineDescription,
            linkRes = ResourceIds4.shortGameCombineLink
        ),
        DoThisBeforeEveryRound(
            titleRes = ResourceIds4.doThisBeforeEveryRoundTitle,
            imageRes = ResourceIds.doThisBeforeEveryRoundImage,
            descriptionRes = ResourceIds4.doThisBeforeEveryRoundDescription,
            linkRes = ResourceIds4.doThisBeforeEveryRoundLink
        ),
    }
}
