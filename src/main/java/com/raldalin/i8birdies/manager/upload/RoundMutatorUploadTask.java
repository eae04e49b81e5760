/*
 * Builds one UpdateRounds2 request from new rounds, local players and per-round lists of round
 * mutators, sends it, and applies the server's reply. Static factories each seed a task with one
 * round, one mutator, or a set of V0 rounds to upgrade. mergeOrCancel folds a later task into an
 * earlier one: it appends the later task's rounds, players and mutator entries, then regroups
 * entries by round and drops superseded stroke and dots mutators. execute adds the current user's
 * local players, sends the request on the calling thread and, on success, posts handleResponse to
 * the main thread. When the last mutator is a blocking one, handleResponse hands its result to the
 * task's block listener once and then drops that listener.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.DotsRecordMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.JoinTournamentMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.RoundMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.RoundMutatorEntry;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.StartScheduledRoundMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.StrokeMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ErrorEntry2;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ResultEntry2;
import com.raldalin.i8birdies.api.ApiClientHolder;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.DebugUtil;
import app.util2.CollectionUtils;
import app.util.AppUtils;
import app.util.JsonSerializer;
import app.util.ThreadUtils;
import app.resources.AppGlobals;
import com.annimon.stream.Stream;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/***
 * This task is designed solely for the UpdateRounds2Request.
 */
public class RoundMutatorUploadTask extends UploadTask {
	/**
	 * Callbacks for a task whose last mutator blocks. In this class, handleResponse calls
	 * onBlockSent and then onBlockMutatorResult for that mutator, after which the task drops the
	 * listener.
	 */
	public interface OnBlockMutatorListener {
		void onBlockSent();

		void onBlockRoundFailed(LocalRoundId tempRoundId);

		void onBlockMutatorResult(RoundMutator mutator, ErrorEntry2 mutateError, ResultEntry2 mutateResult);

		void onBlockFinished();
	}

	public interface UploadListener {
		void onRoundPrepared(LocalRoundId localRoundId);

		void onUploadStarted();

		void onUploadFinished();

		void onUploadSucceeded(RoundMutator mutator, ErrorEntry2 errorEntry, ResultEntry2 resultEntry);
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so it is not kept when the task is serialized. It is set by blockMutator or taken
	 * over from a merged task. It is cleared once the blocking result is delivered, or when
	 * isEmptyAfterRemoveLastBlockedMutator strips the blocking mutator. While it is non-null, a
	 * non-forced merge into this task is refused.
	 */
	private transient OnBlockMutatorListener onBlockMutatorListener;

    /**
     * All request state the task owns: rounds, local players and mutator entries. After a forced
     * merge this field points at the target task's payload object.
     */
    private UpdateRounds2RequestData updateRounds2RequestData = new UpdateRounds2RequestData();

	private RoundMutatorUploadTask() {
	}

	/** Call this method to create an upload task for the given block mutation.
	 */
	public static RoundMutatorUploadTask blockMutator(
		LocalRoundId tempRoundId,
		RoundMutator blockMutator,
		OnBlockMutatorListener onBlockMutatorListener) {

		Preconditions.checkNotNull(tempRoundId);
		Preconditions.checkNotNull(blockMutator);
		// Only mutators that report needBlock are accepted here; non-blocking ones go through
		// nonBlockMutator.
		Preconditions.checkArgument(blockMutator.needBlock());
		Preconditions.checkNotNull(onBlockMutatorListener);
		JkLog.logInfo("RoundMutatorUploadTask", blockMutator.getClass().getSimpleName() + " [block] for " + tempRoundId.getId());

		RoundMutatorUploadTask task = new RoundMutatorUploadTask();
		// The mutator goes into a fresh ArrayList because later merges append to and remove from
		// this list.
		task.setEntryMutators(tempRoundId, Lists.newArrayList(blockMutator));
		task.onBlockMutatorListener = onBlockMutatorListener;
		return task;
	}

