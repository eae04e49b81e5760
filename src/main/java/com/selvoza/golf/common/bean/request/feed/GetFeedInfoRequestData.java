/*
 * Request for feed info on any mix of users, local players, clubs, groups and per-user honor
 * types. Each kind of target has its own list, filled by setters, and setPlayerIds splits a mixed
 * player id list into the user and local player lists. validate passes when at least one list has
 * entries and fails when all are null or empty. UserHonorType pairs one user with the honor types
 * requested for that user.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(4)
public class GetFeedInfoRequestData extends ApiRequestData
{
	private static final long serialVersionUID = 1L;
	private List<UserId> userIds;
	private List<LocalPlayerId> localPlayerIds;
	private List<ClubId> clubIds;
	private List<UserHonorType> userHonorTypes;

	@Since(5)
	private List<GroupId> groupIds;

	public GetFeedInfoRequestData()
	{}

	public List<ClubId> getClubIds()
	{
		return clubIds;
	}
	public List<GroupId> getGroupIds()
	{
		return groupIds;
	}
	public List<LocalPlayerId> getLocalPlayerIds()
	{
		return localPlayerIds;
	}
	public List<UserHonorType> getUserHonorTypes()
	{
		return userHonorTypes;
	}
	public List<UserId> getUserIds()
	{
		return userIds;
	}

	public void setClubIds(List<ClubId> clubIds)
	{
		this.clubIds = clubIds;
	}

	public void setGroupIds(List<GroupId> groupIds)
	{
		this.groupIds = groupIds;
	}

	public void setLocalPlayerIds(List<LocalPlayerId> localPlayerIds)
	{
		this.localPlayerIds = localPlayerIds;
	}

	/** A convenience method to set UserId & LocalPlayerId from PlayerId. */
	public void setPlayerIds(List<PlayerId> playerIds)
	{
		// A null or empty argument leaves both lists as they were. Otherwise ids of other PlayerId
		// kinds, and null entries, are skipped, and a kind with no ids keeps its previous list
		// instead of being cleared. Example: [u1, u1, p1] gives userIds [u1] and localPlayerIds
		// [p1], with input order not kept because of the hash sets.
		if (!CollectionUtils.isEmpty(playerIds))
		{
			// Sets drop duplicate ids.
			Set<UserId> userIds = Sets.newHashSet();
			Set<LocalPlayerId> localPlayerIds = Sets.newHashSet();

			for (PlayerId playerId : playerIds)
			{
				if (playerId instanceof UserId)
				{
					userIds.add((UserId) playerId);
				}
				else if (playerId instanceof LocalPlayerId)
				{
					localPlayerIds.add((LocalPlayerId) playerId);
				}
			}

			if (!userIds.isEmpty())
			{
				this.userIds = Lists.newArrayList(userIds);
			}

			if (!localPlayerIds.isEmpty())
			{
				this.localPlayerIds = Lists.newArrayList(localPlayerIds);
			}
		}
	}

	public void setUserHonorTypes(List<UserHonorType> userHonorTypes)
	{
		this.userHonorTypes = userHonorTypes;
	}

	public void setUserIds(List<UserId> userIds)
	{
		this.userIds = userIds;
	}

	@Override
	public void validate()
	{
		// Starts true and flips to false as soon as any one list has entries.
		boolean isEmptyRequest = true;

		if (!CollectionUtils.isEmpty(userHonorTypes))
		{
			Validator.checkNotEmptyCollection("userHonorTypes", userHonorTypes);
			isEmptyRequest = false;
		}

		if (!CollectionUtils.isEmpty(clubIds))
		{
			Validator.checkNotEmptyCollection("clubIds", clubIds);
			isEmptyRequest = false;
		}

		if (!CollectionUtils.isEmpty(userIds))
		{
			Validator.checkNotEmptyCollection("userIds", userIds);
			isEmptyRequest = false;
		}

		if (!CollectionUtils.isEmpty(localPlayerIds))
		{
			Validator.checkNotEmptyCollection("localPlayerIds", localPlayerIds);
			isEmptyRequest = false;
		}

		if (!CollectionUtils.isEmpty(groupIds))
		{
			Validator.checkNotEmptyCollection("groupIds", groupIds);
			isEmptyRequest = false;
		}

		// Fails only when every list is null or empty; for example, a request with just groupIds
		// set passes.
		Validator.checkFalseWithMessage("userHonorTypes, clubIds, userIds, localPlayerIds,groupIds should not be all empty.", isEmptyRequest);
	}

	/**
	 * Pairs a user with the honor types requested for that user. The constructor rejects a null
	 * user and a null or empty type list, and keeps the list as given without copying it.
	 */
	public static final class UserHonorType
	{
		public final UserId userId;
		public final List<Honor.Type> honorTypes;

		public UserHonorType(UserId userId, List<Honor.Type> honorTypes)
		{
			Preconditions.checkNotNull(userId);
			Preconditions.checkArgument(!CollectionUtils.isEmpty(honorTypes));
			this.userId = userId;
			this.honorTypes = honorTypes;
		}
	}
}
