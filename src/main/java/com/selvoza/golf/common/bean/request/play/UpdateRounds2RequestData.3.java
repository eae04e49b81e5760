package com.selvoza.golf.common.bean.request.play;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.EnumUtils.nullIfUnknown;
import static app.util2.Validator.checkArgument;
import static app.util2.Validator.checkElements;
import static app.util2.Validator.checkEquals;
import static app.util2.Validator.checkFalseWithMessage;
import static app.util2.Validator.checkNotEmptyCollection;
import static app.util2.Validator.checkNotEmptyUntrimmed;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.misc.Bool;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.ScrambleSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import java.util.List;
import app.util2.Clock;
import app.util2.ListUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {

	public static abstract class OperationMutator extends RoundMutator {
		
		private static final long serialVersionUID = 1L;

		public OperationMutator(long roundId) {
			super(roundId);
		}

		@Override
		public boolean needBlock() {
			return true;
		}
		
	}
	
	public static class ActivateMutator extends OperationMutator {
		
		private static final long serialVersionUID = 1L;
		@Since(clientVersion = ClientVersion.VERSION_15_12_2)
		private Bool hideShots;
		@DeprecatedSince(clientVersion = ClientVersion.VERSION_12_8)
		@Since(clientVersion = ClientVersion.VERSION_12_6)
		@Deprecated
		private Visibility visibility;
		@Since(clientVersion = ClientVersion.VERSION_15_19)
		private Round.ScoringMode scoringMode;
		private boolean declined;
		
		public ActivateMutator(long roundId) {
			super(roundId);
		}

		public Bool getHideShots() {
			return hideShots;
		}
		
		public Round.ScoringMode getScoringMode() {
			return scoringMode;
		}
		
		@Deprecated
		public Visibility getVisibility() {
			return visibility;
		}

		public boolean isDeclined() {
			return declined;
		}

		public void setDeclined(boolean declined) {
			this.declined = declined;
		}

		public void setHideShots(Bool hideShots) {
			this.hideShots = hideShots;
		}

		public void setScoringMode(Round.ScoringMode scoringMode) {
			this.scoringMode = scoringMode;
		}
		
		@Deprecated
		public void setVisibility(Visibility visibility) {
			this.visibility = visibility;
		}
		
		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			
			return null;
		}

		@Override
		public void validate() {
			visibility = Visibility.fixUnknown(visibility);
			hideShots = Bool.fixUnknown(hideShots);
			scoringMode = nullIfUnknown(scoringMode);
		}
		
	}
	
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_13)
	@Deprecated
	public static class CancelMutator extends OperationMutator {

		private static final long serialVersionUID = 1L;

		public CancelMutator(long roundId) {
			super(roundId);
		}

		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			checkEquals("only round owner can cancel round", requester, roundToApply.getOwnerId());
			
			if (roundToApply.isFinished() || roundToApply.isCanceled()) {
				return null;
			}
			
			roundToApply.setCanceled(true);
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();
			addForRoundFinish.add(RoundModifier.setTo("canceled", Boolean.TRUE));
			return addForRoundFinish;
		}
		
		@Override
		public void validate() {
		}
		
	}

	public static class ChangeTeeMutator extends OperationMutator {

		private static final long serialVersionUID = 1L;
		
		private String teeName;
		@Since(clientVersion = ClientVersion.VERSION_10_5)
		private PlayerId playerId;
		@Since(clientVersion = ClientVersion.VERSION_10_5)
		private Gender teeGender;
		
		public ChangeTeeMutator(long roundId, String teeName) {
			super(roundId);
			checkArgument(!Strings.isNullOrEmpty(teeName));
			this.teeName = teeName;
		}

		public PlayerId getPlayerId() {
			return playerId;
		}

		public Gender getTeeGender() {
			return teeGender;
		}

		public String getTeeName() {
			return teeName;
		}

		public void setPlayerId(PlayerId playerId) {
			this.playerId = playerId;
		}

		public void setTeeGender(Gender teeGender) {
			this.teeGender = teeGender;
		}

		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			// without an explicit player the requester changes their own tee
			if (playerId == null) {
				playerId = requester;
			}
			
			int playerIndex = roundToApply.getPlayerIndex(playerId);
			if (playerIndex < 0) {
				return null;
			}
			
			boolean teeNameChanged = !teeName.equals(roundToApply.getTeeNames().get(playerIndex));
			boolean teeGenderChanged = teeGender != null && !teeGender.equals(roundToApply.getTeeGenders().get(playerIndex));
			if (!teeNameChanged && !teeGenderChanged) {
				return null;
			}
			
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();
			if (teeNameChanged) {
				roundToApply.getTeeNames().set(playerIndex, teeName);
				addForRoundFinish.add(RoundModifier.setToArray("teeNames", playerIndex, teeName));
			}
			if (teeGenderChanged) {
				roundToApply.getTeeGenders().set(playerIndex, teeGender);
				addForRoundFinish.add(RoundModifier.setToArray("teeGenders", playerIndex, teeGender));
			}
			return addForRoundFinish;
		}
		
		@Override
		public void validate() {
			checkNotEmptyUntrimmed("teeName", teeName);
		}
		
	}
	
	public static class ConfirmMutator extends OperationMutator {
		
		private static final long serialVersionUID = 1L;
		@DeprecatedSince(12)
		@Deprecated
		private Round.GameMoneyWinLoses gameMoneyWinLoses;
		@DeprecatedSince(12)
		@Deprecated
		private List<Integer> moneyWinLoses;
		private List<HoleRecord> holeRecords;
		@Since(clientVersion = ClientVersion.VERSION_8_27)
		private boolean isAutoShareToFeed;
		@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_31)
		@Since(clientVersion = ClientVersion.VERSION_12_6)
		@Deprecated
		private Visibility visibility;
		
		public ConfirmMutator(long roundId) {
			super(roundId);
		}

		public List<HoleRecord> getHoleRecords() {
			return holeRecords;
		}
		
		@Deprecated
		public Visibility getVisibility() {
			return visibility;
		}
		
		public boolean isAutoShareToFeed() {
			return isAutoShareToFeed;
		}
		
		public void setAutoShareToFeed(boolean autoShareToFeed) {
			isAutoShareToFeed = autoShareToFeed;
		}
		
		public void setHoleRecords(List<HoleRecord> holeRecords) {
			this.holeRecords = holeRecords;
		}
		
		@Deprecated
		public void setVisibility(Visibility visibility) {
			this.visibility = visibility;
		}

		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			
			if (Platform.isClient()) {
				checkArgument("holeRecords size not valid", holeRecords.size() == roundToApply.getHoleCount());
			}
			
			if (!requester.equals(roundToApply.getOwnerId()) && roundToApply.getVersion() == 0) {
				checkArgument("v0 round should be finished when guest confirms", roundToApply.isFinished());
			}
			
			int userIndex = roundToApply.getPlayerIndex(requester);
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();

			if (requester.equals(roundToApply.getOwnerId()) && roundToApply.getVersion() == 0) {
				if (!roundToApply.isFinished()) {
					long finishTimestamp = Clock.now();
					roundToApply.setFinishTimestamp(finishTimestamp);
					addForRoundFinish.add(RoundModifier.setTo("finishTimestamp", finishTimestamp));
				}
			} else {
				if (!roundToApply.getConfirmed().get(userIndex)) {
					roundToApply.getConfirmed().set(userIndex, true);
					addForRoundFinish.add(RoundModifier.setToArray("confirmed", userIndex, true));
					processForRoundFinish(roundToApply, addForRoundFinish);
				}
			}
			
			if (!Visibility.isNullOrUnknown(visibility)) {
				List<Visibility> visibilities = roundToApply.getVisibilities();
				if (visibilities == null) {
					visibilities = ListUtils.repeatedCopies(null, roundToApply.getPlayerCount());
				}
				visibilities.set(userIndex, visibility);
			}
			
			return addForRoundFinish;
		}

		@Override
		public void validate() {
			checkNotEmptyCollection("holeRecords", holeRecords);
			visibility = Visibility.fixUnknown(visibility);
		}
		
	}

	public static class DeleteMutator extends OperationMutator {
		
		private static final long serialVersionUID = 1L;

		public DeleteMutator(long roundId) {
			super(roundId);
		}

		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			
			int userIndex = roundToApply.getPlayerIndex(requester);
			
			checkArgument("only finished round can be deleted", roundToApply.isFinished());
			if (roundToApply.getDeleted().get(userIndex)) {
				return null;
			}
			roundToApply.getDeleted().set(userIndex, true);
			
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();
			
			addForRoundFinish.add(RoundModifier.setToArray("deleted", userIndex, true));
			return addForRoundFinish;
		}
		
		@Override
		public void validate() {
		}
		
	}

	public static class JoinTournamentMutator extends OperationMutator {

		private static final long serialVersionUID = 1L;
		@DeprecatedSince(8)
		@Deprecated
		private String tournamentCode;
		@Since(8)
		private TournamentId tournamentId;
		@Since(clientVersion = ClientVersion.VERSION_14_3)
		private List<PlayerId> playerIds;
		@DeprecatedSince(9)
		@Since(8)
		@Deprecated
		private boolean joinTeam;
		@Since(9)
		private boolean useServerRound;
		@Since(9)
		private int tournamentRoundIndex;
		@Since(9)
		private int startingHoleIndex;
		@Since(clientVersion = ClientVersion.VERSION_13_6)
		private Visibility visibility;
		@Since(10)
		private String teeName;
		@Since(clientVersion = ClientVersion.VERSION_14_28)
		private Bool gpsOnly;
		@Since(clientVersion = ClientVersion.VERSION_15_12)
		private Bool hideShots;
		@Since(clientVersion = ClientVersion.VERSION_15_19)
		private Round.ScoringMode scoringMode;
		@Since(10)
		private ClubId clubId;
		@Since(10)
		private CourseId courseId;
		
		public JoinTournamentMutator(long roundId, TournamentId tournamentId, int tournamentRoundIndex, int startingHoleIndex) {
			super(roundId);
			checkNotNull(tournamentId);
			checkArgument(tournamentRoundIndex >= 0);
			checkArgument(startingHoleIndex >= -1);
			this.tournamentId = tournamentId;
			this.useServerRound = true;
			this.tournamentRoundIndex = tournamentRoundIndex;
			this.startingHoleIndex = startingHoleIndex;
		}

		public JoinTournamentMutator(long roundId, TournamentId tournamentId,
				ClubId clubId, CourseId courseId, int startingHoleIndex) {
			super(roundId);
			checkNotNull(tournamentId);
			checkNotNull(clubId);
			checkNotNull(courseId);
			checkArgument(startingHoleIndex >= -1);
			this.tournamentId = tournamentId;
			this.useServerRound = true;
			this.startingHoleIndex = startingHoleIndex;
			this.clubId = clubId;
			this.courseId = courseId;
		}

		public ClubId getClubId() {
			return clubId;
		}

		public CourseId getCourseId() {
			return courseId;
		}

		public Bool getGpsOnly() {
			return gpsOnly;
		}

		public Bool getHideShots() {
			return hideShots;
		}
		
		public List<PlayerId> getPlayerIds() {
			return playerIds;
		}

		public Round.ScoringMode getScoringMode() {
			return scoringMode;
		}

		public int getStartingHoleIndex() {
			return startingHoleIndex;
		}

		public String getTeeName() {
			return teeName;
		}

		public String getTournamentCode() {
			return tournamentCode;
		}

		public TournamentId getTournamentId() {
			return tournamentId;
		}

		public int getTournamentRoundIndex() {
			return tournamentRoundIndex;
		}

		public Visibility getVisibility() {
			return visibility;
		}

		public boolean isJoinTeam() {
			return joinTeam;
		}

		public boolean isUseServerRound() {
			return useServerRound;
		}

		public void setClubId(ClubId clubId) {
			this.clubId = clubId;
		}

		public void setCourseId(CourseId courseId) {
			this.courseId = courseId;
		}

		public void setGpsOnly(Bool gpsOnly) {
			this.gpsOnly = gpsOnly;
		}

		public void setHideShots(Bool hideShots) {
			this.hideShots = hideShots;
		}

		public void setJoinTeam(boolean joinTeam) {
			this.joinTeam = joinTeam;
		}

		public void setPlayerIds(List<PlayerId> playerIds) {
			this.playerIds = playerIds;
		}

		public void setScoringMode(Round.ScoringMode scoringMode) {
			this.scoringMode = scoringMode;
		}

		public void setTeeName(String teeName) {
			this.teeName = teeName;
		}

		public void setVisibility(Visibility visibility) {
			this.visibility = visibility;
		}

		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			// a server round is created by the server, so no round is given here
			if (useServerRound) {
				checkArgument(roundToApply == null);
			} else {
				checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
				checkArgument("only round owner can join tournament", requester.equals(roundToApply.getOwnerId()));
				checkArgument("round to join tournament is cancelled or finished", !roundToApply.isCanceled() && !roundToApply.isFinished());
			}
			return null;
		}
		
		@Override
		public void validate() {
			if (tournamentId == null) {
				checkNotEmptyUntrimmed("tournamentCode", tournamentCode);
			} else {
				checkArgument("tournamentCode should be empty", Strings.isNullOrEmpty(tournamentCode));
			}
			if (useServerRound) {
				checkArgument("tournamentRoundIndex should be >= 0", tournamentRoundIndex >= 0);
				checkArgument("startingHoleIndex should be >= -1", startingHoleIndex >= -1);
				if (playerIds != null) {
					checkElements("guestPlayerIds", playerIds, true);
				}
			} else {
				checkArgument("tournamentRoundIndex should be 0 if not use server round", tournamentRoundIndex == 0);
				checkArgument("startingHoleIndex should be 0 if not use server round", startingHoleIndex == 0);
			}
			visibility = Visibility.fixUnknown(visibility);
			gpsOnly = Bool.fixUnknown(gpsOnly);
			hideShots = Bool.fixUnknown(hideShots);
			scoringMode = nullIfUnknown(scoringMode);
		}

	}
	
	public static class NotMyGameMutator extends OperationMutator {

		private static final long serialVersionUID = 1L;

		public NotMyGameMutator(long roundId) {
			super(roundId);
		}

		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			
			int userIndex = roundToApply.getPlayerIndex(requester);
			checkFalseWithMessage("requester already confirmed round but try to not my game", roundToApply.getConfirmed().get(userIndex));
			
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();
			{
				roundToApply.getPlayerIds().set(userIndex, null);
				addForRoundFinish.add(RoundModifier.setToArray("playerIds", userIndex, null));
			}
			if (roundToApply.getHandicaps().get(userIndex) != null) {
				roundToApply.getHandicaps().set(userIndex, null);
				addForRoundFinish.add(RoundModifier.setToArray("handicaps", userIndex, null));
			}
			if (roundToApply.getTeeNames().get(userIndex) != null) {
				roundToApply.getTeeNames().set(userIndex, null);
				addForRoundFinish.add(RoundModifier.setToArray("teeNames", userIndex, null));
				double defaultTeeSlopeRating = roundToApply.getOwnerOrCreatorTeeSlopeRating();
				roundToApply.getTeeSlopeRatings().set(userIndex, defaultTeeSlopeRating);
				addForRoundFinish.add(RoundModifier.setToArray("teeSlopeRatings", userIndex, defaultTeeSlopeRating));
				Gender defaultTeeGender = roundToApply.getOwnerOrCreatorTeeGender();
				roundToApply.getTeeGenders().set(userIndex, defaultTeeGender);
				addForRoundFinish.add(RoundModifier.setToArray("teeGenders", userIndex, defaultTeeGender));
			}
			if (roundToApply.getIgnored().get(userIndex)) {
				roundToApply.getIgnored().set(userIndex, false);
				addForRoundFinish.add(RoundModifier.setToArray("ignored", userIndex, false));
			}
			if (roundToApply.isExcludedAtPlayerIndex(userIndex)) {
				roundToApply.getExcluded().set(userIndex, false);
				addForRoundFinish.add(RoundModifier.setToArray("excluded", userIndex, false));
			}
			if (roundToApply.getSelfAssessments(userIndex) != null) {
				roundToApply.setSelfAssessments(userIndex, null);
				addForRoundFinish.add(RoundModifier.setToArray("selfAssessments", userIndex, null));
			}
			ScrambleSetting scrambleSetting = roundToApply.getScrambleSetting();
			if (scrambleSetting != null) {
				scrambleSetting.removePlayerTeamIndex(userIndex);
				addForRoundFinish.add(RoundModifier.setTo("scrambleSetting", scrambleSetting));
			}
			
			processForRoundFinish(roundToApply, addForRoundFinish);
			return addForRoundFinish;
		}
		
		@Override
		public void validate() {
		}
		
	}
	
}
