package com.raldalin.i8birdies.scoring.roundsettings

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.lifecycle.ActivityTracker
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener
import app.ui.binding.ConstraintScreenBinding
import app.util.ThreadUtils
import app.util2.Clock
import app.view.setVisible
import com.selvoza.framework.showDatePicker
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.play.CourseSearchActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.ScoringRounds
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * Settings screen for creating an imported round.
 */
class ImportedRoundSettingActivity : BaseRoundSettingsActivity() {

  /**
   * A missing TOTAL_SCORE_MODE extra defaults to total-score mode, not hole-by-hole mode.
   */
  private val totalScoreMode: Boolean by lazy { getSerializableExtra("TOTAL_SCORE_MODE") as Boolean? ?: true }
  private val binding: ConstraintScreenBinding by lazy { ConstraintScreenBinding.inflate(layoutInflater) }

  private var selectedDate: Long = 0
  private var score: Int? = null
  private val tracker = SaveTracker()

  /**
   * Records which inputs the user touched, so that they can be reported once when the user saves
   * or leaves.
   */
  inner class SaveTracker {
    var courseClicked = false
    var scoreEntered = false
    var dateClicked = false

    fun trackSave(isClickSave: Boolean = true) {
      StatisticsUtil.trackEnterPastRoundClick(
          isClickSave,
          courseClicked,
          isPickerOpened(),
          isUserSelected(),
          scoreEntered,
          dateClicked
      )
    }
  }

  override fun onInit(savedInstanceState: Bundle?) {
    super.onInit(savedInstanceState)

    setContentView(binding.root)

    bindClickListeners()

    binding.course.setDebouncedClickListener {
      tracker.courseClicked = true
      CourseSearchActivity.startForTournament(this, "others")
    }
    binding.save.setDebouncedClickListener {
      tracker.trackSave()
      saveRound()
    }
    binding.icon.setOnClickListener {
      // Leaving through the icon reports the same flags, with isClickSave false.
      tracker.trackSave(false)
      onBackPressed()
    }
    binding.score.getInputView().addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        binding.score.clearError()
        val text = s?.toString()
        if (text.isNullOrEmpty()) {
          score = null
          return
        }

        tracker.scoreEntered = true

        // Keeps the score within 1..180. For example, "250" becomes 180 and "0" becomes 1. Input
        // that toIntOrNull rejects, such as a value too large for Int, clears the field.
        score = text.toIntOrNull()?.coerceAtLeast(1)?.coerceAtMost(180)
        if (score == null) {
          // Clearing the field runs this watcher again with empty text, which sets score back to
          // null.
          binding.score.setText("")
          return
        }

        // Write the clamped value back and keep the cursor within the new text.
        val position = binding.score.getInputView().selectionStart
        // Writing the clamped value runs this watcher again. On that pass the text already equals
        // score, so it stops there.
        if (text != score.toString()) {
          binding.score.setText(score.toString())
          // The cursor can't go past the shorter text. For example, "0005" with the cursor at 4
          // becomes "5" with the cursor at 1.
          binding.score.setSelection(binding.score.getInputView().text.length.coerceAtMost(position))
        }
      }

