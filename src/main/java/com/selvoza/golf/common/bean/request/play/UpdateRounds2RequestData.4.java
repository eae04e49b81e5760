package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.play.LocalSolidShotId;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.play.GetCrowdSourcedLivePinPointsResponseData.CrowdSourcedLivePinPointEntry;
import java.util.Iterator;
import java.util.List;

import app.util2.StringUtils;
import app.util2.Clock;
import app.util2.Validator;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {

	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_16_20)
	public static class ChangeGreenMutator extends RoundMutator {

		@Client
		@Server
		private List<CrowdSourcedLivePinPointEntry> crowdSourcedLivePinPointEntries;

		private final String greenName;

		public ChangeGreenMutator(long roundId, String greenName) {
			super(roundId);
			this.greenName = greenName;
		}

		@Override
		public void validate() {
			Validator.checkNotEmptyUntrimmed(greenName, "greenName");
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			int playerIndex = round.getPlayerIndex(userId);
			if (playerIndex < 0) {
				return null;
			}

			boolean hasGreenChanged = round.getGreenNames() == null
					|| !greenName.equals(round.getGreenNames().get(playerIndex));
			if (!hasGreenChanged) {
				return null;
			}

			List<RoundModifier> modifiers = Lists.newArrayList();

			if (round.getGreenNames() == null) {
				round.setGreenNames(ListUtils.repeatedCopies((String) null, round.getPlayerCount()));
				round.getGreenNames().set(playerIndex, greenName);
				modifiers.add(RoundModifier.setTo("greenNames", round.getGreenNames()));
				round.setToCustomMap("greenNamesCreated", true);
			} else {
				round.getGreenNames().set(playerIndex, greenName);
				boolean greenNamesJustCreated = round.getCustomValueAsBoolean("greenNamesCreated");
				if (!greenNamesJustCreated) {
					modifiers.add(RoundModifier.setToArray("greenNames", playerIndex, greenName));
				}
			}

			List crowdSourcedLivePinPoints = ListUtils.repeatedCopies(null, round.getHoleCount());

			if (!CollectionUtils.isNullOrEmpty(crowdSourcedLivePinPointEntries)) {
				for (CrowdSourcedLivePinPointEntry entry : crowdSourcedLivePinPointEntries) {
					boolean entryGreenNameSameAsChangedGreenName = StringUtils.equalsNullSafe(entry.getGreenName(),
							greenName);
					if (entryGreenNameSameAsChangedGreenName) {
						int holeIndex = PlayUtil.getHoleIndex(round, entry.getHoleNumber());
						crowdSourcedLivePinPoints.set(holeIndex, entry.getGeoPoint());
					}
				}
			}

			if (round.getCrowdSourcedLivePinPoints() == null) {
				round.setCrowdSourcedLivePinPoints(playerIndex, crowdSourcedLivePinPoints);
				modifiers.add(RoundModifier.setTo("crowdSourcedLivePinPoints",
						round.getCrowdSourcedLivePinPoints()));
				round.setToCustomMap("crowdSourcedLivePinPointsCreated", true);
			} else {
				round.setCrowdSourcedLivePinPoints(playerIndex, crowdSourcedLivePinPoints);
				boolean crowdSourcedLivePinPointsJustCreated = round
						.getCustomValueAsBoolean("crowdSourcedLivePinPointsCreated");
				if (!crowdSourcedLivePinPointsJustCreated) {
					modifiers.add(RoundModifier.setToArray("crowdSourcedLivePinPoints", playerIndex, crowdSourcedLivePinPoints));
				}
			}

			return modifiers;
		}

		public List<CrowdSourcedLivePinPointEntry> getCrowdSourcedLivePinPointEntries() {
			return crowdSourcedLivePinPointEntries;
		}

		public String getGreenName() {
			return greenName;
		}

		public void setCrowdSourcedLivePinPointEntries(List<CrowdSourcedLivePinPointEntry> crowdSourcedLivePinPointEntries) {
			this.crowdSourcedLivePinPointEntries = crowdSourcedLivePinPointEntries;
		}

	}

	@Since(clientVersion = ClientVersion.VERSION_12_6)
	public static class UpdateVisibilityMutator extends RoundMutator {

		private Visibility visibility;
		@Since(clientVersion = ClientVersion.VERSION_15_31)
		private List<UserId> invisibleUserIds;

		public UpdateVisibilityMutator(long roundId) {
			super(roundId);
		}

		@Override
		public void validate() {
			Validator.checkArgument("invalid visibility: " + visibility + ", invisibleUserIds: "
					+ invisibleUserIds, Visibility.isNotNullAndValid(visibility, invisibleUserIds));
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			int playerIndex = round.getPlayerIndex(userId);
			if (playerIndex < 0)
				return null;
			List<Visibility> visibilities = round.getVisibilities();
			List<RoundModifier> modifiers = Lists.newArrayList();
			if (visibilities == null) {
				visibilities = ListUtils.repeatedCopies(Visibility.ME, round.getPlayerCount());
				round.setVisibilities(visibilities);
				modifiers.add(RoundModifier.setTo("visibilities", visibilities));
				round.setToCustomMap("visibilitiesJustCreated", true);
			} else {
				boolean visibilitiesJustCreated = round
						.getCustomValueAsBoolean("visibilitiesJustCreated");
				if (!visibilitiesJustCreated)
					modifiers.add(RoundModifier.setTo("visibilities", visibilities));
			}
			visibilities.set(playerIndex, visibility);

			List<List<UserId>> allInvisibleUserIds = round.getInvisibleUserIds();
			if (allInvisibleUserIds == null) {
				allInvisibleUserIds = ListUtils.repeatedCopies((List<UserId>) null, round.getPlayerCount());
				round.setInvisibleUserIds(allInvisibleUserIds);
				modifiers.add(RoundModifier.setTo("invisibleUserIds", allInvisibleUserIds));
				round.setToCustomMap("invisibleUserIdsJustCreated", true);
			} else {
				boolean invisibleUserIdsJustCreated = round
						.getCustomValueAsBoolean("invisibleUserIdsJustCreated");
				if (!invisibleUserIdsJustCreated)
					modifiers.add(RoundModifier.setTo("invisibleUserIds", allInvisibleUserIds));
			}
			allInvisibleUserIds.set(playerIndex, this.invisibleUserIds);

			return modifiers;
		}

		public List<UserId> getInvisibleUserIds() {
			return invisibleUserIds;
		}

		public Visibility getVisibility() {
			return visibility;
		}

		public void setInvisibleUserIds(List<UserId> invisibleUserIds) {
			this.invisibleUserIds = invisibleUserIds;
		}

		public void setVisibility(Visibility visibility) {
			this.visibility = visibility;
		}

	}

	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_29)
	public static class DeleteSolidShotMutator extends RoundMutator {
		private static final long serialVersionUID = 1L;
		private LocalSolidShotId solidShotId;

		public DeleteSolidShotMutator(LocalSolidShotId solidShotId, long roundId) {
			super(roundId);
			this.solidShotId = solidShotId;
		}

		@Override
		public void validate() {
			Validator.checkIdNotEmpty("solidShotId", solidShotId);
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			int playerIndex = round.getPlayerIndex(userId);
			Validator.checkArgument("player not in round", playerIndex >= 0);

			List<SolidShot> solidShots = round.getPlayerSolidShots(playerIndex);
			if (CollectionUtils.isNullOrEmpty(solidShots))
				return null;

			for (Iterator<SolidShot> iterator = solidShots.iterator(); iterator.hasNext();) {
				SolidShot ss = iterator.next();
				if (solidShotId.equals(ss.getLocalId())) {
					iterator.remove();
					boolean solidShotsJustCreated = round.getCustomValueAsBoolean("solidShotsJustCreated");
					// on the server, no modifier when the list was just created in this update
					if (Platform.isClient() || !solidShotsJustCreated)
						return Lists.newArrayList(RoundModifier.setToArray("solidShots", playerIndex, solidShots));
				}
			}

			return null;
		}

		public LocalSolidShotId getSolidShotId() {
			return solidShotId;
		}

	}

	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_29)
	public static class UpdateSolidShotMutator extends RoundMutator {
		private static final long serialVersionUID = 1L;
		private SolidShot solidShot;

		public UpdateSolidShotMutator(SolidShot solidShot, long roundId) {
			super(roundId);
			Preconditions.checkNotNull(solidShot);
			Preconditions.checkNotNull(solidShot.getStickId());
			this.solidShot = solidShot;
		}

		@Override
		public void validate() {
			Validator.checkNotNull("solidShot", solidShot);
			solidShot.validate();
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			int playerIndex = round.getPlayerIndex(userId);
			Validator.checkArgument("player not in round", playerIndex >= 0);

			boolean solidShotsJustCreated = round.getCustomValueAsBoolean("solidShotsJustCreated");

			for (int i = 0; i < round.getPlayerCount(); i++) {
				List<SolidShot> solidShots = round.getPlayerSolidShots(i);
				if (CollectionUtils.isNullOrEmpty(solidShots))
					continue;

				for (SolidShot ss : solidShots) {
					if (ss.getLocalId().equals(solidShot.getLocalId())) {
						Validator.checkArgument("cannot update others solidShot", playerIndex == i);
						boolean updated = ss.update(solidShot);
						if (updated) {
							// on the server, no modifier when the list was just created in this update
							if (Platform.isClient() || !solidShotsJustCreated)
								return Lists.newArrayList(RoundModifier.setToArray("solidShots", i, solidShots));
						}
					}
				}
			}

			return null;
		}

	}

	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_25)
	public static class AddSolidShotMutator extends RoundMutator {

		private static final long serialVersionUID = 1L;

		private int playerIndex;
		private SolidShot solidShot;

		public AddSolidShotMutator(int playerIndex, SolidShot solidShot, long roundId) {
			super(roundId);
			Preconditions.checkArgument(playerIndex >= 0);
			Preconditions.checkNotNull(solidShot);
			Preconditions.checkArgument(solidShot.getHoleIndex() >= 0);

			this.playerIndex = playerIndex;
			this.solidShot = solidShot;

			if (solidShot.getStickInfo() != null)
				Preconditions.checkNotNull(solidShot.getStickId());
		}

		@Override
		public void validate() {
			Validator.checkArgument("invalid playerIndex", playerIndex >= 0);
			Validator.checkNotNull("solidShot", solidShot);
			solidShot.validate();
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			Validator.checkArgument("requester is not in round", round.containsPlayer(userId));
			Validator.checkArgument("invalid playerIndex", playerIndex >= 0 && playerIndex < round.getPlayerCount());
			Validator.requireIntEquals("cannot add solid shot for other player", playerIndex, round.getPlayerIndex(userId));

			if (!round.containsHoleIndex(solidShot.getHoleIndex()))
				return null;

			boolean solidShotsJustCreated = round.getCustomValueAsBoolean("solidShotsJustCreated");

			List<RoundModifier> modifiers = null;
			List<List<SolidShot>> allSolidShots = round.getSolidShots();
			if (allSolidShots == null) {
				allSolidShots = ListUtils.repeatedCopies((List<SolidShot>) null, round.getPlayerCount());
				round.setSolidShots(allSolidShots);
				round.setToCustomMap("solidShotsJustCreated", true);
				modifiers = Lists.newArrayList(RoundModifier.setTo("solidShots", allSolidShots));
				solidShotsJustCreated = true;
			}

			List<SolidShot> solidShots = allSolidShots.get(playerIndex);
			if (solidShots == null) {
				solidShots = Lists.newArrayList();
				allSolidShots.set(playerIndex, solidShots);
			}

			solidShots.add(solidShot);

			// on the server, a just created list is already sent whole by its setTo modifier
			if (Platform.isClient() || !solidShotsJustCreated)
				return Lists.newArrayList(RoundModifier.setToArray("solidShots", playerIndex, solidShots));
			else
				return modifiers;
		}

		public SolidShot getSolidShot() {
			return solidShot;
		}

		@Override
		public void clampServerTimestamp() {
			super.clampServerTimestamp();
			long serverCurrTimestamp = Clock.currentTimeMillis();
			if (solidShot.getCreateTimestamp() > serverCurrTimestamp || solidShot.getCreateTimestamp() == 0)
				solidShot.setCreateTimestamp(serverCurrTimestamp);
		}

	}

	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_12)
	public static class StartTimestampMutator extends RoundMutator {
		private long startTimestamp;

		public StartTimestampMutator(long roundId) {
			super(roundId);
		}

		@Override
		public void validate() {
			Validator.checkArgument("invalid startTimestamp", startTimestamp > 0);
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			Validator.checkArgument("only imported round can update startTimestamp", round.isImported());
			Validator.checkEquals("only round owner can update startTimestamp", userId, round.getOwnerId());

			if (round.getStartTimestamp() != startTimestamp) {
				round.setStartTimestamp(startTimestamp);
				return Lists.newArrayList(RoundModifier.setTo("startTimestamp", startTimestamp));
			}
			return null;
		}

		@Override
		public void clampServerTimestamp() {
			super.clampServerTimestamp();
			long serverCurrTimestamp = Clock.currentTimeMillis();
			if (startTimestamp > serverCurrTimestamp)
				startTimestamp = serverCurrTimestamp;
		}

		public long getStartTimestamp() {
			return startTimestamp;
		}

		public void setStartTimestamp(long startTimestamp) {
			Preconditions.checkArgument(startTimestamp > 0);
			this.startTimestamp = startTimestamp;
		}
	}

	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_12)
	public static class ManualTotalStrokesMutator extends RoundMutator {

		private int playerIndex;
		private int totalStrokes;

		public ManualTotalStrokesMutator(int playerIndex, int totalStrokes, long roundId) {
			super(roundId);
			this.playerIndex = playerIndex;
			this.totalStrokes = totalStrokes;
		}

		@Override
		public void validate() {
			Validator.checkArgument("invalid playerIndex", playerIndex >= 0);
			Validator.checkArgument("invalid totalStrokes", totalStrokes >= 0);
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			Validator.checkArgument("invalid playerIndex", playerIndex >= 0 && playerIndex < round.getPlayerCount());
			if (round.getManualTotalStrokes() == null) {
				List<Integer> strokes = ListUtils.repeatedCopies(0, round.getPlayerCount());
				strokes.set(playerIndex, totalStrokes);
				round.setManualTotalStrokes(strokes);
				round.setToCustomMap("manualTotalStrokesJustCreated", true);
				return Lists.newArrayList(RoundModifier.setTo("manualTotalStrokes", strokes));
			} else {
				List<Integer> strokes = round.getManualTotalStrokes();
				Validator.assertIntEquals(strokes.size(), round.getPlayerCount());
				strokes.set(playerIndex, totalStrokes);
				boolean manualTotalStrokesJustCreated = round
						.getCustomValueAsBoolean("manualTotalStrokesJustCreated");
				if (!manualTotalStrokesJustCreated) {
					return Lists.newArrayList(RoundModifier.setToArray("manualTotalStrokes", playerIndex, totalStrokes));
				}
			}
			return null;
		}

		public int getPlayerIndex() {
			return playerIndex;
		}

		public int getTotalStrokes() {
			return totalStrokes;
		}

	}

	@Since(clientVersion = ClientVersion.VERSION_5_6)
	public static class SelfTargetsMutator extends RoundMutator {

		private static final long serialVersionUID = 1L;

		private List<SelfTarget> selfTargets;

		public SelfTargetsMutator(long roundId) {
			super(roundId);
		}

		@Override
		public void validate() {
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			Preconditions.checkNotNull(userId);
			int playerIndex = round.getPlayerIndex(userId); // check membership
			Validator.checkArgument("not your round but try to mutate", playerIndex >= 0);

			List<SelfTarget> legalSelfTargets = null;
			if (!CollectionUtils.isNullOrEmpty(selfTargets)) {
				for (SelfTarget selfTarget : selfTargets) {
					selfTarget.fixFieldsWithRoundHoleCount(round.getHoleCount());
					selfTarget.validate(round.getHoleCount());
					if (selfTarget.isNoGoal())
						continue;
					if (legalSelfTargets == null)
						legalSelfTargets = Lists.newArrayListWithCapacity(selfTargets.size());
					legalSelfTargets.add(selfTarget);
				}
			}

			if (!CollectionUtils.isNullOrEmpty(legalSelfTargets)) {
				List<List<SelfTarget>> allSelfTargets = round.getSelfTargets();
				if (allSelfTargets == null) {
					allSelfTargets = ListUtils.repeatedCopies(null, round.getPlayerCount());
					allSelfTargets.set(playerIndex, legalSelfTargets);
					round.setSelfTargets(allSelfTargets);
					List<RoundModifier> list = Lists.newArrayList(RoundModifier.setTo("selfTargets", allSelfTargets));
					round.setToCustomMap("selfTargetsJustCreated", true);
					return list;
				}

				allSelfTargets.set(playerIndex, legalSelfTargets);
				boolean selfTargetsJustCreated = round.getCustomValueAsBoolean("selfTargetsJustCreated");
				if (!selfTargetsJustCreated)
					return Lists.newArrayList(RoundModifier.setToArray("selfTargets", playerIndex, legalSelfTargets));
			} else {
				List<SelfTarget> mySelfTargets = CollectionUtils.getOrDefault(round.getSelfTargets(), playerIndex, null);
				if (mySelfTargets != null) {
					round.getSelfTargets().set(playerIndex, null);
					boolean selfTargetsJustCreated = round.getCustomValueAsBoolean("selfTargetsJustCreated");
					if (!selfTargetsJustCreated)
						return Lists.newArrayList(RoundModifier.setToArray("selfTargets", playerIndex,
								(SelfTarget) null));
				}
			}

			return null;
		}

		public List<SelfTarget> getSelfTargets() {
			return selfTargets;
		}

		public void setSelfTargets(List<SelfTarget> selfTargets) {
			this.selfTargets = selfTargets;
		}
	}

	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_5_5)
	public static class TestClientVersionTooOldMutator extends RoundMutator {
		private static final long serialVersionUID = 1L;

		public TestClientVersionTooOldMutator(long roundId) {
			super(roundId);
		}

		@Override
		public void validate() {
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			if (Platform.isServer())
				throw ApiException.newRandomClientVersionTooOld(false);
			return null;
		}
	}

}
