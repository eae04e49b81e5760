package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.selvoza.golf.common.bean.domain.round.LocalRoundId

/** As [activity]'s shareRoundInvitation (RoundInvitationHelper), for callers outside the screen. */
fun shareRoundInvitation(activity: OverlayTrackingActivity, localRoundId: LocalRoundId, campaign: AppsFlyerUtil.Campain) =
    activity.shareRoundInvitation(localRoundId, campaign)