	/**
	 * Appends the player unless one with an equal id is already present, so the first copy of a
	 * player wins. If the request has no player list yet, a new list holding just this player is
	 * created.
	 */
	private void addLocalPlayer(LocalPlayer newLocalPlayer) {
		Preconditions.checkNotNull(newLocalPlayer);

		List<LocalPlayer> localPlayers = updateRounds2RequestData.getLocalPlayers();
		if (localPlayers == null) {
			localPlayers = Lists.newArrayList(newLocalPlayer);
			updateRounds2RequestData.setLocalPlayers(localPlayers);
			return;
		}

		for (LocalPlayer localPlayer : localPlayers) {
			if (localPlayer.getId().equals(newLocalPlayer.getId())) {
				/* Already added. */
				return;
			}
		}

		localPlayers.add(newLocalPlayer);
	}

	/**
	 * Adds to the given set only LocalPlayerIds whose creator equals the current user. Other kinds
	 * of player id and other creators are skipped, and nothing is added when no user id is
	 * available.
	 */
	private static void collectLocalPlayerIds(Set<LocalPlayerId> localPlayerIds, Collection<PlayerId> playerIds) {
		BaseId currentUserId = UserManager.instance.getUserId();
		for (PlayerId playerId : playerIds) {
			if (playerId instanceof LocalPlayerId) {
				LocalPlayerId localPlayerId = (LocalPlayerId) playerId;
				if (currentUserId != null && currentUserId.equals(localPlayerId.getCreatorId())) {
					localPlayerIds.add(localPlayerId);
				}
			}
		}
	}

	/**
	 * Adds a copy of the round to the request unless a round with the same local id is already
	 * there, in which case the earlier one is kept unchanged.
	 */
	private void addRound(Round round) {
		Preconditions.checkNotNull(round);
		// Rounds of version 1 or higher must not yet carry a server id; version 0 rounds are not
		// checked.
		if (round.getVersion() >= 1) {
			Preconditions.checkArgument(round.getId() == null);
		}

		/* If the round exists, return without copying. */
		if (updateRounds2RequestData.getRounds() != null) {
			for (Round roundInTask : updateRounds2RequestData.getRounds()) {
				if (roundInTask.getLocalId().equals(round.getLocalId())) {
					return;
				}
			}
		}

		// The request holds the result of deepCopy, so clearing hole records below acts on that
		// copy rather than on the caller's round.
		Round copiedRound = AppUtils.deepCopy(round);
		if (copiedRound.getVersion() >= 1) {
			/* clear the hole records of v1 rounds. */
			copiedRound.setHoleRecords(null);
		}

		List<Round> rounds = updateRounds2RequestData.getRounds();
		if (rounds == null) {
			rounds = Lists.newArrayList();
			updateRounds2RequestData.setRounds(rounds);
		}
		rounds.add(copiedRound);
	}

	/**
	 * Returns the first mutator entry whose local round id equals the result entry's. Returns null
	 * when either argument is null or the request has no entries.
	 */
	private RoundMutatorEntry findMutatorEntry(ResultEntry2 resultEntry2, UpdateRounds2RequestData request) {
		if (resultEntry2 == null || request == null || ExtensionsKt.sizeOrZero(request.getMutatorEntries()) == 0) {
			return null;
		}

		return Stream
			.of(request.getMutatorEntries())
			.filter(mutatorEntry -> mutatorEntry.getLocalRoundId().equals(resultEntry2.getLocalRoundId()))
			.findFirst()
			.orElseGet(() -> null);
	}

