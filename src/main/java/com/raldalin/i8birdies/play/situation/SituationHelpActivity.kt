/*
 * Walks the user through a multi-step situation picker. The lie section is shown first, and its
 * choice decides which of the hill, type or plugged sections appear next; a pick in type or
 * plugged ends the flow. Choices are kept in four fields that start at -1. Each follow-up section
 * is set up only once, guarded by its layout's tag, and a section that was hidden fades in when
 * shown. At the end the activity finishes and, 250 ms later, opens a shot detail dialog with the
 * four choices on the scoring screen if that screen is tracked.
 */
package com.raldalin.i8birdies.play.situation

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.SituationSelectBinding
import app.dialog2.ShotDetailDialog
import androidx.core.view.isVisible
import app.lifecycle.ActivityTracker
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.util.ThreadUtils
import titlebar.TitlebarItem

/**
 * Activity to manage multilevel scoring situation help views.
 */
class SituationHelpActivity : BaseActivity() {

    companion object {

        /**
         * Show this page.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SituationHelpActivity::class.java))
        }
    }

    /**
     * Duration of the fade-in animation of each section.
     */
    private val animationDuration = 400L

    /**
     * The selection type in Hill situation
     */
    var hillSelection = -1

    /**
     * The selection type in Lie situation
     */
    var lieSelection = -1

    /**
     * The selection type in Type situation
     */
    var typeSelection = -1

    /**
     * The selection type in Plugged situation
     */
    var pluggedSelection = -1

    /**
     * The binding from this Activity.
     */
    private val binding: SituationSelectBinding by lazy { SituationSelectBinding.inflate(layoutInflater) }

    /**
     * Run alpha change animation on different views with certain duration.
     *
     * @param view is the view need to do animation
     */
    private fun animateIn(view: View) {
        // Animates alpha from fully transparent to opaque, so the section starts invisible and
        // appears gradually over animationDuration.
        val animation = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        animation.duration = animationDuration
        animation.start()
    }

    /**
     * Show hill layout section.
     */
    private fun showHillLayout() {
        val beingVisible = binding.hillLayout.isVisible
        // Fades in only when the section was hidden, so repeated calls do not restart the fade on
        // a section already on screen.
        if (!beingVisible) {
            animateIn(binding.situationHill)
        }
        binding.hillLayout.setVisible(true)
        // The tag acts as a once-only flag: the first call fills the icons and sets the listener,
        // and later calls only change visibility.
        if (binding.hillLayout.tag == null) {
            binding.hillLayout.tag = true
            // Each section takes five slots; 0 fills the unused ones, here the fifth.
            val icons = arrayOf(
                    ResourceIds.ic_situation_hill_1,
                    ResourceIds.ic_situation_hill_2,
                    ResourceIds.ic_situation_hill_3,
                    ResourceIds.ic_situation_hill_4,
                    0
                    )
            val strings = arrayOf(
                    ResourceIds4.situation_hill_1,
                    ResourceIds4.situation_hill_2,
                    ResourceIds4.situation_hill_3,
                    ResourceIds4.situation_hill_4,
                    0
                    )
            binding.situationHill.setSituations(icons, strings)
            binding.situationHill.setSituationSelectChange(object : SituationSelectView.OnSituationSelectChangeListener {
                override fun onSituationSelectChange(index: Int) {
                    hillSelection = index
                    // A hill pick always leads on to the type section.
                    showTypeLayout()
                }
            })
        }
    }

    /**
     * Show lie layout section.
     */
    private fun showLieLayout() {
        val beingVisible = binding.lieLayout.isVisible
        if (!beingVisible) {
            animateIn(binding.situationLie)
        }
        binding.lieLayout.setVisible(true)
        // Unlike the other sections, lie has no tag guard, so its items and listener are set on
        // every call; in this class that happens only from onCreate.
        val icons = arrayOf(
                ResourceIds.ic_situation_lie_1,
                ResourceIds.ic_situation_lie_2,
                ResourceIds.ic_situation_lie_3,
                ResourceIds.ic_situation_lie_4,
                ResourceIds.ic_situation_lie_5
                )
        val strings = arrayOf(
                ResourceIds4.situation_lie_1,
                ResourceIds4.situation_lie_2,
                ResourceIds4.situation_lie_3,
                ResourceIds4.situation_lie_4,
                ResourceIds4.situation_lie_5
                )
        binding.situationLie.setSituations(icons, strings)
        binding.situationLie.setSituationSelectChange(object : SituationSelectView.OnSituationSelectChangeListener {
            override fun onSituationSelectChange(index: Int) {
                lieSelection = index
                // Index 1 goes straight to type and index 3 to plugged; any other index (0, 2, 4)
                // goes through hill first.
                when (index) {
                    1 -> {
                        // Hides the sections that belong to other lie branches, so switching lie
                        // never leaves a stale section on screen.
                        binding.hillLayout.setVisible(false)
                        binding.pluggedLayout.setVisible(false)
                        showTypeLayout()
                    }
                    3 -> {
                        binding.hillLayout.setVisible(false)
                        binding.typeLayout.setVisible(false)
                        showPluggedLayout()
                    }
                    else -> {
                        binding.pluggedLayout.setVisible(false)
                        showHillLayout()
                        // Type stays visible when a hill was already picked; e.g. lie 0, then hill
                        // 2 (type shown), then lie 4 keeps both hill and type.
                        if (hillSelection >= 0) {
                            showTypeLayout()
                        } else {
                            binding.typeLayout.setVisible(false)
                        }
                    }
                }
            }
        })
    }

    /**
     * Show plugged layout section.
     */
    private fun showPluggedLayout() {
        val beingVisible = binding.pluggedLayout.isVisible
        if (!beingVisible) {
            animateIn(binding.situationPlugged)
        }
        binding.pluggedLayout.setVisible(true)
        if (binding.pluggedLayout.tag == null) {
            binding.pluggedLayout.tag = true
            val icons = arrayOf(
                    ResourceIds.ic_situation_plugged_1,
                    ResourceIds.ic_situation_plugged_2,
                    0,
                    0,
                    0
                    )
            val strings = arrayOf(
                    ResourceIds4.situation_plugged_1,
                    ResourceIds4.situation_plugged_2,
                    0,
                    0,
                    0
                    )
            binding.situationPlugged.setSituations(icons, strings)
            binding.situationPlugged.setSituationSelectChange(object : SituationSelectView.OnSituationSelectChangeListener {
                override fun onSituationSelectChange(index: Int) {
                    pluggedSelection = index
                    // The plugged path has no hill step, so any earlier hill pick is cleared
                    // before the dialog reads the values.
                    hillSelection = -1
                    finishWithDelayedDialog()
                }
            })
        }
    }

    /**
     * Show type layout section.
     */
    private fun showTypeLayout() {
        val beingVisible = binding.typeLayout.isVisible
        if (!beingVisible) {
            animateIn(binding.situationType)
        }
        binding.typeLayout.setVisible(true)
        if (binding.typeLayout.tag == null) {
            binding.typeLayout.tag = true
            val icons = arrayOf(
                    ResourceIds.ic_situation_type_1,
                    ResourceIds.ic_situation_type_2,
                    ResourceIds.ic_situation_type_3,
                    0,
                    0
                    )
            val strings = arrayOf(
                    ResourceIds4.situation_type_1,
                    ResourceIds4.situation_type_2,
                    ResourceIds4.situation_type_3,
                    0,
                    0
                    )
            binding.situationType.setSituations(icons, strings)
            binding.situationType.setSituationSelectChange(object : SituationSelectView.OnSituationSelectChangeListener {
                override fun onSituationSelectChange(index: Int) {
                    typeSelection = index
                    if (lieSelection == 1) {
                        hillSelection = -1 // Reset hill value for lie option 1.
                    }
                    finishWithDelayedDialog()
                }
            })
        }
    }

    /**
     * Close this activity after making the selection, then show the shot detail dialog
     * on the scoring screen if it is open.
     */
    private fun finishWithDelayedDialog() {
        // Once finish has started, later picks skip this block, so only one delayed dialog is
        // posted.
        if (!isDestroyed && !isFinishing) {
            finish()
            // The selection fields are read when the delayed block runs, not when it is posted; if
            // ActivityTracker finds no ScoringActivity, no dialog is shown.
            ThreadUtils.postDelayed({
                val scoringActivity = ActivityTracker.findActivity<ScoringActivity>(ScoringActivity::class.java)
                if (scoringActivity != null) {
                    ShotDetailDialog(
                            hillSelection,
                            lieSelection,
                            typeSelection,
                            pluggedSelection,
                            scoringActivity
                    ).createDialog().show()
                }
            }, 250)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titlebarStyle = TitlebarStyle.WHITE
        setTitlebarButtons(TitlebarItem.HELP)
        setTitlebarLeftText(AppUtil.getString(ResourceIds4.situation_help_title))
        setContentView(binding.root)
        // Lie is the entry section; hill, type and plugged appear only in response to picks.
        showLieLayout()
    }
}
