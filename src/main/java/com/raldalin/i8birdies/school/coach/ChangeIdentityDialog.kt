/*
 * Shows an identity-conflict message in a dialog that back and outside taps can't close, with one
 * button that switches to the given identity and one that cancels. Each button first logs a click
 * event that carries the user's current identity and the action name. The change button dismisses
 * the dialog, then passes both callbacks on to CoachConnection.changeIdentity. The cancel button
 * runs errorCallback itself and then dismisses.
 */
package com.raldalin.i8birdies.school.coach

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.StatRowBinding4
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * For identity conflict: offers to switch to the other identity or to cancel.
 */
class ChangeIdentityDialog(
    context: Context,
    desc: String?,
    cancelBtn: String?,
    changeTo: GolfSchoolIdentity,
    private val errorCallback: (() -> Unit)?,
    private val changeCallback: () -> Unit,
) : Dialog(context) {

    private val binding = StatRowBinding4.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        // Only the two buttons can close the dialog, so the user must take either the change path
        // or the cancel path.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.hintText.text = desc
        // Any value other than COACH gets the switch-to-student label.
        if (changeTo == GolfSchoolIdentity.COACH) {
            binding.change.setText(ResourceIds4.switchToCoach)
        } else {
            binding.change.setText(ResourceIds4.switchToStudent)
        }
        binding.change.setClickListener {
            onChangeClicked(changeTo, context, it)
        }
        // A null cancelBtn keeps the cancel label from the layout.
        if (cancelBtn != null) {
            binding.cancel.text = cancelBtn
        }
        binding.cancel.setClickListener {
            onCancelClicked(it)
        }
    }

    private fun onChangeClicked(identity: GolfSchoolIdentity, context: Context, view: View) {
        trackClick("change_identity")
        dismiss()
        if (identity == GolfSchoolIdentity.COACH) {
            // The context must belong to an activity that is a LifecycleOwner, or this cast throws.
            CoachConnection.changeIdentity(context.getActivity() as LifecycleOwner, GolfSchoolIdentity.COACH,
                null, errorCallback, changeCallback)
        } else {
            // Any identity other than COACH ends up requesting STUDENT, matching the label chosen
            // in init.
            CoachConnection.changeIdentity(context.getActivity() as LifecycleOwner, GolfSchoolIdentity.STUDENT,
                null, errorCallback, changeCallback)
        }
    }

    private fun onCancelClicked(view: View) {
        trackClick("cancel")
        // errorCallback may be null, and it runs before the dialog is dismissed.
        errorCallback?.invoke()
        dismiss()
    }

    private fun trackClick(action: String) {
        val bundle = Bundle()
        // A missing name card, or an identity that is neither COACH nor STUDENT, is logged with an
        // empty identity value.
        when (UserManager.instance.nameCard?.currentIdentity) {
            GolfSchoolIdentity.COACH -> bundle.putString("identity", "coach")
            GolfSchoolIdentity.STUDENT -> bundle.putString("identity", "student")
            else -> bundle.putString("identity", "")
        }
        bundle.putString("action", action)
        StatisticsUtil.logEvent2("clicks_in_identity_conflict_popup", bundle)
    }

}
