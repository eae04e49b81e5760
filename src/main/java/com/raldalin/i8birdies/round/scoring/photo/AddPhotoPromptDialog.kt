/*
 * A bottom sheet that asks the user to add a photo during a round. The companion show() reads the
 * persisted skip count and returns early when the activity is gone or the user has skipped three
 * or more times. It also stores the round's localId before showing, so it opens at most once per
 * round. Skipping stores the count plus one. Adding a photo resets the count to 0, logs the click
 * and hands off to PhotoPermissionDialog's media menu.
 */
package com.raldalin.i8birdies.round.scoring.photo

import app.elevation.DigitalCaddyHelper
import app.resources.setDebouncedClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.PlayerCardBinding5
import app.view.getInt3
import app.view.getString
import app.view.putInt
import app.view.putString
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.isAlive
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * skipTimes is the count read in show(), not reread at click time.
 */
class AddPhotoPromptDialog(
    activity: BaseActivity,
    skipTimes: Int,
    round: Round,
    holeIndex: Int
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    private val binding = PlayerCardBinding5.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)

        binding.skip.setDebouncedClickListener { onSkipClicked(skipTimes) }
        binding.addPhoto.setDebouncedClickListener { onAddPhotoClicked(activity, round, holeIndex) }
    }

    private fun onSkipClicked(addPhotoSkipTimes: Int) {
        // For example, a stored 2 becomes 3, and show() then returns early for every later round.
        DigitalCaddyHelper.addPhotoSkipTimes.putInt(addPhotoSkipTimes + 1)
        dismiss()
    }

    private fun onAddPhotoClicked(
        activity: BaseActivity,
        round: Round,
        hole: Int
    ) {
        // Resetting to 0 means only consecutive skips count toward the limit of three.
        DigitalCaddyHelper.addPhotoSkipTimes.putInt(0)
        StatisticsUtil.trackAddPhotoClick("in_round_photo_pop")
        PhotoPermissionDialog.showAddMediaOptions(activity, round, hole)
        dismiss()
    }

    companion object {
        fun show(
            activity: BaseActivity,
            round: Round,
            holeIndex: Int
        ) {
            val addPhotoSkipTimes = DigitalCaddyHelper.addPhotoSkipTimes.getInt3()
            // Stop prompting once the user has skipped three times
            if (!activity.isAlive() || addPhotoSkipTimes >= 3) {
                return
            }

            // The id is recorded before the dialog opens, so later calls for the same round, such
            // as one per hole, never reopen it even if it was dismissed without a choice.
            if (DigitalCaddyHelper.addPhotoShowed.getString() != round.localId.toString()) {
                DigitalCaddyHelper.addPhotoShowed.putString(round.localId.toString())
                AddPhotoPromptDialog(activity, addPhotoSkipTimes, round, holeIndex).show()
            }
        }
    }
}