	/**
	 * Regroups entries in place so each round keeps one entry, at the position of its last
	 * occurrence, with mutators in their original order. Example: [A:a1, B:b1, A:a2] is walked
	 * from the end; A:a2 and B:b1 are recorded, then A:a1 finds A:a2, giving [B:b1, A:[a1, a2]].
	 * Each remaining entry is then deduped.
	 */
	private void mergeEntriesByRound(List<RoundMutatorEntry> mutatorEntries) {
		Map<LocalRoundId, RoundMutatorEntry> mutatorEntryMap = Maps.newHashMap();

		/* Merge backwards */
		for (ListIterator<RoundMutatorEntry> listIterator = mutatorEntries.listIterator(mutatorEntries.size());
			 listIterator.hasPrevious(); ) {
			RoundMutatorEntry currentEntry = listIterator.previous();

			RoundMutatorEntry existingEntry = mutatorEntryMap.get(currentEntry.getLocalRoundId());
			if (existingEntry != null) {
				// The later mutators are appended to the earlier entry's list so the earlier
				// mutators stay first.
				currentEntry.getMutators().addAll(existingEntry.getMutators());
				/* Swap mutator lists in order to remove existing entry in backward iterator. */
				existingEntry.setMutators(currentEntry.getMutators());
				// A list iterator can only remove the element it just returned, which is the
				// earlier entry, so the combined list was first moved onto the later entry.
				listIterator.remove();
			} else {
				mutatorEntryMap.put(currentEntry.getLocalRoundId(), currentEntry);
			}
		}

		for (RoundMutatorEntry mutatorEntry : mutatorEntries) {
			dedupeEntryMutators(mutatorEntry);
		}
	}

	/**
	 * Runs on the main thread after a successful send. It saves any returned round summary and
	 * refreshed handicap, then passes every result entry to RoundManager. It then resolves the
	 * blocking last mutator, if there is one, and finally notifies RoundManager of the touched
	 * rounds.
	 */
	private void handleResponse(
		ApiResponseData apiResponseData,
		UpdateRounds2RequestData request) {

		// The cast assumes the reply to this request is always UpdateRounds2ResponseData.
		UpdateRounds2ResponseData response = (UpdateRounds2ResponseData) apiResponseData;

		if (response.getGetMyRoundSummaryResponseData() != null) {
			RoundManager.INSTANCE.saveRoundSummary(response.getGetMyRoundSummaryResponseData());
		}
		if (response.getRefreshedI8BirdiesHandicap() != null) {
			UserManager userManager = UserManager.instance;
			NameCard currentUserNameCard = userManager.getNameCard();
			// Only the handicap on the current user's name card is changed before the card is
			// saved back.
			currentUserNameCard.setI8BirdiesHandicap(response.getRefreshedI8BirdiesHandicap().handicap);
			userManager.updateNameCard(currentUserNameCard);
		}

		List<ResultEntry2> resultEntries = response.getResultEntries();

		Map<LocalRoundId, ResultEntry2> resultEntryMap = Maps.newHashMap();

		// Only the last tournament-round and the last scheduled-round result entries are kept.
		// Plain entries are keyed by local round id, so a later entry for the same round replaces
		// an earlier one.
		ResultEntry2 resultEntryForBlockJoinOrStart = null;
		ResultEntry2 resultEntryForBlockJoin = null;
		if (! CollectionUtils.isNullOrEmpty(resultEntries)) {
			for (ResultEntry2 resultEntry : resultEntries) {

				if (resultEntry.getTournamentRound() != null) {
					/* Joining group round in tournament */
					resultEntryForBlockJoin = resultEntry;
				} else if (resultEntry.getScheduledRound() != null) {
					/* Starting scheduled round */
					resultEntryForBlockJoinOrStart = resultEntry;
				} else {
					resultEntryMap.put(resultEntry.getLocalRoundId(), resultEntry);
				}

				// Every result entry, of any kind, is passed on with its matching mutator entry,
				// which may be null.
				RoundManager.INSTANCE.handleResultEntry(resultEntry, findMutatorEntry(resultEntry, request));
			}
		}

		// A copy rather than a view, so adding the blocking round's id below leaves resultEntryMap
		// unchanged.
		Set<LocalRoundId> roundIdsUpdatedByRequest = Sets.newHashSet(resultEntryMap.keySet());

		RoundMutatorEntry lastMutatorEntry = updateRounds2RequestData.getLastMutatorEntry();
		if (lastMutatorEntry != null) {
			RoundMutator lastMutator = lastMutatorEntry.getLastRoundMutator();
			// Only a blocking last mutator gets a dedicated result here; otherwise nothing more is
			// done for it in this method.
			if (lastMutator.needBlock()) {
				/* The response for the last mutator will be in one of the result entries. */
				ResultEntry2 resultEntryForLastMutation = null;
				// A join finds its result in the tournament-round entry and a scheduled start
				// finds it in the scheduled-round entry, because those entries are not keyed by
				// local round id. Any other blocking mutator looks up its round's plain entry,
				// which may be null.
				if (lastMutator instanceof JoinTournamentMutator) {
					resultEntryForLastMutation = resultEntryForBlockJoin;
				} else if (lastMutator instanceof StartScheduledRoundMutator) {
					resultEntryForLastMutation = resultEntryForBlockJoinOrStart;
				} else {
					resultEntryForLastMutation = resultEntryMap.get(lastMutatorEntry.getLocalRoundId());
				}

				ErrorEntry2 errorEntryToLastMutation = response.getErrorEntryForLastMutation();

				// A blocking last mutator requires a listener; if the listener was cleared, this
				// throws before the result is handled.
				Preconditions.checkState(onBlockMutatorListener != null);
				roundIdsUpdatedByRequest.add(lastMutatorEntry.getLocalRoundId());
				RoundManager.INSTANCE.handleMutatorResult(lastMutator, resultEntryForLastMutation, errorEntryToLastMutation);

				onBlockMutatorListener.onBlockSent();
				onBlockMutatorListener.onBlockMutatorResult(lastMutator, errorEntryToLastMutation, resultEntryForLastMutation);
				// Cleared so the blocking result is delivered only once.
				onBlockMutatorListener = null;
			}
		}

		// The notification is skipped when no round was touched.
		if (! roundIdsUpdatedByRequest.isEmpty()) {
			RoundManager.INSTANCE.notifyRoundsUpdated(roundIdsUpdatedByRequest);
		}
	}

