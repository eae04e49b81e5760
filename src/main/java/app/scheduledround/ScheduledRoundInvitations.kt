package app.scheduledround

import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.scheduler.ScheduledRoundInviteDialog
import com.selvoza.framework.isWindowReady
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.scheduledround.GetScheduledRoundForAcceptRequestData
import com.selvoza.golf.common.bean.request.scheduledround.GetScheduledRoundForAcceptResponseData

/** Invitations to scheduled rounds, as the league invitations are shown. */
object ScheduledRoundInvitations {

    /**
     * Fetches the scheduled round [scheduledRoundId] that [inviterId] invited to and shows its
     * invitation sheet; [listener] learns whether the user joined (false when the request fails).
     */
    @JvmStatic
    fun showInvitation(
        activity: BaseActivity,
        scheduledRoundId: ScheduledRoundId,
        inviterId: UserId?,
        fromInvitation: Boolean,
        listener: ((Boolean) -> Unit)?,
    ) {
        val request = GetScheduledRoundForAcceptRequestData(scheduledRoundId)
        request.inviterId = inviterId
        request.sendApiRequestData<GetScheduledRoundForAcceptResponseData>(
            activity.getMainPresenter(),
            onResponseError = { listener?.invoke(false) }
        ) { data ->
            // The answer can arrive after the screen is gone; then nothing is shown.
            if (activity.isWindowReady) {
                ScheduledRoundInviteDialog(activity, data.scheduledRound, data.inviterNameCard, fromInvitation, listener).show()
            }
        }
    }
}
