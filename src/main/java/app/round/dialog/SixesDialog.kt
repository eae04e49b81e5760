/*
 * Shows one hole of a Sixes betting game in a bottom sheet. The header has hole navigation, and
 * below it each player of the hole's two teams gets a column of cells spread across parallel row
 * layouts: avatar, gross stroke, net stroke, hole points, summed points, money and thru. The
 * dialog registers its content view in the activity's overlayTags while it is shown and removes it
 * on dismiss. The inner view rebuilds every row in refresh(), which runs at construction, on hole
 * navigation and when the scoring context changes. Clicking a cell opens score entry, betting
 * settings or the game scorecard, and in each case the sheet is dismissed.
 */
package app.round.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import activityresult.isRoundPlayerHidden
import avatar.AvatarLoader
import app.round.ScoringCardHelper.getBettingPoints
import app.round.ScoringCardHelper.getGivingStroke
import app.round.ScoringCardHelper.getNetStroke
import app.round.ScoringCardHelper.getStroke
import app.round.ScoringCardHelper.isSixesScoreWinner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.flattenViews
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setPaddingRect
import app.view.setVisible
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.result.SixesResult
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.StrokeTextView
import com.raldalin.i8birdies.round.betting.BettingActivity
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.getFirstSixesGameAlt
import com.raldalin.i8birdies.scoring.getGameResult
import com.raldalin.i8birdies.scoring.getGrossPlayerIndex
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.panel.formatSignedMoney
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog
import com.raldalin.i8birdies.scoring.scorecard.GameScorecardActivity
import com.raldalin.i8birdies.scoring.scorecard.bindStrokeText as bindStrokeTextView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DimensionCache
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import app.view.isVisible
import app.view.fromHtml as normalizeText
import app.view.toHexColor
import app.ui.binding.AvatarItemBinding
import app.ui.binding.RoundedCardBinding17
import app.ui.binding.StrokeBadgeBinding
import app.ui.binding.TextImageBinding
import app.scoring.ScoringContextListener
import com.raldalin.i8birdies.R.drawable as DrawableRes
import app.resources.StringRes
import resources.applyDefaultStyle as applyStyleSpan
import app.resources.withTextColor as createColorText
import app.resources.withDrawableAmpersand as createIconText
import app.resources.setDebouncedClickListener as setOnClickListenerWithDelay
import app.view.setTextColorRes
import app.resources.setupBottomSheet
import com.annimon.stream.Stream
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import java.util.Locale

/**
 * holeIndex and scoringContext are mutable because the inner view changes them: holeIndex on
 * prev/next clicks, and scoringContext when a new context is delivered through
 * onScoringContextChanged.
 */