	/**
	 * For stroke and dots-record mutators, marks older mutators superseded by a later one of the
	 * same kind within a run of consecutive mutators of that class. Example for strokes: in [S1,
	 * S2, D, S3], all for player 0 hole 1, S2 marks S1 as a duplicate. D then resets the run, so
	 * S3 is never compared.
	 */
	private void dedupeEntryMutators(RoundMutatorEntry mutatorEntry) {
		Map<Class, MutatorDeduper> mutatorDedupers = Maps.newHashMap();
		mutatorDedupers.put(StrokeMutator.class, new StrokeMutatorDeduper());
		mutatorDedupers.put(DotsRecordMutator.class, new DotsRecordMutatorDeduper());

		for (Class mutatorClass : mutatorDedupers.keySet()) {
			ListIterator<RoundMutator> listIterator = mutatorEntry.getMutators().listIterator();
			List<RoundMutator> classMutators = Lists.newArrayList();
			List<RoundMutator> duplicatedMutators = Lists.newArrayList();

			RoundMutator previousMutator = null;

			while (listIterator.hasNext()) {
				RoundMutator currentMutator = listIterator.next();
				// This is an exact class comparison, so subclasses of these mutator types are not
				// deduped.
				if (currentMutator.getClass() == mutatorClass) {

					/* Only compare among consecutive mutators. */
					if (previousMutator != null && previousMutator.getClass() == mutatorClass) {
						RoundMutator duplicatedMutator
							= mutatorDedupers.get(mutatorClass).findDuplicateMutator(classMutators, currentMutator);
						if (duplicatedMutator != null) {
							duplicatedMutators.add(duplicatedMutator);
						}
					}
					classMutators.add(currentMutator);
				} else {
					// Any other mutator ends the run, so matches are never sought across it.
					classMutators.clear();
				}

				previousMutator = currentMutator;
			}

			if (! duplicatedMutators.isEmpty()) {
				// Marked mutators are removed only after the scan so the running iterator is not
				// invalidated.
				mutatorEntry.getMutators().removeAll(duplicatedMutators);
			}
		}
	}

