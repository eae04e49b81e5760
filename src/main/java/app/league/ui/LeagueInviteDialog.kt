/*
 * A bottom-sheet dialog that asks the user to join a league they were invited to or that was
 * shared with them. The companion's currentDialog tracks one instance at a time: constructing a
 * new dialog dismisses a showing one, and dismissal clears the field only if it still points to
 * that dialog. Join sends an accept request and reports true on success. Not-now either sends a
 * join request first, when the dialog did not come from an invitation, or closes directly; both
 * paths report false.
 */
package app.league.ui

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.view.View
import app.league.view.bindLeagueHeader
import app.resources.ErrorHandler
import app.resources.ResourceIds4
import app.resources.setThrottledClickListener
import app.resources.setupBottomSheet
import app.resources.styleName
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.RoundedPanelBinding3
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.api.ApiResponse
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.league2.AcceptLeague2RequestData
import com.selvoza.golf.common.bean.request.league2.AcceptLeague2ResponseData
import com.selvoza.golf.common.bean.request.league2.JoinLeague2RequestData
import com.selvoza.golf.common.bean.request.league2.JoinLeague2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.events.GroupEventsHomeActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.login2.activity.PermissionLocationActivity
import com.raldalin.i8birdies.round.scoring.goal.GoalSettingActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class LeagueInviteDialog(
	private val activity: BaseActivity,
	private val league2Entry: League2Entry,
	private val inviterNameCard: NameCard,
	private val fromInvitation: Boolean, // it is from invitation or sharing
	private val listener: ((Boolean) -> Unit)?)
	: BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

	/**
	 * Inflated on first access, which happens inside init, so the view exists once construction
	 * finishes.
	 */
	private val binding = lazy { inflateBinding() }

	init {
		currentDialog?.let {
			if (it.isShowing) {
				it.dismiss()
			}
		}
		setContentView(binding.value.root)
		setupBottomSheet(this, binding.value.root)
		// Back-press and outside taps cannot close the dialog, so it closes only through the
		// button handlers or another dismiss call.
		setCancelable(false)
		setCanceledOnTouchOutside(false)
		// Registered before currentDialog is set, so every later dismissal passes through the
		// reference check.
		setOnDismissListener { onDialogDismissed(it) }
		currentDialog = this

		binding().statusView.text = SpannableStringBuilder(inviterNameCard.name.styleName()).append(" ")
				.append(activity.getString(ResourceIds4.leagueInviteMessage))

		binding().league2CardView.bindLeagueHeader(league2Entry.league)
		binding().league2CardView.root.setBackgroundResource(ColorRes.leagueCardBackground)
		binding().league2CardView.arrowIm.setVisible(false) // hide the card's arrow in the dialog

		binding().notNowTv.setThrottledClickListener(this::onNotNowClicked) // cancel button
		binding().joinTv.setThrottledClickListener(this::onJoinClicked) // join button
	}

	private fun onNotNowClicked(view: View) {
		StatisticsUtil.trackLeagueInvitationAction("league_invite_popup", "not_join")
		// For a shared link, declining still sends a join request. finishInvite is wired to
		// onRequestFinished rather than to the success handler, which does nothing.
		if (!fromInvitation) {
			JoinLeague2RequestData(league2Entry.league2Id).sendApiRequestData(
					activity.getMainPresenter(),
					lifecycle = activity.lifecycle,
					onRequestFinished = this::onJoinDone,
					onResponseSuccess = this::onJoinResponse)
		} else {
			finishInvite()
		}
	}

	/**
	 * A failed accept reports false but leaves the dialog open, so the user can tap join again.
	 */
	private fun onJoinFailed(e: Exception?) {
		listener?.invoke(false)
	}

	private fun onJoinResponse(response: JoinLeague2ResponseData) {
	}

	private fun onJoinDone(response: ApiResponse?) {
		finishInvite()
	}

	private fun onJoinClicked(view: View) {
		StatisticsUtil.trackLeagueInvitationAction("league_invite_popup", "join")
		AcceptLeague2RequestData(league2Entry.league2Id).sendApiRequestData(
				activity.getMainPresenter(), lifecycle = activity.lifecycle,
				onResponseError = this::onJoinFailed, onResponseSuccess = this::onAcceptResponse)
	}

	/**
	 * The dialog closes first. A null errorCode is treated like SUCCESS: the listener gets true
	 * and the league events page opens. Any other code goes to ErrorHandler and the listener gets
	 * false.
	 */
	private fun onAcceptResponse(responseData: AcceptLeague2ResponseData) {
		dismiss()
		val error = responseData.errorCode
		if (error != null && error != AcceptLeague2ResponseData.ErrorCode.SUCCESS) {
			with(ErrorHandler) { error.handleAcceptLeague2Error(activity) }
			listener?.invoke(false)
		} else {
			listener?.invoke(true)
			GroupEventsHomeActivity.start(activity, GroupEventType.League, "shared_link")
		}
	}

	/**
	 * The identity check stops an older dialog, dismissed by a newer one's init, from clearing the
	 * reference the newer dialog has set.
	 */
	private fun onDialogDismissed(di: DialogInterface) {
		if (currentDialog === this) {
			currentDialog = null
		}
	}

	private fun inflateBinding() = RoundedPanelBinding3.inflate(layoutInflater)
	private fun binding() = binding.value

	/**
	 * Shared by both not-now paths. The listener always receives false here, even after the join
	 * request sent for shared links.
	 */
	private fun finishInvite() {
		dismiss()

		listener?.invoke(false)

		// open the league events page unless shown over location permission or goal setting
		if (activity is PermissionLocationActivity || activity is GoalSettingActivity) {
			return
		}
		GroupEventsHomeActivity.start(activity, GroupEventType.League, "shared_link")
	}

	companion object {
		/**
		 * Static across instances, so it holds the most recently constructed dialog until that
		 * dialog is dismissed.
		 */
		private var currentDialog: LeagueInviteDialog? = null
	}
}