      override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int
      ) {
        // Do nothing.
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing.
      }
    })
    showDate(Clock.now())
    binding.date.setDebouncedClickListener {
      tracker.dateClicked = true
      // Dates can be picked only between 01/01/2000 and now.
      showDatePicker(
          currentDate = selectedDate,
          minDate = DateUtil.parseDateMillis("01/01/2000", "MM/dd/yyyy", 1L),
          maxDate = Clock.now()
      ) { newDate ->
        showDate(newDate)
      }
    }
    refreshAll()
    binding.score.setVisible(totalScoreMode)
    binding.scoreTitle.setVisible(totalScoreMode)
    binding.save.setText(if (totalScoreMode) ResourceIds4.totalScoreSaveLabel else ResourceIds4.holeScoresSaveLabel)

    val club = getSerializableExtra("CLUB") as Club2?
    val courseId = getSerializableExtra("COURSE_ID") as CourseId?
    if (club != null && courseId != null) {
      // Gender and tee are cleared before the preselected course is applied. The user must then
      // pick a tee before saving is allowed.
      setSelectedGender(null)
      setTeeName(null)
      setCourse(club, courseId, fromCourseSearch = false)
    }
  }

  override fun onCourseChanged(club: Club2, courseId: CourseId) {
    binding.course.text = ScoringRounds.getClubCourseName2(club, courseId)
    binding.requiredField.setError(null)
  }

  override fun isTitlebarShown(): Boolean = true

  private fun showDate(date: Long) {
    selectedDate = date
    binding.date.text = DateUtil.formatIsoDate(date)
  }

  private fun saveRound() {
    val courseId = getCourseId()
    if (courseId == null) {
      binding.requiredField.setError(ResourceIds4.selectCourseError)
      return
    }
    val club = getClub()
    if (club == null) {
      binding.requiredField.setError(ResourceIds4.selectCourseError)
      return
    }
    val tee = getTeeName()
    // With no tee chosen, the toolbar receives a simulated click instead of an error, and the
    // round is not saved.
    if (tee.isNullOrEmpty()) {
      binding.toolbar.root.performClick()
      return
    }
    // A total score is required only in total-score mode. In hole-scores mode, 0 is passed as the
    // score.
    if (score == null && totalScoreMode) {
      binding.score.setError(ResourceIds4.scoreRequiredError)
      return
    }

    val round = ScoringRounds.createLocalRoundForType(club, courseId, tee, range, selectedDate, score ?: 0)
    // The first flag is true when the chosen range starts at hole 9 or below.
    StatisticsUtil.trackAutoPostRound(StatisticsUtil.nineHoleRange(range.first <= 9, range.last), null, true, true)
    ScoringRounds.uploadRound(
        round,
        secondaryPresenter,
        onRoundUploadSuccess = { savedRound: Round, roundHandicap: RoundHandicap2?, playerHandicap: PlayerHandicap? ->
          finishAndLaunch(savedRound, roundHandicap, playerHandicap)
        }
    )
  }

  private fun finishAndLaunch(
      savedRound: Round,
      roundHandicap: RoundHandicap2?,
      playerHandicap: PlayerHandicap?
  ) {
    val context = ScoringContext()
    context.club2 = getClub()
    context.round = savedRound
    context.courseId = savedRound.courseId
    context.roundHandicap = roundHandicap
    context.playerHandicap = playerHandicap

    // A home screen is started first if none is open, so finishing this one doesn't leave the app
    // without it.
    if (ActivityTracker.findActivity<HomeActivity>(HomeActivity::class.java) == null) {
      HomeActivity.start2(this, false)
    }
    finish()
    // This runs 400 ms after finish(). The dialog is attached to whichever activity is current at
    // that moment.
    ThreadUtils.postDelayed({
      if (!totalScoreMode) {
        StrokeGainedUtil.instance.setStrokeGainEnabled(context, true)
        ScoringActivity.openWithAutoAdvance(AppUtil.getTActivity(this) as BaseActivity, context)
      } else {
        val activity = ActivityTracker.getCurrentActivity()
        ExcludeRoundDialog(activity, context)
            .setHideHeader(true)
            .setOnCancelListener {
              // Cancelling the dialog opens the scorecard with isExcludeRound set. Confirming
              // opens it without that flag.
              ScorecardActivity.launchWithOptions(
                  activity = AppUtil.getTActivity(it.context) as BaseActivity,
                  scoringContext = context,
                  isSyncOlfExcludeRoundStatus = true,
                  isExcludeRound = true
              )
            }
            .setOnConfirmListener {
              ScorecardActivity.launchWithOptions(
                  activity = AppUtil.getTActivity(it.context) as BaseActivity,
                  scoringContext = context,
                  isSyncOlfExcludeRoundStatus = true
              )
            }
            .build().show()
      }
    }, 400L)
  }

  /**
   * Each button selects a hole range. The two wider ranges end at HoleRange.getMaxAnnualRange().
   */
  override fun createRangeViews(): Map<TextView, HoleRange> = mapOf(
      binding.cancelButton to HoleRange(HoleRange.min9, HoleRange.max9),
      binding.saveButton to HoleRange(HoleRange.min9, HoleRange.getMaxAnnualRange()),
      binding.actionButton to HoleRange(HoleRange.min18, HoleRange.getMaxAnnualRange())
  )

  companion object {

    fun start(activity: BaseActivity, totalScore: Boolean, courseInfo: Pair<Club2, CourseId>?) =
        launch(activity, totalScore, courseInfo)

    fun launch(activity: BaseActivity, totalScore: Boolean, courseInfo: Pair<Club2, CourseId>?) {
      val intent = Intent(activity, ImportedRoundSettingActivity::class.java)
      intent.putExtra("TOTAL_SCORE_MODE", totalScore)
      intent.putExtra("CLUB", courseInfo?.first)
      intent.putExtra("COURSE_ID", courseInfo?.second)
      // The screen is started with request code 1.
      activity.startActivityWithAnimation(intent, 1)
    }
  }
}
