/*
 * Serializable megaChallenges entity that maps one earning action, its primary key, to an amount
 * of Golf Bucks. Only the constructor checks for a null action. Any int is accepted as the amount.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * An earning rule maps an action to the amount of Golf Bucks earned if
 * the action is fulfilled
 */
@Entity(database = "megaChallenges")
@Since(12)
public class GolfBucksEarningRule implements Serializable {
	private static final long serialVersionUID = 1L;

	@Primary
	private GolfBucksEarningAction action;

	private int amount;

	public GolfBucksEarningRule(GolfBucksEarningAction action, int amount) {
		checkNotNull(action);

		this.action = action;
		this.amount = amount;
	}

	public GolfBucksEarningAction getAction() {
		return action;
	}

	public int getAmount() {
		return amount;
	}

	public boolean isPositiveAmount() {
		// Zero counts as not positive, so amounts of 0 and -5 both give false, and 1 gives true.
		return amount > 0;
	}

	public void setAction(GolfBucksEarningAction action) {
		// Unlike the constructor, this setter does not check for null.
		this.action = action;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

}
