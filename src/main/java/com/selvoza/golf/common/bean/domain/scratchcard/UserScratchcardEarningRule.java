/*
 * Configurable rule stating how many scratchcards one earning action grants. The two-argument
 * constructor sets a fixed count. ofSpecialDay instead builds a SPECIAL_DAY rule that carries a
 * day label and a min-max range. The no-argument constructor and the two setters perform no
 * checks.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Entity(database = "scratchcards")
public class UserScratchcardEarningRule implements Serializable {

	@Since(clientVersion = ClientVersion.VERSION_8_24)
	public static class EarnedCountRange implements Serializable {
		private int min;
		private int max;
		public EarnedCountRange(int min, int max) {
			// Equal bounds are allowed, so 3..3 gives a single value, and negative bounds are not
			// rejected; 5..2 throws IllegalArgumentException.
			Preconditions.checkArgument(max >= min);
			this.min = min;
			this.max = max;
		}
		public int getMax() {
			return this.max;
		}
		public int getMin() {
			return this.min;
		}
	}

	private static final long serialVersionUID = 1L;

	public static UserScratchcardEarningRule ofSpecialDay(
			String specialDay,
			EarnedCountRange earnedCountRange) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(specialDay));
		Preconditions.checkNotNull(earnedCountRange);

		// Built through the no-argument constructor, so earnedCount stays 0 and only the range
		// carries the amount.
		UserScratchcardEarningRule rule = new UserScratchcardEarningRule();
		rule.action = UserScratchcardEarningAction.SPECIAL_DAY;
		rule.specialDay = specialDay;
		rule.earnedCountRange = earnedCountRange;

		return rule;
	}

	@Since(clientVersion = ClientVersion.VERSION_8_24)
	private EarnedCountRange earnedCountRange;

	@Since(clientVersion = ClientVersion.VERSION_8_24)
	private String specialDay;

	@Primary
	private UserScratchcardEarningAction action;

	private int earnedCount;

	public UserScratchcardEarningRule() {}

	/**
	 * Leaves specialDay and earnedCountRange null, so getEarnedCountRange returns null for rules
	 * made this way.
	 */
	public UserScratchcardEarningRule(UserScratchcardEarningAction action, int earnedCount) {
		Preconditions.checkNotNull(action);
		Preconditions.checkArgument(earnedCount >= 0);
		this.action = action;
		this.earnedCount = earnedCount;
	}

	public UserScratchcardEarningAction getAction() {
		return this.action;
	}

	public int getEarnedCount() {
		return this.earnedCount;
	}

	public EarnedCountRange getEarnedCountRange() {
		return this.earnedCountRange;
	}

	public String getSpecialDay() {
		return this.specialDay;
	}

	public void setAction(UserScratchcardEarningAction action) {
		this.action = action;
	}

	/**
	 * Unlike the constructor, this accepts a negative count, and setAction accepts a null action.
	 */
	public void setEarnedCount(int earnedCount) {
		this.earnedCount = earnedCount;
	}
}
