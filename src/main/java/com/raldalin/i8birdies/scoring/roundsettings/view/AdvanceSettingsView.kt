/*
 * A vertical settings panel showing five toggle rows for a round: no-stats, tournament mode, shot
 * sharing, smart photo capture and pin location. The caller pushes round state in through
 * updateSettings, which stores it and calls refreshSettings. Each toggle handler changes state and
 * calls refreshSettings again, so the rows are always redrawn from the fields and from stored user
 * data. Turning no-stats or tournament mode on goes through a dialog, and the refresh runs when
 * that dialog is dismissed. Smart capture and pin location are written straight to UserManager. A
 * header row expands or collapses the extra section.
 */
package com.raldalin.i8birdies.scoring.roundsettings.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import app.view.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.StringIds
import app.resources.buildAndShowBottomSheetDialog
import app.dialog3.setOnDelayedClickListener
import app.widget.SlideButtonUtil
import app.ui.binding.RowItemBinding2
import app.ui.binding.ScorecardHoleBinding
import app.ui.binding.SlideFooterBinding
import app.round.dialog.TournamentModeDialog
import app.view.setVisibleOrGone

class AdvanceSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var scrollView: ScrollView? = null
    var noStats: Boolean = false
        private set
    var disableToChangeNoStats: Boolean = false
        private set
    var tournamentMode: Boolean = false
    var hideShotInActivity: Boolean = true
    /**
     * The CLASSIC default goes straight to the backing field, so this setter never runs before
     * binding exists. Each later assignment hides the no-stats and tournament rows in SCRAMBLE
     * mode and shows them in any other mode.
     */
    var gpsMode: GpsModeView.Companion.GpsMode = GpsModeView.Companion.GpsMode.CLASSIC
        set(value) {
            field = value
            binding.excludeRoundLayout.root.setVisible(field != GpsModeView.Companion.GpsMode.SCRAMBLE)
            binding.tournamentModeLayout.root.setVisible(field != GpsModeView.Companion.GpsMode.SCRAMBLE)
        }
    private var otherSettingsExpanded: Boolean = false

    /**
     * Inflated with attach set to true, so the layout becomes a child of this view before the init
     * block below wires its header.
     */
    private val binding = ScorecardHoleBinding.inflate(inflaterOf(), this, true)

    init {
        orientation = VERTICAL

        binding.otherLayout.setOnDelayedClickListener {
            otherSettingsExpanded = !otherSettingsExpanded
            // This is the only place in the class that sets the flag, so it records expand and
            // collapse taps and not toggle changes.
            settingsChanged = true
            if (otherSettingsExpanded) {
                binding.photo.setImageResource(DrawableIds.ic_expanded_arrow)
            } else {
                binding.photo.setImageResource(DrawableIds.ic_collapsed_arrow)
            }
            refreshSettings()
            binding.otherSettingLayout.setVisibleOrGone(otherSettingsExpanded)

            if (otherSettingsExpanded) {
                // The scroll step is skipped while updateSettings has not yet supplied a
                // ScrollView. post defers fullScroll until layout has measured the newly visible
                // section.
                scrollView?.let { view ->
                    view.post {
                        view.fullScroll(FOCUS_DOWN)
                    }
                }
            }
        }

    }

    var roundVisibility: String = ""

    /**
     * Sets both texts and the switch position. A disabled row gets no listener. An enabled row
     * gets a fresh listener on every refresh.
     */
    private fun bindSettingItem(
        itemBinding: SlideFooterBinding,
        titleRes: Int,
        subTitleRes: Int,
        slideValue: Boolean,
        disable: Boolean,
        slideCallback: (Boolean) -> Unit
    ) {
        with(itemBinding) {
            titleText.setText(titleRes)
            subtitleText.setText(subTitleRes)
            SlideButtonUtil.setCheckedState(slideButton, slideValue)
            if (disable) {
                slideButton.isEnabled = false
            } else {
                slideButton.setOnCheckedStateChangeListener { checked ->
                    slideCallback.invoke(checked)
                }
            }
        }
    }

    var resetPinLocationCallback: (() -> Unit)? = null

    var settingsChanged: Boolean = false
        private set

    private fun refreshSettings() {
        bindSettingItem(
            binding.excludeRoundLayout,
            StringIds.text_no_stats,
            StringIds.text_no_stats_desc,
            noStats,
            disableToChangeNoStats
        ) {
            onNoStatsChanged(it)
        }
        bindSettingItem(
            binding.tournamentModeLayout,
            StringIds.text_tournament_mode,
            StringIds.text_tournament_mode_desc,
            tournamentMode,
            false
        ) {
            onTournamentModeChanged(it)
        }
        // The row shows the inverse of hideShotInActivity, so a checked switch means shots are
        // shared.
        bindSettingItem(
            binding.shareShotLayout,
            StringIds.text_share_shot_in_activity,
            StringIds.text_share_shot_in_activity_desc,
            hideShotInActivity.not(),
            false
        ) {
            onShareShotChanged(it)
        }
        // Read fresh on every refresh. The row is checked when the stored disable flag is false.
        val disableSmartCapture = UserManager.instance.getBooleanUserData("disableSmartCapture")
        bindSettingItem(
            binding.smartPhotoLayout,
            StringIds.text_smart_photo_setting,
            StringIds.text_smart_photo_setting_desc,
            disableSmartCapture.not(),
            false
        ) {
            onSmartCaptureChanged(it)
        }
        val disablePinLocation = UserManager.instance.getBooleanUserData("disablePinLocation")
        bindSettingItem(
            binding.pinLocationLayout,
            StringIds.text_enable_pin_location,
            StringIds.text_enable_pin_location_desc,
            disablePinLocation.not(),
            false
        ) {
            // disablePinLocation was captured when this refresh ran, so the handler receives the
            // value from before this toggle.
            onPinLocationChanged(disablePinLocation, it)
        }
        binding.excludeRoundLayout.root.setVisible(gpsMode != GpsModeView.Companion.GpsMode.SCRAMBLE)
        binding.tournamentModeLayout.root.setVisible(gpsMode != GpsModeView.Companion.GpsMode.SCRAMBLE)
    }

    private fun onTournamentModeChanged(it: Boolean) {
        // Ignores callbacks whose value already matches the current state, such as those from
        // redrawing the same value.
        if (it != tournamentMode) {
            if (it) {
                // The field is changed only if the dialog calls setTournamentModeFromDialog. If it
                // is dismissed without doing so, the refresh snaps the switch back to off.
                val dialog = TournamentModeDialog(context, tournamentMode, ::setTournamentModeFromDialog).build()
                dialog.setOnDismissListener {
                    refreshSettings()
                }
                dialog.show()
            } else {
                tournamentMode = false
                refreshSettings()
            }
        }
    }

    private fun setTournamentModeFromDialog(tournamentMode: Boolean) {
        this.tournamentMode = tournamentMode
    }

    private fun onShareShotChanged(it: Boolean) {
        // Compares against the displayed value. For example, with hideShotInActivity true the
        // switch shows off; turning it on gives true, which differs, so hideShotInActivity becomes
        // false.
        if (it != hideShotInActivity.not()) {
            hideShotInActivity = it.not()
            refreshSettings()
        }
    }

    private fun onSmartCaptureChanged(it: Boolean) {
        // Stored inverted: switching on stores disableSmartCapture as false and logs is_enabled as
        // true.
        UserManager.instance.putBooleanUserData("disableSmartCapture", !it)
        val bundle = Bundle()
        bundle.putBoolean("is_enabled", it)
        StatisticsUtil.logEvent2("enable_smart_capture", bundle)
        refreshSettings()
    }

    private fun onPinLocationChanged(disabledBefore: Boolean, enabled: Boolean) {
        UserManager.instance.putBooleanUserData("disablePinLocation", !enabled)
        // Pin location was just switched back on
        if (disabledBefore && enabled) {
            resetPinLocationCallback?.invoke()
        }
        refreshSettings()
    }

    private fun onNoStatsChanged(it: Boolean) {
        if (it != noStats) {
            if (it) {
                // noStats stays false here and becomes true only if the dialog is confirmed.
                showNoStatsDialog()
            } else {
                noStats = false
                refreshSettings()
            }
        }
    }

    private fun showNoStatsDialog() {
        // Inside the lambda, this is the inflated RowItemBinding2, which is passed on together
        // with the dialog.
        RowItemBinding2.inflate(inflaterOf()).buildAndShowBottomSheetDialog { dialog ->
            setupNoStatsDialog(this, dialog)
        }
    }

    private fun setupNoStatsDialog(binding: RowItemBinding2, dialog: BottomSheetDialog) {
        binding.tvConfirm.setOnDelayedClickListener {
            // Confirm only sets state. The redraw comes from the dismiss listener below.
            noStats = true
            otherSettingsExpanded = true
            dialog.dismiss()
        }
        binding.tvCancel.setOnDelayedClickListener {
            // Cancel leaves noStats false, so the redraw after dismissal turns the switch back
            // off.
            dialog.dismiss()
        }
        // Runs on every dismissal, including confirm, cancel and any other way the sheet closes,
        // so the rows always match the fields afterwards.
        dialog.setOnDismissListener {
            refreshSettings()
        }
    }

    fun updateSettings(
        scrollView: ScrollView,
        noStats: Boolean,
        disableToChangeNoStats: Boolean,
        tournamentMode: Boolean,
        hideShotInActivity: Boolean,
        gpsMode: GpsModeView.Companion.GpsMode
    ) {
        this.scrollView = scrollView
        this.noStats = noStats
        this.disableToChangeNoStats = disableToChangeNoStats
        this.tournamentMode = tournamentMode
        this.hideShotInActivity = hideShotInActivity
        // Going through the gpsMode setter updates row visibility. refreshSettings runs last so
        // every row reflects all the new values together.
        this.gpsMode = gpsMode
        refreshSettings()
    }
}
