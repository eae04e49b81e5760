/*
 * Serializable pair of a Golf Bucks amount and an expiry timestamp, set once through the
 * constructor without checks and exposed only through getters.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import java.io.Serializable;

public class GolfBucksExpireTip implements Serializable{
	private int bucks;
	private long expireTimestamp;

	public GolfBucksExpireTip(int bucks, long expireTimestamp) {
		this.bucks = bucks;
		this.expireTimestamp = expireTimestamp;
	}

	public int getBucks() {
		return bucks;
	}

	public long getExpireTimestamp() {
		return expireTimestamp;
	}
}
