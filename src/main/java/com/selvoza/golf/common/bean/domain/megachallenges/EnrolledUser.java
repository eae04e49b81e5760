/*
 * Persisted record of one user's enrollment in the megaChallenges store, keyed by the user id and
 * carrying a forbidden flag, a set of enrolled challenge ids, an enrollment timestamp and older
 * Golf Bucks totals. The constructors check the user id and a non-negative timestamp. The
 * challenge set and the yearly list stay null until the first add call creates them. Both
 * challenge lookups treat a null set as enrolled in nothing, and getBalance computes its value
 * from the earned and spent totals instead of reading the stored balance field.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;

@Entity(database = "megaChallenges")
@Since(12)
public class EnrolledUser implements WithId<UserId>, Serializable {
	private static final long serialVersionUID = 1L;

	@Primary
	private UserId userId;

	@Index
	private boolean forbidden;

	/**
	 * The challenge set and enrolledTimestamp share one Index2 group, with order 0 and 1 placing
	 * the set first and the timestamp second; the set stays null until addEnrolledChallengeId
	 * runs.
	 */
	@Index2(group = "enrolledChallengeIds and enrolledTimestamp", order = 0)
	@Server
	private Set<ChallengeId> enrolledChallengeIds;

	@Index2(group = "enrolledChallengeIds and enrolledTimestamp", order = 1)
	@Index
	private long enrolledTimestamp;

	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
	@Index
	private long totalEarnedGolfBucks;

	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
	@Index
	private long totalSpentGolfBucks;

	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	@Index
	private long balance;

	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
	@Since(clientVersion = ClientVersion.VERSION_7_6)
	private List<YearlyGolfBucks> yearlyGolfBucksList;

	public EnrolledUser(UserId userId, long enrolledTimestamp) {
		// Delegates with forbidden set to false, so an enrollment made this way starts out
		// allowed.
		this(userId, false, enrolledTimestamp);
	}

	public EnrolledUser(UserId userId, boolean forbidden, long enrolledTimestamp) {
		checkNotNull(userId);
		// Zero is accepted; a negative timestamp throws IllegalArgumentException, while a null
		// userId has already thrown NullPointerException on the line above.
		checkArgument(enrolledTimestamp >= 0);

		this.userId = userId;
		this.forbidden = forbidden;
		this.enrolledTimestamp = enrolledTimestamp;
	}

	public void addEnrolledChallengeId(ChallengeId enrolledChallengeId) {
		checkNotNull(enrolledChallengeId);

		// The set is created on first use, so a user with no challenges keeps null; adding the
		// same id twice leaves a single entry because it is a HashSet.
		if (this.enrolledChallengeIds == null)
			this.enrolledChallengeIds = new HashSet<ChallengeId>();

		this.enrolledChallengeIds.add(enrolledChallengeId);
	}

	public void addYearlyGolfBucks(YearlyGolfBucks yearlyGolfBucks) {
		checkNotNull(yearlyGolfBucks);

		// Also created lazily, but as a list it keeps duplicates and insertion order.
		if (this.yearlyGolfBucksList == null)
			this.yearlyGolfBucksList = new ArrayList<YearlyGolfBucks>();
		this.yearlyGolfBucksList.add(yearlyGolfBucks);
	}

	/* methods */
	public boolean challengeEnrolled(ChallengeId challengeId) {
		checkNotNull(challengeId);

		// A null set means no challenge has been added, so the answer is false instead of a
		// NullPointerException.
		if (enrolledChallengeIds != null)
			return enrolledChallengeIds.contains(challengeId);
		else
			return false;
	}

	/* getters & setters */

	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	public long getBalance() {
		// Computed from the two totals, not from the balance field: earned 500 and spent 120 gives
		// 380, whatever setBalance last stored.
		return totalEarnedGolfBucks - totalSpentGolfBucks;
	}

	public Set<ChallengeId> getEnrolledChallengeIds() {
		// Returns null before any challenge is added, and otherwise the object's own set, so
		// changes made by a caller show up here.
		return enrolledChallengeIds;
	}

	public long getEnrolledTimestamp() {
		return enrolledTimestamp;
	}

	public long getTotalEarnedGolfBucks() {
		return totalEarnedGolfBucks;
	}
	public long getTotalSpentGolfBucks() {
		return totalSpentGolfBucks;
	}
	public UserId getUserId() {
		return userId;
	}

	public List<YearlyGolfBucks> getYearlyGolfBucksList() {
		return yearlyGolfBucksList;
	}

	public boolean hasEnrolledChallenge(ChallengeId challengeId) {
		checkNotNull(challengeId);

		// Gives the same answers as challengeEnrolled, relying on CollectionUtils.isEmpty to guard
		// the set before contains is called.
		return !CollectionUtils.isEmpty(enrolledChallengeIds) && enrolledChallengeIds.contains(challengeId);
	}

	@Override
	public UserId getId() {
		return userId;
	}

	public boolean isForbidden() {
		return forbidden;
	}


	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
	public void setBalance(long balance) {
		// Writes only the stored field, which getBalance does not read.
		this.balance = balance;
	}

	public void setEnrolledTimestamp(long enrolledTimestamp) {
		// Unlike the constructor, the setter applies no non-negative check.
		this.enrolledTimestamp = enrolledTimestamp;
	}

	public void setForbidden(boolean forbidden) {
		this.forbidden = forbidden;
	}

	public void setTotalEarnedGolfBucks(long totalEarnedGolfBucks) {
		this.totalEarnedGolfBucks = totalEarnedGolfBucks;
	}

	public void setTotalSpentGolfBucks(long totalSpentGolfBucks) {
		this.totalSpentGolfBucks = totalSpentGolfBucks;
	}
}
