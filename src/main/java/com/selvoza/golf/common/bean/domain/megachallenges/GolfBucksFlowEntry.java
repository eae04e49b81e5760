/*
 * One Golf Bucks flow record holding a flow type, a bucks amount, a balance and a timestamp. The
 * values are stored exactly as given, without checks, and read back only through getters.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(12)
public class GolfBucksFlowEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private GolfBucksFlowType type;
	private int bucks;
	/**
	 * Held as an int, unlike the long Golf Bucks totals kept in EnrolledUser.
	 */
	private int balance;
	private long timestamp;

	public GolfBucksFlowEntry(GolfBucksFlowType type, int bucks, int balance, long timestamp) {
		this.type = type;
		this.bucks = bucks;
		this.balance = balance;
		this.timestamp = timestamp;
	}

	public int getBalance() {
		return balance;
	}

	public int getBucks() {
		return bucks;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public GolfBucksFlowType getType() {
		return type;
	}
}
