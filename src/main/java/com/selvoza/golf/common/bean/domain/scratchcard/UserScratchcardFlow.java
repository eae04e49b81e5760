/*
 * Ledger entry for one change to a user's scratchcard balance, built only through three factories.
 * ofEarned records a positive grant tied to an earning action. ofSpent and fromScratchcard each
 * record spending one card, with a count of -1 and a scratchcard id. The Index annotations group
 * userId with count, and userId with earningAction and timestamp, for lookups on those fields.
 * Only getters follow, so the factory used decides which fields are set and which stay null.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.megachallenges.TransactionState;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

import app.util2.CollectionUtils;

@Entity(database = "scratchcards")
@Since(clientVersion = ClientVersion.VERSION_8_19)
public class UserScratchcardFlow implements WithId<UserScratchcardFlowId> {

	@Index
	@NotNull
	private UserScratchcardFlowId flowId;

	@Index2(group = "userId and count")
	@Index3(group = "userId, earningAction and timestamp")
	@Index
	private UserId userId;

	@Index3(group = "userId, earningAction and timestamp", order = 2)
	private long timestamp;

	@Index
	@Since(clientVersion = ClientVersion.VERSION_8_22)
	private TransactionState state;

	@Index3(group = "userId, earningAction and timestamp", order = 1)
	private UserScratchcardEarningAction earningAction; // can be null if used to save scratchcard spend flow and a scratched flow

	@Index2(group = "userId and count", order = 1)
	private int count; // positive when earned, -1 when spent

	@Since(clientVersion = ClientVersion.VERSION_8_24)
	private int multiple;

	private List<UserScratchcardId> userScratchcardIds;

	private ScratchcardId scratchcardId; // can be null if used to save userScratchcard earning flow

	/**
	 * Private so that instances come only from the factories, each of which applies its own
	 * checks.
	 */
	private UserScratchcardFlow() {}

	public static UserScratchcardFlow fromScratchcard(Scratchcard scratchcard) {
		Preconditions.checkNotNull(scratchcard);

		// No flowId is assigned, so getId returns null for this flow. earningAction stays null and
		// multiple stays 0, and the scratched timestamp is taken as it is, without the positive
		// check the other factories apply.
		UserScratchcardFlow f = new UserScratchcardFlow();
		f.state = TransactionState.SUCCEED;
		f.userId = scratchcard.getUserId();
		f.timestamp = scratchcard.getScratchedTimestamp();
		f.scratchcardId = scratchcard.getId();
		f.userScratchcardIds = Lists.newArrayList(scratchcard.getUserScratchcardId());
		f.count = -1;

		return f;
	}

	public static UserScratchcardFlow ofEarned(
			UserScratchcardFlowId id,
			UserId userId,
			UserScratchcardEarningAction earningAction,
			long timestamp,
			List<UserScratchcardId> userScratchcardIds,
			int earningCount,
			int multiple) {
		Preconditions.checkNotNull(userId);
		Preconditions.checkNotNull(earningAction);
		// At least one user scratchcard id is required. The caller's list is stored itself rather
		// than copied, so later changes to it show through getUserScratchcardIds.
		Preconditions.checkArgument(!CollectionUtils.isEmpty(userScratchcardIds));
		Preconditions.checkArgument(timestamp > 0);
		// The count must be at least 1, so 0 throws IllegalArgumentException; the id and multiple
		// are not checked.
		Preconditions.checkArgument(earningCount > 0);

		// NOTE NO scratchcardId is allowed.

		UserScratchcardFlow f = new UserScratchcardFlow();
		f.flowId = id;
		f.state = TransactionState.SUCCEED;
		f.userId = userId;
		f.earningAction = earningAction;
		f.timestamp = timestamp;
		f.userScratchcardIds = userScratchcardIds;
		f.count = earningCount;
		f.multiple = multiple;
		return f;
	}

	public static UserScratchcardFlow ofSpent(
			UserScratchcardFlowId flowId,
			UserId userId,
			long timestamp,
			ScratchcardId scratchcardId,
			UserScratchcardId userScratchcardId,
			TransactionState state) {
		Preconditions.checkNotNull(flowId);
		Preconditions.checkNotNull(userId);
		Preconditions.checkNotNull(scratchcardId);
		Preconditions.checkArgument(timestamp > 0);

		// The state comes from the caller and is not checked, so a spend can be recorded in a
		// state other than SUCCEED; earningAction stays null.
		UserScratchcardFlow f = new UserScratchcardFlow();
		f.flowId = flowId;
		f.state = state;
		f.userId = userId;
		f.timestamp = timestamp;
		f.scratchcardId = scratchcardId;
		f.userScratchcardIds = Lists.newArrayList(userScratchcardId);
		f.count = -1;

		return f;
	}

	public int getCount() {
		return this.count;
	}

	public UserScratchcardEarningAction getEarningAction() {
		return this.earningAction;
	}

	public int getMultiple() {
		return this.multiple;
	}

	public ScratchcardId getScratchcardId() {
		return this.scratchcardId;
	}

	public TransactionState getState() {
		return this.state;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public UserId getUserId() {
		return this.userId;
	}

	public List<UserScratchcardId> getUserScratchcardIds() {
		return this.userScratchcardIds;
	}

	@Override
    public UserScratchcardFlowId getId() {
		return this.flowId;
	}
}
