package com.raldalin.i8birdies.tournament2.create

import android.app.Activity
import android.view.View
import android.widget.TextView
import base.BindingActivity
import app.ui.binding.CreateTournamentFrameBinding
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.ColorIds
import com.selvoza.framework.flattenViews
import com.selvoza.framework.setBoldText
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper
import app.resources.ResourceIds
import com.selvoza.framework.ViewIds
import app.resources.withDrawableAmpersand as formatPlaceholder
import app.resources.setTextColorRes
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.tournament2.CourseTypeHelper

/**
 * Base for the tournament setup screens. Each one reads the entry from the "TOURNAMENT_ENTRY"
 * extra.
 */
abstract class TournamentEntryActivity<T: ViewBinding> : BindingActivity<T>() {
    protected val tournamentEntry: TournamentEntry by lazy { getSerializableExtra2("TOURNAMENT_ENTRY") as TournamentEntry }
    /**
     * These are getters, not cached values, so they always follow the entry's current tournament
     * and setting.
     */
    protected val tournament3: Tournament get() = tournamentEntry.tournament
    protected val tournamentSetting2: TournamentSetting get() = tournament3.tournamentSetting
    /** The same entry's tournament and setting, under the names the selection screens read. */
    protected val tournament: Tournament get() = tournament3
    protected val tournamentSetting: TournamentSetting get() = tournamentSetting2

    /** The shared setup frame: header, scrolling content, bottom bar with back and next. */
    private val frameBinding by lazy { CreateTournamentFrameBinding.inflate(layoutInflater) }

    /** The frame, as the setup steps read it. */
    val detailBinding: CreateTournamentFrameBinding get() = frameBinding

    fun baseBinding(): CreateTournamentFrameBinding = frameBinding

    /** The step's own content, shown inside the frame. */
    val labelBinding: T get() = requireBinding()

    fun contentBinding(): T = requireBinding()

    /** Steps build their content here or in createBinding; the two are one hook. */
    protected open fun createContentBinding(): T =
        throw IllegalStateException("${javaClass.simpleName} builds no content binding")

    override fun createBinding(): T = createContentBinding()

    override fun contentRoot(): View {
        frameBinding.contentLayout.addView(requireBinding().root)
        return frameBinding.root
    }

    @JvmName("currentTournamentEntry")
    fun getTournamentEntry(): TournamentEntry = tournamentEntry

    /**
     * After a step is saved: a multi-day tournament goes on to its rounds, as the creation steps
     * do; any other leaves the setup.
     */
    fun proceedToNext() {
        if (CourseTypeHelper.isMultiDay(tournamentEntry.tournament.duration)) {
            SetupTournamentRoundsActivity.start(this, tournamentEntry)
        } else {
            exitSetup()
        }
    }

    override fun exitSetup() {
        // only touches the scheduler object, which initializes it
        ScheduledRoundHelper
        // Closes every other tracked setup screen, then this one, so leaving setup unwinds the
        // whole flow.
        ActivityTracker.getTypeActivitys(Activity::class.java)
            .filterIsInstance(TournamentEntryActivity::class.java)
            .filter{ it != this }
            .forEach { it.finish() }
        finish()
    }

    companion object {
        /** The same as [applyToView], for callers passing the view. */
        @JvmName("applyToViewOf")
        fun applyToView(view: View, isSelected: Boolean, isEnable: Boolean = true) = view.applyToView(isSelected, isEnable)

        /** The same as [applyToBinding]. */
        fun ViewBinding.applyTo(isSelected: Boolean, isEnable: Boolean = true) = applyToBinding(isSelected, isEnable)

        fun ViewBinding.applyToBinding(isSelected: Boolean, isEnable: Boolean = true) {
            root.applyToView(isSelected, isEnable)
        }
        fun View.applyToView(isSelected: Boolean, isEnable: Boolean = true) {
            // Disabled always gives the disabled colour, whatever the selection. Enabled gives the
            // selected or normal colour.
            val textColor = if (isSelected && isEnable) ColorIds.textSelected else if (!isSelected && isEnable) ColorIds.textNormal else ColorIds.textDisabled
            // A lone TextView is bolded when selected. A container recolours every nested TextView
            // and, if it has an hIconTextView, shows a checked or unchecked icon there.
            if (this is TextView) {
                setBoldText(isSelected)
                setTextColorRes(textColor)
            } else {
                flattenViews().filterIsInstance(TextView::class.java).forEach { view -> view.setTextColorRes(textColor) }
                val hIcon = findViewById<TextView>(ViewIds.hIconTextView)
                hIcon?.text = "&".formatPlaceholder(if (isSelected) ResourceIds.checkedIcon else ResourceIds.uncheckedIcon)
            }
            isEnabled = isEnable
            this.isSelected = isSelected
        }
    }

}
