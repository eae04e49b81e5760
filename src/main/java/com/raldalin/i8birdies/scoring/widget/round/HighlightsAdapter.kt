/*
 * Supplies round highlight cards to a BannerSwitcher and wires each card's tap to the round
 * summary or to a hole in scoring. setRound stores the round, club and share id, then groups the
 * round's highlights by type and hands the groups to the base adapter. bindItem then turns each
 * group into card text, colors and backgrounds, reading the stored round and club at bind time.
 * onClubUpdated repeats setRound when a club brief arrives after the round, so best-score and
 * record texts can gain the club name.
 */
package com.raldalin.i8birdies.scoring.widget.round

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R
import app.resources.appendMediumSizedText
import resources.getAlbatrossColor
import resources.getBogeyFreeColor
import resources.getDefaultHighlightColor
import com.selvoza.framework.getActivity
import com.selvoza.framework.setPaddings as setCompoundPadding
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.honor.Honor
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.play.RoundCardUpdate.RoundCardHighlight
import com.selvoza.golf.common.bean.domain.play.RoundCardUpdate.RoundCardHighlightType
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.ui.view.BannerSwitcher
import app.ui.binding.StatsCardBinding2
import localization.getClubLocalizedName
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPxInt
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import app.view.getString
import app.view.string as getString
import app.view.joinNonEmpty
import app.view.resolveColor

