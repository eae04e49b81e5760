/*
 * Bundles a non-empty list of course tips with a positive player count, both checked once in the
 * constructor, with the list held by reference.
 */
package com.selvoza.golf.common.bean.domain.course.insights;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_14_8)
public class CourseTips implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private final List<CourseTip> tips;
	private final int playerCount;

	public CourseTips(List<CourseTip> tips, int playerCount) {
		Preconditions.checkArgument(!CollectionUtils.isEmpty(tips));
		// A player count of 0 or below throws IllegalArgumentException.
		Preconditions.checkArgument(playerCount > 0);

		this.tips = tips;
		this.playerCount = playerCount;
	}

	public int getPlayerCount() {
		return playerCount;
	}

	public List<CourseTip> getTips() {
		return tips;
	}
}
