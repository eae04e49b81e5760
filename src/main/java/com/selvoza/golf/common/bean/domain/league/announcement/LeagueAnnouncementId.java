/*
 * Typed id for league announcements that wraps a string through BaseId.
 */
package com.selvoza.golf.common.bean.domain.league.announcement;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueAnnouncementId extends BaseId {
	private static final long serialVersionUID = 1L;

	public LeagueAnnouncementId(String id) {
		super(id);
	}
}
