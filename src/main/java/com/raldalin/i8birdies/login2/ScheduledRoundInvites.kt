package com.raldalin.i8birdies.login2

import app.scheduledround.ScheduledRoundInvitations
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.scheduledround.GetScheduledRoundForAcceptRequestData
import com.selvoza.golf.common.bean.request.scheduledround.GetScheduledRoundForAcceptResponseData

/**
 * Fetches the scheduled round an invitation link names, for onboarding to decide what to show;
 * listener gets the answer, or null when the request fails.
 */
internal fun ScheduledRoundInvitations.fetchInvite(
    activity: BaseActivity,
    scheduledRoundId: ScheduledRoundId,
    inviterId: UserId?,
    listener: (GetScheduledRoundForAcceptResponseData?) -> Unit
) {
    val request = GetScheduledRoundForAcceptRequestData(scheduledRoundId)
    request.inviterId = inviterId
    request.sendApiRequestData<GetScheduledRoundForAcceptResponseData>(
        activity.getMainPresenter(),
        onResponseError = { listener(null) }
    ) { data -> listener(data) }
}
