package com.raldalin.i8birdies.tournament2.create

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.ui.binding.CreateTournamentFrameBinding
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.tournament2.CourseTypeHelper
import app.lifecycle.ActivityTracker

/**
 * Base for the tournament creation steps. Each one reads the entry from the "TOURNAMENT_ENTRY"
 * extra and shows its own content inside the shared frame (header, scrolling content, bottom bar).
 */
abstract class BaseCreateTournamentActivity : BaseActivity() {

    @get:JvmName("baseBindingOf")
    private val baseBinding by lazy { CreateTournamentFrameBinding.inflate(layoutInflater) }

    private val entry: TournamentEntry by lazy { getSerializableExtra2<TournamentEntry>("TOURNAMENT_ENTRY") }

    /** The step's own content, added to the frame's content layout. */
    protected abstract fun createContentView(): View

    protected abstract fun initViews()

    fun getBaseBinding(): CreateTournamentFrameBinding = baseBinding

    fun getLayoutBinding(): CreateTournamentFrameBinding = baseBinding

    @get:JvmName("layoutBindingOf")
    val layoutBinding: CreateTournamentFrameBinding get() = baseBinding

    fun getTournamentEntry(): TournamentEntry = entry

    /** Follows the entry's current tournament and setting. */
    fun getTournamentSetting(): TournamentSetting = entry.tournament.tournamentSetting

    @get:JvmName("tournamentEntryOf")
    val tournamentEntry: TournamentEntry get() = getTournamentEntry()

    @get:JvmName("tournamentSettingOf")
    val tournamentSetting: TournamentSetting get() = getTournamentSetting()

    /** Once the tournament is saved the creation flow ends: every creation step closes. */
    protected fun onTournamentSaved() {
        ActivityTracker.getTypeActivitys(Activity::class.java)
            .filterIsInstance(BaseCreateTournamentActivity::class.java)
            .filter { it != this }
            .forEach { it.finish() }
        finish()
    }

    /** A multi-day tournament goes on to its rounds; any other is done once saved. */
    protected fun goToNextStep() {
        if (CourseTypeHelper.isMultiDay(getTournamentEntry().tournament.duration)) {
            SetupTournamentRoundsActivity.start(this, getTournamentEntry())
        } else {
            onTournamentSaved()
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setContentView(baseBinding.root)
        baseBinding.contentLayout.addView(createContentView())
        initViews()
    }

    companion object {
        /** Shows an option card as selected or not; the same look the setup screens give. */
        fun bind(view: View, isSelected: Boolean) = TournamentEntryActivity.applyToView(view, isSelected)

        fun applyStyle(view: View, isSelected: Boolean) = TournamentEntryActivity.applyToView(view, isSelected)

        fun updateOptionState(view: View, isSelected: Boolean, isEnable: Boolean) =
            TournamentEntryActivity.applyToView(view, isSelected, isEnable)
    }
}
