/*
 * Fills a two-line footer from the scoring context. The first line is the round's start date. The
 * second names the starting hole and the tee, with both inserted values drawn in the accent color.
 * The text is built only on the first context change, guarded by the view's tag. Every later
 * change only reapplies the default typeface style to each TextView under this view.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.text.style.CharacterStyle
import android.util.AttributeSet
import android.widget.TextView
import app.ui.binding.RoundedTextPairBinding3
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.framework.view.applyTypefaceStyleDefault
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getTeeName
import com.raldalin.i8birdies.util.DateUtil
import feed.util.FeedUtil
import course.CourseHandicapUtil
import app.scoring.ScoringContextListener
import com.raldalin.i8birdies.R.string as I18nName
import app.resources.applySpanMap
import app.resources.createColorResourceSpan
import com.raldalin.i8birdies.R.color as ColorRes

class ScorecardBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedLinearLayout(context, attrs, defStyleAttr), ScoringContextListener {
  private val binding = RoundedTextPairBinding3.inflate(inflaterOf(this), this)

  override fun onScoringContextChanged(scoringContext: ScoringContext) {
    // Any non-null tag skips the setup below, so later context changes keep the date and tee text
    // from the first call.
    if (this.tag == null) {
      tag = true

      binding.primaryText.text = DateUtil.formatIsoDate(scoringContext.round.startTimestamp)

      // startingHoleIndex is zero-based, so an index of 0 is shown as hole 1.
      val startHole = context.resources.getString(I18nName.startingHoleFormat, scoringContext.round.startingHoleIndex + 1)

      val greenName: String = run {
        val tees = scoringContext.club2?.tees
        // A missing club or an empty tee list falls back to the no-tees string, and no course
        // lookup is done.
        if (tees == null || sizeOrZero(tees) == 0) context.getString(I18nName.noTeesText)
        else CourseHandicapUtil.TeeInfo.of(scoringContext.club2, CourseHandicapUtil.findCourse(scoringContext.club2, scoringContext.round.courseId), scoringContext.getGreenNameDefault()).let { tee ->
          val teeName = scoringContext.getTeeName()
          // With no tee name the first entry is used. An unknown name makes indexOf return -1,
          // which the next line clamps to 0, so the first display name is shown then too.
          val index = teeName?.let { tee.teeNames.indexOf(it) } ?: 0
          val displayName = tee.displayNames[index.coerceAtLeast(0)]
          FeedUtil.truncateText(displayName, 150)
        }
      }

      // The span map is keyed by the exact startHole and greenName strings, so those substrings of
      // the formatted line get the accent color.
      binding.secondaryText.text = context.resources.getString(I18nName.startingHoleAndTeeFormat, startHole, greenName).applySpanMap(
          Maps.newHashMap<CharSequence, List<CharacterStyle>>().also { map ->
            map[startHole] = Lists.newArrayList<CharacterStyle>(createColorResourceSpan(ColorRes.accentColor))
            map[greenName] = Lists.newArrayList<CharacterStyle>(createColorResourceSpan(ColorRes.accentColor))
          }
      )
    }

    // This sits outside the tag guard, so it runs on every context change.
    flattenViews(this).filterIsInstance<TextView>().forEach { it.applyTypefaceStyleDefault() }
  }
}
