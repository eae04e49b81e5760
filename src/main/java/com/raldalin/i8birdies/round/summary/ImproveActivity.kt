package com.raldalin.i8birdies.round.summary

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder

import app.base.ObserverActivity
import app.ui.binding.ImproveSuggestionBinding
import com.raldalin.i8birdies.R.string as TextKey
import ui.appendText
import app.resources.applyLightColorSpan
import app.resources.setOnClickAction
import app.view.formatFloatOrDash

import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData.SuggestionType
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle

class ImproveActivity : ObserverActivity() {
    companion object {
        /**
         * onInit2 reads these extras back under the same keys, so a renamed key must change in
         * both places.
         */
        fun start(
            context: BaseActivity,
            localRoundId: LocalRoundId,
            suggestionType: GetRoundSummaryPageResponseData.SuggestionType,
            suggestionValue: Float,
            courseName: String,
            rankPercent: Float,
        ) {
            val intent =
                Intent(context, ImproveActivity::class.java)
            intent.putExtra(
                "EXTRA_NAME_LOCAL_ROUND_ID",
                localRoundId
            )
            intent.putExtra(
                "EXTRA_IMPROVE_TYPE",
                suggestionType
            )
            intent.putExtra(
                "EXTRA_IMPROVE_TYPE_VALUE",
                suggestionValue
            )
            intent.putExtra(
                "EXTRA_COURSE_NAME",
                courseName
            )
            intent.putExtra(
                "EXTRA_RANK_PERCENT",
                rankPercent
            )
            context.startActivityWithAnimation(
                intent,
                1
            )
        }
    }

    /**
     * Inflated on first use, which is the setContentView call in onInit2.
     */
    private val binding by lazy { ImproveSuggestionBinding.inflate(layoutInflater) }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setContentView(binding.rootView)

        // Read as nullable, but the tool pairing below uses it with !!. It must therefore be
        // present whenever type is one of the four listed types.
        val localRoundId = getSerializableExtra2("EXTRA_NAME_LOCAL_ROUND_ID") as LocalRoundId?
        val type =
            getSerializableExtra2("EXTRA_IMPROVE_TYPE") as SuggestionType
        // Nullable, so a missing value goes to formatFloatOrDash rather than failing here.
        val typeValue = getSerializableExtra2("EXTRA_IMPROVE_TYPE_VALUE") as Float?
        val rankPercent = getSerializableExtra2("EXTRA_RANK_PERCENT") as Float?

        binding.close.setOnClickAction(
            onClick = { finish() }
        )

        binding.titleText.text = getSerializableExtra2("EXTRA_COURSE_NAME") as CharSequence?

        binding.actionText.run {
            setText(type.getSuggestionTextRes())
        }

        // Only the up-and-down type is shown with a percent sign. Every other value is shown bare.
        if (type == SuggestionType.UP_AND_DOWN_PERCENTAGE) {
            binding.footerText.text = "${typeValue.formatFloatOrDash()}%"
        } else {
            binding.footerText.text = "${typeValue.formatFloatOrDash()}"
        }

        // The rank percent sits between the prefix and suffix texts, padded with spaces and light
        // coloured.
        binding.hintText.setText(
            SpannableStringBuilder()
                .appendText(TextKey.RANK_PREFIX)
                .append(" ${rankPercent.formatFloatOrDash()}% ".applyLightColorSpan())
                .appendText(TextKey.RANK_SUFFIX)
        )

        // Types outside these four give null, so toolsView is never bound for them.
        val tools = when (type) {
            SuggestionType.FAIRWAY_HITS -> listOf(
                ImproveSuggestionToolsView.SuggestToolType.AiCoach,
                ImproveSuggestionToolsView.SuggestToolType.TeeShotPlanner,
                ImproveSuggestionToolsView.SuggestToolType.CourseStrategy,
                ImproveSuggestionToolsView.SuggestToolType.BlindShotCompass
            )
            SuggestionType.GIR -> listOf(
                ImproveSuggestionToolsView.SuggestToolType.PlaysLike,
                ImproveSuggestionToolsView.SuggestToolType.DistanceArcs,
                ImproveSuggestionToolsView.SuggestToolType.ClubRecommendations,
                ImproveSuggestionToolsView.SuggestToolType.AiCoach,
                ImproveSuggestionToolsView.SuggestToolType.StrokesGained
            )
            SuggestionType.UP_AND_DOWN_PERCENTAGE -> listOf(
                ImproveSuggestionToolsView.SuggestToolType.StrokesGained,
                ImproveSuggestionToolsView.SuggestToolType.ShortGameCombine
            )
            SuggestionType.PUTTS_PER_HOLE -> listOf(
                ImproveSuggestionToolsView.SuggestToolType.StrokesGained,
                ImproveSuggestionToolsView.SuggestToolType.DoThisBeforeEveryRound,
                ImproveSuggestionToolsView.SuggestToolType.CourseStrategy
            )
            else -> null
        }?.let {
            // Picks two neighbouring tools from the round id, so the same round always shows the same pair
            val randomValue = localRoundId!!.id.sumOf { char -> char.code } % it.size
            // Example: id "ab" sums to 97 + 98 = 195. With four tools, 195 % 4 = 3, so tools 3 and
            // 0 are shown, and the second index wraps round. Every list has at least two entries,
            // so the pair never repeats a tool.
            binding.toolsView.bind(
                it[randomValue],
                it[(randomValue + 1) % it.size],
            )
        }
    }
}
