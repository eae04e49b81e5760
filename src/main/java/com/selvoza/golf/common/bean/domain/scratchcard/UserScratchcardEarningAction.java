/*
 * Reasons a user's scratchcard balance can change; each value is stored on an earning flow and is
 * the primary key of an earning rule.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_19)
public enum UserScratchcardEarningAction {
	UNKNOWN,
	CHARGE_MANUALLY,
	DEDUCT_MANUALLY,
	SYSTEM_EXCHANGE,
	SCRATCHED_NO_WIN,
	CREATE_AN_APP_ACCOUNT,
	BOOK_A_TEE_TIME,
	SCORE_A_ROUND,
	SHARE_ROUND_TO_FEED,
	QUALIFIED_ROUND,
	RATE_COURSE,
	MAKE_FRIENDS,
	WIN_A_SIDE_GAME,
	ACHIEVEMENT,
	PLAY_QUALIFIED_ROUNDS,
	COMPLETE_GOLF_BUG_FIRST_TIME,
	DAILY_OPENED,
	SPECIAL_DAY_NON_PREMIUM,
	SPECIAL_DAY_PREMIUM,
	OPEN_STREAKS,
	REFERRAL,
	/**
	 * Constants tagged with later client versions come last, after REFERRAL, so the earlier
	 * constants keep their declared order.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_21)
	SHARE_DREAM_GAME,
	@Since(clientVersion = ClientVersion.VERSION_8_24)
	SPECIAL_DAY,
	@Since(clientVersion = ClientVersion.VERSION_8_24)
	PLAY_A_SIDE_GAME ;
}
