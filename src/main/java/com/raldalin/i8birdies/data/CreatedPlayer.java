/*
 * Player entry made from typed text: its name and short name are both that text, and it has no id
 * and no handicap.
 */
package com.raldalin.i8birdies.data;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

public class CreatedPlayer extends Player {

	private static final long serialVersionUID = 1L;
	
	public String keyword;
	
	public CreatedPlayer(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public PlayerId getId() {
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