class SixesDialog(
  val activity: OverlayTrackingActivity,
  var holeIndex: Int,
  var scoringContext: ScoringContext
) : BottomSheetDialog(activity, ThemeIds.LightBottomSheetTheme) {

  /**
   * A dim amount of 0 leaves the activity behind the sheet undimmed. The same contentView instance
   * is added to overlayTags here and removed by the dismiss listener, so the entry lasts exactly
   * as long as the dialog.
   */
  init {
    val contentView = SixesDialogView(context)
    setContentView(contentView)
    setupBottomSheet(this, contentView)
    window?.setDimAmount(0f)

    activity.overlayTags.add(contentView)

    setOnDismissListener {
      activity.overlayTags.remove(contentView)
    }
  }

  /**
   * Builds one column per player by appending a cell to each row layout in turn. Because every
   * call to addPlayerRow adds to all rows in the same order, cell i of each row belongs to the
   * same player.
   */
  private inner class SixesDialogView(context: Context) : LinearLayout(context), ScoringContextListener {
    private val binding: RoundedCardBinding17
    /**
     * Null until the first refresh fills it with the seven row containers; later refreshes reuse
     * the same list.
     */
    private var rowLayouts: List<ViewGroup>? = null

    init {
      binding = RoundedCardBinding17.inflate(layoutInflater, this, true)
      binding.layoutNext.setOnClickListener { onNextHoleClick(this@SixesDialog) }
      binding.layoutPrev.setOnClickListener { onPrevHoleClick(this@SixesDialog) }
      binding.iconView.setOnClickListener { onCloseClick() }
      // Every TextView nested anywhere inside the this-hole and total sections receives the shared
      // typeface style, not only direct children.
      binding.thisHoleLayout.flattenViews().filterIsInstance<TextView>().forEach { view ->
        view.applyTypefaceStyle()
      }
      binding.totalLayout.flattenViews().filterIsInstance<TextView>().forEach { view ->
        view.applyTypefaceStyle()
      }
      binding.tvHoleNumber.applyTypefaceStyle()

      // The typeface is reset to the default; the title part is accent-coloured and styled through
      // spans, then a space and the plain description are appended.
      binding.tvGiveStroke.typeface = null
      binding.tvGiveStroke.text = AppUtil.getString(StringRes.giveStrokeTitle)
        .createColorText(ColorRes.accent)
        .applyStyleSpan()
        .let { SpannableStringBuilder(it).append(" ").append(AppUtil.getString(StringRes.giveStrokeDescription)) }

      binding.titleView.typeface = null
      // The prompt string is formatted with the accent colour as a hex value and then parsed as
      // HTML, so the colouring comes from the resulting spans.
      binding.titleView.text = getAppString(StringRes.enterScoresPrompt, ColorRes.accent.toHexColor())
        .normalizeText()
        .applyStyleSpan()
      // The scorecard link is shown, and made clickable, only when the host activity is a
      // ScoringActivity.
      binding.subtitleView.setVisible(activity is ScoringActivity)
      if (binding.subtitleView.isVisible) {
        binding.subtitleView.setOnClickListener { openScorecard(this@SixesDialog) }
      }

      refresh()
    }

    /**
     * If the context holds no Sixes game, a null localId is passed on to the scorecard screen.
     */
    private fun openScorecard(dialog: SixesDialog) {
      val game = scoringContext.getFirstSixesGameAlt()
      GameScorecardActivity.startForGame(activity, scoringContext, game?.localId)
      dialog.dismiss()
    }

    /**
     * No bounds check is done here; refresh hides the prev button at index 0 and the next button
     * at the last hole, so these clicks cannot move the index out of range.
     */
    private fun onPrevHoleClick(dialog: SixesDialog) {
      holeIndex -= 1
      refresh()
    }

    private fun onNextHoleClick(dialog: SixesDialog) {
      holeIndex += 1
      refresh()
    }

    private fun onCloseClick() {
      this@SixesDialog.dismiss()
    }

    /**
     * The sheet is dismissed first, then score entry opens for the gross player at the current
     * hole.
     */
    private fun openScoringForGross(dialog: SixesDialog) {
      dialog.dismiss()
      ScoreEntryDialog.show(
        activity,
        scoringContext,
        scoringContext.getGrossPlayerIndex(),
        holeIndex,
        true,
        false,
        false,
        true
      )
    }

    private fun openBetting(dialog: SixesDialog, game: BettingGame) {
      BettingActivity.startForGame(activity, scoringContext, game.localId)
      dialog.dismiss()
    }

    /**
     * On a round that cannot be edited the click does nothing and the sheet stays open.
     */
    private fun openScoringForHole(dialog: SixesDialog, playerIndex: Int, holeIndex: Int) {
      if (isEditableRound(scoringContext)) {
        dialog.dismiss()
        ScoreEntryDialog.show(
          activity,
          scoringContext,
          playerIndex,
          holeIndex,
          true,
          false,
          false,
          true
        )
      }
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
      this@SixesDialog.scoringContext = scoringContext
      refresh()
    }

    /**
     * Clears and rebuilds all rows for the current holeIndex: team 1 columns, then a separator
     * column, then team 2 columns, followed by visibility and click wiring for the prompts.
     */
    fun refresh() {
      if (rowLayouts == null) {
        val rows = listOf(
          binding.detailsLayout,
          binding.footerLayout,
          binding.extraLayout,
          binding.badgeLayout,
          binding.grossLayout,
          binding.netLayou,
          binding.secondRowLayout
        )
        rowLayouts = rows
      }

      val holeNumber = RoundUtil.getHoleNumberLabel(scoringContext.round, holeIndex)
      val builder = SpannableStringBuilder(
        "&".createIconText(DrawableRes.golf_pin_inline)
      ).append(holeNumber.toString())
      binding.tvHoleNumber.text = builder

      // With 18 holes, index 0 hides prev and index 17 hides next, because holeCount - 1 is 17.
      binding.layoutPrev.setVisible(holeIndex > 0)
      binding.layoutNext.setVisible(holeIndex < scoringContext.round.holeCount - 1)

      binding.verticalLabel.text = context.getString(StringRes.holeNumberTitle, holeNumber)
        .uppercase(Locale.ROOT)
      binding.verticalLabel.requestLayout()

      // Without a Sixes game the sheet dismisses itself and returns before the rows are cleared,
      // so the previous content is left in place.
      val game = scoringContext.getFirstSixesGameAlt() ?: run {
        dismiss()
        return
      }
      // Rows must be emptied first; otherwise the columns for this hole would be appended after
      // those of the previously shown hole.
      rowLayouts!!.forEach { it.removeAllViews() }

      // The cast assumes the game's result is a SixesResult; any other type throws
      // ClassCastException.
      val result = scoringContext.getGameResult(game) as SixesResult

      result.getMatchByHoleIndex(holeIndex).team1
        .forEach { addPlayerRow(it, holeIndex, game) }

      // Separator column between the two teams
      rowLayouts!!.forEach { layout ->
        if (layout == binding.detailsLayout) {
          val space = createCell(AppUtil.getString(StringRes.teamSeparator))
          space.textSize = 24f
          space.setPaddingRect(top = AppUtil.dpToPx(20f))
          // The separator is 42dp wide in every row so team 2's columns stay aligned.
          space.layoutParams = LinearLayout.LayoutParams(AppUtil.dpToPx(42f), ViewGroup.LayoutParams.WRAP_CONTENT)
          layout.addView(space)
        } else {
          // The other rows get an empty 42dp by 1px Space, so each row has a gap of the same width
          // at the same position.
          val spaceView = Space(context)
          spaceView.layoutParams = LinearLayout.LayoutParams(
            AppUtil.dpToPx(42f), 1
          )
          layout.addView(spaceView)
        }
      }

      result.getMatchByHoleIndex(holeIndex).team2
        .forEach { addPlayerRow(it, holeIndex, game) }

      // When giving strokes is enabled the net row is shown and the give-stroke prompt hidden;
      // when it is disabled the prompt is shown and opens betting settings for this game.
      val showGivingStrokeRow = game.bettingGameSetting.isEnableGivingStroke
      binding.netLayou.setVisible(showGivingStrokeRow)
      binding.tvGiveStroke.setVisible(!showGivingStrokeRow)
      val action = binding.tvGiveStroke
      if (action.isVisible) {
        action.setOnClickListenerWithDelay { openBetting(this@SixesDialog, game) }
      }

      // Editing is offered only if the round is editable and this hole has no record yet.
      val canEdit = isEditableRound(scoringContext) &&
          !scoringContext.round.getHoleRecord(holeIndex).hasRecord()

      binding.grossLayout.setInvisibleOrShow(canEdit)

      val toggleBtn = binding.titleView
      toggleBtn.setVisible(canEdit)
      // When the enter-scores prompt is visible, the give-stroke prompt is hidden even if giving
      // strokes is off, so at most one prompt shows.
      if (toggleBtn.isVisible) {
        binding.tvGiveStroke.setVisible(false)
        toggleBtn.setOnClickListenerWithDelay { openScoringForGross(this@SixesDialog) }
      }
    }

    /**
     * Appends one weighted cell for playerIndex to each of the seven rows; refresh relies on it
     * being called once per player, in team order.
     */
    fun addPlayerRow(playerIndex: Int, holeIndex: Int, bettingGame: BettingGame) {
      // Weight 1 gives each player an equal share of the row.
      val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
      val cellBinding = AvatarItemBinding.inflate(layoutInflater)
      val context = scoringContext
      val playerId = context.round.getPlayerId(playerIndex)
      val result = context.getGameResult(bettingGame) as SixesResult
      val stroke = context.getGivingStroke(playerIndex, holeIndex, bettingGame)
      // A hidden player gets no avatar image and a placeholder name in white; otherwise the avatar
      // and name are loaded by player id.
      if (context.round.isRoundPlayerHidden(playerIndex, playerId)) {
        cellBinding.avatarImage.setPlayer(null, false)
        cellBinding.nameText.setText(AppUtil.getString(StringRes.hiddenPlayerName))
        cellBinding.nameText.setTextColor(Color.WHITE)
      } else {
        AvatarLoader.loadAvatar(
          cellBinding.avatarImage,
          cellBinding.nameText,
          playerId,
          -1
        )
      }
      GivingStrokeRenderer.renderGivingStrokes(
        getContext(),
        cellBinding.layoutGivingstroke,
        stroke,
        6
      )
      binding.detailsLayout.addView(cellBinding.root, params)

      val strokeCount = context.getStroke(playerIndex, holeIndex)
      val isScoreWinner = context.isSixesScoreWinner(bettingGame, playerIndex, holeIndex)

      // A stroke count above 0 means a score exists, so a badge with the stroke and a winner mark
      // is shown. Without a score, an editable round shows a golf icon and any other round shows a
      // blank cell. All three variants get the click handler, which has no effect unless the round
      // is editable.
      val contentView = if (strokeCount > 0) {
        val strokeBadgeBinding = StrokeBadgeBinding.inflate(layoutInflater)
        val strokeText = strokeBadgeBinding.strokeText
        strokeText.setStyle(StrokeTextView.Style.WHITE_36x36)
        strokeText.setScoreTextSize(0, DimensionCache.dimension15.toFloat())
        strokeText.scoreText.typeface = Typeface.DEFAULT
        strokeText.setTextColor(ColorRes.textPrimary)
        strokeText.resetScoreText()
        strokeText.bindStrokeTextView(context, playerIndex, holeIndex)
        strokeBadgeBinding.sixesMarkView.setVisible(isScoreWinner)
        strokeBadgeBinding.root
      } else if (isEditableRound(scoringContext)) {
        createCell("&".createIconText(DrawableRes.golf_solid))
      } else {
        createCell("")
      }
      contentView.setOnClickListenerWithDelay { openScoringForHole(this@SixesDialog, playerIndex, holeIndex) }
      binding.grossLayout.addView(contentView, params)

      // The net stroke cell is filled only when a gross stroke exists, with the same winner mark
      // as the gross cell.
      val firstRowCell = if (strokeCount > 0) {
        val textCellBinding = TextImageBinding.inflate(layoutInflater)
        val underlinedText = textCellBinding.labelText
        underlinedText.applyTypefaceStyle()
        underlinedText.gravity = Gravity.CENTER
        underlinedText.text = context.getNetStroke(playerIndex, holeIndex, bettingGame).toString()
        textCellBinding.sixesMarkView.setVisible(isScoreWinner)
        textCellBinding.root
      } else createCell("")
      binding.netLayou.addView(firstRowCell, params)

      // Hole points stay blank when the player has NO_RESULT on this hole.
      val bettingCell = createCell(
        if (result.getWinLose(playerIndex, holeIndex) == SixesResult.WinLose.NO_RESULT) ""
        else context.getBettingPoints(bettingGame, playerIndex, holeIndex).toString()
      )
      binding.secondRowLayout.addView(bettingCell, params)

      // Stream.range excludes its upper bound, so with start 0 and end 6 holes 0 to 5 are checked.
      // If any of them has a result, the footer shows getBettingPoints for the fixed index passed
      // below; otherwise it is empty.
      val footerText = Stream.range(
        bettingGame.bettingGameSetting.startingHoleIndex,
        bettingGame.bettingGameSetting.endingHoleIndex
      ).anyMatch {
        result.getWinLose(playerIndex, it) != SixesResult.WinLose.NO_RESULT
      }.let { isWin ->
        if (isWin) context.getBettingPoints(bettingGame, playerIndex, -102).toString() else ""
      }
      val footerCell = createCell(footerText)
      binding.footerLayout.addView(footerCell, params)

      val extraCell = createCell("")
      // Money is shown only when the footer has points. For example, a total of -5 gets the
      // negative colour and 0 gets the primary text colour.
      if (footerText.isNotEmpty()) {
        val total = result.getTotalMoney(playerIndex)
        val extraTextColor = when {
          total == 0 -> ColorRes.textPrimary
          total > 0 -> ColorRes.positive
          else -> ColorRes.negative
        }

        extraCell.text = total.formatSignedMoney()
        extraCell.setTextColorRes(extraTextColor)
        // Auto-size shrinks the amount uniformly between 1 and 20 dp in 1 dp steps, so long
        // amounts fit within the equal-width cell.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(extraCell, 1, 20, 1, 1)
      }
      binding.extraLayout.addView(extraCell, params)

      val thruCell = createCell(scoringContext.round.getThru(playerIndex).toString())
      binding.badgeLayout.addView(thruCell, params)
    }

    /**
     * Produces the plain centred 20sp primary-coloured cell used for labels and blank placeholders
     * in every row.
     */
    fun createCell(text: CharSequence): TextView {
      val view = AppCompatTextView(context)
      view.text = text
      view.setTextColor(AppUtil.getColor(ColorRes.textPrimary))
      view.textSize = 20f
      view.applyTypefaceStyle()
      view.gravity = Gravity.CENTER
      return view
    }
  }

}
