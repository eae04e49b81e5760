/*
 * Records which player indexes are wolves, whether the wolf is blind, and an update timestamp,
 * deriving the wolf type and the hunters from them. The constructor and validate require at least
 * one wolf, but the setters do not check.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.game.result.WolfResult;

import java.io.Serializable;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class WolfRecord implements Serializable {

	private static final int MAX_WOLF_COUNT = 2;

	private static final long serialVersionUID = 1L;

	@NotNull
	private Set<Integer> wolfs;

	private boolean isBlindWolf;
	private long updateTimestamp;

	public WolfRecord(Set<Integer> wolfs, boolean isBlindWolf) {
		Preconditions.checkArgument(!CollectionUtils.isEmpty(wolfs));
		this.wolfs = wolfs;
		this.isBlindWolf = isBlindWolf;
		this.updateTimestamp = 0;
	}

	/**
	 * @return All hunter player indexes
	 */
	public Set<Integer> getHunters(Set<Integer> allPlayerIndexes) {
		// Sets.difference gives an unmodifiable view backed by both sets, so later changes to
		// either show through in it.
		return Sets.difference(allPlayerIndexes, wolfs);
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	/**
	 * Blind requires exactly one wolf; otherwise one wolf is a lone wolf and two or more a pack.
	 * An empty set, or a blind record with several wolves, raises IllegalStateException.
	 */
	public WolfResult.WolfType getWolfType() {
		Preconditions.checkState(CollectionUtils.isNotEmpty(wolfs));
		if (isBlindWolf) {
			Preconditions.checkState(wolfs.size() == 1);
			return WolfResult.WolfType.BLIND_WOLF;
		}
		return wolfs.size() == 1 ? WolfResult.WolfType.LONE_WOLF : WolfResult.WolfType.WOLF_PACK;
	}

	public Set<Integer> getWolfs() {
		return wolfs;
	}

	public boolean isBlindWolf() {
		return isBlindWolf;
	}

	public void setBlindWolf(boolean isBlindWolf) {
		this.isBlindWolf = isBlindWolf;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public void setWolfs(Set<Integer> wolfs) {
		this.wolfs = wolfs;
	}

	/**
	 * Allows one or two wolves, exactly one when blind, with the timestamp checked as optional by
	 * Validator.
	 */
	public void validate() {
		Validator.checkNotEmptyCollection("wolfs", wolfs);
		Validator.checkArgument("can not have more than " + MAX_WOLF_COUNT + " wolfs", wolfs.size() <= MAX_WOLF_COUNT);
		if (isBlindWolf) {
			Validator.checkArgument("blind wolf should only have one wolf player", wolfs.size() == 1);
		}
		Validator.checkTimestampOptional(updateTimestamp);
	}
}
