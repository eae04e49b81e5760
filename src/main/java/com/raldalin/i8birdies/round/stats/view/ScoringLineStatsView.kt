/*
 * Draws a running-total stroke line for each player against a dashed running-total par line, with
 * hole numbers along the x axis and strokes up the y axis. The first call to
 * onScoringContextUpdated sets up the axes and builds both par line sets; every call, including
 * the first, rebuilds the player lines from the stored scoring context and hands them to the inner
 * chart view. That view shades the front and back nine, marks par-or-better holes with dots and
 * draws birdie or eagle icons with the stroke count. getPlayerLineSet reads the stored context, so
 * it only works after onScoringContextUpdated has stored a non-null one.
 */
package com.raldalin.i8birdies.round.stats.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.google.common.collect.Lists
import app.view.dpToPx
import app.view.hide
import com.selvoza.framework.layoutInflater
import com.selvoza.framework.view.RoundedImageView
import com.selvoza.golf.common.bean.domain.play.StrokeType
import com.selvoza.golf.common.bean.domain.user.Gender
import com.raldalin.i8birdies.R.drawable as DrawableResources
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.StatsUtil
import com.raldalin.i8birdies.round.stats.charting.components.AxisEntry
import com.raldalin.i8birdies.round.stats.charting.data.LineData
import com.raldalin.i8birdies.round.stats.charting.data.LineData.LineEntry
import com.raldalin.i8birdies.round.stats.charting.data.LineData.LineSet
import com.raldalin.i8birdies.round.stats.charting.view.LineChartView
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.ScoringLineBinding
import com.raldalin.i8birdies.R.color as ColorResources
import com.annimon.stream.Stream
import app.util2.CollectionUtils as CollectionUtil

