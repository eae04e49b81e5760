/*
 * Lists the leaderboard filter kinds; validate rejects UNKNOWN, and the last two constants carry
 * their own Since marks.
 */
package com.selvoza.golf.common.bean.domain.leaderboard2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_13_0)
public enum Leaderboard2FilterType {
    UNKNOWN,
    LIVE, BY_LAST_ROUNDS, BY_YEAR,
    @Since(clientVersion = ClientVersion.VERSION_13_7) TOURNAMENT,
    @Since(clientVersion = ClientVersion.VERSION_13_16) LEAGUE2
}
