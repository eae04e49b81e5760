/*
 * Deprecated megaChallenges entity that pairs a challenge with a permillage and a bucks amount,
 * keyed by challenge id and then bucks. The constructor and the three setters reject a null
 * challenge id and negative numbers, so any value set through them is zero or more.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;

/**
 * A discount rule.
 */
@Entity(database = "megaChallenges")
@Since(12)
@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Deprecated
public class GolfBucksDiscountRule {
	/**
	 * Upper bound on rules for one challenge; nothing in this class counts or enforces it.
	 */
	public final static int MAX_RULES_COUNT_PER_CHALLENGE = 7;

	@Primary(order = 0)
	@NotNull
	private ChallengeId challengeId;

	/**
	 * Permillage is parts per thousand, so 150 stands for 15 percent.
	 */
	public GolfBucksDiscountRule(ChallengeId challengeId, int permillage, int bucks) {
		checkNotNull(challengeId);
		checkArgument(permillage >= 0);
		checkArgument(bucks >= 0);

		this.challengeId = challengeId;
		this.permillage = permillage;
		this.bucks = bucks;
	}

	private int permillage;

	/**
	 * Second part of the primary key after challengeId, so the rules of one challenge are told
	 * apart by their bucks value.
	 */
	@Primary(order = 1)
	private int bucks;

	public int getBucks() {
		return bucks;
	}

	public ChallengeId getChallengeId() {
		return challengeId;
	}

	public int getPermillage() {
		return permillage;
	}

	public void setBucks(int bucks) {
		checkArgument(bucks >= 0);
		this.bucks = bucks;
	}

	public void setChallengeId(ChallengeId challengeId) {
		checkNotNull(challengeId);
		this.challengeId = challengeId;
	}

	public void setPermillage(int permillage) {
		checkArgument(permillage >= 0);
		this.permillage = permillage;
	}
}
