/*
 * Serves league screens with tournament lookups and actions, three of them forwarded to
 * TournamentEntryHelper, plus two export dialogs that share one bottom-sheet email prompt. Each
 * export hands showEmailDialog a callback that builds its request for the league or tournament and
 * sends it through the activity's main presenter. On the response, the callback either shows the
 * error through ErrorCodeHandler and leaves the sheet open for another attempt, or dismisses the
 * sheet.
 */
package com.raldalin.i8birdies.tournament2

import android.app.Dialog
import app.resources.buildAndShowBottomSheetDialog
import app.ui.binding.EditTextLayoutBinding
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.manager.UserManager
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.league2.League2Id
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.request.league2.ExportLeague2MemberListRequestData
import com.selvoza.golf.common.bean.request.league2.ExportLeague2MemberListResponseData
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.request.tournament.ExportTournamentPlayerListRequestData
import com.selvoza.golf.common.bean.request.tournament.ExportTournamentPlayerListResponseData

/**
 * Tournament lists as the league screens use them.
 */
object TournamentManager2 {

    fun collectClubIds(entries: List<TournamentEntry>?): List<ClubId> = TournamentEntryHelper.collectClubIds(entries)

    fun refreshTournaments() = TournamentEntryHelper.reloadTournaments()

    fun showLeagueAnnouncementSheet(
        activity: BaseActivity,
        league2Id: League2Id,
        onCreated: (com.selvoza.golf.common.bean.domain.league2.League2Announcement) -> Unit
    ) = TournamentEntryHelper.showLeagueAnnouncementSheet(activity, league2Id, onCreated)

    /**
     * Asks for the address the member list goes to (the user's own to begin with) and has the
     * server mail it; the send action is enabled only for a valid address.
     */
    fun showExportListDialog(activity: BaseActivity, league2Id: League2Id) =
        showEmailDialog(activity) { email, dialog ->
            ExportLeague2MemberListRequestData(email, league2Id)
                .sendRequest(activity.mainPresenter) { response: ExportLeague2MemberListResponseData ->
                    val errorCode = response.errorCode
                    // A null error code counts as success just like SUCCESS, so the sheet is
                    // dismissed; any other code shows its message and returns before dismiss,
                    // keeping the entered address for a retry.
                    if (errorCode != null && errorCode != ExportLeague2MemberListResponseData.ErrorCode.SUCCESS) {
                        ErrorCodeHandler.showExportLeague2MemberListError(errorCode)
                        return@sendRequest
                    }
                    dialog.dismiss()
                }
        }

    /** The same for a tournament's player list. */
    fun showExportListDialog(activity: BaseActivity, tournamentId: TournamentId) =
        showEmailDialog(activity) { email, dialog ->
            ExportTournamentPlayerListRequestData(email, tournamentId)
                .sendRequest(activity.mainPresenter) { response: ExportTournamentPlayerListResponseData ->
                    val errorCode = response.errorCode
                    // The same rule as the league export applies: null or SUCCESS closes the
                    // sheet, and any other code shows the tournament-specific error and leaves the
                    // sheet open.
                    if (errorCode != null && errorCode != ExportTournamentPlayerListResponseData.ErrorCode.SUCCESS) {
                        ErrorCodeHandler.showExportTournamentPlayerListError(errorCode)
                        return@sendRequest
                    }
                    dialog.dismiss()
                }
        }

    /**
     * onSend receives the trimmed address and the open dialog, and it decides when to dismiss;
     * this prompt never closes the sheet itself after a send.
     */
    private fun showEmailDialog(activity: BaseActivity, onSend: (String, Dialog) -> Unit) {
        EditTextLayoutBinding.inflate(activity.layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            inputField.addTextChangedListener(ButtonEnableWatcher(this))
            // The watcher is attached before the prefill, so it already sees the user's own
            // address and sets the send action's state at once; a missing name card or email
            // leaves the field empty.
            inputField.setText(UserManager.instance.getNameCard()?.email)
            valueView.setOnClickListener {
                onSend(inputField.text?.toString()?.trim().orEmpty(), dialog)
            }
        }
    }
}
