package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.misc.Bool;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.Round.ScoringMode;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import app.util2.Validator;
import app.util2.CollectionUtils;
import app.util2.EnumUtils;
import app.util2.ListUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {
	private List<LocalPlayer> localPlayers;
	
	/**
	 * Base for mutators that change round settings. needBlock always reports true for every
	 * subclass.
	 */
	public static abstract class OperationMutator extends RoundMutator {
		private static final long serialVersionUID = 1L;
		
		public OperationMutator(long timestamp) {
			super(timestamp);
		}
		
		@Override
		public boolean needBlock() {
			return true;
		}
	}
	
	/**
	 * player's tee name, gender etc
	 */
	@Since(clientVersion = ClientVersion.VERSION_10_5)
	public static class AddPlayerExtraSetting implements Validatable, Serializable {
		private static final long serialVersionUID = 1L;
		private String teeName;
		
		private Gender teeGender;
		
		public AddPlayerExtraSetting(String teeName, Gender teeGender) {
			this.teeName = teeName;
			this.teeGender = teeGender;
		}

		
		public Gender getTeeGender() {
			return teeGender;
		}
		
		public String getTeeName() {
			return teeName;
		}
		
		@Override
		public void validate() {
			// Any gender other than MALE or FEMALE, null included, falls back to MALE.
			if (teeGender != Gender.MALE && teeGender != Gender.FEMALE) {
				teeGender = Gender.MALE;
			}
		}
		
	}

	
	@Since(clientVersion = ClientVersion.VERSION_11_7)
	public static class AddPlayersMutator2 extends BaseAddPlayersMutator {
		@Server
		private Set<PlayerId> newAddedPlayerIds;

		
		public AddPlayersMutator2(long timestamp, List<PlayerId> playerIds, List<LocalPlayer> localPlayers, List<String> teeNames, List<AddPlayerExtraSetting> extraSettings) {
			super(timestamp, playerIds, teeNames, extraSettings);
			this.localPlayers = localPlayers;
		}
		
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			// Rounds with a scramble setting are rejected; UpdateScrambleTeamSettingMutator is
			// named as the alternative.
			Validator.checkIsNull("not support AddPlayersMutator2 for round with ScrambleSetting, should use UpdateScrambleTeamSettingMutator instead",
					round.getScrambleSetting());
			return null;
		}
		
		
		@Override
		@Server
		public Set<PlayerId> getNewAddedPlayerIds() {
			return newAddedPlayerIds;
		}
		
		@Override
		public boolean needBlock() {
			return true;
		}

		@Server
		public void setNewAddedPlayerIds(Set<PlayerId> newAddedPlayerIds) {
			this.newAddedPlayerIds = newAddedPlayerIds;
		}

	}
	
	/**
	 * an operation for turning a round that is not yet a 9-hole round into a 9-hole round
	 * by updating its hole infos; for a 9-hole round, returns null
	 */
	@Since(clientVersion = ClientVersion.VERSION_11_0)
	public static class UpdateTo9HoleMutator extends OperationMutator {

		public UpdateTo9HoleMutator(long timestamp) {
			super(timestamp);
		}
		
		private List<HoleInfo> getHoleInfosAs9HoleRound(Round round) {
			// if round is 9-hole round, use the hole infos directly
			if (round.isPlay9Holes()) {
				return round.getHoleInfos();
			}
			
			// if round is 18-hole round, get front 9 hole or back 9 hole
			List<Integer> indexes = null;
			// A starting hole index below 9 keeps the front nine. For example, starting at index 9
			// (the tenth hole) keeps the back nine.
			if (round.getStartingHoleIndex() < 9) { // front 9
				indexes = PlayUtil.getFront9HoleIndexes(round);
			} else { // back 9
				indexes = PlayUtil.getBack9HoleIndexes(round);
			}
			
			// Both helpers must yield at least one index, or the 9-hole list would be empty and
			// the UpdateHoleInfosMutator constructor would reject it.
			Preconditions.checkState(!CollectionUtils.isEmpty(indexes));
			List<HoleInfo> holeInfos = Lists.newArrayListWithCapacity(indexes.size());
			for (int i = 0; i < indexes.size(); i++) {
				int index = indexes.get(i);
				holeInfos.add(round.getHoleInfos().get(index));
			}
			return holeInfos;
		}
		
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			// Conversion goes through UpdateHoleInfosMutator with play9Holes true, so the owner
			// and tournament checks there also apply.
			if (!round.isPlay9Holes()) {
				return toUpdateHoleInfosMutator(round).apply(currentUserId, round);
			} else {
				// a 9-hole round, returns null
				return null;
			}
		}
		
		public UpdateHoleInfosMutator toUpdateHoleInfosMutator(Round round) {
			Preconditions.checkNotNull(round);
			// Hole infos are cut to nine, but courseHoleCount keeps the course's fixed count.
			return new UpdateHoleInfosMutator(getTimestamp(), getHoleInfosAs9HoleRound(round), true, round.getFixedCourseHoleCount());
		}

		@Override
		public void validate() {
			
		}
	}
	
	
	@Since(clientVersion = ClientVersion.VERSION_10_8)
	public static class ExcludedMutator extends OperationMutator {		

		private boolean excluded;
		
		public ExcludedMutator(long timestamp,boolean excluded) {
			super(timestamp);
			this.excluded = excluded;
		}
		
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			// The caller must be a player in this round. The index selects the caller's slot in
			// the excluded array.
			int playerIndex = round.getPlayerIndex(currentUserId);
			// requires current user belongs to the round
			Validator.checkArgument("not your round, cannot update excluded", playerIndex >= 0);

			List<RoundModifier> modifiers = Lists.newArrayList();
			// If no excluded array exists, one is built with false for every player before setting
			// the caller's slot. For example, 4 players, index 2, excluded true gives [false,
			// false, true, false].
			if (round.getExcluded() != null) {
				// update existing item in excluded use the array index
				modifiers.add(RoundModifier.setToArray("excluded", playerIndex, excluded));
			} else {
				// create an array for excluded
				List<Boolean> localExcluded = ListUtils.repeatedCopies(false, round.getPlayerCount());						
				localExcluded.set(playerIndex, excluded);
				modifiers.add(RoundModifier.setTo("excluded", localExcluded));
			}
			return modifiers;
		}

		public boolean isExcluded() {
			return excluded;
		}
		
		@Override
		public void validate() {
		}
	}
	
	
	@Since(clientVersion = ClientVersion.VERSION_7_5)
	public static class UpdateHoleInfosMutator extends OperationMutator {
		private List<HoleInfo> holeInfos;
		/**
		 * whether the round is to be played as a 9-hole round
		 */
		private boolean play9Holes;
		
		private int courseHoleCount;
		
		/**
		 * The list must be non-empty and courseHoleCount positive. validate repeats these checks
		 * for deserialized data.
		 */
		public UpdateHoleInfosMutator(long timestamp, List<HoleInfo> holeInfos, boolean play9Holes, int courseHoleCount) {
			super(timestamp);
			Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
			Preconditions.checkArgument(courseHoleCount > 0);
			this.holeInfos = holeInfos;
			this.play9Holes = play9Holes;
			this.courseHoleCount = courseHoleCount;
		}
		
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			Preconditions.checkNotNull(currentUserId);
			Validator.checkArgument("not round owner", currentUserId.equals(round.getOwnerId()));
			Validator.checkArgument("tournament round can not change round setting", round.getTournamentId() == null);

			// In 9-hole mode only a front-nine start (index below 9) caps holeInfos at 9. The
			// current player's own targets are cleared directly on the round, and no modifier
			// records that.
			if (play9Holes) {
				// for 9-hole round, clear the current player's own targets
				int startingHoleIndex = round.getStartingHoleIndex();
				if (startingHoleIndex < 9) {
					Validator.checkArgument("holeInfos is greater than 9, while play9Holes is true", holeInfos.size() <= 9);
				}
				round.setSelfTargets(round.getPlayerIndex(currentUserId), null);
			}
			
			// A list whose size matches the round's current hole count yields no modifiers. For
			// example, 18 infos on an 18-hole round return null.
			if (holeInfos.size() != round.getHoleCount()) {
				return round.updateHoleInfos(holeInfos, play9Holes, courseHoleCount);
			} else {
				return null;
			}
		}
		
		public int getCourseHoleCount() {
			return courseHoleCount;
		}
		
		public List<HoleInfo> getHoleInfos() {
			return holeInfos;
		}

		public boolean isPlay9Holes() {
			return play9Holes;
		}
		
		@Override
		public void validate() {
			// Each hole info is checked as an element of the list.
			Validator.checkElements("holeInfos", holeInfos, true);
			Validator.checkArgument("invalid courseHoleCount", courseHoleCount > 0);
		}
	}

	@Since(clientVersion = ClientVersion.VERSION_7_5)
	public static class UpdateRoundSettingMutator extends OperationMutator {
		private static final long serialVersionUID = 1L;
		
		/**
		 * could be null to ignore the tee change
		 */
		private ChangeTeeMutator changeTeeMutator;
		
		/**
		 * could be null to ignore the update
		 */
		private UpdateHoleInfosMutator updateHoleInfosMutator;
		
		@Since(clientVersion = ClientVersion.VERSION_12_6)
		private Visibility visibility;
		
		@Since(clientVersion = ClientVersion.VERSION_15_31)
		private List<UserId> invisibleUserIds;
		
		@Since(clientVersion = ClientVersion.VERSION_13_6)
		private Bool noStats;
		
		@Since(clientVersion = ClientVersion.VERSION_14_14)
		private Bool useUsgaTournamentMode;
		@Since(clientVersion = ClientVersion.VERSION_14_28)
		private Bool gpsOnly;
		@Since(clientVersion = ClientVersion.VERSION_15_12)
		private Bool hideShots;
		
		@Since(clientVersion = ClientVersion.VERSION_15_19)
		private Round.ScoringMode scoringMode;
		
		
		/**
		 * constructs a mutator for update with gpsOnly
		 */
		public static UpdateRoundSettingMutator ofGpsOnlyMode(long timestamp, boolean gpsOnly) {
			UpdateRoundSettingMutator mutator = new UpdateRoundSettingMutator(timestamp);
			mutator.gpsOnly = Bool.fromBoolean(gpsOnly);
			return mutator;
		}

		/**
		 * constructs a mutator for update with hideShots
		 */
		public static UpdateRoundSettingMutator ofHideShots(long timestamp, boolean hideShots) {
			UpdateRoundSettingMutator mutator = new UpdateRoundSettingMutator(timestamp);
			mutator.hideShots = Bool.fromBoolean(hideShots);
			return mutator;
		}
		/**
		 * constructs a mutator for update with given scoringMode
		 */
		public static UpdateRoundSettingMutator ofScoringMode(long timestamp, ScoringMode scoringMode) {
			UpdateRoundSettingMutator mutator = new UpdateRoundSettingMutator(timestamp);
			mutator.scoringMode = scoringMode;
			return mutator;
		}
		
		/**
		 * constructs a mutator for update with useUsgaTournamentMode
		 */
		public static UpdateRoundSettingMutator ofUpdateUseUsgaTournamentMode(long timestamp, boolean useUsgaTournamentMode) {
			UpdateRoundSettingMutator mutator = new UpdateRoundSettingMutator(timestamp);
			mutator.useUsgaTournamentMode = Bool.fromBoolean(useUsgaTournamentMode);
			return mutator;
		}
		
		/**
		 * The tee name must be non-empty. The tee gender is passed on unchecked here and
		 * normalized when validate reaches ChangeTeeMutator.
		 */
		public UpdateRoundSettingMutator(long timestamp, String teeName, Gender teeGender) {
			super(timestamp);
			Preconditions.checkArgument(!Strings.isNullOrEmpty(teeName));
			changeTeeMutator = new ChangeTeeMutator(timestamp, teeName);
			changeTeeMutator.setTeeGender(teeGender);
		}
		
		/**
		 * The arguments are checked here as well as in UpdateHoleInfosMutator, so bad input fails
		 * before that mutator is built.
		 */
		public UpdateRoundSettingMutator(long timestamp, List<HoleInfo> holeInfos, boolean play9Holes, int courseHoleCount) {
			super(timestamp);
			Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
			Preconditions.checkArgument(courseHoleCount > 0);
			updateHoleInfosMutator = new UpdateHoleInfosMutator(timestamp, holeInfos, play9Holes, courseHoleCount);
		}
		
		public UpdateRoundSettingMutator(long timestamp, String teeName, Gender teeGender, List<HoleInfo> holeInfos, boolean play9Holes, int courseHoleCount) {
			super(timestamp);
			Preconditions.checkArgument(!Strings.isNullOrEmpty(teeName));
			Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
			Preconditions.checkArgument(courseHoleCount > 0);
			changeTeeMutator = new ChangeTeeMutator(timestamp, teeName);
			changeTeeMutator.setTeeGender(teeGender);
			updateHoleInfosMutator = new UpdateHoleInfosMutator(timestamp, holeInfos, play9Holes, courseHoleCount);
		}
		
		public UpdateRoundSettingMutator(long timestamp, Visibility visibility, List<UserId> invisibleUserIds) {
			super(timestamp);
			setVisibilityAndInvisibleUserIds(visibility, invisibleUserIds);
		}
		
		public UpdateRoundSettingMutator(long timestamp, boolean noStats) {
			super(timestamp);
			this.noStats = Bool.fromBoolean(noStats);
		}
		
		/**
		 * Leaves every setting null. Only the static factories use it, and each sets exactly one
		 * field so the required-field check in validate passes.
		 */
		private UpdateRoundSettingMutator(long timestamp) {
			super(timestamp);
		}
		
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			// Tournament rounds may change other settings here, but never noStats.
			if (round.getTournamentId() != null) {
				Validator.checkIsNull("noStats should be null for tournament round", noStats);
			}
			
			List<RoundModifier> modifiers = Lists.newArrayList();			
			if (changeTeeMutator != null) {
				CollectionUtils.addAll(modifiers, changeTeeMutator.apply(currentUserId, round));
			}
			
			if (updateHoleInfosMutator != null) {
				CollectionUtils.addAll(modifiers, updateHoleInfosMutator.apply(currentUserId, round));
			}		
			
			// Per-player settings below are written at this index, so a caller who is not a player
			// in the round fails here as a state error. This check runs only after the tee and
			// hole-info updates have already been applied.
			int playerIndex = round.getPlayerIndex(currentUserId);
			Preconditions.checkState(playerIndex >= 0);
			
			if (visibility != null) {
				List<Visibility> visibilities = round.getVisibilities();
				if (visibilities == null) {
					// With no array yet, one entry is created per player and the whole array is
					// written. Otherwise only this player's slot is written by index. Either way
					// the in-memory round also gets the new value.
					visibilities = ListUtils.repeatedCopies(null, round.getPlayerCount());
					round.setVisibilities(visibilities);
					modifiers.add(RoundModifier.setTo("visibilities", visibilities));
				} else {
					modifiers.add(RoundModifier.setToArray("visibilities", playerIndex, visibility));
				}
				visibilities.set(playerIndex, visibility);
			
				// The invisible list follows the same create-or-slot rule as visibilities and is
				// written only together with a visibility change.
				List<List<UserId>> invisibleLists = round.getInvisibleUserIds();
				if (invisibleLists == null) {
					invisibleLists = ListUtils.repeatedCopies(null, round.getPlayerCount());
					round.setInvisibleUserIds(invisibleLists);
					modifiers.add(RoundModifier.setTo("invisibleUserIds", invisibleLists));
				} else {
					modifiers.add(RoundModifier.setToArray("invisibleUserIds", playerIndex, invisibleUserIds));
				}
				invisibleLists.set(playerIndex, invisibleUserIds);
			}
			if (noStats != null) {
				round.setNoStats(noStats.toBoolean());
				modifiers.add(RoundModifier.setTo("noStats", noStats.toBoolean()));
			}
			if (useUsgaTournamentMode != null) {
				round.setUseUsgaTournamentMode(useUsgaTournamentMode.toBoolean());
				modifiers.add(RoundModifier.setTo("useUsgaTournamentMode", useUsgaTournamentMode.toBoolean()));
			}
			if (gpsOnly != null) {
				List<Boolean> viewGpsOnly = round.getViewGpsOnly();
				if (viewGpsOnly == null) {
					// Players not touched by this update default to false for gpsOnly. The same
					// default applies to hideShots below.
					viewGpsOnly = ListUtils.repeatedCopies(false, round.getPlayerCount());
					round.setViewGpsOnly(viewGpsOnly);
					modifiers.add(RoundModifier.setTo("viewGpsOnly", viewGpsOnly));
				} else {
					modifiers.add(RoundModifier.setToArray("viewGpsOnly", playerIndex, gpsOnly));
				}
				viewGpsOnly.set(playerIndex, gpsOnly.toBoolean());
			}
			if (hideShots != null) {
				List<Boolean> hideShotsInActivity = round.getHideShotsInActivity();
				if (hideShotsInActivity == null) {
					hideShotsInActivity = ListUtils.repeatedCopies(false, round.getPlayerCount());
					round.setHideShotsInActivity(hideShotsInActivity);
					modifiers.add(RoundModifier.setTo("hideShotsInActivity", hideShotsInActivity));
				} else {
					modifiers.add(RoundModifier.setToArray("hideShotsInActivity", playerIndex, hideShots));
				}
				hideShotsInActivity.set(playerIndex, hideShots.toBoolean());
			}
			
			if (scoringMode != null) {
				List<ScoringMode> scoringModes = round.getScoringModes();
				if (scoringModes == null) {
					// Players not touched by this update have a null scoring mode until they set
					// one.
					scoringModes = ListUtils.repeatedCopies(null, round.getPlayerCount());
					round.setScoringModes(scoringModes);
					modifiers.add(RoundModifier.setTo("scoringModes", scoringModes));
				} else {
					modifiers.add(RoundModifier.setToArray("scoringModes", playerIndex, scoringMode));
				}
				scoringModes.set(playerIndex, scoringMode);
			}
			
			return modifiers;
		}

		public boolean changeHoleInfos() {
			return updateHoleInfosMutator != null;
		}
		
		public boolean changeTeeName() {
			return changeTeeMutator != null;
		}
		
		public ChangeTeeMutator getChangeTeeMutator() {
			return changeTeeMutator;
		}
		
		public Bool getGpsOnly() {
			return gpsOnly;
		}
		
		public Bool getHideShots() {
			return hideShots;
		}
		
		public List<UserId> getInvisibleUserIds() {
			return invisibleUserIds;
		}
		
		public Bool getNoStats() {
			return noStats;
		}

		public ScoringMode getScoringMode() {
			return scoringMode;
		}

		public UpdateHoleInfosMutator getUpdateHoleInfosMutator() {
			return updateHoleInfosMutator;
		}
		
		public Bool getUseUsgaTournamentMode() {
			return useUsgaTournamentMode;
		}
		
		public Visibility getVisibility() {
			return visibility;
		}
		
		public void setGpsOnly(Bool gpsOnly) {
			this.gpsOnly = gpsOnly;
		}
		
		public void setHideShots(Bool hideShots) {
			this.hideShots = hideShots;
		}
		
		public void setNoStats(Bool noStats) {
			this.noStats = noStats;
		}
		
		public void setScoringMode(ScoringMode scoringMode) {
			this.scoringMode = scoringMode;
		}
		
		public void setUseUsgaTournamentMode(Bool useUsgaTournamentMode) {
			this.useUsgaTournamentMode = useUsgaTournamentMode;
		}
		
		public void setVisibilityAndInvisibleUserIds(Visibility visibility, List<UserId> invisibleUserIds) {
			// Programmatic callers get an IllegalArgumentException for an invalid pair. Client
			// data is checked in validate instead.
			Preconditions.checkArgument(Visibility.isNotNullAndValid(visibility, invisibleUserIds));
			this.visibility = visibility;
			this.invisibleUserIds = invisibleUserIds;
		}

		@Override
		public void validate() {
			// An unrecognised visibility is normalized first. Without a visibility,
			// invisibleUserIds must be null, because apply writes them only together with
			// visibility.
			visibility = Visibility.fixUnknown(visibility);
			if (visibility != null) {
				Validator.checkArgument("invalid visibility or invisibleUserIds", Visibility.isNotNullAndValid(visibility, invisibleUserIds));
			} else {
				Validator.checkNull("invisibleUserIds", invisibleUserIds);
			}
			
			// These are normalized before the required-field check below, so that check sees the
			// normalized values.
			noStats = Bool.fixUnknown(noStats);
			useUsgaTournamentMode = Bool.fixUnknown(useUsgaTournamentMode);
			gpsOnly = Bool.fixUnknown(gpsOnly);
			hideShots = Bool.fixUnknown(hideShots);
			Validator.checkAnyNotNull("one of teeName, holeInfos, visibility, noStats, useUsgaTournamentMode, gpsOnly, hideShots and scoringMode is required", 
					changeTeeMutator, updateHoleInfosMutator, visibility, noStats, useUsgaTournamentMode, gpsOnly, hideShots, scoringMode);
			
			// Nested mutators validate their own fields only when present.
			if (changeTeeMutator != null) {
				changeTeeMutator.validate();
			}
			
			if (updateHoleInfosMutator != null) {
				updateHoleInfosMutator.validate();
			}
			
			// This runs after the required-field check, so an unrecognised scoring mode becomes
			// null here and apply then leaves scoring modes untouched.
			scoringMode = EnumUtils.nullIfUnknown(scoringMode);
		}
	}
	

	
	@Since(8)
	public static class UpdateHandicapsMutator extends OperationMutator {
		private static final long serialVersionUID = 1L;
		
		@Since(9)
		private PlayerId playerId;
		
		private String handicap;
		
		private List<String> handicaps;
		
		public UpdateHandicapsMutator(long timestamp, PlayerId playerId, String handicap) {
			super(timestamp);
			Preconditions.checkNotNull(playerId);
			this.playerId = playerId;
			this.handicap = handicap;
		}
		
		public UpdateHandicapsMutator(long timestamp, List<String> handicaps) {
			super(timestamp);
			this.handicaps = handicaps;
		}
		
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			Preconditions.checkNotNull(currentUserId);
			Validator.checkArgument("not your round but try to mutate", round.containsPlayer(currentUserId));
			
			// A batch update is owner-only and needs exactly one entry per player. A
			// single-handicap update is open to any player in the round.
			if (!CollectionUtils.isEmpty(handicaps)) {
				Validator.checkArgument("only round owner can update handicaps", currentUserId.equals(round.getOwnerId()));
				Validator.checkArgument("invalid handicaps size", handicaps.size() == round.getPlayerCount());
			}
			return null;
		}
		
		public String getHandicap() {
			return handicap;
		}
		
		public List<String> getHandicaps() {
			return handicaps;
		}
		
		public PlayerId getPlayerId() {
			return playerId;
		}
		
		@Override
		public void validate() {
			// A single handicap and a batch of handicaps are mutually exclusive.
			Validator.checkFalseWithMessage("both handicaps and handicap are not empty", !CollectionUtils.isEmpty(handicaps) && !Strings.isNullOrEmpty(handicap));
			if (!CollectionUtils.isEmpty(handicaps)) {
				Validator.checkHandicaps(handicaps);
			} else {
				// An empty handicap string is treated the same as null before it is checked.
				if (Strings.isNullOrEmpty(handicap)) {
					handicap = null;
				}
				Validator.checkHandicap(handicap);
			}
		}
	}
}
