/*
 * Presents a bottom sheet with one numeric input where a total-strokes value is typed and, on the
 * keyboard's done action, written into the round held by the scoring context. The inner
 * ScoreInputView inflates the layout and keeps the parsed, clamped value (or null) in totalStrokes
 * through a text watcher, and the editor-action listener reads it back. Submission builds a
 * ManualTotalStrokesMutator, applies it to the round, and then hands the same mutator to
 * RoundManager under the round's localId.
 */
package app.round.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import app.resources.ResourceIds4
import app.resources.setClickAction
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.SearchBarBinding2
import activityresult.getNormalizedPlayerIndexById
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil
import kotlin.math.max
import kotlin.math.min

/**
 * Bottom sheet dialog that allows entering a manual total-strokes score
 * for a player in the current round.
 */
class ManualScoreDialog2(
    val activity: BaseActivity,
    val scoringContext: ScoringContext,
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    init {
        val scoreInputView = ScoreInputView(context)
        setContentView(scoreInputView)
        setupBottomSheet(this, scoreInputView)
    }

    /**
     * The clicked view is ignored; any close tap simply dismisses the sheet.
     */
    private fun onCloseClicked(v: View) {
        dismiss()
    }

    /**
     * Declared inner so the listeners can reach the outer scoringContext and dismiss().
     */
    inner class ScoreInputView(context: Context) : LinearLayout(context) {

        /**
         * Null means the field is empty or its text could not be parsed; otherwise it is always
         * within 1..180.
         */
        private var totalStrokes: Int? = null

        init {
            val binding = SearchBarBinding2.inflate(this.inflaterOf(), this, true)
            binding.closeIm.setClickAction { onCloseClicked(it) }

            binding.searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString()
                    if (text == null || text.isEmpty()) {
                        totalStrokes = null
                    } else {
                        // Total strokes are kept within 1..180
                        totalStrokes = text.toIntOrNull()?.let { min(180, max(it, 1)) }
                        if (totalStrokes == null) {
                            // Clearing the text runs afterTextChanged again with an empty string,
                            // which only resets totalStrokes, so this does not loop.
                            binding.searchInput.setText("")
                        } else if (text != totalStrokes.toString()) {
                            binding.searchInput.setText(totalStrokes.toString())
                            binding.searchInput.setSelection(totalStrokes.toString().length)
                        }
                    }
                }
            })

            binding.searchInput.setOnEditorActionListener { textView, actionId, event ->
                val strokes = this.totalStrokes
                // Any action other than done, or done with no valid value, only shows the invalid
                // toast; returning true consumes the event so the sheet stays open.
                if (actionId != EditorInfo.IME_ACTION_DONE || strokes == null) {
                    ToastUtil.showToastResource(ResourceIds4.invalidTotalStrokes)
                    true
                } else {
                    val round: Round? = this@ManualScoreDialog2.scoringContext.round
                    // When there is no round the index falls back to -1, so the write below is
                    // skipped.
                    val index = round?.let {
                        it.getNormalizedPlayerIndexById(useTeamIndex = true)
                    } ?: -1
                    if (round != null && index >= 0) {
                        val mutator = UpdateRounds2RequestData.ManualTotalStrokesMutator(
                            index, strokes, AppUtil.getApiTimeB())
                        // The mutator changes the in-memory round first and then goes to
                        // RoundManager with the round's localId.
                        mutator.apply(UserManager.userId, round)
                        RoundManager.instance.applyMutator(round.localId, mutator)
                    }
                    // Dismisses even when no round or player index was found, in which case
                    // nothing is written.
                    this@ManualScoreDialog2.dismiss()
                    true
                }
            }
            AppUtil.showKeyboardDelayed(context, binding.searchInput)
        }
    }
}
