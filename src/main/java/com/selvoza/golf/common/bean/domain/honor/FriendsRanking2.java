/*
 * Friends ranking keyed by a UserRankingType that adds a sort direction and per-entry display
 * value computation to the shared entry holder.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry;

import java.util.List;

@Since(11)
public class FriendsRanking2 extends BaseRanking {
	
	@Server
	private UserRankingType type;

	public FriendsRanking2(UserRankingType type, BaseEntry myEntry, List<BaseEntry> entries) {
		super(myEntry, entries);
		this.type = type;
	}

	@Server
	public void computeDspValueList() {
		// Runs over the list entries only, not myEntry, and throws NullPointerException if the
		// list is null.
		for (BaseEntry e: entries) {
			e.computeDspValues();
		}
	}
	
	public UserRankingType getType() {
		return type;
	}

	public boolean isDescending() {
		// Only BEST_SCORE, BEST_SCORE_9HOLES and HANDICAP sort ascending. Every other type, and a
		// null type, returns true.
		return type != UserRankingType.BEST_SCORE
				&& type != UserRankingType.BEST_SCORE_9HOLES
				&& type != UserRankingType.HANDICAP;

	}
}
