/*
 * Shows a bottom sheet inviting friends into the current round, at most once per round. The
 * companion's showIfEligible skips temp rounds, enterprise-owned rounds and scramble-with-setting
 * rounds, plus rounds it has already recorded. It then shows the sheet and saves the round's local
 * id in a lazily loaded shared-preferences list. Tapping invite records a statistic and asks the
 * activity to create and share a round invitation. On success the link goes to invitePlayer with a
 * localized message and the sheet is dismissed.
 */
package com.raldalin.i8birdies.scoring

import activityresult.isScrambleWithSetting
import android.view.View
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import app.resources.ResourceIds4
import app.resources.dismissDialogSafely
import app.resources.setClickAction as setOnClickAction
import app.resources.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import sharing.invitePlayer
import com.raldalin.i8birdies.R.style as ThemeIds

class InviteFriendsDialog(
    private val activity: OverlayTrackingActivity,
    private val scoringContext: ScoringContext,
) : BottomSheetDialog(activity, ThemeIds.bottomSheet) {
    init {
        // The view is inflated without a parent, and setupBottomSheet gets it only after it
        // becomes the content view.
        val customView = View.inflate(context, ResourceIds3.inviteFriendsLayout, null)
        setContentView(customView)
        setupBottomSheet(this, customView)

        customView.findViewById<View>(ResourceIds2.closeButton)!!.setOnClickAction { onCancelClicked(it) }
        customView.findViewById<View>(ResourceIds2.inviteButton)!!.setOnClickAction { onInviteClicked(this) }
    }

    companion object {
        /**
         * A list of LocalRoundId values under a user-scoped key, and the only record of which
         * rounds have already shown the sheet.
         */
        private val shownRoundsKey = SharedPreferencesManager.PrefKey.listOf(
            "userManager.user",
            "InviteFriendsToRoundDialog.hasShownDialogLocalRoundIds",
            LocalRoundId::class.java
        )

        /**
         * Read from preferences on first access only; after that the in-memory list is changed in
         * place and written back whole.
         */
        private val shownRoundIds: Lazy<ArrayList<LocalRoundId>> = lazy { loadShownRoundIds() }

        @Suppress("UNCHECKED_CAST")
        private fun loadShownRoundIds(): ArrayList<LocalRoundId> = SharedPreferencesManager.instance.get(shownRoundsKey) as ArrayList<LocalRoundId>? ?: Lists.newArrayList()

        private fun shownRoundIdList() = shownRoundIds.value

        fun show(activity: OverlayTrackingActivity, scoringContext: ScoringContext) = showIfEligible(activity, scoringContext)

        /**
         * Shows the dialog once per round, when the round qualifies for inviting friends.
         */
        fun showIfEligible(activity: OverlayTrackingActivity, scoringContext: ScoringContext) {
            if (RoundUtil.isTemp(scoringContext.round) || !scoringContext.isNonEnterpriseOwned()) return
            if (scoringContext.round.isScrambleWithSetting) return

            val localRoundId = scoringContext.round.localId
            // A round already in the list never shows the sheet again.
            if (shownRoundIdList().contains(localRoundId)) return
            if (AppUtil.isNotTablet(activity)) return

            InviteFriendsDialog(activity, scoringContext).show()
            // The id is recorded right after show(), so dismissing without inviting still counts
            // as shown.
            shownRoundIdList().add(localRoundId)
            SharedPreferencesManager.instance.put(shownRoundsKey, shownRoundIdList())
        }

        /**
         * Each read builds a new callback bound to this dialog; it runs only once an invitation
         * link was created.
         */
        private val InviteFriendsDialog.onFriendInvited: (invitationLink: String) -> Unit
            get() = { invitationLink ->
                activity.invitePlayer(invitationLink, null, AppUtil.getString(ResourceIds4.inviteMessage))
                activity.dismissDialogSafely(this)
            }

        private fun InviteFriendsDialog.onCancelClicked(view: View) = activity.dismissDialogSafely(this)

        private fun onInviteClicked(dialog: InviteFriendsDialog) {
            StatisticsUtil.trackCopyLinkForAddPlayer("invite_player")

            dialog.activity.createAndShareRoundInvitation(dialog.scoringContext.round.localId, onSuccess = dialog.onFriendInvited)
        }
    }
}
