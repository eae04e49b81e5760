/*
 * Builds one vertical column of a tournament leaderboard scorecard. The header column holds the
 * hole and par labels followed by a caption for each score row; a hole column holds the hole name,
 * its par and one score cell per row. Each populate call first moves every child into a
 * recycle-bin list, and the private builders take a view of the exact class from that list before
 * creating a new one, so repeated binding reuses views. The leaderboard type decides the rows:
 * scramble or best ball shows the team score, one row per player and optionally skins, while other
 * types show gross, net, stableford and skins rows. Both populate methods test the same conditions
 * in the same order, so a header built with the same type and player list has one caption per hole
 * cell.
 */
package com.raldalin.i8birdies.leaderboard

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.setTextSpacing
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setTextColorRes
import app.view.dpToPxInt
import extensions.getColorFromContextDefault
import app.view.getStringFromContextDefault
import app.view.removeAllViewsAndCollectDefault
import app.view.setTextSizeSp
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.play.StrokeType
import com.selvoza.golf.common.bean.domain.tournament.HighLightType
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer
import com.selvoza.golf.common.bean.domain.tournament.TournamentRoundScore
import com.raldalin.i8birdies.round.StrokeTextView

class LeaderboardScoreCardItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    /**
     * Height of caption rows, score texts and hole cells; the hole and par text cells use 20dp
     * instead.
     */
    private val itemHeight = dpToPxInt(40)

    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Takes the first DividerView from the bin, or creates one, and appends it. Margins are set on
     * every call, so a reused divider does not keep the indent from its last use.
     */
    private fun addDivider(recycleBin: MutableList<View>?, leftMargin: Int = 0, rightMargin: Int = 0) {
        // The class is compared exactly, so only real DividerView instances match, never
        // subclasses.
        val view = recycleBin?.find { it.javaClass == DividerView::class.java }
        if (view != null) {
            // Removing the match from the bin stops the same instance from being handed out twice
            // in one rebuild.
            recycleBin?.remove(view)
        }
        (view as? DividerView ?: DividerView(context)).apply {
            setMargins(leftMargin, 0, rightMargin, 0)
            addView(this)
        }
    }

    /**
     * Appends one header caption of height itemHeight, then a divider indented 15dp on the left to
     * match the caption's text padding.
     */
    private fun addCaptionView(recycleBin: MutableList<View>?, caption: String) {
        // The exact class check means a ScoreTextView, which extends TextView, is never reused as
        // a caption.
        val view = recycleBin?.find { it.javaClass == TextView::class.java }
        if (view != null) {
            recycleBin?.remove(view)
        }
        (view as? TextView ?: TextView(context)).apply {
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            setTextColor(ColorRes.primary.getColorFromContextDefault())
            setPadding(
                    dpToPxInt(15),
                    0,
                    dpToPxInt(15),
                    0
            )
            setTextSpacing(TypedValue.COMPLEX_UNIT_SP, 9)
            text = caption

            // Plain TextViews from createCellText share this bin and carry a 20dp height, so width
            // and height are always overwritten even when layout params already exist.
            val layoutParams = layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)
            layoutParams.width = LayoutParams.MATCH_PARENT
            layoutParams.height = itemHeight
            setLayoutParams(layoutParams)

            addView(this)
        }
        addDivider(recycleBin, dpToPxInt(15))
    }

    /**
     * Returns a configured TextView for the hole or par cell without adding it; the caller adds
     * it. When hasVerticalPadding is true the text gets 15dp of left and right padding, otherwise
     * none.
     */
    private fun createCellText(
            recycleBin: MutableList<View>?,
            text: String,
            isBold: Boolean,
            itemWidth: Int = LayoutParams.MATCH_PARENT,
            textGravity: Int = Gravity.CENTER,
            hasVerticalPadding: Boolean = true
    ): TextView {
        val view = recycleBin?.find { it.javaClass == TextView::class.java }
        if (view != null) {
            recycleBin?.remove(view)
        }
        val textView = view as? TextView ?: TextView(context)
        if (isBold) {
            textView.setBoldText(true)
        }
        val horizontalPadding = if (hasVerticalPadding) dpToPxInt(15) else 0
        textView.apply {
            this.gravity = textGravity
            setBackgroundColor(ColorRes.primary.getColorFromContextDefault())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            setTextColor(ColorRes.white.getColorFromContextDefault())
            setPadding(
                    horizontalPadding,
                    0,
                    horizontalPadding,
                    0
            )
            maxLines = 1
            this.text = text


            // The WRAP_CONTENT height only seeds new params; it is replaced with a fixed 20dp just
            // below.
            val layoutParams = layoutParams ?: LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
            layoutParams.width = itemWidth
            layoutParams.height = dpToPxInt(20)
            setLayoutParams(layoutParams)
        }
        return textView
    }

    /**
     * Builds a bold centered text cell of itemWidth by itemHeight. Skins rows use the highlight
     * color and other rows use primary. The size is 17sp when the hole score asks for large text,
     * otherwise 14sp.
     */
    private fun createScoreText(
            recycleBin: MutableList<View>?,
            text: String,
            holeScore: TournamentRoundScore.HoleScore,
            isSkins: Boolean,
            itemWidth: Int
    ): ScoreTextView {
        var view = recycleBin?.find { it.javaClass == ScoreTextView::class.java }
        if (view != null) {
            recycleBin?.remove(view)
        }
        view = view as? ScoreTextView ?: ScoreTextView(context)
        (view as ScoreTextView).apply {
            val layoutParams = layoutParams ?: LayoutParams(itemWidth, itemHeight)
            layoutParams.width = itemWidth
            layoutParams.height = itemHeight
            setLayoutParams(layoutParams)

            setTextColorRes(if (isSkins) ColorRes.highlight else ColorRes.primary)
            setTextSizeSp(if (holeScore.usesLargeScoreText()) 17f else 14f)
            this.text = text
        }
        return view as ScoreTextView
    }

    /**
     * A null hole score yields an empty Space, and any other score yields a bound ScoreCellView.
     * Both get the same itemWidth by itemHeight, so a missing score still takes up its row slot.
     */
    private fun createHoleCell(
            recycleBin: MutableList<View>?,
            holeScore: TournamentRoundScore.HoleScore?,
            isBestBall: Boolean = false,
            isGrossStroke: Boolean = false,
            addPointView: Boolean = false,
            itemWidth: Int
    ): View {
        val view: View

        if (holeScore == null) {
            var spaceView = recycleBin?.find { it.javaClass == Space::class.java }
            if (spaceView != null) {
                recycleBin?.remove(spaceView)
            }
            spaceView = spaceView as? Space ?: Space(context)
            view = spaceView
        } else {
            var scoreView = recycleBin?.find { it.javaClass == ScoreCellView::class.java }
            if (scoreView != null) {
                recycleBin?.remove(scoreView)
            }
            scoreView = scoreView as? ScoreCellView ?: ScoreCellView(context)
            (scoreView as ScoreCellView).bindScore(
                    holeScore = holeScore,
                    isBestBall = isBestBall,
                    isGrossStroke = isGrossStroke,
                    addPointView = addPointView
            )
            view = scoreView
        }


        val layoutParams = view.layoutParams ?: LayoutParams(itemWidth, itemHeight)
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        view.setLayoutParams(layoutParams)

        return view
    }


    /**
     * Header rows take their text from string resources. In the team branch each player's caption
     * is the shortDisplayName of the TournamentPlayer whose playerId matches. With no match or a
     * null player list the caption is empty; a null playerHoleScores list adds no player captions
     * at all.
     */
    fun populateHeaderRow(
            type: TournamentLeaderboardType2,
            tournamentPlayers: List<TournamentPlayer>?,
            playerHoleScores: List<TournamentRoundScore.PlayerHoleScore>?
    ) {
        // Removed child views are kept here and reused by the builders below
        val recycleBin = removeAllViewsAndCollectDefault().toMutableList()

        addView(createCellText(
                recycleBin = recycleBin,
                text = ResourceIds4.hole.getStringFromContextDefault(),
                isBold = false,
                textGravity = Gravity.CENTER_VERTICAL
        ))
        addView(createCellText(
                recycleBin = recycleBin,
                text = ResourceIds4.par.getStringFromContextDefault(),
                isBold = true,
                textGravity = Gravity.CENTER_VERTICAL
        ))

        // Scramble and best ball formats show the team score, then one row per player.
        if (type.isScramble || type.isBestBall) {
            addCaptionView(recycleBin, ResourceIds4.score.getStringFromContextDefault())
            playerHoleScores?.forEach { playerHoleScore ->
                addCaptionView(recycleBin,
                        tournamentPlayers?.find { t -> t.playerId == playerHoleScore.playerId }?.shortDisplayName ?: "")
            }
            if (type.isSkins) {
                addCaptionView(recycleBin, ResourceIds4.skins.getStringFromContextDefault())
            }
        } else {
            // An individual net type that is neither stableford nor skins also gets a gross row,
            // even when isGross is false. For an individual net stroke-play type this gives Gross
            // then Net.
            val isGrossStroke = type.isIndividual && !type.isStableford && type.isNet && !type.isSkins
            if (type.isGross || isGrossStroke) {
                addCaptionView(recycleBin, ResourceIds4.gross.getStringFromContextDefault())
            }
            if (type.isNet) {
                addCaptionView(recycleBin, ResourceIds4.net.getStringFromContextDefault())
            }
            if (type.isStableford) {
                addCaptionView(recycleBin, ResourceIds4.stableford.getStringFromContextDefault())
            }
            if (type.isSkins) {
                addCaptionView(recycleBin, ResourceIds4.skins.getStringFromContextDefault())
            }
        }
    }

    /**
     * Fills a hole column. holeIndex selects each player's entry in their holeScores list, and
     * itemWidth is the width of every cell. The name and par cells get no horizontal padding so
     * they fit the narrow column.
     */
    fun populateHoleRow(
            holeScore: TournamentRoundScore.HoleScore,
            holeIndex: Int,
            playerHoleScores: List<TournamentRoundScore.PlayerHoleScore>?,
            type: TournamentLeaderboardType2,
            itemWidth: Int
    ) {
        val recycleBin = removeAllViewsAndCollectDefault().toMutableList()

        addView(createCellText(
                recycleBin = recycleBin,
                text = holeScore.name,
                isBold = false,
                itemWidth = itemWidth,
                hasVerticalPadding = false
        ))
        addView(createCellText(
                recycleBin = recycleBin,
                text = holeScore.parText,
                isBold = true,
                itemWidth = itemWidth,
                hasVerticalPadding = false
        ))

        if (type.isScramble || type.isBestBall) {
            // Team score row: it shows holeScore.strokeText in the non-skins color, followed by a
            // full-width divider.
            addView(createScoreText(recycleBin, holeScore.strokeText, holeScore, false, itemWidth))
            addDivider(recycleBin)

            // A player with no entry at holeIndex gets an empty cell and a divider in this column.
            playerHoleScores?.forEach { playerHoleScore ->
                val ps = playerHoleScore.holeScores.getOrNull(holeIndex)
                // A player's cell gets the best-ball highlight only when that player's own entry
                // for this hole is marked BEST_BALL.
                addView(createHoleCell(
                        recycleBin = recycleBin,
                        holeScore = ps,
                        isBestBall = ps?.highLightType == HighLightType.BEST_BALL,
                        itemWidth = itemWidth
                ))
                addDivider(recycleBin)
            }

            if (type.isSkins) {
                addView(createScoreText(recycleBin, holeScore.skinsText, holeScore, true, itemWidth))
                addDivider(recycleBin)
            }
        } else {
            val isGrossStroke = type.isIndividual && !type.isStableford && type.isNet && !type.isSkins
            if (type.isGross || isGrossStroke) {
                // addPointView follows isGrossStroke, so giving-stroke icons appear only in the
                // gross row of the individual net case. This branch is reached only when
                // isBestBall is false, so these cells are not highlighted.
                addView(createHoleCell(
                        recycleBin = recycleBin,
                        holeScore = holeScore,
                        isBestBall = type.isBestBall,
                        isGrossStroke = isGrossStroke,
                        addPointView = isGrossStroke,
                        itemWidth = itemWidth
                ))
                addDivider(recycleBin)
            }
            if (type.isNet) {
                // The net row shows strokeText and strokeType because isGrossStroke is false,
                // whereas the gross-stroke row above uses the gross fields.
                addView(createHoleCell(
                        recycleBin = recycleBin,
                        holeScore = holeScore,
                        isBestBall = type.isBestBall,
                        isGrossStroke = false,
                        itemWidth = itemWidth
                ))
                addDivider(recycleBin)
            }
            if (type.isStableford) {
                addView(createScoreText(recycleBin, holeScore.stablefordScoreText, holeScore, false, itemWidth))
                addDivider(recycleBin)
            }
            if (type.isSkins) {
                // A type that is both stableford and skins shows stablefordSkinText; other skins
                // types show skinsText.
                addView(createScoreText(recycleBin,
                        if (type.isStableford) {
                            holeScore.stablefordSkinText
                        } else {
                            holeScore.skinsText
                        },
                        holeScore,
                        true,
                        itemWidth
                ))
                addDivider(recycleBin)
            }
        }
    }


    /**
     * A full-width 1dp line in the divider color, placed between score rows.
     */
    private class DividerView(context: Context) : View(context) {
        init {
            setBackgroundColor(ColorRes.divider.getColorFromContextDefault())
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPxInt(1))
        }
    }

    /**
     * A centered horizontal row of stroke icons shown above the score in a gross-stroke cell.
     */
    private class PointView(context: Context) : LinearLayout(context) {
        init {
            gravity = Gravity.CENTER
        }

        fun setStrokes(holeScore: TournamentRoundScore.HoleScore?) {
            // Existing icons are cleared first so a reused PointView does not pile up icons from
            // earlier binds; a null score or a null givingStroke leaves it empty.
            removeAllViews()
            holeScore?.givingStroke?.let {
                // One icon for each unit of givingStroke, with plus icons for positive values and
                // minus icons for negative ones. For example, -2 adds two minus icons and 0 adds
                // none.
                for (i in 0..Math.abs(it) - 1) {
                    val imageView = ImageView(context)
                    if (it > 0) {
                        imageView.setImageResource(ResourceIds.strokePlus)
                    } else {
                        imageView.setImageResource(ResourceIds.strokeMinus)
                    }
                    val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    // 0.5dp on each side gives 1dp of space between neighboring icons.
                    layoutParams.leftMargin = dpToPxInt(0.5f)
                    layoutParams.rightMargin = layoutParams.leftMargin
                    imageView.setLayoutParams(layoutParams)
                    addView(imageView)
                }
            }
        }
    }

    /**
     * Kept as a separate class so the recycle bin never mixes these bold score cells with the
     * plain text cells.
     */
    private class ScoreTextView(context: Context) : TextView(context) {
        init {
            gravity = Gravity.CENTER
            setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * A FrameLayout with the score text centered in it and an optional PointView as a second
     * child. Each hole cell binds one of these.
     */
    private class ScoreCellView(context: Context) : FrameLayout(context) {
        private val scoreText = TextView(context)

        init {
            scoreText.isClickable = false
            scoreText.setTypeface(null, Typeface.BOLD)
            scoreText.gravity = Gravity.CENTER
            scoreText.maxLines = 1
            addView(scoreText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            })
        }

        /**
         * Reuses the given PointView or creates one, refreshes its icons and gives it FrameLayout
         * params. The 0 by 0 size only seeds new params and is replaced with MATCH_PARENT by
         * WRAP_CONTENT and a 2dp top margin.
         */
        private fun bindPointView(pointView: PointView?, holeScore: TournamentRoundScore.HoleScore): PointView {
            val body = pointView ?: PointView(context)
            body.setStrokes(holeScore)

            val layoutParams = body.layoutParams as? LayoutParams ?: LayoutParams(0, 0)
            layoutParams.width = LayoutParams.MATCH_PARENT
            layoutParams.height = LayoutParams.WRAP_CONTENT
            layoutParams.topMargin = dpToPxInt(2)

            body.setLayoutParams(layoutParams)

            return body
        }

        /**
         * Any PointView children are removed first, so an earlier bind cannot leave icons behind.
         * One of them is reattached only when addPointView is true. The text, stroke-type shape,
         * text color and cell background are then set again on every call, so a recycled cell
         * keeps nothing from its last hole.
         */
        fun bindScore(holeScore: TournamentRoundScore.HoleScore, isBestBall: Boolean, isGrossStroke: Boolean, addPointView: Boolean) {
            var pointView: PointView? = null
            // The loop walks from the last child down, so removing a child does not shift the
            // indexes still to be visited. When several are found, the one at the lowest index is
            // kept.
            for (i in childCount - 1 downTo 0) {
                val child = getChildAt(i)
                if (child is PointView) {
                    pointView = child
                    removeViewAt(i)
                }
            }
            if (addPointView) {
                addView(bindPointView(pointView, holeScore))
            }

            // A gross-stroke cell takes both its text and its shape from the gross fields; any
            // other cell uses the plain stroke fields.
            val strokeType: StrokeType?

            if (isGrossStroke) {
                scoreText.text = holeScore.grossStrokeText
                strokeType = holeScore.grossStrokeType
            } else {
                scoreText.text = holeScore.strokeText
                strokeType = holeScore.strokeType
            }

            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (holeScore.usesLargeScoreText()) 17f else 14f)

            // Best-ball cells use white text and the white icon set on a highlighted background;
            // others use primary text and the normal set.
            val style: StrokeTextView.Style = if (isBestBall) {
                scoreText.setTextColorRes(ColorRes.white)
                StrokeTextView.Style.SMALL_WHITE
            } else {
                scoreText.setTextColorRes(ColorRes.primary)
                StrokeTextView.Style.SMALL
            }

            // Only eagle, birdie, bogey and double bogey have a shape. A null or any other stroke
            // type gets no resource, so the background is cleared below.
            val resId = when (strokeType) {
                StrokeType.EAGLE -> style.eagleResId
                StrokeType.BIRDIE -> style.birdieResId
                StrokeType.BOGEY -> style.bogeyResId
                StrokeType.DOUBLE_BOGEY -> style.doubleBogeyResId
                else -> null
            }

            if (resId != null) {
                scoreText.setBackgroundResource(resId)
            } else {
                scoreText.setBackground(null)
            }

            // The highlight fills the whole cell behind the score text, and any other cell's
            // background is cleared.
            if (isBestBall) {
                setBackgroundResource(ColorRes.highlight)
            } else {
                setBackground(null)
            }
        }
    }
}