	/**
	 * Replaces all mutator entries with a single entry for the round; the mutator list must be
	 * non-empty.
	 */
	private void setEntryMutators(LocalRoundId localRoundId, List<RoundMutator> mutators) {
		Preconditions.checkNotNull(localRoundId);
		Preconditions.checkArgument(! CollectionUtils.isNullOrEmpty(mutators));
		updateRounds2RequestData.setMutatorEntries(Lists.newArrayList(
			new RoundMutatorEntry(localRoundId, mutators)
		));
	}

	/** Call this method to create an upload task for the given (newly created) V1 round.
	 */
	public static RoundMutatorUploadTask newV1Round(Round round) {
		Preconditions.checkNotNull(round);
		// The round must be version 1 or higher; addRound stores a copy of it with its hole
		// records cleared.
		Preconditions.checkArgument(round.getVersion() >= 1);

		JkLog.logInfo("RoundMutatorUploadTask", "new round: " + round.getLocalId().getId());

		RoundMutatorUploadTask task = new RoundMutatorUploadTask();
		task.addRound(round);
		return task;
	}

	/** Call this method to create an upload task for the given non-block mutation.
	 */
	public static RoundMutatorUploadTask nonBlockMutator(LocalRoundId localRoundId, RoundMutator mutator) {
		Preconditions.checkNotNull(localRoundId);
		Preconditions.checkNotNull(mutator);
		// Only non-blocking mutators are accepted, and no listener is attached.
		Preconditions.checkArgument(! mutator.needBlock());
		JkLog.logInfo("RoundMutatorUploadTask", mutator.getClass().getSimpleName() + " [non block] for " + localRoundId.getId());

		RoundMutatorUploadTask task = new RoundMutatorUploadTask();
		task.setEntryMutators(localRoundId, Lists.<RoundMutator>newArrayList(mutator));
		return task;
	}

	/** Call this method to create an upload task for moving given tasks from V0 round to V1 round.
	 */
	public static RoundMutatorUploadTask upgradFromV0Round(RoundUploadTask task) {
		// Collects local round ids from the given task's three id lists, plus the currently
		// playing round if it is version 0 and owned by the current user. Returns null when that
		// gives no ids. Otherwise it builds a task whose request carries those rounds and the
		// current user's local players, and marks the unfinished rounds as version one.
		Set<LocalPlayerId> localPlayerIds = Sets.newHashSet();
		List<Round> rounds4Request = Lists.newArrayList();
		List<Round> immutableRounds = Lists.newArrayList();

		/**
		 * Iterate the 3 id lists of the task to get the rounds to migrate.
		 */
		Set<LocalRoundId> localRoundIds = Sets.newHashSet();
		if (task != null) {
			if (! CollectionUtils.isNullOrEmpty(task.playersUpdateIds)) {
				localRoundIds.addAll(task.playersUpdateIds);
			}
			if (! CollectionUtils.isNullOrEmpty(task.gamesUpdateIds)) {
				localRoundIds.addAll(task.gamesUpdateIds);
			}
			if (! CollectionUtils.isNullOrEmpty(task.toUpdateIds)) {
				localRoundIds.addAll(task.toUpdateIds);
			}
		}
		RoundManager roundManager = RoundManager.INSTANCE;
		LocalRoundId playingLocalRoundId = roundManager.getPlayingLocalRoundId();
		if (playingLocalRoundId != null) {
			Round playingRound = roundManager.getRound(playingLocalRoundId);
			UserId currentUserId = UserManager.instance.getUserId();
			if (playingRound != null && playingRound.getVersion() == 0 && playingRound.getOwnerId().equals(currentUserId)) {
				localRoundIds.add(playingLocalRoundId);
			}
		}

		if (! localRoundIds.isEmpty()) {

			List<LocalRoundId> v0RoundIds = Lists.newArrayList();
			List<Round> updatedV0Rounds = Lists.newArrayList();

			for (Round round : roundManager.getRounds(localRoundIds)) {
				if (round.getId() != null) {
					immutableRounds.add(round);
				} else {
					rounds4Request.add(round);
				}

				collectLocalPlayerIds(localPlayerIds, round.getPlayerIds());

				updatedV0Rounds.add(round);

				if (! round.isFinished()) {
					v0RoundIds.add(round.getLocalId());
				}
			}

			RoundMutatorUploadTask newAlignmentTask = new RoundMutatorUploadTask();
			// The rounds are set directly rather than through addRound, so they are neither copied
			// nor stripped of hole records.
			newAlignmentTask.updateRounds2RequestData.setRounds(updatedV0Rounds);

			if (! localPlayerIds.isEmpty()) {
				List<LocalPlayer> localPlayersInRequest = Lists.newArrayListWithCapacity(localPlayerIds.size());

				// Local players that PlayerManager can't find get placeholder names numbered from
				// 1, in the order they turn up missing. Example: two missing ids become "Player 1"
				// and "Player 2". Because the ids come from a HashSet, which id gets which number
				// is not fixed.
				int playerIndex = 1;
				for (LocalPlayerId localPlayerId : localPlayerIds) {
					LocalPlayer localPlayer = PlayerManager.instance.getLocalPlayer(localPlayerId);
					if (localPlayer == null) {
						localPlayer = new LocalPlayer(localPlayerId, "Player " + playerIndex);
						playerIndex ++;
					}
					localPlayersInRequest.add(localPlayer);
				}

				newAlignmentTask.updateRounds2RequestData.setLocalPlayers(localPlayersInRequest);
			}

			// Only unfinished rounds are marked, and the marking happens before the task is
			// returned, whether or not it ever uploads.
			RoundManager.INSTANCE.markRoundsVersionOne(v0RoundIds);
			return newAlignmentTask;
		}

		return null;
	}