class ScoringLineStatsView internal constructor(
        context: Context,
        hasBorder: Boolean,
        isPreview: Boolean) : StatsView<ScoringLineStatsData>(
        context,
        StatsType.SCORING_LINE,
        hasBorder,
        isPreview) {
    protected override val transformation = ScoringLineTransformation()
    private val viewBinding = ScoringLineBinding.inflate(layoutInflater(),
            this,
            true)
    /**
     * Added to layoutChart in init so that it fills that container.
     */
    private val chartView = MyLineChartView(context)
    /**
     * Set only on the first update, together with maxHoleIndex, and later read by getPlayerLineSet
     * and by the inner chart view's shading.
     */
    private var isPlay9Holes = false
    private var maxHoleIndex = 0
    /**
     * Guards the one-time setup of the axes and par lines, so later contexts with a different hole
     * count leave the axes as they are.
     */
    private var initChart = false
    private val isPreviewMode = isPreview
    /**
     * The context and player of the last update, read when the player lines are built.
     */
    private var scoringContext: ScoringContext? = null
    /**
     * -1 means all players are shown; any other value is the one player shown.
     */
    private var selectedPlayerIndex = -1

    /**
     * Line sets for PAR lines
     */
    private var courseLadiesParLineSet: LineData.LineSet? = null
    /**
     * Both par line sets are built once, and each update shows only one of them, picked by
     * useMenPar.
     */
    private var courseMenParLineSet: LineData.LineSet? = null
    /**
     * On the first call the axes and par lines are built; on every call the player and par line
     * sets are rebuilt and the course-par label and the color markers are refreshed outside
     * preview.
     */
    override fun onScoringContextUpdated(
            scoringContext: ScoringContext?,
            selectedPlayerIndex: Int) {
        this.scoringContext = scoringContext
        this.selectedPlayerIndex = selectedPlayerIndex
        if (!initChart) {
            initChart = true
            if (isPreviewMode) {
                viewBinding.tvCoursePar.hide()
                viewBinding.tvTitle.hide()
                viewBinding.tvParsBetter.hide()
            } else {
                viewBinding.tvCoursePar.bringToFront()
            }
            // The first call requires a non-null context; the !! throws otherwise.
            isPlay9Holes = scoringContext!!.round.isPlay9Holes
            val holeCount = if (isPlay9Holes) 9 else 18
            // For example, an 18-hole round flagged as 9 holes gives 9, and a 12-hole round not
            // flagged as 9 gives 12, while the axis still ends at 18.
            maxHoleIndex = Math.min(scoringContext.round.holeCount, holeCount)
            // The axis always ends at 9 or 18, whatever the round's real hole count.
            chartView.xAxis.endValue = holeCount.toFloat()
            chartView.xAxis
                    .percentForPaddingEnd = 1f / holeCount
            chartView.xAxis
                    .viewWidth = (if (isPreviewMode) 30 else 25).dpToPx()
            chartView.xAxis
                    .paddingSide = (if (isPreviewMode) 3 else 8).dpToPx()
            val xAxisEntries = Lists.newArrayList<AxisEntry>()
            for (i in 0 until maxHoleIndex) {
                if (isPreviewMode) {
                    // Preview labels only the first hole and every ninth: i of 0, 8 and 17 give x
                    // of 1, 9 and 18.
                    if (i == 0 || (i + 1) % 9 == 0) {
                        addXAxisEntry(scoringContext, i, xAxisEntries)
                    }
                } else {
                    addXAxisEntry(scoringContext, i, xAxisEntries)
                }
            }
            if (!isPreviewMode) {
                // An extra entry at x 0 carries the axis caption rather than a hole number.
                xAxisEntries.add(AxisEntry(0f, AppUtil.getString(StringIds.holeAxisLabel)))
            }
            chartView.xAxis.setEntries(xAxisEntries)
            val yaxisEndValue = if (isPlay9Holes) 60f else 120f
            // Preview uses one step of 30 for both round lengths, while the full view uses 10 for
            // nine holes and 20 for eighteen.
            val step = if (isPreviewMode) 30 else if (isPlay9Holes) 10 else 20
            chartView.yAxis.endValue = yaxisEndValue
            chartView.yAxis
                    .percentForPaddingEnd = 1f / 7
            chartView.yAxis
                    .viewWidth = (if (isPreviewMode) 30 else 40).dpToPx()
            chartView.yAxis
                    .paddingSide = (if (isPreviewMode) 3 else 5).dpToPx()
            val yAxisEntries: MutableList<AxisEntry> = Lists.newArrayList()
            var i = 0
            // For eighteen holes outside preview this labels 0, 20 and so on up to 120, and adds
            // unlabeled ticks at the midpoints 10, 30 and so on up to 110.
            while (i <= yaxisEndValue) {
                run {
                    if (!isPreviewMode && i > 0) {
                        yAxisEntries.add(AxisEntry(
                                (i - step / 2).toFloat(),
                                ""))
                    }
                    yAxisEntries.add(AxisEntry(
                            i.toFloat(),
                            i.toString()))
                }
                i += step
            }
            chartView.yAxis.setEntries(yAxisEntries)
            // Each entry is the par summed up to that hole; pars 4, 5, 3 give the points (1,4),
            // (2,9), (3,12).
            val menParLineEntries: MutableList<LineEntry> = Lists.newArrayList()
            val ladiesParLineEntries: MutableList<LineEntry> =
                    Lists.newArrayList()
            var menAccPar = 0
            var ladiesAccPar = 0
            run {
                var i = 0
                while (i < maxHoleIndex) {
                    val holeInfo = scoringContext.round.holeInfos[i]
                    menAccPar += holeInfo.menPar
                    ladiesAccPar += holeInfo.ladiesPar
                    val x = (i + 1).toFloat()
                    menParLineEntries
                            .add(LineEntry(x, menAccPar.toFloat()))
                    ladiesParLineEntries
                            .add(LineEntry(x, ladiesAccPar.toFloat()))
                    i++
                }
            }
            val uiColor = AppUtil.getColor(
                    ColorResources.parLine)
            courseLadiesParLineSet =
                    LineSet(ladiesParLineEntries, uiColor)
            courseMenParLineSet = LineSet(menParLineEntries, uiColor)
        }
        // Nullable entries, because getPlayerLineSet returns null for a player with no strokes,
        // and these go to LineData as they are.
        val lineSets: MutableList<LineSet?> = Lists.newArrayList()
        val useMenPar: Boolean
        // With all players shown, one round-level rule picks the par line; with one player, that
        // player's tee gender does, and a missing gender counts as male.
        if (selectedPlayerIndex == -1) {
            /**
             * Whether pars from MENS TEE
             */
            useMenPar = RoundUtil.usesMenPar(scoringContext!!.round)
            for (i in 0 until scoringContext.round.playerCount) {
                lineSets.add(getPlayerLineSet(i))
            }
        } else {
            useMenPar = Gender.FEMALE !=
                    CollectionUtil.getOrDefault(scoringContext!!.round.teeGenders,
                                    selectedPlayerIndex,
                                    Gender.MALE)
            lineSets.add(getPlayerLineSet(selectedPlayerIndex))
        }
        val parLineSet = (if (useMenPar) courseMenParLineSet else courseLadiesParLineSet)!!
        // This sets a flag on the shared par line set each time it is shown.
        parLineSet.dashed = true
        lineSets.add(parLineSet)
        // After reversing, the par line comes first in the list and player 0 comes last.
        lineSets.reverse()
        chartView.setData(LineData(lineSets))
        if (!isPreviewMode) {
            // The label shows the last par entry, which is the total par over the holes on the
            // chart.
            viewBinding.tvCoursePar.text = AppUtil.formatString(StringIds.coursePar,
                    parLineSet.entries[parLineSet.entries.size - 1]
                            .valueY.toInt().toString())
            setupParsOrBetterLayout(scoringContext, selectedPlayerIndex)
        }
    }

    /**
     * Adds one x-axis label at x of idx plus one, naming the hole number that RoundUtil gives for
     * that index.
     */
    private fun addXAxisEntry(
            scoringContext: ScoringContext,
            idx: Int,
            xAxisEntries: MutableList<AxisEntry>) {
        val maxIndex = scoringContext.round.holeCount - 1
        // Indices beyond the round's last hole keep counting up from that hole's number
        val holeNumber =
                if (idx > maxIndex) RoundUtil.getHoleNumber(
                        scoringContext.round,
                        maxIndex) + (idx - maxIndex) else RoundUtil.getHoleNumber(
                        scoringContext.round,
                        idx)
        xAxisEntries.add(AxisEntry((idx + 1).toFloat(),
                holeNumber.toString()))
    }

    /**
     * Return line set if the player has played some holes, otherwise return null.
     */
    private fun getPlayerLineSet(playerIndex: Int): LineSet? {
        val gender =
                CollectionUtil.getOrDefault(scoringContext!!.round.teeGenders,
                        playerIndex,
                        Gender.MALE)
        val lineEntries = Lists.newArrayList<LineEntry>()
        var totalStrokes = 0
        // A finished round draws every hole on the axis; otherwise the last hole with a positive
        // stroke counts, clamped to the axis, or hole 0 when none has been played.
        var lastPlayedHoleIndex = if (scoringContext!!.round.isFinished) maxHoleIndex - 1 else {
            val lastHoleIndex = (0 until
                    scoringContext!!.round.holeCount)
                    .filter {scoringContext!!.round.getHoleRecord(it).getStroke(playerIndex) > 0 }
                    .maxOrNull() ?: 0
            Math.min(maxHoleIndex - 1, lastHoleIndex)
        }

        var holeIdx = 0
        // Hole records and hole infos are paired by position through holeIdx.
        for (hr in scoringContext!!.round.holeRecords){
            if (holeIdx > lastPlayedHoleIndex) break
            val holeInfo = scoringContext!!.round.holeInfos[holeIdx]
            val par =
                    if (gender == Gender.FEMALE) holeInfo.ladiesPar else holeInfo.menPar
            // Requires a stroke value for this player on every hole up to the last one drawn.
            val stroke = hr.strokes[playerIndex]!!
            totalStrokes += stroke
            // It is incremented before the entry is built, so x is the 1-based hole position.
            holeIdx++
            if (totalStrokes > 0) {
                val lineEntry = LineEntry(holeIdx.toFloat(),
                        totalStrokes.toFloat())
                if (!isPreviewMode) {
                    // Under par: -1 is a birdie, -2 or better is shown as an eagle
                    if (selectedPlayerIndex != -1 && stroke > 0 &&
                            stroke - par <= -1) {
                        // Update the stroke type
                        lineEntry.putTag(TAG_STROKE_TYPE,
                                if (stroke - par >
                                        -2) StrokeType.BIRDIE else StrokeType.EAGLE)
                        // The stroke count is printed over the icon by the chart view.
                        lineEntry.putTag(TAG_STROKE_VALUE, stroke)
                    }
                    // par or better
                    lineEntry.putTag(TAG_IS_PAR_OR_BETTER,
                            stroke > 0 && stroke - par <= 0)
                }
                lineEntries.add(lineEntry)
            }
        }
        // Null when the player's total never went above zero.
        return if (lineEntries.size ==
                0) null else LineSet(lineEntries,
                StatsUtil.getPlayerColor(playerIndex))
    }

    /**
     * Shows one color marker for each displayed player.
     */
    private fun setupParsOrBetterLayout(
            scoringContext: ScoringContext?,
            selectedPlayerIndex: Int) {
        val parBetterIndices: List<Int> = if (selectedPlayerIndex ==
                -1) Stream.range(
                0,
                scoringContext!!.round.playerCount).toList() else Lists.newArrayList(selectedPlayerIndex)
        // The size is 6 by 6 raw pixels, not dp, and every newly created marker shares this one
        // LayoutParams instance.
        val layoutParams = ViewGroup.LayoutParams(6,
                6)
        Stream.of(parBetterIndices).forEachIndexed { relativeLayoutIndex, playerIndex ->
            val imageView =
                    viewBinding.layoutParsBetter.getChildAt(
                            relativeLayoutIndex) as? RoundedImageView ?: RoundedImageView(
                            context).apply {
                        setLayoutParams(layoutParams)
                        viewBinding.layoutParsBetter.addView(this)
                    }
            imageView.visibility = View.VISIBLE
            // With a height of 6 the corner radius is 3, which makes a round marker.
            if (layoutParams.height > 0) {
                imageView.setCornerRadius((layoutParams.height / 2).toFloat())
            }
            val uiColor = StatsUtil.getPlayerColor(playerIndex!!)
            imageView.setImageDrawable(
                    ColorDrawable(
                            uiColor))
        }
        for (i in parBetterIndices.size until
                viewBinding.layoutParsBetter.childCount) {
            viewBinding.layoutParsBetter.getChildAt(i).visibility = View.GONE
        }
    }

    /**
     * An inner class, so it reads the outer view's isPreviewMode and isPlay9Holes.
     */
    private inner class MyLineChartView(context: Context) : LineChartView(
            context) {
        /**
         * The shade paints are created lazily on the first non-preview draw, and their gradients
         * keep the coordinates from that draw.
         */
        private var shadeFirstHalfPaint: Paint? = null
        private var shadeSecondHalfPaint: Paint? = null
        private val strokeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        /**
         * Birdie icon
         */
        private val birdiesBitmap: Bitmap = BitmapFactory.decodeResource(
                context.resources,
                DrawableResources.icBirdie)

        /**
         * Eagle icon
         */
        private val eagleBitmap: Bitmap = BitmapFactory.decodeResource(context.resources,
                DrawableResources.icEagle)

        /**
         * Draws extra markers after the base line. linePaint is shared with the base drawing, so
         * it is switched to FILL here and set back to STROKE at the end.
         */
        override fun drawLineSet(canvas: Canvas, lineSet: LineSet) {
            super.drawLineSet(canvas, lineSet)
            val entries = lineSet.entries
            linePaint.style = Paint.Style.FILL
            for (entry in entries) {
                /**
                 * Draw the player status
                 */
                val pointF = getPointF(entry.valueX, entry.valueY)
                // Compared with true because an entry may have no such tag.
                if (entry.getTag(TAG_IS_PAR_OR_BETTER) == true) {
                    linePaint.color = Color.WHITE
                    canvas.drawCircle(pointF.x,
                            pointF.y, (5).toFloat(), linePaint)
                    linePaint.color = lineSet.color
                    canvas.drawCircle(pointF.x,
                            pointF.y, (3).toFloat(), linePaint)
                }
                /**
                 * Draw stroke type(Birdie, Eagle, etc) if present
                 */
                if (entry.getTag(TAG_STROKE_TYPE) is StrokeType) {
                    // Any stroke-type tag other than BIRDIE draws the eagle icon.
                    val drawable = if (StrokeType.BIRDIE ==
                            entry.getTag(TAG_STROKE_TYPE)) birdiesBitmap else eagleBitmap
                    // The icon is centered on the point horizontally and its bottom edge sits on
                    // the point; the count is drawn centered at the icon's top, shifted by
                    // StatsUtil's text-center offset.
                    canvas.drawBitmap(drawable, pointF.x - drawable.width / 2,
                            pointF.y - drawable.height,
                            bitmapPaint)
                    canvas.drawText(entry.getTag(TAG_STROKE_VALUE).toString(),
                            pointF.x,
                            pointF.y - drawable.height + StatsUtil.getTextCenterOffset(
                                    strokeTextPaint),
                            strokeTextPaint)
                }
            }
            // A line set with one point has no segment to draw, so the dot makes it visible.
            if (entries.size == 1) {
                // Draw a dot if there is only one data point
                linePaint.color = lineSet.color
                val pointF = getPointF(entries[0].valueX, entries[0].valueY)
                canvas.drawCircle(pointF.x,
                        pointF.y, (2).toFloat(), linePaint)
            }
            linePaint.style = Paint.Style.STROKE
        }

        override fun onDraw(canvas: Canvas) {
            if (!isPreviewMode) {
                // Draw the "Shade line" under the first and second nine holes
                getOriginPoint()
                // The shade's top edge is at 20% of the origin's y, so it covers the 80% of the
                // height just above the x axis.
                val shadeInDp = 0.2f * originPoint.y
                if (shadeFirstHalfPaint == null) {
                    shadeFirstHalfPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    val shader = LinearGradient(originPoint.x,
                            originPoint.y,
                            originPoint.x,
                            shadeInDp,
                            intArrayOf(Color.parseColor("#FFE6F6FE"),
                                    Color.TRANSPARENT),
                            null,
                            Shader.TileMode.CLAMP)
                    shadeFirstHalfPaint!!.shader = shader
                }
                if (!isPlay9Holes && shadeSecondHalfPaint == null) {
                    shadeSecondHalfPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    val shader = LinearGradient(originPoint.x,
                            originPoint.y,
                            originPoint.x,
                            shadeInDp,
                            intArrayOf(Color.parseColor("#FFFFF9E5"),
                                    Color.TRANSPARENT),
                            null,
                            Shader.TileMode.CLAMP)
                    shadeSecondHalfPaint!!.shader = shader
                }
                // Nine holes get one shade across the full width; eighteen are split halfway
                // between the origin and the right edge, so an origin x of 40 and a width of 440
                // split at 240.
                if (isPlay9Holes) {
                    canvas.drawRect(originPoint.x,
                            shadeInDp,
                            width.toFloat(),
                            originPoint.y,
                            shadeFirstHalfPaint!!)
                } else {
                    val lineX = (originPoint.x + width) / 2
                    canvas.drawRect(originPoint.x,
                            shadeInDp,
                            lineX,
                            originPoint.y,
                            shadeFirstHalfPaint!!)
                    canvas.drawRect(lineX,
                            shadeInDp,
                            width.toFloat(),
                            originPoint.y,
                            shadeSecondHalfPaint!!)
                }
            }
            // The shading is drawn first so that the axes and lines from the base drawing paint
            // over it.
            super.onDraw(canvas)
        }

        init {
            strokeTextPaint.textAlign = Paint.Align.CENTER
            // The size of 11 is in raw pixels.
            strokeTextPaint.textSize = 11f
            strokeTextPaint.color = AppUtil.getColor(
                    ColorResources.parLine)
        }
    }

    /**
     * Tag keys that getPlayerLineSet puts on line entries and drawLineSet reads back.
     */
    companion object {
        /**
         * The key of tag in [LineEntry].
         * The type should be [StrokeType].
         */
        private const val TAG_STROKE_TYPE = "TAG_KEY_STROKE_TYPE"
        /**
         * The tag holds the hole's stroke count as an Int.
         */
        private const val TAG_STROKE_VALUE = "TAG_KEY_STROKE_VALUE"
        /**
         * The tag holds a Boolean that is true when the stroke is positive and at or under par.
         */
        private const val TAG_IS_PAR_OR_BETTER = "TAG_KEY_IS_PAR_OR_BETTER"
    }

    /**
     * Runs after the property initializers, so viewBinding and chartView already exist here.
     */
    init {
        if (isPreview) {
            viewBinding.tvTitle.setText(StringIds.scoringLinePreviewTitle)
        }
        viewBinding.layoutChart.addView(chartView,
                ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }
}
