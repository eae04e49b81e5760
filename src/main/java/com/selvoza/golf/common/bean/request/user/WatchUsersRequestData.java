/*
 * Request to watch and/or unwatch users, holding two id lists. The static factories build a one-id
 * request of either kind. validate needs at least one non-empty list and refuses enterprise user
 * ids in the watch list. Requests of this type can be merged: doMerge lets a later action on an id
 * cancel an earlier opposite action on that id, then combines each earlier list with the later one
 * of the same kind.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_5)
public class WatchUsersRequestData extends AddMergeRequestData<WatchUsersRequestData> {
	
	private static final long serialVersionUID = 1L;
	
	public static WatchUsersRequestData watch(UserId userId) {
		return new WatchUsersRequestData(Lists.newArrayList(userId), null);
	}
	
	public static WatchUsersRequestData unwatch(UserId userId) {
		return new WatchUsersRequestData(null, Lists.newArrayList(userId));
	}

	private List<UserId> watchingIds;

	private List<UserId> unwatchingIds;
	
	public WatchUsersRequestData(List<UserId> watchingIds, List<UserId> unwatchingIds) {
		this.watchingIds = watchingIds;
		this.unwatchingIds = unwatchingIds;
	}

	public List<UserId> getUnwatchingIds() {
		return unwatchingIds;
	}

	public List<UserId> getWatchingIds() {
		return watchingIds;
	}

	@Override
	public void validate() {
		// Fails only when both lists are null or empty; one empty list is allowed.
		Validator.checkFalseWithMessage("at least one of watchingIds and unwatchingIds should be filled",
				CollectionUtils.isEmpty(watchingIds) && CollectionUtils.isEmpty(unwatchingIds));
		if (!CollectionUtils.isEmpty(watchingIds)) {
			Validator.checkNotEmptyCollection("watchingIds", watchingIds);
			for (UserId watchingId : watchingIds) {
				// Enterprise ids are refused only when watching; the unwatch list has no such
				// check.
				Validator.checkArgument("watch id cannot be enterprise userId", !UserId.isEnterpriseUserId(watchingId));
			}
		}
		if (!CollectionUtils.isEmpty(unwatchingIds)) {
			Validator.checkNotEmptyCollection("unwatchingIds", unwatchingIds);
		}
	}

	@Override
	protected void doMerge(WatchUsersRequestData requestData) {
		// A later action on an id replaces an earlier opposite action on the same id.
		List<UserId> laterWatchingIds = requestData.getWatchingIds();
		List<UserId> laterUnwatchingIds = requestData.getUnwatchingIds();
		// Skipped when this request has no watch list or the later one has nothing to unwatch.
		if (watchingIds != null && !CollectionUtils.isEmpty(laterUnwatchingIds)) {
			// The constructor keeps the caller's list by reference, so removal works on a copy to
			// leave that list unchanged. For example, watching [A, B] followed by unwatching [B]
			// leaves watching [A].
			watchingIds = Lists.newArrayList(watchingIds);
			watchingIds.removeAll(laterUnwatchingIds);
		}
		if (unwatchingIds != null && !CollectionUtils.isEmpty(laterWatchingIds)) {
			// Same copy-then-remove step in the other direction: unwatching [C] followed by
			// watching [C] leaves unwatching empty.
			unwatchingIds = Lists.newArrayList(unwatchingIds);
			unwatchingIds.removeAll(laterWatchingIds);
		}
		// Runs after both removals, so the earlier lists are already cleared of ids the later
		// request reverses.
		watchingIds = CollectionUtils.mergeLists(watchingIds, requestData.getWatchingIds());
		unwatchingIds = CollectionUtils.mergeLists(unwatchingIds, requestData.getUnwatchingIds());
	}

}
