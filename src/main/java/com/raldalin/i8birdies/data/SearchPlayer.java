/*
 * Wraps a search keyword as a Player so it can sit wherever a Player is expected: name and short
 * display name both return the keyword, while id and preferred handicap return null.
 */
package com.raldalin.i8birdies.data;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

public class SearchPlayer extends Player {

	private static final long serialVersionUID = 1L;

	public String keyword;
	
	public SearchPlayer(String keyword) {
		this.keyword = keyword;
	}
	
	@Override
	public PlayerId getId() {
		// No id exists for a keyword entry, so callers comparing ids must handle null.
		return null;
	}

	@Override
	public String getName() {
		return keyword;
	}

	@Override
	public String getShortDisplayName() {
		return keyword;
	}

	/** A search entry carries no handicap. */
	@Override
	public String getPreferredHandicap() {
		return null;
	}

}