	@Override
	public UploadResult execute() {
        Preconditions.checkNotNull(updateRounds2RequestData);

		// Before sending, the current user's local players referenced by the request's rounds are
		// loaded and added, skipping any already present.
		if (! CollectionUtils.isNullOrEmpty(updateRounds2RequestData.getRounds())) {
			Set<LocalPlayerId> localPlayerIds = Sets.newHashSet();

			for (Round round : updateRounds2RequestData.getRounds()) {
				collectLocalPlayerIds(localPlayerIds, round.getPlayerIds());
			}

			if (! localPlayerIds.isEmpty()) {
				List<LocalPlayer> localPlayers = PlayerManager.instance.loadLocalPlayers(localPlayerIds);
				if (! CollectionUtils.isNullOrEmpty(localPlayers)) {
					for (LocalPlayer localPlayer : localPlayers) {
						addLocalPlayer(localPlayer);
					}
				}
			}
		}

		final ApiRequest apiRequest
			= ApiClientHolder.createRequestWithVersion(updateRounds2RequestData, createVersion);
        JkLog.logInfo("RoundMutatorUploadTask", "Sending request UpdateRounds2Request...");
		// The send runs on the calling thread and returns once the response arrives.
		final ApiResponse apiResponse = ApiRequestClient.send(apiRequest);

		// This toast is shown whether or not the send failed.
		DebugUtil.showToastOnActivity("round uploaded.");

		if (apiResponse.getException() == null) {
			// Response handling is posted to the main thread, so it may run after execute has
			// returned its result. On failure nothing is handled.
			ThreadUtils.runOnMainThread(new Runnable() {
				@Override
                public void run() {
					JkLog.logInfo("RoundMutatorUploadTask", "UpdateRounds2Request success!");
					handleResponse(apiResponse.getApiResponseData(), updateRounds2RequestData);
				}
			});
		}

        return new UploadResult(apiRequest, apiResponse);
	}

	public OnBlockMutatorListener getOnBlockMutatorListener() {
		return onBlockMutatorListener;
	}

	public UpdateRounds2RequestData getUpdateRounds2RequestData() {
		return updateRounds2RequestData;
	}

	@Override
	public boolean init() {
		// After the base init, a trailing blocking mutator is stripped. init returns false only if
		// that leaves the task with no entries and no rounds.
		super.init();

		if (isEmptyAfterRemoveLastBlockedMutator()) {
			return false;
		}

		return true;
	}

