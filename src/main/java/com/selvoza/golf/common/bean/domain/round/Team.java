/*
 * Wraps one team's set of player indexes for serialization; isEmpty defers to
 * CollectionUtils.isEmpty on that set, and the getter hands back the stored set itself.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.Set;

import app.util2.CollectionUtils;

@Since(10)
public class Team implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set<Integer> playerIndexes;

	public Team(Set<Integer> playerIndexes) {
		this.playerIndexes = playerIndexes;
	}

	public Set<Integer> getPlayerIndexes() {
		return playerIndexes;
	}

	public boolean isEmpty() {
		return CollectionUtils.isEmpty(this.playerIndexes);
	}
}
