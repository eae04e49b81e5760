/*
 * Shows the caddy tips for a course's hardest stat category: a title, the course name, a warning
 * that names the three hardest holes, and two suggested tools. It must be launched through
 * start(), which skips STROKES and puts all three extras. onInit2 reads those extras with hard
 * casts, so an absent extra throws there. The tool pair is picked at random from a list that
 * depends on the category.
 */
package com.raldalin.i8birdies.course.strategy

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import app.dialog3.getLabelRes
import app.dialog3.getShortLabelRes
import app.resources.ResourceIds4
import app.ui.binding.ImproveSuggestionBinding
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.insights.ComparisonType
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.round.summary.ImproveSuggestionToolsView.SuggestToolType
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlin.random.Random

class CaddyTipsActivity : BaseActivity() {
    private val binding by lazy { ImproveSuggestionBinding.inflate(layoutInflater) }

    override fun isTitlebarShown(): Boolean = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)

        setContentView(binding.root)

        val courseIndex = intent.getSerializableExtra(PARAM_COURSE_INDEX) as ComparisonType
        // The hole numbers travel as a serialized array and come back as Array<*>; each element is
        // cast to Int.
        val holeIndex = (intent.getSerializableExtra(PARAM_HOLE_INDEX) as Array<*>).map { it as Int }

        binding.subtitleText.setText(courseIndex.getLabelRes(true))
        binding.titleText.text = intent.getStringExtra(PARAM_COURSE_NAME)
        // The warning needs exactly three hole numbers, so with fewer it is hidden. Any numbers
        // beyond the third are ignored.
        if (holeIndex.size < 3) {
            binding.tips.setVisible(false)
        } else {
            // The string resource is formatted with the category's short label and holes 1 to 3,
            // then parsed as HTML for styling.
            binding.tips.text = Html.fromHtml(
                getString(
                    ResourceIds4.strats_caddy_tips_warning1,
                    getString(courseIndex.getShortLabelRes()),
                    holeIndex[0], holeIndex[1], holeIndex[2]
                )
            )
        }
        binding.icon.setOnClickListener { onCloseClick(it) }

        // Categories without a list give null, and the tools view is then left unbound.
        val tools = when (courseIndex) {
            ComparisonType.GIR ->
                listOf(
                    SuggestToolType.PlaysLike,
                    SuggestToolType.DistanceArcs,
                    SuggestToolType.ClubRecommendations,
                    SuggestToolType.AiCoach,
                    SuggestToolType.StrokesGained
                )

            ComparisonType.FAIRWAYS_HIT ->
                listOf(
                    SuggestToolType.AiCoach,
                    SuggestToolType.TeeShotPlanner,
                    SuggestToolType.CourseStrategy,
                    SuggestToolType.BlindShotCompass
                )

            ComparisonType.PUTTS_PER_HOLE ->
                listOf(
                    SuggestToolType.StrokesGained,
                    SuggestToolType.DoThisBeforeEveryRound,
                    SuggestToolType.CourseStrategy,
                )

            ComparisonType.UP_AND_DOWN ->
                listOf(
                    SuggestToolType.StrokesGained,
                    SuggestToolType.ShortGameCombine
                )

            else -> null
        }

        if (tools != null) {
            // Picks a random start index and pairs it with the next tool, wrapping around. Every
            // list has at least two entries, so the pair is always distinct. Example: UP_AND_DOWN
            // with idx 1 gives ShortGameCombine and StrokesGained; GIR with idx 4 gives
            // StrokesGained and PlaysLike.
            val idx = Random.nextInt(0, tools.size)
            binding.toolsView.bind(tools[idx], tools[(idx + 1) % tools.size])
        }
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    companion object {
        fun start(activity: BaseActivity, courseName: String, hardestStats: ComparisonType, top3Hole: Array<Int>) {
            // For STROKES nothing is opened and no analytics event is logged.
            if (hardestStats == ComparisonType.STROKES) {
                return
            }
            val intent = Intent(activity, CaddyTipsActivity::class.java).apply {
                putExtra(PARAM_COURSE_NAME, courseName)
                putExtra(PARAM_HOLE_INDEX, top3Hole)
                putExtra(PARAM_COURSE_INDEX, hardestStats)
            }
            activity.startActivity(intent)
            // Logged after the launch request, with an empty parameter bundle.
            StatisticsUtil.logEvent("open_caddy_tips_page", Bundle())
        }

        /**
         * Intent extra keys shared by start() and onInit2. Despite its name, COURSE_INDEX carries
         * the ComparisonType.
         */
        private const val PARAM_COURSE_NAME = "COURSE_NAME"
        private const val PARAM_COURSE_INDEX = "COURSE_INDEX"
        private const val PARAM_HOLE_INDEX = "HOLE_INDEX"
    }
}