	/**
	 * Returns whether the upload task will be empty after remove mutator entries of the given round.
	 */
	public boolean isEmptyAfterRemoveEntries(LocalRoundId localRoundId) {
		// Removes every mutator entry of the round from the request in place, then reports whether
		// no entries and no rounds remain. Local players are not considered.
		if (! CollectionUtils.isNullOrEmpty(updateRounds2RequestData.getMutatorEntries())) {
			Iterator<RoundMutatorEntry> iterator = updateRounds2RequestData.getMutatorEntries().iterator();
			while (iterator.hasNext()) {
				RoundMutatorEntry mutatorEntry = iterator.next();
				if (localRoundId.equals(mutatorEntry.getLocalRoundId())) {
					iterator.remove();
				}
			}
		}

		return CollectionUtils.isNullOrEmpty(updateRounds2RequestData.getMutatorEntries())
			&& CollectionUtils.isNullOrEmpty(updateRounds2RequestData.getRounds());
	}

	/**
	 * Returns whether the upload task will be empty after removing the last block mutator.
	 */
	public boolean isEmptyAfterRemoveLastBlockedMutator() {
		/* Remove last mutator if it needs block. */
		RoundMutatorEntry lastMutatorEntry = updateRounds2RequestData.getLastMutatorEntry();
		if (lastMutatorEntry != null) {
			// Only the final mutator of the last entry is examined. The listener is cleared even
			// when other mutators remain, and true is returned only when no entries and no rounds
			// are left.
			if (lastMutatorEntry.getLastRoundMutator().needBlock()) {
				lastMutatorEntry.getMutators().remove(lastMutatorEntry.getLastRoundMutator());
				onBlockMutatorListener = null;
				if (lastMutatorEntry.getMutators().isEmpty()) {
					updateRounds2RequestData.getMutatorEntries().remove(lastMutatorEntry);
					if (updateRounds2RequestData.getMutatorEntries().isEmpty()) {
						if (CollectionUtils.isNullOrEmpty(updateRounds2RequestData.getRounds())) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	@Override
	public synchronized boolean mergeOrCancel(UploadTask task, boolean forceMerge) {
		// With forceMerge, this task's content goes into the given task, which must carry no block
		// listener, and this task then shares that task's payload. Otherwise the given task goes
		// into this one. That path is refused when this task already waits on a blocking mutator:
		// debug builds throw, and other builds return false without merging.
		super.mergeOrCancel(task, forceMerge);

		/* tempTask is merged into targetTask. */
		RoundMutatorUploadTask tempTask = null;
		RoundMutatorUploadTask targetTask = null;
		if (forceMerge) {
			targetTask = (RoundMutatorUploadTask) task;
			Preconditions.checkArgument(
				targetTask.onBlockMutatorListener == null,
				"retry block mutator! old task:" + getClass().getSimpleName()
					+ ", retry task:" + targetTask.getClass().getSimpleName()
			);
			tempTask = this;
		} else {
			tempTask = (RoundMutatorUploadTask) task;
			if (onBlockMutatorListener != null) {
				Gson gson = JsonSerializer.INSTANCE.getGson();
				String description = "DEBUG: blocked but add!! old task:"
					+ gson.toJson(updateRounds2RequestData)
					+ ", new task:" + gson.toJson(tempTask.updateRounds2RequestData);
				if (AppGlobals.isDebug()){
					Preconditions.checkState(false, description);
				} else {
					return false;
				}
			}
			// On this path this task's listener is known to be null, so the given task's listener,
			// if any, moves here.
			onBlockMutatorListener = tempTask.onBlockMutatorListener;
			targetTask = this;
		}

		/* Add rounds. */
		if (tempTask.updateRounds2RequestData.getRounds() != null) {
			for (Round round : tempTask.updateRounds2RequestData.getRounds()) {
				targetTask.addRound(round);
			}
		}

		/* Add local players. */
		if (tempTask.updateRounds2RequestData.getLocalPlayers() != null) {
			for (LocalPlayer localPlayer : tempTask.updateRounds2RequestData.getLocalPlayers()) {
				targetTask.addLocalPlayer(localPlayer);
			}
		}

		/* Assign mutator entries by round. */
		List<RoundMutatorEntry> mutatorEntries = tempTask.updateRounds2RequestData.getMutatorEntries();
		if (! CollectionUtils.isNullOrEmpty(mutatorEntries)) {
			// If the new first entry is for the same round as the target's last entry, its
			// mutators are appended to that entry so the order within the round is kept.
			boolean needMergeFirstMutatorEntry = false;
			RoundMutatorEntry oldLastMutatorEntry = targetTask.updateRounds2RequestData.getLastMutatorEntry();
			if (oldLastMutatorEntry != null) {
				RoundMutatorEntry newMutatorEntryToCompare = tempTask.updateRounds2RequestData.getMutatorEntries().get(0);
				if (oldLastMutatorEntry.getLocalRoundId().equals(newMutatorEntryToCompare.getLocalRoundId())) {
					needMergeFirstMutatorEntry = true;
				}
			}

			if (needMergeFirstMutatorEntry) {
				oldLastMutatorEntry.getMutators().addAll(mutatorEntries.get(0).getMutators());
				// This edits the merged-in task's own entry list.
				mutatorEntries.remove(0);
			}

			if (! mutatorEntries.isEmpty()) {
				targetTask.updateRounds2RequestData.addMutatorEntries(mutatorEntries);
			}

			// All of the target's entries are regrouped by round and deduped, not only the newly
			// added ones.
			mergeEntriesByRound(targetTask.updateRounds2RequestData.getMutatorEntries());
		}

		if (targetTask != this) {
			this.updateRounds2RequestData = targetTask.updateRounds2RequestData;
		}

		/* Update start time. */
		setStartTime(tempTask.getStartTime());

		return true;
	}

	@Override
	public void refresh() {
		// Only the retry count is reset; the request payload is left as it is.
		clearRetryTimes();
	}

	/**
	 * Returns the first mutator in the run with the same player index, hole index and field name
	 * as the new one, or null.
	 */
	private class DotsRecordMutatorDeduper implements MutatorDeduper<DotsRecordMutator> {
		@Override
		public DotsRecordMutator findDuplicateMutator(List<DotsRecordMutator> mutatorsToCompare, DotsRecordMutator newMutator) {
			if (CollectionUtils.isNullOrEmpty(mutatorsToCompare)) {
				return null;
			}

			for (DotsRecordMutator mutator : mutatorsToCompare) {
				if (mutator.getPlayerIndex() == newMutator.getPlayerIndex()
					&& mutator.getHoleIndex() == newMutator.getHoleIndex()
					&& mutator.getFieldName().equals(newMutator.getFieldName())) {
					return mutator;
				}
			}

			return null;
		}
	}

	/**
	 * Given the current run of same-class mutators and a new one, returns the run member that the
	 * new one supersedes, or null.
	 */
	private interface MutatorDeduper<T extends RoundMutator> {
		T findDuplicateMutator(List<T> mutatorsToCompare, T decoratedMutator);
	}

	/**
	 * Treats two stroke mutators as duplicates when their player index and hole index match;
	 * returns the first such one in the run, or null.
	 */
	private class StrokeMutatorDeduper implements MutatorDeduper<StrokeMutator> {
		@Override
		public StrokeMutator findDuplicateMutator(List<StrokeMutator> mutatorsToCompare, StrokeMutator newMutator) {
			if (CollectionUtils.isNullOrEmpty(mutatorsToCompare)) {
				return null;
			}

			for (StrokeMutator mutator : mutatorsToCompare) {
				if (mutator.getPlayerIndex() == newMutator.getPlayerIndex()
					&& mutator.getHoleIndex() == newMutator.getHoleIndex()
					&& mutator.getHoleIndex() == newMutator.getHoleIndex()) {
					return mutator;
				}
			}

			return null;
		}
	}
}
