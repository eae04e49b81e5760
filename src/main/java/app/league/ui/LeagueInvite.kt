/*
 * Loads a league's accept data for an invitation or share and, depending on the result, shows an
 * unavailability alert or the join dialog. fetchInvite sends the request and turns any error into
 * a null result. showInviteWithCallback branches on that result and reports false to its optional
 * listener when there is nothing to join. showInvite is the same call without a listener.
 */
package app.league.ui

import app.resources.ResourceIds4
import com.selvoza.framework.isWindowReady
import com.selvoza.golf.common.bean.domain.league2.League2Id
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.league2.GetLeague2ForAcceptRequestData
import com.selvoza.golf.common.bean.request.league2.GetLeague2ForAcceptResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.util.showAlertWithListener

fun BaseActivity.showInvite(league2Id: League2Id, sharerId: UserId, fromInvitation: Boolean) {
	showInviteWithCallback(league2Id, sharerId, fromInvitation)
}

fun BaseActivity.showInviteWithCallback(league2Id: League2Id, sharerId: UserId,
						   fromInvitation: Boolean = true,
						   listener: ((Boolean) -> Unit)? = null) {
	val activity = this
	// If the activity's window is not ready when the response arrives, the callback returns
	// without showing anything and without calling the listener at all.
	fetchInvite(league2Id, sharerId) { data ->
		if (!activity.isWindowReady) return@fetchInvite

		if (data == null) {
			listener?.invoke(false)
		} else if (data.league2Entry == null) {
			listener?.invoke(false)
			// show error
			activity.showAlertWithListener(ResourceIds4.leagueNotAvailable) { dialog, _ ->
				dialog.dismiss()
			}
		} else {
			// From here on, the dialog holds the listener and decides whether it receives true or
			// false.
			LeagueInviteDialog(activity, data.league2Entry, data.inviterNameCard, fromInvitation, listener)
					.show()
		}
	}
}

/**
 * To query the specified league.
 */
fun BaseActivity.fetchInvite(league2Id: League2Id, sharerId: UserId,
				listener: ((GetLeague2ForAcceptResponseData?) -> Unit)?) {
	// Both outcomes reach the listener; on any response error it receives null instead of data.
	GetLeague2ForAcceptRequestData(league2Id, sharerId).sendApiRequestData(
			getMainPresenter(),
			onResponseError = { listener?.invoke(null) },
			onResponseSuccess = { it: GetLeague2ForAcceptResponseData -> listener?.invoke(it) })
}
