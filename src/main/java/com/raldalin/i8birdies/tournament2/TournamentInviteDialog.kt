/*
 * Shows an invitation to a tournament or league as a bottom sheet, with join and decline actions.
 * The companion tracks at most one live dialog. Creating a new dialog dismisses the old one first,
 * and the dismiss listener clears the tracked dialog only if it still points at this one.
 * bindContent switches texts, the divider and the league header on whether tournamentEntry.league2
 * is null. The optional listener receives false after a decline or after acceptTournament's first
 * callback, and receives isNew after its second callback.
 */
package com.raldalin.i8birdies.tournament2

import android.text.SpannableStringBuilder
import app.dialog3.toPixels
import app.league.view.bindLeagueHeader
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.resources.setupBottomSheet
import app.resources.styledName
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import app.tournament.ui.bindCard
import app.ui.binding.ShotScoreBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.dismissSafely
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPaddingBottom
import com.selvoza.framework.setPaddingTop
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.request.tournament.DeclineTournamentRequestData
import com.selvoza.golf.common.bean.request.tournament.DeclineTournamentResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.util.StatisticsUtil

class TournamentInviteDialog(private val activity: BaseActivity, val tournamentEntry: TournamentEntry, 
                             private val inviterNameCard: NameCard, 
                             private val fromJoinCode: Boolean = false, 
                             private val listener: ((Boolean) -> Unit)? = null
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    private val binding: ShotScoreBinding by lazy { ShotScoreBinding.inflate(activity.layoutInflater) }

    init {
        // The previous dialog is dismissed before currentInstance is reassigned. Its dismiss
        // listener then either finds itself still current and clears it, or finds this dialog
        // already stored and leaves it alone.
        dismissSafely(currentInstance)
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        bindContent()
        currentInstance = this
        setOnDismissListener {
            if (currentInstance === this@TournamentInviteDialog) {
                currentInstance = null
            }
        }
    }

    companion object {

        private var currentInstance: TournamentInviteDialog? = null

        val current: TournamentInviteDialog?
            get() = currentInstance

        fun show(tournamentEntry: TournamentEntry) = dismissIfShowing(tournamentEntry)

        /**
         * Closes the tracked dialog only when it is showing and was opened for a tournament with
         * the same id as the given entry.
         */
        fun dismissIfShowing(tournamentEntry: TournamentEntry) {
            if (current?.isShowing != true) {
                return
            }
            if (current?.tournamentEntry?.tournament?.id == tournamentEntry.tournament.id) {
                dismissSafely(current)
            }
        }

    }

    /**
     * The callback runs on every successful response before the error code is checked, so the
     * dialog closes even when the server reports a decline error. A null error code counts as
     * success and is tracked as a declined response.
     */
    private fun declineTournament(callback: () -> Unit) {
        val requestData = DeclineTournamentRequestData(tournamentEntry.tournament.id)
        requestData.sendApiRequestData<DeclineTournamentResponseData>(
            loadingHint = activity.mainPresenter,
            lifecycle = activity.lifecycle, 
            onResponseSuccess = {
                callback()
                if (it.errorCode != null && it.errorCode != DeclineTournamentResponseData.ErrorCode.SUCCESS) {
                    ErrorCodeHandler.showDeclineTournamentError(
                        it.errorCode, it.isTournamentFinished)
                } else {
                    StatisticsUtil.trackTournamentPlayerResponse(false)
                }
            }
        )
    }

    private fun bindContent() {
        val league2 = tournamentEntry.league2
        // The title is the styled inviter name, a space, and then a suffix string chosen by
        // whether the entry has a league.
        binding.titleTv.text = SpannableStringBuilder(inviterNameCard.name.styledName())
            .append(" ")
            .append(activity.getString(if (league2 == null) 
                ResourceIds4.inviteSuffixTournament else ResourceIds4.inviteSuffixLeague))
        binding.titleTv.setGoneOrShow(fromJoinCode)
        binding.tournamentLayout.bindCard(tournamentEntry, true)
        TournamentEntryHelper.bindEntryDateText(binding.tournamentLayout.dateTv, tournamentEntry, false)
        binding.tournamentLayout.root.setPaddingBottom(0)
        binding.tournamentLayout.root.setPaddingTop(15.toPixels)
        binding.tournamentLayout.root.setBackgroundResource(ColorRes.inviteCardBackground)
        binding.join2Tv.setText(
            if (league2 == null) ResourceIds4.joinTournament else ResourceIds4.joinLeague)
        binding.join2Tv.setClickListener {
            StatisticsUtil.trackTournamentInvitationAction("dialog", "join", league2 != null)
            // The first callback leaves the dialog open and reports false. The second closes it
            // and forwards isNew to the listener.
            activity.acceptTournament(tournamentEntry, {
                listener?.invoke(false)
            }, {
                isNew -> 
                dismiss()
                listener?.invoke(isNew)
            })
        }
        binding.decline2Tv.setClickListener {
            StatisticsUtil.trackTournamentInvitationAction("dialog", "not_join", league2 != null)
            declineTournament {
                dismiss()
                listener?.invoke(false)
            }
        }
        // The divider and the league header are shown only for league invitations, and the header
        // is bound only in that case, with its arrow hidden.
        binding.divider2.setVisible(league2 != null)
        binding.headerSection.root.setVisible(league2 != null)
        if (league2 != null) {
            binding.headerSection.bindLeagueHeader(league2)
            binding.headerSection.root.setBackgroundResource(ColorRes.inviteCardBackground)
            binding.headerSection.arrowIm.setVisible(false)
        }
    }

}