class HighlightsAdapter(private val context: Context) :
    BannerSwitcher.BannerAdapter2<HighlightsAdapter.MergedHighlight>(context) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Assigned only in setRound and read in bindItem and in the click handlers, so a tap acts on
     * whichever round is current when it happens.
     */
    private var round: RoundBrief? = null
    private var club: ClubBrief2? = null

    /**
     * Passed unchanged to both ScoringActivity and SummaryActivity when a card is tapped.
     */
    private var shareId: UserId? = null

    /**
     * Returns without navigating when there is no round or it has no local id; the early return
     * also guarantees round was non-null for the `!!` reads below. The hole number is turned into
     * a hole index by PlayUtil using the round's starting hole index and hole count.
     */
    private fun openScoringForHole(holeNumber: Int) {
        val localRoundId = round?.localRoundId ?: return
        // The context must belong to a BaseActivity, otherwise this cast throws.
        ScoringActivity.launchWithOptions(context.getActivity() as BaseActivity, localRoundId, shareId,
            PlayUtil.getHoleIndex(round!!.startingHoleIndex, round!!.holeCount, holeNumber))
    }

    private fun openSummary() {
        val localRoundId = round?.localRoundId ?: return
        SummaryActivity.startForRound(context.getActivity() as BaseActivity, localRoundId, shareId)
    }

    // Groups highlights of the same type into a single card
    private fun mergeHighlights(
        highlights: List<RoundCardHighlight>?
    ): List<MergedHighlight>? {
        // Returns null rather than an empty list, and setRound passes that null straight to
        // replaceAll.
        if (highlights.isNullOrEmpty()) {
            return null
        }
        val result = mutableListOf<MergedHighlight>()

        for (highlight in highlights) {
            // Linear search keeps the groups in order of first appearance; for example [BIRDIES
            // hole 3, EAGLE hole 5, BIRDIES hole 7] gives a BIRDIES group holding holes 3 and 7
            // (reporting hole 3) and an EAGLE group holding hole 5.
            val existingHighlight = result.firstOrNull { it.type == highlight.type }
            if (existingHighlight == null) {
                // A positive hole number makes the group take its hole number and par from this
                // first highlight; otherwise only the type is set.
                result += if (highlight.holeNumber > 0) {
                    MergedHighlight(mutableListOf(highlight), highlight.type, highlight.holeNumber, highlight.par)
                } else {
                    MergedHighlight(mutableListOf(highlight), highlight.type)
                }
            } else {
                // Later highlights of the same type only extend the list; the group's own hole
                // number and par stay those of the first one.
                existingHighlight.highlights += highlight
            }
        }

        return result
    }

    /**
     * Reloads only while no club brief is held and the round belongs to this club, keeping the
     * current round and share id.
     */
    fun onClubUpdated(clubId: ClubId) {
        if (this.club == null && round?.clubId == clubId) {
            setRound(round, FeedManager.instance.getClubBrief(clubId), shareId)
        }
    }

    /**
     * Group of same-type highlights that is itself a highlight, so the adapter can bind it by
     * type; `highlights` also contains the first highlight whose hole and par the group reports.
     */
    class MergedHighlight : RoundCardHighlight {
        val highlights: MutableList<RoundCardHighlight>

        constructor(
            highlights: MutableList<RoundCardHighlight>,
            type: RoundCardHighlightType,
            holeNumber: Int,
            par: Int
        ) : super(type, holeNumber, par) {
            this.highlights = highlights
        }

        constructor(highlights: MutableList<RoundCardHighlight>, type: RoundCardHighlightType) : super(type) {
            this.highlights = highlights
        }
    }

    /**
     * Every view type uses the same stats card layout.
     */
    override fun createBinding(
        viewType: Int,
        parent: ViewGroup
    ): StatsCardBinding2 {
        return StatsCardBinding2.inflate(layoutInflater, parent, false)
    }

    override fun bindItem(
        viewBinding: ViewBinding,
        item: MergedHighlight,
        position: Int
    ) {
        // Bindings of any other class are left unchanged.
        val binding = viewBinding as? StatsCardBinding2 ?: return
        // Defaults kept by types the when does not handle: empty texts, the default highlight
        // color, the best-round background and no score background.
        var firstText: String? = ""
        var secondText: String? = ""
        var color: Int = getDefaultHighlightColor()
        // -1 means the score view gets no background
        var iconResId: Int = -1
        var bgResId = R.drawable.bg_highlight_best_round
        var thirdText: CharSequence = ""

        when (item.type) {
            RoundCardHighlightType.BOGEY_FREE -> {
                secondText = R.string.bogey_free.getString()
                color = getBogeyFreeColor()
                iconResId = R.drawable.bg_highlight_score
                bgResId = R.drawable.bg_highlight_bogey_free
                firstText = R.string.score_slipped_no_bogeys.getString()

                val builder = SpannableStringBuilder(R.string.total_score.getString())
                    .append("\n")

                // Bogey-free and the other whole-round types open the round summary, not a hole.
                binding.root.setOnClickListener { openSummary() }

                // The score text is the total-score label, a line break, then the round's fixed
                // stroke total appended through appendMediumSizedText with 24.
                thirdText = builder.appendMediumSizedText(round?.fixedTotalStrokes.toString(), 24)
            }

            RoundCardHighlightType.DOUBLE_BOGEY_FREE -> {
                secondText = R.string.double_bogey_free.getString()
                color = Color.parseColor("#FF658E")
                bgResId = R.drawable.bg_highlight_double_bogey_free
                iconResId = R.drawable.bg_highlight_score
                firstText = R.string.score_slipped_no_double_bogeys.getString()

                val builder = SpannableStringBuilder(R.string.total_score.getString())
                    .append("\n")

                binding.root.setOnClickListener { openSummary() }

                thirdText = builder.appendMediumSizedText(round?.fixedTotalStrokes.toString(), 24)
            }

            RoundCardHighlightType.BEST_SCORE -> {
                // Only a round of exactly 9 holes gets the nine-hole title, color and background;
                // any other hole count, or no round, uses the best-round ones.
                secondText =
                    (if (round?.holeCount == 9) R.string.best_nine_holes_score else R.string.best_round_score).getString()
                color =
                    if (round?.holeCount == 9) ColorRes.bestNineHolesScore.resolveColor() else Color.parseColor("#145BED")
                bgResId =
                    if (round?.holeCount == 9) R.drawable.bg_highlight_best_nine_holes else R.drawable.bg_highlight_best_round
                iconResId = R.drawable.bg_highlight_score

                val builder = SpannableStringBuilder(R.string.total_score.getString())
                    .append("\n")
                val totalScore = builder.appendMediumSizedText(round?.fixedTotalStrokes.toString(), 24)
                // Empty until the club brief is loaded; onClubUpdated then calls setRound so the
                // card is bound again with the name.
                val roundType = club?.getClubLocalizedName() ?: ""
                firstText = getAppString(R.string.best_round_score_recent_rounds_desc_p1, roundType)
                thirdText = totalScore

                binding.root.setOnClickListener { openSummary() }
            }

            RoundCardHighlightType.SCORE_BREAKING -> {
                secondText = R.string.personal_record_title.getString()
                color = Color.parseColor("#14CC6A")
                bgResId = R.drawable.bg_highlight_score_breaking

                iconResId = R.drawable.ic_highlight_score_breaking
                // With no honor type firstText keeps its empty default; an honor type outside the
                // four thresholds sets it to null.
                val honorType: Honor.Type? = round?.roundCardUpdate?.honorType
                if (honorType != null) {
                    val roundType = club?.getClubLocalizedName() ?: ""
                    firstText = when (honorType) {
                        // The threshold number and the club name are the two format arguments of
                        // the same description string, e.g. SCORE_BREAKING_90 passes 90.
                        Honor.Type.SCORE_BREAKING_100 -> {
                            getAppString(R.string.personal_record_desc, 100, roundType)
                        }

                        Honor.Type.SCORE_BREAKING_90 -> {
                            getAppString(R.string.personal_record_desc, 90, roundType)
                        }

                        Honor.Type.SCORE_BREAKING_80 -> {
                            getAppString(R.string.personal_record_desc, 80, roundType)
                        }

                        Honor.Type.SCORE_BREAKING_70 -> {
                            getAppString(R.string.personal_record_desc, 70, roundType)
                        }

                        else -> {
                            null
                        }
                    }
                }
                binding.root.setOnClickListener { openSummary() }

            }

            RoundCardHighlightType.HOLE_IN_ONE -> {
                iconResId = R.drawable.ic_highlight_hole_in_one
                color = R.color.white.resolveColor()
                bgResId = R.drawable.bg_highlight_hole_in_one
                // Several hole-in-ones use a format string with the count as its argument, while
                // eagles, birdies and albatrosses below put the count in front of a plural label.
                secondText =
                    if (item.highlights.size > 1) getAppString(R.string.hole_in_ones, item.highlights.size)
                    else R.string.hole_in_one.getString()
                // For a group, the hole label is followed by every hole number joined with ", "; a
                // single highlight shows its hole and par instead. A null join result becomes an
                // empty string.
                firstText = if (item.highlights.size > 1) {
                    joinNonEmpty(
                        "${R.string.hole.getString()} ", item.highlights, ", "
                    ) {
                        it.holeNumber.toString()
                    } ?: ""
                } else {
                    "${R.string.hole.getString()} ${item.holeNumber}   ${R.string.par.getString()} ${item.par}"
                }

                // For a group, the tap opens the hole of its first highlight.
                binding.root.setOnClickListener { openScoringForHole(item.holeNumber) }
            }

            RoundCardHighlightType.EAGLE -> {
                iconResId = R.drawable.ic_highlight_eagle
                color = Color.parseColor("#00C1CE")
                bgResId = R.drawable.bg_highlight_eagle
                // E.g. three eagles give the count 3, a space, then the plural eagles label.
                secondText =
                    if (item.highlights.size > 1) "${item.highlights.size} ${R.string.eagles.getString()}"
                    else R.string.eagle.getString()
                firstText = if (item.highlights.size > 1) {
                    joinNonEmpty("${R.string.hole.getString()} ", item.highlights, ", ") {
                        it.holeNumber.toString()
                    } ?: ""
                } else {
                    "${R.string.hole.getString()} ${item.holeNumber}   ${R.string.par.getString()} ${item.par}"
                }

                binding.root.setOnClickListener { openScoringForHole(item.holeNumber) }
            }

            RoundCardHighlightType.BIRDIES -> {
                iconResId = R.drawable.ic_highlight_birdies
                color = ColorRes.birdie.resolveColor()
                bgResId = R.drawable.bg_highlight_birdies
                secondText =
                    if (item.highlights.size > 1) "${item.highlights.size} ${R.string.birdies.getString()}"
                    else R.string.birdie.getString()
                firstText = if (item.highlights.size > 1) {
                    joinNonEmpty("${R.string.hole.getString()} ", item.highlights, ", ") {
                        it.holeNumber.toString()
                    } ?: ""
                } else {
                    "${R.string.hole.getString()} ${item.holeNumber}   ${R.string.par.getString()} ${item.par}"
                }

                binding.root.setOnClickListener { openScoringForHole(item.holeNumber) }
            }

            RoundCardHighlightType.ALBATROSS -> {
                iconResId = R.drawable.ic_highlight_albatross
                color = getAlbatrossColor()
                bgResId = R.drawable.bg_highlight_albatross
                secondText =
                    if (item.highlights.size > 1) "${item.highlights.size} ${R.string.albatrosses.getString()}"
                    else R.string.albatross.getString()
                firstText = if (item.highlights.size > 1) {
                    joinNonEmpty("${R.string.hole.getString()} ", item.highlights, ", ") {
                        it.holeNumber.toString()
                    } ?: ""
                } else {
                    "${R.string.hole.getString()} ${item.holeNumber}   ${R.string.par.getString()} ${item.par}"
                }

                binding.root.setOnClickListener { openScoringForHole(item.holeNumber) }
            }

            else -> {}
        }
        // Applied after the when so every type, handled or not, gets a background, color and texts
        // on a recycled card.
        binding.root.setBackgroundResource(bgResId)

        binding.score.setTextColor(color)

        // The score view gets 4dp right padding when it shows the score background, 16dp with any
        // other icon or none.
        binding.score.setCompoundPadding(right = dpToPxInt(if (iconResId == R.drawable.bg_highlight_score) 4 else 16))

        binding.score.text = thirdText

        binding.secondText.text = secondText
        binding.firstText.text = firstText

        // Clearing to null removes a background the recycled view may still hold from an earlier
        // card.
        if (iconResId == -1) {
            binding.score.background = null
        } else {
            binding.score.setBackgroundResource(iconResId)
        }
    }

    /**
     * The fields are assigned before replaceAll so that binding triggered by the replacement reads
     * the new round, club and share id.
     */
    fun setRound(round: RoundBrief?, club: ClubBrief2?, shareId: UserId? = null) {
        this.shareId = shareId
        this.round = round
        this.club = club
        val mergedHighlights: List<MergedHighlight>? = mergeHighlights(
            round?.roundCardUpdate?.highlights
        )
        super.replaceAll(mergedHighlights)
    }
}

/** [String.joinNonEmpty] with the leading text as the first argument. */
private fun <T> joinNonEmpty(prefix: String?, iterable: Iterable<T>?, delimiter: String?, getter: ((T) -> String)?): String? =
    prefix.joinNonEmpty(iterable, delimiter, getter)
