/*
 * Builds a bottom half-sheet where the player's total strokes for the round are submitted in one
 * step. The content view shows the stored total for the given player index, and the bottom view
 * offers cancel and submit. Submitting passes the scoring context and player index to
 * ScoringRounds. Its callback dismisses the sheet, flags that the graph dialog should be shown and
 * opens the summary screen for the scoring result.
 */
package app.round.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.raldalin.i8birdies.R
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.ScoringRounds
import com.raldalin.i8birdies.view.BaseLinearLayout

/**
 * This dialog is used to enter player's total strokes at once.
 */
class ManualScoreDialog(
    context: Context,
    val scoringContext: ScoringContext,
    val playerIndex: Int
) : DialogBuilder<BottomHalfDialog>(context) {

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    override fun createContentView(context: Context): View = TotalStrokesView(context)

    override fun createBottomView(context: Context): View? = ScoreOptionsView(context)

    private inner class TotalStrokesView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseLinearLayout(context, attrs, defStyleAttr) {
        override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
            View.inflate(context, R.layout.v7_dialog_manual_score_total_strokes, this)
            val round = scoringContext.round
            // The total is read once, when the view is built, and is not refreshed while the
            // dialog stays open.
            val strokes = round.getTotalStrokes(playerIndex)
            findViewById<TextView>(R.id.total_strokes_text)!!.text = strokes.toString()
        }
    }

    private inner class ScoreOptionsView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseLinearLayout(context, attrs, defStyleAttr) {
        override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
            View.inflate(context, R.layout.v7_dialog_manual_score_options, this)
            findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { onCancelClick() }
            findViewById<View>(R.id.btn_manual_score)!!.setOnClickListener { onManualScoreClick(context) }
        }
        private fun onCancelClick() {
            hostDialog.dismiss()
        }
        private fun onManualScoreClick(context: Context) {
            // The cast throws unless the view was created with a BaseActivity as its context;
            // onScoreSubmitted repeats the same cast.
            val activity = context as BaseActivity
            ScoringRounds.submitPlayerStrokes(activity, scoringContext, playerIndex) {
                onScoreSubmitted(context, it)
            }
        }
        private fun onScoreSubmitted(context: Context, result: UpdateRounds2ResponseData.ResultEntry2?) {
            hostDialog.dismiss()
            // The flag is set before the summary screen starts, on the same scoring context that
            // is handed to it.
            scoringContext.needShowGraphDialog = true
            // The context name is set before the start call, so it is already in place when the
            // summary screen is launched.
            SummaryActivity.setContextName("enter_manual_total_score")
            SummaryActivity.startForScoringResult(context as BaseActivity, scoringContext)
        }
        private val hostDialog get() = this@ManualScoreDialog.dialog
    }
}
