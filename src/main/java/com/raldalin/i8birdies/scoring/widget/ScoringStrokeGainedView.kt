/*
 * Shows a stroke-gained card for the current hole and rebuilds it whenever one of three inputs
 * arrives: the scoring context, the hole index or the scoring state. Each listener callback stores
 * its value and calls updateView, which hides the card unless stroke gained is enabled, the round
 * is editable and the state is SCORING. A visible card shows one of two things. If the hole's
 * shots are complete, it shows the formatted result, and tapping it asks the host for the shot
 * detail state. Otherwise it shows an add-shot prompt with add and edit actions, which open a
 * ShotEditor for the stored hole.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.framework.extension.ViewExtensions
import com.selvoza.framework.view.IView
import com.raldalin.i8birdies.R.drawable as DrawableResources
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.round.HoleDisplayHelper
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.ScoreViewUtil
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.ShotEditor
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.IconTextUtil

import ui.ActivityUtil as ContextUtils

import app.ui.binding.ViewScoringStrokeGainedBinding
import app.scoring.ScoringContextListener

import com.raldalin.i8birdies.R.color as ColorResources

import strokegained.StrokeGainedFormatter

/** The scoring context of the screen, whose round the card reads. */
private fun ScoringActivity.getScoringPresenter(): ScoringContext = livePin

/** The user may not change the round (see HoleDisplayHelper.isReadOnly). */
private fun Round.isReadOnly(): Boolean = HoleDisplayHelper.isReadOnly(this)

class ScoringStrokeGainedView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), IView, ScoringContextListener,
        HoleChangeListener, ScoringStateListener {
    // Resolved on first use inside updateView; the hosting context must resolve to a
    // ScoringActivity or the cast throws.
    private val activity: ScoringActivity by lazy {
        ContextUtils.getActivity(context) as ScoringActivity
    }
    private val binding: ViewScoringStrokeGainedBinding =
            ViewScoringStrokeGainedBinding.inflate(FrameworkViewUtil.getLayoutInflater(this), this, true)
    // Zero until onHoleChanged is called; addShot and editShot read it when clicked, not when the
    // listener was set.
    private var holeIndex: Int = 0
    // Stays null until onScoringContextChanged, and updateView does nothing while it is null.
    private var scoringContext: ScoringContext? = null
    private var scoringState = ScoringState.SCORING

    init {
        binding.cardLayout.setCornerRadius(AppUtil.dpToPx(22f))
    }

    private fun updateView() {
        scoringContext?.let { scoringContext ->
            val showInRound = ScoreViewUtil.isStrokeGainedEnabled(scoringContext) &&
                    !activity.getScoringPresenter().round.isReadOnly() &&
                    scoringState == ScoringState.SCORING
            FrameworkViewUtil.setVisible(this, showInRound)

            // A hidden card returns here, leaving its inner layouts as they were last set.
            if (!ViewExtensions.isVisible(this)) {
                return
            }

            // Completed shots switch the card to its result look; otherwise it stays an add-shot
            // prompt.
            if (ScoreViewUtil.isHoleShotsComplete(scoringContext, holeIndex)) {
                binding.cardLayout.setBackgroundResource(ColorResources.resultBackground)
                FrameworkViewUtil.setVisible(binding.resultLayout, true)
                binding.resultLayout.setOnClickListener { openShotDetail() }
                binding.resultText.text = StrokeGainedFormatter.formatHoleResult(scoringContext, holeIndex)
                FrameworkViewUtil.setVisible(binding.addShotLayout, false)
            } else {
                binding.cardLayout.setBackgroundResource(ColorResources.addShotBackground)
                FrameworkViewUtil.setVisible(binding.resultLayout, false)
                FrameworkViewUtil.setVisible(binding.addShotLayout, true)
                // The prompt names the next shot: with 3 shots already on the hole, the string
                // gets 4.
                val shotCount = ScoreViewUtil.getHoleShots(scoringContext, holeIndex).size
                val textAdd = IconTextUtil
                binding.addShotText.setText(textAdd.buildIconText(context, textAdd.getAddText() + " " +
                        resources.getString(StringIds.shotNumber, shotCount + 1), DrawableResources.addIcon))
                // These listeners are replaced on every update and capture the scoring context
                // current at that moment.
                binding.addShotText.setOnClickListener { addShot(scoringContext) }
                binding.editShotButton.setOnClickListener { editShot(scoringContext) }
            }
        }
    }

    private fun editShot(scoringContext: ScoringContext) {
        ShotEditor(context, scoringContext, holeIndex).editShots()
    }

    private fun addShot(scoringContext: ScoringContext) {
        ShotEditor(context, scoringContext,
                holeIndex).addShot()
    }

    private fun openShotDetail() {
        // The state change is only sent to the host; this card updates only when
        // onScoringStateChanged is called on it.
        if (context is ScoringStateListener) {
            (context as ScoringStateListener).onScoringStateChanged(ScoringState.SHOT_DETAIL)
        }
    }

    override fun onHoleChanged(holeIndex: Int) {
        this.holeIndex = holeIndex
        updateView()
    }

    override fun onScoringStateChanged(scoringState: ScoringState) {
        this.scoringState = scoringState
        updateView()
    }

    override fun getView() = this

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        updateView()
    }
}
