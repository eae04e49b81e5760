/*
 * Lists the actions for which Golf Bucks can be earned; GolfBucksEarningRule uses one constant as
 * its key. Constants without a Since marker come from the enum's level 12, and later ones carry
 * markers from VERSION_6_7 up to VERSION_8_21. Most round, bet and sharing actions are marked
 * deprecated at VERSION_7_6 but stay declared. Declaration order fixes each ordinal, so reordering
 * changes ordinal(), and removing a constant makes valueOf fail for its name.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

@Since(12)
public enum GolfBucksEarningAction {
	ENROLL_CHALLENGE,
	RATE_COURSE,
	/**
	 * The actions from here through BET are deprecated at VERSION_7_6, the level at which
	 * PLAY_ROUND further down appears.
	 */
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	PLAY_ROUND_MORE_THAN_6HOLES,
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	PLAYER_ROUND_WITH_2PLUS_PLAYERS,
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	PLAYER_ROUND_BY_TOURNAMENT_WITH_6PLUS_PLAYERS,
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	BET,
	/**
	 * PREMIUM and MANUAL_CHARGE carry no deprecation and stay current alongside later additions.
	 */
	PREMIUM,
	MANUAL_CHARGE,
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SHARE_ROUND_TO_FEED,
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SHARE_ROUND_TO_FACEBOOK,
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SHARE_SCRATCHCARD_TO_FEED,
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SHARE_SCRATCHCARD_TO_FACEBOOK,
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SHARE_HOLE_TO_FEED,
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SHARE_HOLE_TO_FACEBOOK,
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SHARE_SHOT_TO_FEED,
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SHARE_SHOT_TO_FACEBOOK,
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	MEDIA_MESSAGE_TO_FEED,
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	MEDIA_MESSAGE_TO_FACEBOOK,
	/**
	 * Of the ten constants added at VERSION_6_7, this is the only one not marked deprecated.
	 */
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	CONNECT_WITH_FRIEND,
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SIGN_UP_FRIEND,
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	MESSAGE_GOT_10_LIKES,
	@Deprecated
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	SOCIAL_BONUS,
	/**
	 * PLAY_ROUND, SHARE_ROUND_OR_POST and BOOK_A_TEE_TIME all appear at VERSION_7_6, the same
	 * level where the older round and share actions are deprecated.
	 */
	@Since(clientVersion = ClientVersion.VERSION_7_6)
	PLAY_ROUND,
	@Since(clientVersion = ClientVersion.VERSION_7_6)
	SHARE_ROUND_OR_POST,
	@Since(clientVersion = ClientVersion.VERSION_7_6)
	BOOK_A_TEE_TIME,
	@Since(clientVersion = ClientVersion.VERSION_7_9)
	PURCHASE,
	@Since(clientVersion = ClientVersion.VERSION_7_9)
	PREMIUM_USER_AWARD,
	@Since(clientVersion = ClientVersion.VERSION_8_19)
	REFERRAL_AWARD,
	/**
	 * The newest constant, declared last so that earlier ordinals stay as they were.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_21)
	SHARE_DREAM_GAME
}
