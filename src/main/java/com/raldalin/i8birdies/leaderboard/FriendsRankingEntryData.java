package com.raldalin.i8birdies.leaderboard;

import com.selvoza.framework.StringIds;
import com.selvoza.golf.common.bean.domain.honor.UserRankingType;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.util.AppUtil;

/**
 * Friends or group leaderboard row. userRankingType and groupId build the ranking request on the
 * detail screen: a group ranking when groupId is set, otherwise a friends ranking.
 */
public class FriendsRankingEntryData extends LeaderboardEntryData {

	private static final long serialVersionUID = 1L;

	final UserRankingType userRankingType;
	final GroupId groupId;

	/**
	 * The friends ranking of the type, as a deep link opens it: no player or group, titled as the
	 * leaderboard screen.
	 */
	static FriendsRankingEntryData newDataForFriendRankingDeepLink(UserRankingType userRankingType) {
		return new FriendsRankingEntryData(null, AppUtil.getString(StringIds.leaderboardTitle), null, null,
				userRankingType, null);
	}

	/** The full title is the title alone, as for course rows. */
	@Override
	public String getFullTitle() {
		return this.title;
	}

	FriendsRankingEntryData(Player player, String title, String subTitle, String label,
			UserRankingType userRankingType, GroupId groupId) {
		super(player, title, subTitle, label);
		this.userRankingType = userRankingType;
		this.groupId = groupId;
	}
}
