/*
 * Keeps the device's golf rounds in step with local edits and server results. Rounds live in
 * EntityCache, and every change is a round mutator: non-blocking ones are applied to the stored
 * round at once and queued as upload tasks (applyMutatorLocally, then enqueueMutator), while
 * blocking ones go out through uploadMutator, and their server outcome comes back through
 * handleMutatorResult and handleResultEntry. Whenever a server copy of a round arrives,
 * refreshRound replays the mutators still held in the sending and waiting upload tasks onto it, so
 * local edits the server has not yet seen survive. The singleton also keeps the playing round id,
 * recent player ids, recommended playing round infos and a played count in shared preferences
 * under the "roundManager" group. It posts EventDispatcher events when rounds are updated or
 * deleted and when the playing round changes.
 */
package com.raldalin.i8birdies.manager;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.WithFollow;
import com.selvoza.golf.common.bean.domain.analysis.UserLocation;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.Bool;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.PlayingRoundInfo;
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.StrokeGainBaselineValue;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.ScrambleSetting;
import com.selvoza.golf.common.bean.domain.tournament.ScrambleHandicapSetting;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetMyRoundSummaryResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask;
import com.raldalin.i8birdies.scoring.RoundMutatorsKt;
import com.raldalin.i8birdies.manager.upload.UpdateUserLocationUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.manager.upload.UploadTask;
import com.raldalin.i8birdies.util.CourseHoles;

import events.EventDispatcher;
import app.util.JsonSerializer;
import com.annimon.stream.Stream;
import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.IdFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoundManager extends BaseManager {

    /**
     * Every key sits in the "roundManager" preference group, so clearAll can wipe all of them with
     * one clearPreferences call.
     */
    private static final SharedPreferencesManager.PrefKey playingRoundIdKey = SharedPreferencesManager
            .PrefKey.of("roundManager", "playingLocalRoundId", LocalRoundId.class);
    private static final SharedPreferencesManager.PrefKey recentPlayerIdsKey = SharedPreferencesManager
            .PrefKey.listOf("roundManager", "recentPlayerIds", PlayerId.class);
    private static final SharedPreferencesManager.PrefKey myRoundSummaryKey = SharedPreferencesManager
            .PrefKey.of("roundManager", "myRoundSummary", GetMyRoundSummaryResponseData.class);
    private static final SharedPreferencesManager.PrefKey recommendedPlayingRoundInfosKey = SharedPreferencesManager
            .PrefKey.ofMap("roundManager", "recommendedPlayingRoundInfosMap", String.class, PlayingRoundInfo.class);
    private static final SharedPreferencesManager.PrefKey shotDescriptionHideLieShapeKey = SharedPreferencesManager
            .PrefKey.ofBoolean("roundManager", "shotDescriptionHideLieShape");
    private static final SharedPreferencesManager.PrefKey roundPlayedCountKey = SharedPreferencesManager
            .PrefKey.ofInt("roundManager", "roundPlayedCount");

    public static final RoundManager INSTANCE = new RoundManager();

    /**
     * Same object as INSTANCE under a second name; callers may use either.
     */
    public static final RoundManager instance = INSTANCE;
    private boolean scoringActive;

    /**
     * Mirrors the playingRoundIdKey preference; setPlayingRoundId and clearPlayingRound always
     * change the field and the preference together, so the value survives a restart.
     */
    private LocalRoundId playingRoundId;
    /**
     * Most recent first: adding or changing a player moves its id to index 0, and the list is
     * written back to preferences after each change.
     */
    private List<PlayerId> recentPlayerIds;
    /**
     * Keyed by the string from LocalRoundId.getId(), not by the id object, so the map can be
     * stored as a String-keyed preference map.
     */
    private HashMap<String, PlayingRoundInfo> recommendedPlayingRoundInfosMap;
    private int roundPlayedCount = 0;

    /**
     * Private because the class is a singleton; it runs once, when INSTANCE is built, and reloads
     * the persisted state. Missing preferences leave the list and map empty rather than null, so
     * later code never has to check them.
     */
    private RoundManager() {
        SharedPreferencesManager spm = SharedPreferencesManager.INSTANCE;
        playingRoundId = (LocalRoundId) spm.get(playingRoundIdKey);
        // Raw cast from the preference store; the key was declared as a list of PlayerId, so the
        // elements are taken to be PlayerIds.
        recentPlayerIds = (List) spm.get(recentPlayerIdsKey);
        roundPlayedCount = spm.getIntWithDefault(roundPlayedCountKey, 0);

        if (recentPlayerIds == null) {
            recentPlayerIds = Lists.newArrayList();
        }

        recommendedPlayingRoundInfosMap = (HashMap) spm.get(recommendedPlayingRoundInfosKey);
        if (recommendedPlayingRoundInfosMap == null) {
            recommendedPlayingRoundInfosMap = Maps.newHashMap();
        }
    }

    /**
     * Linear search of the entry's baseline values for the stroke with this local id. Returns
     * INVALID_BASE_LINE_VALUE when the entry has no list or no match, so every stroke record still
     * gets a value.
     */
    private float findBaselineValue(LocalStrokeId localStrokeId,
            UpdateRounds2ResponseData.StrokeGainBaseLineValueEntry entry) {
        if (entry.getStrokeGainBaselineValues() != null) {
            for (StrokeGainBaselineValue v : entry.getStrokeGainBaselineValues()) {
                if (v.getLocalId().equals(localStrokeId)) {
                    return v.getBaselineValue();
                }
            }
        }
        return StrokeGainBaselineValue.INVALID_BASE_LINE_VALUE;
    }

    /**
     * Same search as findBaselineValue, but returns the absolute baseline value of the matching
     * stroke.
     */
    private float findAbsBaselineValue(LocalStrokeId localStrokeId,
            UpdateRounds2ResponseData.StrokeGainBaseLineValueEntry entry) {
        if (entry.getStrokeGainBaselineValues() != null) {
            for (StrokeGainBaselineValue v : entry.getStrokeGainBaselineValues()) {
                if (v.getLocalId().equals(localStrokeId)) {
                    return v.getAbsBaselineValue();
                }
            }
        }
        return StrokeGainBaselineValue.INVALID_BASE_LINE_VALUE;
    }

    /**
     * Sent as a blocking upload task; the local round only reflects the change once the server
     * result comes back through handleMutatorResult.
     */
    public void setExcluded(LocalRoundId localRoundId, boolean excluded,
            RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        uploadMutator(localRoundId, new UpdateRounds2RequestData
                .ExcludedMutator(CommonApiRequestUtil.getRequestId(), excluded), listener);
    }

    public static int getPar(Round round, int holeIndex, int holeCount) {
        return round.getPar(holeIndex, holeCount);
    }

    /**
     * Drops repeated players and keeps the order of first appearance, using Player's equals and
     * hashCode; for example [A, B, A, C] gives [A, B, C]. A null or empty input gives a new empty
     * list, never null.
     */
    private List<Player> uniquePlayers(List<Player> origin) {
        List<Player> players = Lists.newArrayList();
        Set<Player> copy = Sets.newHashSet();
        if (!CollectionUtils.isEmpty(origin)) {
            for (Player p : origin) {
                if (!copy.contains(p)) {
                    players.add(p);
                    copy.add(p);
                }
            }
        }
        return players;
    }

    /** The playing round the server recommended with this round (kept from the mutate results), or null. */
    public synchronized PlayingRoundInfo getRecommendedPlayingRoundInfo(LocalRoundId localRoundId) {
        return recommendedPlayingRoundInfosMap.get(localRoundId.getId());
    }

    /**
     * Preferences are rewritten only when an entry was actually removed; a missing id returns null
     * and writes nothing.
     */
    public synchronized PlayingRoundInfo removeRecommendedPlayingRoundInfo(LocalRoundId localRoundId) {
        PlayingRoundInfo info = recommendedPlayingRoundInfosMap.remove(localRoundId.getId());
        if (info != null) {
            SharedPreferencesManager.INSTANCE.put(recommendedPlayingRoundInfosKey, recommendedPlayingRoundInfosMap);
        }
        return info;
    }

    /**
     * Defaults to false when the preference was never set.
     */
    public boolean isShotDescriptionHideLieShape() {
        return SharedPreferencesManager.INSTANCE.getBooleanWithDefault(shotDescriptionHideLieShapeKey, false);
    }

    public LocalRoundId getPlayingRoundId() {
        return this.playingRoundId;
    }

    public List<Player> getRecentPlayers() {
        return getRecentPlayers(true);
    }

    /**
     * Builds the picker list: recent players first, in the order FeedManager returns them and
     * without repeats, then, if asked, followed users who are not already recent, sorted by
     * following time. For example, recent [A, B] and following {B, C} give [A, B, C].
     */
    public List<Player> getRecentPlayers(boolean showFollowings) {
        Set<PlayerId> userIds = Sets.newHashSet(PlayerManager.instance.getFollowingIds());
        List<Player> players = FeedManager.instance.getPlayers(recentPlayerIds);
        List<Player> result = uniquePlayers(players);
        if (showFollowings) {
            // Removing the recent ids first keeps a followed user who is also recent from showing
            // up twice.
            userIds.removeAll(recentPlayerIds);
            if (!userIds.isEmpty()) {
                List<Player> followedPlayers = FeedManager.instance.getPlayers(userIds);
                Collections.sort(followedPlayers, WithFollow.FOLLOWING_TIMESTAMP_COMPARATOR);
                result.addAll(followedPlayers);
            }
        }

        return result;
    }

    /** The followed players, sorted by following timestamp (as getRecentPlayers appends them). */
    public List<Player> getFollowingPlayers() {
        List<Player> followedPlayers = FeedManager.instance.getPlayers(PlayerManager.instance.getFollowingIds());
        Collections.sort(followedPlayers, WithFollow.FOLLOWING_TIMESTAMP_COMPARATOR);
        return followedPlayers;
    }

    /** A player of the rounds (a friend, a guest or a user met in a round), as PlayerManager knows them. */
    public Player getPlayer(PlayerId playerId) {
        return PlayerManager.instance.getPlayer(playerId);
    }

    /**
     * Fixes up fields the client needs before returning. If that fix throws, the stored copy is
     * treated as unusable: removeRound drops it, clears it as the playing round if it was one,
     * removes its pending uploads, posts EVENT_ROUND_DELETED, and null is returned.
     */
    public synchronized Round getRound(LocalRoundId localRoundId) {
        Round round = (Round) EntityCache.INSTANCE.getEntity(localRoundId);
        if (round != null) {
            try {
                round.fixNotNullFieldsForClient();
            } catch (Exception e) {
                removeRound(localRoundId);
                round = null;
            }
        }
        return round;
    }

    public int getRoundPlayedCount() {
        return roundPlayedCount;
    }

    /** Every round stored on this device. */
    public List<Round> getRounds() {
        return EntityCache.INSTANCE.getAllEntities(EntityCache.EntityKind.ROUND);
    }

    /**
     * Returns null, not an empty list, when none of the ids are stored. Only rounds with version 0
     * or without tee slope ratings get the field fix-up; the others come back as stored.
     */
    public List<Round> getRounds(Collection<LocalRoundId> localRoundIdsToRead) {
        List<Round> rounds = EntityCache.INSTANCE.getEntities(localRoundIdsToRead);
        if (!CollectionUtils.isEmpty(rounds)) {
            for (Round r : rounds) {
                if (r.getVersion() == 0 || r.getTeeSlopeRatings() == null) {
                    r.fixNotNullFieldsForClient();
                }
            }
            return rounds;
        }
        return null;
    }

    public boolean isAutoShareToFeedEnabled() {
        return UserManager.instance.getBooleanUserData("enableAutoShareToFeed");
    }

    public boolean isStrokeGainEnabled() {
        return UserManager.instance.getBooleanUserData("enableStrokeGain");
    }

    public synchronized boolean isPlayingRound(LocalRoundId localRoundId) {
        return playingRoundId != null && playingRoundId.equals(localRoundId);
    }

    /**
     * False when no user is signed in, and also when the round counts as owned by a tournament
     * owner, even if the owner id matches the user.
     */
    public boolean isOwnedByMe(Round round) {
        UserId userId = UserManager.instance.getUserId();
        if (userId == null) {
            return false;
        }
        return round.getOwnerId().equals(userId) && !round.isOwnedByTournamentOwner();
    }

    /**
     * Queues a blocking JoinTournamentMutator under a fresh local round id; the round itself
     * arrives later in handleMutatorResult, which stores it and makes it the playing round unless
     * it is finished. Scramble tournaments get an id with the SCRAMBLE suffix, and
     * changePlayerWithTee picks its handicap rule from the round type of the local round id.
     */
    public synchronized void joinTournament(final TournamentEntry tournamentEntry,
            final int startingRoundIndex, final String teeName, final Visibility visibility,
            final Round.ScoringMode scoringMode, List<Player> players, boolean gpsOnly,
            RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        // -1 is allowed as a starting round index; anything below it is rejected.
        Preconditions.checkArgument(startingRoundIndex >= -1);
        Preconditions.checkNotNull(listener);

        Tournament tournament = tournamentEntry.getTournament();
        UpdateRounds2RequestData.JoinTournamentMutator mutator = new UpdateRounds2RequestData
                .JoinTournamentMutator(CommonApiRequestUtil.getRequestId(), tournament.getId(),
                        tournamentEntry.getNeedStartingRoundIndex(), startingRoundIndex);
        // Club and course are sent only for tournaments of the MULTIPLE course type, and only when
        // both are known.
        if (tournament.getTournamentSetting().getCourseType() == TournamentSetting.CourseType.MULTIPLE && 
                tournament.getClubId() != null && tournament.getCourseId() != null) {
            mutator.setClubId(tournament.getClubId());
            mutator.setCourseId(tournament.getCourseId());
        }
        // A null scoring mode is sent as CLASSIC, so the mutator always carries a mode.
        mutator.setScoringMode(scoringMode == null ? Round.ScoringMode.CLASSIC : scoringMode);
        // With a null or empty player list the player ids stay unset on the mutator.
        if (players != null && players.size() > 0) {
            mutator.setPlayerIds(Stream.of(players).map(Player::getId).toList());
        }
        if (!Strings.isNullOrEmpty(teeName)) {
            mutator.setTeeName(teeName);
        }
        UserManager userManager = UserManager.instance;
        // Copies the user's "hideShotsToActivity" setting into the request, as activateRound does.
        mutator.setHideShots(Bool.fromBoolean(userManager.getBooleanUserData("hideShotsToActivity")));
        mutator.setGpsOnly(Bool.fromBoolean(gpsOnly));
        mutator.setVisibility(visibility);

        UserId userId = userManager.getUserId();
        RoundMutatorUploadTask task = RoundMutatorUploadTask.blockMutator(
                (tournament.getTournamentSetting().getFormat()) == TournamentSetting.Format.SCRAMBLE ?
                        IdFactory.newIdWithSuffix(LocalRoundId.class, userId, Round.RoundType.SCRAMBLE.name()) :
                        IdFactory.newId(LocalRoundId.class, userId), mutator, listener);
        // The listener hears onBlockFinished before the task is queued, the same order
        // uploadMutator uses.
        listener.onBlockFinished();
        UploadManager.instance.addTask(task);
    }

    public void kickPlayer(LocalRoundId localRoundId, PlayerId playerId,
            RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        uploadMutator(localRoundId,
                new UpdateRounds2RequestData.KickPlayerMutator(CommonApiRequestUtil.getRequestId(), playerId),
                listener);
    }

    /**
     * Works out the tee gender from the club, course and tee name, handing PlayUtil the current
     * user's gender as well, then builds the round with createRoundWithGender.
     */
    public Round createRound(LocalRoundId localRoundId, Club2 club, CourseId courseId, String teeName,
            int holeCount, boolean gpsOnly, int strokeGainHoleCountLimit, int courseHoleCount,
            long createTimestamp, int enteredTotalStrokes, ScrambleSetting scrambleSetting) {
        Course2 course = club.getCourse(courseId);
        Gender gender = PlayUtil.getTeeGender(club, course, teeName, UserManager.instance.getPlayer().getGender());
        return createRoundWithGender(localRoundId, club, courseId, teeName, gender, holeCount, gpsOnly,
                strokeGainHoleCountLimit, courseHoleCount, createTimestamp, enteredTotalStrokes, scrambleSetting);
    }

    /**
     * Builds a new round in memory only: it is neither stored nor uploaded here, and startRound is
     * what stores it and queues it. The current user is the only player, and the hole list,
     * ratings and par all come from the club data for the chosen tee and gender.
     */
    public Round createRoundWithGender(LocalRoundId localRoundId, Club2 club, CourseId courseId, String teeName,
            Gender gender, int holeCount, boolean gpsOnly, int strokeGainHoleCountLimit, int courseHoleCount,
            long createTimestamp, int enteredTotalStrokes, ScrambleSetting scrambleSetting) {
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(club);
        Preconditions.checkNotNull(courseId);
        // A hole count of 0 is allowed; only negative counts fail.
        Preconditions.checkArgument(holeCount >= 0);

        ClubId clubId = club.getId();
        List<HoleInfo> holeInfos = buildHoleInfos(club, courseId, teeName, holeCount, gpsOnly, strokeGainHoleCountLimit);
        Player player = UserManager.instance.getPlayer();
        List<PlayerId> playerIds = Lists.newArrayList(player.getId());
        List<String> handicaps;
        // A NameCard user starts with their preferred handicap. Any other player gets a single
        // null entry, so there is still one handicap per player.
        if (player instanceof NameCard) {
            handicaps = Lists.newArrayList(player.getPreferredHandicap());
        } else {
            handicaps = Lists.newArrayList((String) null);
        }

        // Hole group size is 10 for rounds of 9 holes or more and 1 otherwise; for example, 18
        // holes give 10 and 6 holes give 1.
        int holeGroupSize = holeCount >= 9 ? 10 : 1;

        Course2 course = club.getCourse(courseId);
        // 113.0 is handed to PlayUtil as the slope rating to use when the tee gives none.
        double teeSlopeRating = PlayUtil.getTeeSlopeRating(club, course, teeName, gender, 113.0);
        // A zero timestamp means the caller gave none. The request id is tried first, then the
        // request time if the id is also 0.
        if (createTimestamp == 0) {
            createTimestamp = CommonApiRequestUtil.getRequestId();
        }
        if (createTimestamp == 0) {
            createTimestamp = CommonApiRequestUtil.getRequestTime();
        }
        double teeCourseRating = PlayUtil.getTeeCourseRating(club, course, teeName, gender, holeCount, gpsOnly);
        int par = PlayUtil.getCoursePar(club, course, teeName, gender, holeCount, gpsOnly);
        // Uses the course's first green name, or null when the club lists none.
        String greenName = CollectionUtils.getOrDefault(club.getGreenNames(courseId), 0, null);
        Round round = new Round(localRoundId, clubId, courseId, teeName, greenName, teeSlopeRating,
                teeCourseRating, par, gender, holeGroupSize, holeCount, gpsOnly, holeInfos,
                playerIds, handicaps, createTimestamp, scrambleSetting);
        round.setCourseHoleCount(courseHoleCount);
        // A negative entered total means no manual total. Otherwise the mutator is applied
        // directly to the new round for its first player, using the creation timestamp. It is not
        // queued here, so it goes up with the round itself.
        if (enteredTotalStrokes >= 0) {
            UpdateRounds2RequestData.ManualTotalStrokesMutator ms = new UpdateRounds2RequestData
                    .ManualTotalStrokesMutator(0, enteredTotalStrokes, createTimestamp);
            ms.apply(round.getUserId(0), round);
        }
        return round;
    }

    /**
     * Blocking; when the result comes back, handleMutatorResult removes the round locally and
     * posts EVENT_ROUND_DELETED_BY_OPRATION.
     */
    public void notMyGame(LocalRoundId localRoundId, 
            RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        uploadMutator(localRoundId, new UpdateRounds2RequestData.NotMyGameMutator(CommonApiRequestUtil.getRequestId()), listener);
    }

    /** Rounds updated since a round list last showed them (see isDirty). */
    private final Set<LocalRoundId> dirtyRoundIds = Sets.newHashSet();

    /** True once for a round updated since a list last asked: the list redraws it. */
    public boolean isDirty(LocalRoundId localRoundId) {
        synchronized (dirtyRoundIds) {
            return dirtyRoundIds.remove(localRoundId);
        }
    }

    /** A round list closed: the updates it was to pick up no longer matter. */
    public void clearCache() {
        synchronized (dirtyRoundIds) {
            dirtyRoundIds.clear();
        }
    }

    /** The player's result shown on a round's card: the strokes over all holes (0 when not playing). */
    public int getScoringResult(PlayerId playerId, Round round) {
        // Unknown players get index -1 and skip the loop. Otherwise the strokes RoundUtil reports
        // for each hole index up to the round's hole count are added together.
        int playerIndex = round.getPlayerIndex(playerId);
        int total = 0;
        if (playerIndex >= 0) {
            for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
                total += com.raldalin.i8birdies.round.RoundUtil.getStrokes(round, holeIndex, playerIndex);
            }
        }
        return total;
    }

    /** The rounds a list entry stands for: 1 when the player plays the round, else 0. */
    public int countRounds(PlayerId playerId, Round round) {
        return countRounds(playerId, round, false);
    }

    /** As countRounds(playerId, round); combined is true for each half of a combined entry. */
    public int countRounds(PlayerId playerId, Round round, boolean combined) {
        return round != null && round.containsPlayer(playerId) ? 1 : 0;
    }

    /**
     * Wraps the single id in a set so the event payload is the same as for a batch.
     */
    public void notifyRoundUpdated(LocalRoundId localRoundId) {
        Set<LocalRoundId> ids = Sets.newHashSet();
        ids.add(localRoundId);
        postRoundUpdatedEvent(ids, false);
    }

    public void notifyRoundsUpdated(Collection<LocalRoundId> localRoundIds) {
        postRoundUpdatedEvent(localRoundIds, false);
    }

    /**
     * Marks the ids dirty before posting, so a list that reacts to the event sees isDirty return
     * true for them. The ids travel as a serializable SetWrapper together with the push flag.
     */
    public void postRoundUpdatedEvent(Collection<LocalRoundId> roundIds, boolean fromPush) {
        synchronized (dirtyRoundIds) {
            dirtyRoundIds.addAll(roundIds);
        }
        Bundle data = new Bundle();
        data.putSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS",
                new MyIntentExtra.SetWrapper<LocalRoundId>(roundIds));
        data.putBoolean("EVENT_BUNDLE_FROM_PUSH", fromPush);
        EventDispatcher.INSTANCE.post("EVENT_ROUND_UPDATED", data);
    }

    /**
     * Preferences are rewritten only when at least one id was actually removed.
     */
    public void removeRecentPlayers(Collection<? extends PlayerId> playerIds) {
        if (recentPlayerIds.removeAll(playerIds)) {
            SharedPreferencesManager.INSTANCE.put(recentPlayerIdsKey, recentPlayerIds);
        }
    }

    /**
     * Handles the server's result for a round's mutator entry. A live round sent by the server
     * replaces the local copy after pending mutators are replayed on it; without one, the result's
     * fields are merged into the stored copy. Shots, followed users and the recommended playing
     * round are updated next, and the round is saved last. A not-my-game result posts a take-over
     * event, and a canceled or deleted result removes the round.
     */
    public synchronized void handleResultEntry(UpdateRounds2ResponseData.ResultEntry2 resultEntry, 
            UpdateRounds2RequestData.RoundMutatorEntry mutatorEntry) {
        if (!resultEntry.isCanceled() && !resultEntry.isDeleted() && !resultEntry.isNotMyGamed()) {
            UserId userId = UserManager.instance.getUserId();
            Round round = resultEntry.getRound();
            if (round != null) {
                int play2ndIndex = round.getPlayerIndex(userId);
                // A canceled round, or one the current user no longer plays in, is dropped from
                // the device instead of saved.
                if (round.isCanceled() || play2ndIndex == -1) {
                    removeRound(round.getLocalId());
                    return;
                }
                // Once the user has confirmed this round it stops being the playing round.
                if (round.getConfirmed().get(play2ndIndex) && round.getLocalId().equals(playingRoundId)) {
                    clearPlayingRound();
                }
                // Replays the mutators still in the upload queue onto the server copy, so local
                // edits the server has not yet seen are kept.
                refreshRound(round);
            }
            
            // Reached when the server sent no round; round also stays null if nothing is stored
            // under the id, and then every later round step is skipped.
            if (round == null) {
                // no round from the server: merge the result into the local copy
                LocalRoundId localRoundId = resultEntry.getLocalRoundId();
                round = getRound(localRoundId);
                if (round != null) {
                    mergeResultEntry(round, resultEntry, mutatorEntry);
                }
            }
            if (round != null) {
                saveShotsFromMutator(round, resultEntry, mutatorEntry);
            }

            List<NameCard> nameCards = resultEntry.getRegisteredNameCards();
            if (!CollectionUtils.isEmpty(nameCards)) {
                PlayerManager.instance.updateFollowingUsers(nameCards);
            }
            // The recommended info is kept by local round id and persisted right away. An update
            // event follows so screens can show it.
            if (resultEntry.getRecommendedPlayingRoundInfo() != null) {
                recommendedPlayingRoundInfosMap.put(resultEntry.getLocalRoundId().getId(), 
                        resultEntry.getRecommendedPlayingRoundInfo());
                SharedPreferencesManager.INSTANCE.put(recommendedPlayingRoundInfosKey,
                        recommendedPlayingRoundInfosMap);
                notifyRoundUpdated(resultEntry.getLocalRoundId());
            }

            // Saved after merging, replaying and shot handling, so the stored revision holds all
            // of those changes.
            if (round != null) {
                EntityCache.INSTANCE.saveWithRevision(round);
            }
        } else if (resultEntry.isNotMyGamed()) {
            notifyRoundTakenOver(resultEntry.getLocalRoundId(), true, false);
        } else {
            removeRound(resultEntry.getLocalRoundId());
        }
    }

    /**
     * Acts only when the sent entry held an UpdateHoleStrokeRecordMutator, and uses the first one
     * found. Shots rebuilt by the server from stroke records replace the user's hole shots; when
     * the server returned none, the shots of that mutator's hole are deleted instead.
     */
    private void saveShotsFromMutator(Round round, UpdateRounds2ResponseData.ResultEntry2 resultEntry,
            UpdateRounds2RequestData.RoundMutatorEntry mutatorEntry) {
        if (mutatorEntry != null && ExtensionsKt.sizeOrZero(mutatorEntry.getMutators()) > 0) {
            UpdateRounds2RequestData.RoundMutator
                    m = (UpdateRounds2RequestData.RoundMutator) Stream.of(mutatorEntry.getMutators())
                    .filter(t -> t instanceof UpdateRounds2RequestData.UpdateHoleStrokeRecordMutator)
                    .findFirst().orElseGet(() -> null);
            if (m != null) {
                UserId userId = UserManager.instance.getUserId();
                if (ExtensionsKt.sizeOrZero(resultEntry.getShotsFromStrokeRecords()) > 0) {
                    ShotManager.INSTANCE.replaceHoleShots(round.getLocalId(), userId,
                            resultEntry.getShotsFromStrokeRecords());
                } else {
                    UpdateRounds2RequestData.UpdateHoleStrokeRecordMutator mu = (UpdateRounds2RequestData.UpdateHoleStrokeRecordMutator) m;
                    ShotManager.INSTANCE.deleteStrokeRecordShots(round.getLocalId(), mu.getHoleIndex(), userId);
                }
            }
        }
    }

    /**
     * Stroke-gained scoring is requested only when the user's enableStrokeGain setting and the
     * strokeGainEnabled argument are both true; otherwise the round activates as CLASSIC.
     */
    public void activateRound(LocalRoundId localRoundId, boolean strokeGainEnabled, 
            RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        UpdateRounds2RequestData.ActivateMutator m = new UpdateRounds2RequestData.ActivateMutator(
                CommonApiRequestUtil.getRequestId());
        m.setHideShots(Bool.fromBoolean(UserManager.instance.getBooleanUserData(
                "hideShotsToActivity")));
        m.setScoringMode((isStrokeGainEnabled() && strokeGainEnabled) ? 
                Round.ScoringMode.STROKE_GAINED : Round.ScoringMode.CLASSIC);
        uploadMutator(localRoundId, m, listener);
    }

    /**
     * A null summary is ignored. The latest confirmed round goes through saveRounds, so it is
     * refreshed, stored and announced like any server round. The tournament is handed over even
     * when it is null, and the whole summary is persisted.
     */
    public synchronized void saveRoundSummary(GetMyRoundSummaryResponseData myRoundSummaryData) {
        if (myRoundSummaryData == null) {
            return;
        }

        Round latestRound = myRoundSummaryData.getLatestConfirmedRound();
        if (latestRound != null) {
            saveLatestConfirmedRound(latestRound);
        }

        Tournament tournament = myRoundSummaryData.getTournament();
        TournamentManager.instance.setSummaryTournament(tournament);

        SharedPreferencesManager.INSTANCE.put(myRoundSummaryKey, myRoundSummaryData);
    }

    /**
     * Shorthand for applyMutatorAndNotify with notify set, so the update event is always posted.
     */
    public void applyMutator(LocalRoundId localRoundId, UpdateRounds2RequestData.RoundMutator mutator) {
        applyMutatorAndNotify(localRoundId, mutator, true);
    }

    /**
     * Stores the user's self assessments of the round, one per hole (null where none), each as a
     * self-assessment mutator on the local round.
     */
    public void updateSelfAssessments(LocalRoundId localRoundId,
            List<com.selvoza.golf.common.bean.domain.play.SelfAssessment> assessments) {
        Round round = getRound(localRoundId);
        if (round == null || assessments == null) {
            return;
        }
        // Every mutator gets the same player index and one shared timestamp; the position in the
        // list is the hole index.
        int playerIndex = round.getPlayerIndex(UserManager.INSTANCE.getPlayerId());
        long timestamp = System.currentTimeMillis();
        for (int holeIndex = 0; holeIndex < assessments.size(); holeIndex++) {
            if (assessments.get(holeIndex) != null) {
                applyMutator(localRoundId, new UpdateRounds2RequestData.SelfAssessmentMutator(
                        timestamp, holeIndex, playerIndex, assessments.get(holeIndex)));
            }
        }
    }

    public void saveLatestConfirmedRound(Round latestRound) {
        saveRounds(Lists.newArrayList(latestRound), false);
    }

    /**
     * Only non-blocking mutators are accepted; a blocking one fails the check. If the round is not
     * stored, getRound returns null and the mutator is neither applied nor queued.
     */
    public void applyMutatorAndNotify(LocalRoundId localRoundId, UpdateRounds2RequestData.RoundMutator mutator, boolean notify) {
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkArgument(!mutator.needBlock());
        applyMutatorLocally(getRound(localRoundId), mutator, notify);
    }

    /** As saveRound(round, false). */
    public void saveRound(Round round) {
        saveRound(round, false);
    }

    /** Stores every round kept on the device again (their pending state included). */
    public void saveRounds() {
        // Sends every stored round back through saveRounds, so each one is refreshed, checked
        // again for removal and announced.
        saveRounds(getRounds());
    }

    public void saveRound(Round round, boolean fromPush) {
        saveRounds(Lists.newArrayList(round), fromPush);
    }
    
    /**
     * Applies the mutator to the round in place and queues it for upload, all under the manager's
     * lock. The update event is posted after the lock is released. A null round does nothing at
     * all.
     */
    public void applyMutatorLocally(Round round, UpdateRounds2RequestData.RoundMutator mutator, boolean notify) {
        Preconditions.checkArgument(!mutator.needBlock());
        if (round != null) {
            LocalRoundId localRoundId = round.getLocalId();
            UserId userId = UserManager.instance.getUserId();
            synchronized (this) {
                List<?> modifiedRound = mutator.apply(userId, round);
                // The round is saved only when apply returns a non-null list; a null result leaves
                // the stored revision as it was.
                if (modifiedRound != null) {
                    EntityCache.INSTANCE.saveWithRevision(round);
                }
                // Queued even when apply changed nothing locally, so the server still receives the
                // mutator.
                enqueueMutator(localRoundId, mutator);
                // Each added player moves to the front in turn, so the last one added ends up
                // first. For example, recents [A, B, C] with added [C, D] become [D, C, A, B].
                if (mutator instanceof UpdateRounds2RequestData.AddPlayersMutator) {
                    for (PlayerId p : ((UpdateRounds2RequestData.AddPlayersMutator) mutator).getPlayerIds()) {
                        recentPlayerIds.remove(p);
                        recentPlayerIds.add(0, p);
                    }
                    SharedPreferencesManager.INSTANCE.put(recentPlayerIdsKey, recentPlayerIds);
                }
            }
            if (notify) {
                notifyRoundUpdated(localRoundId);
            }
        }
    }

    /**
     * Preferences are written only when the count actually changes.
     */
    public void setRoundPlayedCount(int count) {
        if (count == roundPlayedCount) {
            return;
        }

        this.roundPlayedCount = count;
        SharedPreferencesManager.INSTANCE.put(roundPlayedCountKey, count);
    }

    /**
     * Applies a blocking mutator's server outcome. An error that carries a round replaces the
     * local copy with it, after replaying pending mutators; an error without a round changes
     * nothing. Otherwise the mutator type picks the outcome: activation, deletion, tournament join
     * or scheduled start, or a plain change that is applied again to the stored round and saved.
     */
    public synchronized void handleMutatorResult(UpdateRounds2RequestData.RoundMutator mutator, 
            UpdateRounds2ResponseData.ResultEntry2 resultEntry, UpdateRounds2ResponseData.ErrorEntry2 errorEntry) {
        Preconditions.checkNotNull(mutator);

        UserId userId = UserManager.instance.getUserId();

        if (errorEntry != null) {
            Round round = errorEntry.getRound();
            if (round != null) {
                int playerIndex = round.getPlayerIndex(userId);
                if (round.isCanceled() || playerIndex == -1) {
                    removeRound(round.getLocalId());
                    return;
                }
                // The playing round is cleared when the server round is finished or confirmed by
                // the user.
                if ((round.isFinished() || round.getConfirmed().get(playerIndex)) && round.getLocalId().equals(playingRoundId)) {
                    clearPlayingRound();
                }
                refreshRound(round);
                EntityCache.INSTANCE.saveWithRevision(round);
            }
            return;
        }

        if (mutator instanceof UpdateRounds2RequestData.ActivateMutator) {
            if (((UpdateRounds2RequestData.ActivateMutator) mutator).isDeclined()) {
                notifyRoundDeletedByOperation(resultEntry.getLocalRoundId());
            } else {
                // The server can name a round to leave on activation. That round is removed from
                // the device before the activated round becomes the playing one.
                if (resultEntry.getLocalRoundIdToLeave() != null) {
                    removeLocalRound(resultEntry.getLocalRoundIdToLeave());
                }
                setPlayingRoundId(resultEntry.getLocalRoundId());
            }
            return;
        }

        if (mutator instanceof UpdateRounds2RequestData.NotMyGameMutator ||
                mutator instanceof UpdateRounds2RequestData.DeleteMutator) {
            notifyRoundDeletedByOperation(resultEntry.getLocalRoundId());
            return;
        }

        if (mutator instanceof UpdateRounds2RequestData.JoinTournamentMutator) {
            TournamentManager.instance.onTournamentJoined(resultEntry.getTournament());
            Round round = resultEntry.getTournamentRound();
            // A join result must carry the tournament round; a missing one fails here with a
            // NullPointerException.
            Preconditions.checkNotNull(round);
            if (!round.isFinished()) {
                setPlayingRound(round);
            } else {
                EntityCache.INSTANCE.saveEntity(round);
            }
            return;
        }

        if (mutator instanceof UpdateRounds2RequestData.StartScheduledRoundMutator) {
            Round round = resultEntry.getScheduledRound();
            Preconditions.checkNotNull(round);
            if (!round.isFinished()) {
                setPlayingRound(round);
            } else {
                EntityCache.INSTANCE.saveEntity(round);
            }
            return;
        }

        // Other mutators are applied again to the stored round now that the server accepted them.
        // Nothing happens if the round is no longer stored.
        Round round = getRound(resultEntry.getLocalRoundId());

        if (round != null) {
            mutator.apply(userId, round);

            if (mutator instanceof UpdateRounds2RequestData.ConfirmMutator) {
                if (round.getLocalId().equals(playingRoundId)) {
                    clearPlayingRound();
                }
            } else if (mutator instanceof UpdateRounds2RequestData.UpdateHandicapsMutator) {
                UpdateRounds2RequestData.UpdateHandicapsMutator mu = (UpdateRounds2RequestData.UpdateHandicapsMutator) mutator;
                int playerIndex = round.getPlayerIndex(mu.getPlayerId());
                if (playerIndex >= 0) {
                    round.getHandicaps().set(playerIndex, mu.getHandicap());
                }
            } else if (mutator instanceof UpdateRounds2RequestData.ChangePlayerMutator) {
                UpdateRounds2RequestData.ChangePlayerMutator mu = (UpdateRounds2RequestData.ChangePlayerMutator) mutator;
                // The changed player's id comes from the local player when the mutator has one,
                // and otherwise from its user id.
                PlayerId playerId = mu.getLocalPlayer() != null ? mu.getLocalPlayer().getId() :
                        mu.getUserId();
                int playerIndex = round.getPlayerIndex(playerId);
                if (playerIndex >= 0) {
                    round.getHandicaps().set(playerIndex, mu.getHandicap());
                }
                // The new player moves to the front of the recent list, as with added players.
                recentPlayerIds.remove(playerId);
                recentPlayerIds.add(0, playerId);
                SharedPreferencesManager.INSTANCE.put(recentPlayerIdsKey, recentPlayerIds);
            } else if (mutator instanceof UpdateRounds2RequestData.AddPlayersMutator2) {
                for (PlayerId p : ((UpdateRounds2RequestData.AddPlayersMutator2) mutator).getPlayerIds()) {
                    recentPlayerIds.remove(p);
                    recentPlayerIds.add(0, p);
                }
                SharedPreferencesManager.INSTANCE.put(recentPlayerIdsKey, recentPlayerIds);
            }

            EntityCache.INSTANCE.saveWithRevision(round);
        }
    }

    public void saveRounds(Collection<Round> rounds) {
        saveRounds(rounds, false);
    }

    public void saveRounds(Collection<Round> rounds, boolean fromPush) {
        saveRoundsAndNotify(rounds, fromPush, true);
    }

    /**
     * Works on a copy of the input, so rounds dropped here are not removed from the caller's
     * collection. Rounds that are canceled or no longer include the user are removed from the
     * device. The rest are refreshed with pending mutators, may clear the playing round, and are
     * saved outside the lock.
     */
    public void saveRoundsAndNotify(Collection<Round> rounds, boolean fromPush,
                                    boolean notify) {
        if (!CollectionUtils.isEmpty(rounds)) {
            List<Round> roundList = Lists.newArrayList(rounds);
            Set<LocalRoundId> ids = Sets.newHashSet();

            synchronized (this) {
                for (Iterator<Round> iterator = roundList.iterator();
                     iterator.hasNext(); ) {
                    Round round = iterator.next();
                    LocalRoundId localRoundId = round.getLocalId();
                    UserId saver = UserManager.instance.getUserId();
                    int playingSelfIndex = round.getPlayerIndex(saver);
                    // Ids are collected before the removal check, so the update event may also
                    // list rounds that were just removed.
                    ids.add(localRoundId);
                    if (round.isCanceled() || playingSelfIndex == -1) {
                        removeRound(round.getLocalId());
                        iterator.remove();
                        continue;
                    }

                    refreshRound(round);

                    // The playing round is cleared once the user has confirmed it.
                    if (localRoundId.equals(playingRoundId)
                            && round.isPlayerConfirmed(saver)) {
                        clearPlayingRound();
                    }
                }
            }

            // round not empty
            if (!roundList.isEmpty()) {
                EntityCache.INSTANCE.saveEntities(roundList);
                if (notify) {
                    postRoundUpdatedEvent(ids, fromPush);
                }
            }
        }
    }

    /**
     * Writes the user data only when the value actually changes.
     */
    public void setAutoShareToFeedEnabled(boolean enabled) {
        if (isAutoShareToFeedEnabled() != enabled) {
            UserManager.instance.putBooleanUserData("enableAutoShareToFeed", enabled);
        }
    }

    /**
     * Changes the player without a tee name, and with MALE as the tee gender.
     */
    public void changePlayer(LocalRoundId localRoundId, Tournament tournament, int playerIndex, 
                             Player player, RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        changePlayerWithTee(localRoundId, tournament, playerIndex, player, 
                            null, Gender.MALE, listener);
    }

    /**
     * EVENT_STROKE_GAIN_CHANGED is posted only on a real change.
     */
    public void setStrokeGainEnabled(boolean enabled) {
        if (isStrokeGainEnabled() != enabled) {
            UserManager.instance.putBooleanUserData("enableStrokeGain", enabled);
            EventDispatcher.INSTANCE.post("EVENT_STROKE_GAIN_CHANGED");
        }
    }

    /**
     * A NameCard player is sent by user id. Any other player must be a LocalPlayer for the cast to
     * succeed, and is sent whole.
     */
    public void changePlayerWithTee(LocalRoundId localRoundId, Tournament tournament, int playerIndex, Player player,
                                    String teeName, Gender teeGender, RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        UpdateRounds2RequestData.ChangePlayerMutator mutator;
        if (player instanceof NameCard) {
            mutator = new UpdateRounds2RequestData.ChangePlayerMutator(CommonApiRequestUtil.getRequestId(),
                    playerIndex, (UserId) player.getId());
        } else {
            mutator = new UpdateRounds2RequestData.ChangePlayerMutator(CommonApiRequestUtil.getRequestId(),
                    playerIndex, (LocalPlayer) player);
        }
        mutator.setTeeName(teeName);
        mutator.setTeeGender(teeGender);
        // Outside scramble rounds the player's preferred handicap is always sent. In a scramble it
        // is sent only when the tournament's scramble handicap setting turns handicaps on; without
        // a tournament or setting, no handicap is set.
        if (Round.getRoundTypeByRoundIdOrLocalRoundId(localRoundId) != Round.RoundType.SCRAMBLE) {
            mutator.setHandicap(player.getPreferredHandicap());
        } else {
            if (tournament != null) {
                ScrambleHandicapSetting handicapSetting = tournament.getTournamentSetting().getScrambleHandicapSetting();
                if (handicapSetting != null && handicapSetting.isScrambleUseHandicap()) {
                    mutator.setHandicap(player.getPreferredHandicap());
                }
            }
        }
        uploadMutator(localRoundId, mutator, listener);
    }

    public void setShotDescriptionHideLieShape(boolean hideLieShape) {
        SharedPreferencesManager.INSTANCE.put(shotDescriptionHideLieShapeKey, hideLieShape);
    }

    public void changeTee(LocalRoundId localRoundId, PlayerId playerId, String teeName,
                          Gender teeGender, RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        UpdateRounds2RequestData.ChangeTeeMutator mutator = new UpdateRounds2RequestData
                .ChangeTeeMutator(CommonApiRequestUtil.getRequestId(), teeName);
        mutator.setPlayerId(playerId);
        mutator.setTeeGender(teeGender);    
        uploadMutator(localRoundId, mutator, listener);
    }

    /**
     * The argument must not be null, because equals is called on it; clearPlayingRound is the way
     * to unset. Setting the same id again writes nothing and posts no event.
     */
    public synchronized void setPlayingRoundId(LocalRoundId localRoundId) {
        if (!localRoundId.equals(playingRoundId)) {
            SharedPreferencesManager.INSTANCE.put(playingRoundIdKey, localRoundId);
            playingRoundId = localRoundId;
            EventDispatcher.INSTANCE.post("EVENT_PLAYING_ROUND_UPDATED");
        }
    }

    /**
     * Also clears the playing round, which posts EVENT_PLAYING_ROUND_UPDATED. Then every
     * "roundManager" preference is wiped, the hide-lie-shape flag and round summary included.
     */
    public synchronized void clearAll() {
        recentPlayerIds.clear();
        recommendedPlayingRoundInfosMap.clear();
        roundPlayedCount = 0;
        clearPlayingRound();
        SharedPreferencesManager.INSTANCE.clearPreferences("roundManager");
    }

    /**
     * Stores the round before making it the playing one, so a listener of the playing-round event
     * can already read it.
     */
    public synchronized void setPlayingRound(Round round) {
        com.raldalin.i8birdies.util.DebugUtil.showToastOnActivity("setPlayingRound!");
        Preconditions.checkNotNull(round);

        EntityCache.INSTANCE.saveEntity(round);
        setPlayingRoundId(round.getLocalId());
    }

    /**
     * Posts the event even when no round was playing.
     */
    public synchronized void clearPlayingRound() {
        playingRoundId = null;
        SharedPreferencesManager.INSTANCE.remove(playingRoundIdKey);
        EventDispatcher.INSTANCE.post("EVENT_PLAYING_ROUND_UPDATED");
    }

    /**
     * The order matters: the round is stored and made playing, its creation upload is queued, and
     * only then are the mutators kept for it queued, so they reach the server after the round
     * exists there. The self target is applied, and finally EVENT_ROUND_START is posted.
     */
    public synchronized void startRound(Round round) {
        Preconditions.checkNotNull(round);

        setPlayingRound(round);
        UploadManager.instance.addTask(RoundMutatorUploadTask.newV1Round(round));
        // Mutators kept while the round was not on the server follow it (already applied here).
        for (UpdateRounds2RequestData.RoundMutator mutator : RoundMutatorsKt.takeRoundMutators(round.getLocalId())) {
            enqueueMutator(round.getLocalId(), mutator);
        }

        // This can queue one more mutator, behind the round's upload.
        applySelfTarget(round);

        EventDispatcher.INSTANCE.post("EVENT_ROUND_START");
    }

    /** Confirms the round without sharing it to the feed. */
    public void confirmRound(Round round, RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        confirmRound(round, listener, false);
    }

    /**
     * The confirm carries all of the round's hole records. autoShareRound is sent as the
     * feed-sharing flag for this confirm; the user's auto-share setting is not consulted here.
     */
    public void confirmRound(Round round, RoundMutatorUploadTask.OnBlockMutatorListener listener, boolean autoShareRound) {
        UpdateRounds2RequestData.ConfirmMutator m = new UpdateRounds2RequestData.ConfirmMutator(CommonApiRequestUtil.getRequestId());
        m.setHoleRecords(round.getHoleRecords());
        m.setAutoShareToFeed(autoShareRound);
        uploadMutator(round.getLocalId(), m, listener);
    }

    /**
     * Uploads the stored round of the id by confirming it, telling the listener of each step.
     * Without a stored round the listener is only told the upload is finished.
     */
    public void upload(LocalRoundId localRoundId, final RoundMutatorUploadTask.UploadListener listener) {
        listener.onRoundPrepared(localRoundId);
        Round round = getRound(localRoundId);
        if (round == null) {
            listener.onUploadFinished();
            return;
        }
        // Maps block events onto the upload listener: sent becomes started, a failed round becomes
        // finished, and a mutator result becomes succeeded followed by finished.
        confirmRound(round, new RoundMutatorUploadTask.OnBlockMutatorListener() {
            @Override
            public void onBlockSent() {
                listener.onUploadStarted();
            }

            @Override
            public void onBlockRoundFailed(LocalRoundId tempRoundId) {
                listener.onUploadFinished();
            }

            @Override
            public void onBlockMutatorResult(UpdateRounds2RequestData.RoundMutator mutator,
                    UpdateRounds2ResponseData.ErrorEntry2 mutateError, UpdateRounds2ResponseData.ResultEntry2 mutateResult) {
                listener.onUploadSucceeded(mutator, mutateError, mutateResult);
                listener.onUploadFinished();
            }

            @Override
            public void onBlockFinished() {
                // uploadMutator calls this before the task is queued: nothing to tell yet.
            }
        });
    }

    /** Same path as upload. */
    public void mutate(LocalRoundId localRoundId, RoundMutatorUploadTask.UploadListener listener) {
        upload(localRoundId, listener);
    }

    /**
     * Blocking; the shortened round comes back through handleMutatorResult, which applies the
     * mutator again to the stored round.
     */
    public void updateTo9Hole(LocalRoundId localRoundId, 
            RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        UpdateRounds2RequestData.UpdateTo9HoleMutator m = new UpdateRounds2RequestData.UpdateTo9HoleMutator(
                CommonApiRequestUtil.getRequestId());
        uploadMutator(localRoundId, m, listener);
    }

    /**
     * Takes the course's holes from CourseHoles; when there are none, placeholder holes are made
     * from the club's hole count with -1 for both indexes. Otherwise the two indexes from
     * getTeeIndexes are used. A positive stroke-gain limit cuts the list: 18 holes with a limit of
     * 9 keep the first 9, and a limit of 0 keeps all of them.
     */
    public List<HoleInfo> buildHoleInfos(Club2 clubInfo, CourseId courseId, String teeName,
            int holeCount, boolean gpsOnly, int strokeGainHoleCountLimit) {
        List<Hole2> holes = CourseHoles.getHolesForCourseId(clubInfo, courseId);
        int[] teeIndexAndHolegIndex = clubInfo.getTeeIndexes(teeName);

        List<HoleInfo> result;
        if (CollectionUtils.isEmpty(holes)) {
            result = HoleInfo.fakeHoles(clubInfo.getHoleCount(), holeCount, gpsOnly, -1, -1);
        } else {
            result = HoleInfo.fromHoles(holes, holeCount, gpsOnly, teeIndexAndHolegIndex[0], teeIndexAndHolegIndex[1]);
        }
        if (strokeGainHoleCountLimit > 0 && result.size() > strokeGainHoleCountLimit) {
            // Copied into a new list, so the result does not depend on the subList view of the
            // longer list.
            result = Lists.newArrayList(result.subList(0, strokeGainHoleCountLimit));
        }
        return result;
    }

    /**
     * Blocks the calling thread for one second before posting. If interrupted, it restores the
     * interrupt flag and still posts.
     */
    public void notifyPlayingRoundUpdatedDelayed() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            Thread.currentThread().interrupt();
        }

        EventDispatcher.INSTANCE.post("EVENT_PLAYING_ROUND_UPDATED");
    }

    /**
     * A declined activation; handleMutatorResult treats it as a deletion and removes the round
     * with EVENT_ROUND_DELETED_BY_OPRATION.
     */
    public void declineRound(LocalRoundId localRoundId,
            RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        UpdateRounds2RequestData.ActivateMutator m = new UpdateRounds2RequestData.ActivateMutator(
                CommonApiRequestUtil.getRequestId());
        m.setDeclined(true);
        uploadMutator(localRoundId, m, listener);
    }

    public void updateHandicap(LocalRoundId localRoundId, PlayerId playerId,
            String handicap, RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        uploadMutator(localRoundId, new UpdateRounds2RequestData
                .UpdateHandicapsMutator(CommonApiRequestUtil.getRequestId(), playerId, handicap), listener);
    }

    /** Whether rounds may not be changed now: the round changes' uploads are held back. */
    public boolean isLocked() {
        return UploadManager.instance.isBlocked(RoundMutatorUploadTask.class);
    }

    /** The round goes from the device (no delete upload; the server already dropped it). */
    public void deleteRound(LocalRoundId localRoundId) {
        removeRound(localRoundId);
    }

    /**
     * Asks the server to delete the round; the local copy goes only when handleMutatorResult sees
     * the DeleteMutator result.
     */
    public void deleteRound(LocalRoundId localRoundId,
            RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        uploadMutator(localRoundId, new UpdateRounds2RequestData
                .DeleteMutator(CommonApiRequestUtil.getRequestId()), listener);
    }

    /**
     * Applied to the stored round at once and queued, with the request id as its timestamp.
     */
    public void updateTotalStrokes(LocalRoundId localRoundId, int holeCount, int localStrokes) {
        applyMutator(localRoundId, new UpdateRounds2RequestData
                .ManualTotalStrokesMutator(holeCount, localStrokes, CommonApiRequestUtil.getRequestId()));
    }

    public synchronized void removeRound(LocalRoundId localRoundId) {
        removeRound(localRoundId, false);
    }

    /**
     * Replaces local player ids with the user ids they were mapped to, keeping each one at the
     * same position so the recent order holds. Ids with no mapping stay as they are, and
     * preferences are written once, only if something changed.
     */
    public void replaceLocalPlayerIds(Map<LocalPlayerId, UserId> localPlayerIdUserIdMap) {
        int i = 0;
        boolean modified = false;
        for (PlayerId p : recentPlayerIds) {
            if (p instanceof LocalPlayerId) {
                UserId userId = localPlayerIdUserIdMap.get(p);
                if (userId != null) {
                    recentPlayerIds.set(i, userId);
                    modified = true;
                }
            }
            i++;
        }
        if (modified) {
            SharedPreferencesManager.INSTANCE.put(recentPlayerIdsKey, recentPlayerIds);
        }
    }

    /**
     * takenOver decides which deleted event is posted; removal itself is done by
     * postRoundDeletedEvent.
     */
    public synchronized void removeRound(LocalRoundId localRoundId, boolean takenOver) {
        notifyRoundDeleted(localRoundId, takenOver, false);
    }

    /** Applies the global self target to the round if the round qualifies for it. */
    public synchronized void applySelfTarget(Round round) {
        SelfTarget target = UserTargetManager.instance.getGlobalSelfTarget();
        if (target != null && RoundUtils.isScorableRound(round)) {
            // Applied to the given round object, so the caller's copy has the target at once. It
            // is then applied through applyMutator to the stored round, which also queues it and
            // posts an update.
            UpdateRounds2RequestData.SelfTargetsMutator mutator = new UpdateRounds2RequestData.SelfTargetsMutator(CommonApiRequestUtil.getRequestTime());
            mutator.setSelfTargets(Lists.newArrayList(target));
            mutator.apply(UserManager.instance.getUserId(), round);
            INSTANCE.applyMutator(round.getLocalId(), mutator);
        }
    }

    public synchronized void notifyRoundDeleted(LocalRoundId localRoundId, boolean takenOver, boolean fromPush) {
        postRoundDeletedEvent(localRoundId, takenOver, fromPush, false);
    }
    
    /**
     * Null or unavailable locations are dropped without a task. Otherwise the position is sent as
     * a SCORING location with the round id and the index arguments attached as string context.
     */
    public void uploadUserLocation(LocalRoundId localRoundId, int holeCount, int gpsIndex, 
                                   int strokeIndex, GeoPoint location) {
        if (location == null || !location.isAvailable()) {
            return;
        }
        UserLocation userLocation = new UserLocation(CommonApiRequestUtil.getRequestTime(), location,
                UserLocation.LocationType.SCORING);
        HashMap<String, String> context = new HashMap<>();
        context.put("LOCAL_ROUND_ID", localRoundId.getId());
        context.put("PLAYER_INDEX", String.valueOf(holeCount));
        context.put("HOLE_INDEX", String.valueOf(gpsIndex));
        context.put("STROKE", String.valueOf(strokeIndex));
        userLocation.setContext(context);
        UploadManager.instance.addTask(new UpdateUserLocationUploadTask(userLocation));
    }

    /**
     * Removes the round locally before posting, so listeners no longer find it stored. The payload
     * carries the id, the push flag and the canceled flag; takenOver picks
     * EVENT_ROUND_DELETED_BY_TAKE_OVER over EVENT_ROUND_DELETED.
     */
    public synchronized void postRoundDeletedEvent(LocalRoundId localRoundId, boolean takenOver, boolean fromPush, boolean isCanceled) {
        removeLocalRound(localRoundId);
        Bundle data = new Bundle();
        data.putSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
        data.putBoolean("EVENT_BUNDLE_FROM_PUSH", fromPush);
        data.putBoolean("EVENT_BUNDLE_IS_CANCELED", isCanceled);
        if (takenOver) {
            EventDispatcher.INSTANCE.post("EVENT_ROUND_DELETED_BY_TAKE_OVER", data);
        } else {
            EventDispatcher.INSTANCE.post("EVENT_ROUND_DELETED", data);
        }
    }

    /**
     * Used after the user's own delete, decline or not-my-game was accepted; only the round id
     * goes in the payload.
     */
    public synchronized void notifyRoundDeletedByOperation(LocalRoundId localRoundId) {
        removeLocalRound(localRoundId);
        Bundle data = new Bundle();
        data.putSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
        EventDispatcher.INSTANCE.post("EVENT_ROUND_DELETED_BY_OPRATION", data);
    }

    /**
     * Every round must still be at version 0, or the check throws. Rounds before the failing one
     * have already been saved as version 1. Ids that are not stored are skipped, and none stored
     * means nothing happens.
     */
    public void markRoundsVersionOne(Collection<LocalRoundId> localRoundIds) {
        List<Round> rounds = getRounds(localRoundIds);
        if (rounds == null) {
            return;
        }
        for (Round r : rounds) {
            Preconditions.checkArgument(r.getVersion() == 0);
            r.setVersion(1);
            EntityCache.INSTANCE.saveWithRevision(r);
        }
    }

    /**
     * Unlike postRoundDeletedEvent, the event is posted before the round is removed locally.
     */
    public synchronized void notifyRoundTakenOver(LocalRoundId localRoundId, boolean takenOverByRoundOwner, boolean fromPush) {
        Bundle data = new Bundle();
        data.putSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID", localRoundId);
        data.putBoolean("EVENT_BUNDLE_TAKE_OVERBY_BY_ROUND_OWNER", takenOverByRoundOwner);
        data.putBoolean("EVENT_BUNDLE_FROM_PUSH", fromPush);
        EventDispatcher.INSTANCE.post("EVENT_ROUND_DELETED_BY_TAKE_OVER", data);
        INSTANCE.removeLocalRound(localRoundId);
    }

    /**
     * Replays queued mutators onto a server copy: first the task being sent, then the waiting one,
     * keeping upload order. The stored old copy is used to move hole indexes onto the new copy's
     * holes. Self-adjusted holes missing from the server copy are then filled in from the old one.
     */
    private void refreshRound(Round round) {
        Preconditions.checkNotNull(round);
        if (round.isCanceled()) {
            return;
        }

        LocalRoundId localRoundId = round.getLocalId();
        Round oldRound = getRound(localRoundId);

        UploadManager uploadManager = UploadManager.instance;
        RoundMutatorUploadTask mutator = (RoundMutatorUploadTask) uploadManager.getSendingTaskByClass(RoundMutatorUploadTask.class);
        applyMutators(oldRound, round, mutator);
        RoundMutatorUploadTask waitingMutator = (RoundMutatorUploadTask) uploadManager.getWaitingTaskByClass(RoundMutatorUploadTask.class);
        applyMutators(oldRound, round, waitingMutator);

        copySelfAdjustedHoles(oldRound, round);
    }

    /**
     * Nothing happens without both rounds. If the new round has no list and the old one covers
     * every hole, the old list is used. If both lists have the same size, null slots are filled
     * from the old list: old [h1, h2, null] and new [null, x, null] give [h1, x, null]. Lists of
     * different sizes are left alone.
     */
    private void copySelfAdjustedHoles(Round oldRound, Round round) {
        if (oldRound == null || round == null) {
            return;
        }
        UserManager userManager = UserManager.instance;
        int oldPlayerIndex = oldRound.getPlayerIndex(userManager.getUserId());
        int playerIndex = round.getPlayerIndex(userManager.getUserId());

        // keep the local self adjusted holes that the new round lacks
        List<SelfAdjustedHole> oldSelfAdjustedHoles = oldRound.getSelfAdjustedHoles(oldPlayerIndex);
        List<SelfAdjustedHole> selfAdjustedHoles = round.getSelfAdjustedHoles(round.getPlayerIndex(userManager.getUserId()));
        if (!CollectionUtils.isEmpty(oldSelfAdjustedHoles)) {
            if (CollectionUtils.isEmpty(selfAdjustedHoles)) {
                if (oldSelfAdjustedHoles.size() == round.getHoleCount()) {
                    round.setSelfAdjustedHoles(playerIndex, oldSelfAdjustedHoles);
                }
            } else if (oldSelfAdjustedHoles.size() == selfAdjustedHoles.size()){
                for (int i = 0; i < oldSelfAdjustedHoles.size(); i++) {
                    SelfAdjustedHole oldHole = oldSelfAdjustedHoles.get(i);
                    SelfAdjustedHole currentHole = selfAdjustedHoles.get(i);
                    if (currentHole == null && oldHole != null) {
                        selfAdjustedHoles.remove(i);
                        selfAdjustedHoles.add(i, oldHole);
                    }
                }
            }
        }
    }

    /**
     * Applies the task's non-blocking mutators for this round onto the server copy. A blocking
     * mutator stops the loop, and it has to be the last one.
     */
    private void applyMutators(Round oldRound, Round round, RoundMutatorUploadTask mutator) {
        Preconditions.checkNotNull(round);

        if (round.isCanceled()) {
            return;
        }
        
        if (mutator != null) {
            // refresh the round by applying local mutators
            JsonSerializer serializer = JsonSerializer.INSTANCE;
            // The task goes through JSON and back to get a deep copy, so applying and re-indexing
            // the copies cannot change the queued mutators by accident. originals holds the queued
            // objects at the same positions, so index links each copy to its original.
            String taskStr =  serializer.toJson(mutator);
            RoundMutatorUploadTask t = serializer.getGson().fromJson(taskStr, RoundMutatorUploadTask.class);
            List<UpdateRounds2RequestData.RoundMutator> mutators = 
                    t.getUpdateRounds2RequestData().getRoundMutators(round.getLocalId());
            List<UpdateRounds2RequestData.RoundMutator> originals =
                    mutator.getUpdateRounds2RequestData().getRoundMutators(round.getLocalId());
            List<UpdateRounds2RequestData.RoundMutator> needRemoved = Lists.newArrayList();
            boolean changed = false;
            if (!CollectionUtils.isEmpty(mutators)) {
                UserId userId = UserManager.instance.getUserId();
                int index = -1;
                for (UpdateRounds2RequestData.RoundMutator m : mutators) {
                    index++;
                    if (!m.needBlock()) {
                        // On a finished round only hole-indexed mutators are replayed; the rest
                        // are skipped, but they stay queued.
                        if (!round.isFinished() || m instanceof UpdateRounds2RequestData.WithHoleIndex) {
                            boolean needToDelete = false;
                            // Hole indexes are moved by hole number. For example, if index 0 of
                            // the old round is hole 10 and the new round has hole 10 at index 9,
                            // both the copy and the queued original get index 9. Without an old
                            // round, mutators keep their index.
                            if (oldRound != null && m instanceof UpdateRounds2RequestData.WithHoleIndex) {
                                UpdateRounds2RequestData.WithHoleIndex mutator1 = (UpdateRounds2RequestData.WithHoleIndex) m;
                                int oldIndex = mutator1.getHoleIndex();
                                if (oldIndex >= 0 && oldIndex < oldRound.getHoleCount()) {
                                    int holeNumber = PlayUtil.getHoleNumber(oldRound, oldIndex);
                                    int holeIndex = PlayUtil.getHoleIndex(round, holeNumber);
                                    // A hole number the new round lacks, or an old index outside
                                    // the old round's holes, marks the queued mutator for removal
                                    // instead of applying it.
                                    if (holeIndex == -1) {
                                        needToDelete = true;
                                    } else if (oldIndex != holeIndex) {
                                        mutator1.setHoleIndex(holeIndex);
                                        ((UpdateRounds2RequestData.WithHoleIndex) originals.get(index)).setHoleIndex(holeIndex);
                                        changed = true;
                                    }
                                } else {
                                    needToDelete = true;
                                }
                            }
                            if (needToDelete) {
                                needRemoved.add(originals.get(index));
                            } else {
                                m.apply(userId, round);
                            }
                        }
                    } else {
                        // a blocking mutator may only be the last one
                        boolean isLast = mutators.indexOf(m) == mutators.size() - 1;
                        // A blocking mutator anywhere but last fails this check with an
                        // IllegalStateException.
                        Preconditions.checkState(isLast);
                        break;
                    }
                }
            }
            if (!needRemoved.isEmpty()) {
                // getRoundMutators builds a new list, so the dropped mutators are removed from the
                // task's own entries; an entry left empty is removed with them.
                Iterator<UpdateRounds2RequestData.RoundMutatorEntry> entries =
                        mutator.getUpdateRounds2RequestData().getMutatorEntries().iterator();
                while (entries.hasNext()) {
                    List<UpdateRounds2RequestData.RoundMutator> entryMutators = entries.next().getMutators();
                    if (entryMutators.removeAll(needRemoved) && entryMutators.isEmpty()) {
                        entries.remove();
                    }
                }
            }
            // Queues are persisted only when a queued mutator was re-indexed or removed.
            if (changed || needRemoved.size() > 0) {
                UploadManager.instance.saveQueues();
            }
        }
    }

    /**
     * Copies the server's per-player values into the stored round, element by element, up to the
     * smaller of the round's player count and the result's player count; extra entries on either
     * side are ignored. The confirmed flags use the result's own list size.
     */
    private void mergeResultEntry(Round round, UpdateRounds2ResponseData.ResultEntry2 resultEntry, 
            UpdateRounds2RequestData.RoundMutatorEntry mutatorEntry) {
        if (!CollectionUtils.isEqual(round.getPlayerIds(), resultEntry.getPlayerIds())) {
            int size = Math.min(round.getPlayerCount(), resultEntry.getPlayerIds().size());
            for (int i = 0; i < size; i++) {
                round.getPlayerIds().set(i, resultEntry.getPlayerIds().get(i));
            }
        }
        if (!CollectionUtils.isEqual(round.getHandicaps(), resultEntry.getHandicaps())) {
            int size = Math.min(round.getPlayerCount(), resultEntry.getPlayerIds().size());
            for (int i = 0; i < size; i++) {
                round.getHandicaps().set(i, resultEntry.getHandicaps().get(i));
            }
        }
        if (!CollectionUtils.isEqual(round.getTeeSlopeRatings(), resultEntry.getTeeSlopeRatings())) {
            int size = Math.min(round.getPlayerCount(), resultEntry.getPlayerIds().size());
            for (int i = 0; i < size; i++) {
                round.getTeeSlopeRatings().set(i, resultEntry.getTeeSlopeRatings().get(i));
            }
        }
        if (!CollectionUtils.isEqual(round.getCoursePars(), resultEntry.getCoursePars())) {
            int size = Math.min(round.getPlayerCount(), resultEntry.getPlayerIds().size());
            for (int i = 0; i < size; i++) {
                round.getCoursePars().set(i, resultEntry.getCoursePars().get(i));
            }
        }
        if (resultEntry.getSelfTargets() != null) {
            round.setSelfTargets(resultEntry.getSelfTargets());
        }
        if (!CollectionUtils.isEqual(round.getTeeCourseRatings(), resultEntry.getTeeCourseRatings())) {
            int size = Math.min(round.getPlayerCount(), resultEntry.getPlayerIds().size());
            for (int i = 0; i < size; i++) {
                round.getTeeCourseRatings().set(i, resultEntry.getTeeCourseRatings().get(i));
            }
        }
        if (!CollectionUtils.isEqual(round.getTeeGenders(), resultEntry.getTeeGenders())) {
            int size = Math.min(round.getPlayerCount(), resultEntry.getPlayerIds().size());
            for (int i = 0; i < size; i++) {
                round.getTeeGenders().set(i, resultEntry.getTeeGenders().get(i));
            }
        }
        if (!CollectionUtils.isEqual(round.getConfirmed(), resultEntry.getPlayersConfirmed())) {
            int size = Math.min(round.getPlayerCount(), resultEntry.getPlayersConfirmed().size());
            for (int i = 0; i < size; i++) {
                round.getConfirmed().set(i, resultEntry.getPlayersConfirmed().get(i));
            }
        }
        // The server round id and finish timestamp are taken from the result unconditionally,
        // whatever values the result holds.
        round.setId(resultEntry.getRoundId());
        round.setFinishTimestamp(resultEntry.getFinishedTimestamp());

        // A confirmed result marks the user confirmed, with the current time as the confirm
        // timestamp, unless the stored round already had the user confirmed.
        if (resultEntry.isConfirmed()) {
            int playerIndex = round.getPlayerIndex(UserManager.instance.getPlayerId());
            if (!round.getConfirmed().get(playerIndex)) {
                round.getConfirmed().set(playerIndex, true);
                round.getLastConfirmedTimestamps().set(playerIndex, Clock.now());
            }
        }
        
        // Baselines are applied only to the current user's stroke records. Holes at or past the
        // hole count, or without a record, are skipped.
        if (resultEntry.getStrokeGainBaseLineValueEntries() != null) {
            int p = round.getPlayerIndex(UserManager.instance.getPlayerId());
            if (p >= 0) {
                for (UpdateRounds2ResponseData.StrokeGainBaseLineValueEntry strokeGainBaseLineValueEntry
                        : resultEntry.getStrokeGainBaseLineValueEntries()) {
                    int hole = strokeGainBaseLineValueEntry.getHoleIndex();
                    if (hole < round.getHoleCount() && round.getHoleRecord(hole) != null) {
                        HoleStrokeRecord r = round.getHoleRecord(hole).getHoleStrokeRecord(p);
                        if (r != null && r.getStrokeRecords() != null) {
                            for (StrokeGainBaselineValue s : r.getStrokeRecords()) {
                                // A stroke missing from the entry gets INVALID_BASE_LINE_VALUE
                                // rather than keeping its old value.
                                s.setBaselineValue(findBaselineValue(s.getLocalId(), strokeGainBaseLineValueEntry));
                                s.setAbsBaselineValue(findAbsBaselineValue(s.getLocalId(), strokeGainBaseLineValueEntry));
                            }
                            // Stroke gain is recomputed after every stroke of the hole has its new
                            // baselines.
                            r.refreshStrokeGain();
                        }
                    }
                }
            }
        }
    }

    /**
     * All blocking changes go through here. The listener is told onBlockFinished before the task
     * is queued, and the local round is not touched until the server result arrives.
     */
    public void uploadMutator(LocalRoundId localRoundId, UpdateRounds2RequestData.RoundMutator mutator, 
                RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(mutator);
        Preconditions.checkNotNull(listener);
        
        RoundMutatorUploadTask task = RoundMutatorUploadTask.blockMutator(localRoundId, mutator, listener);
        listener.onBlockFinished();
        UploadManager.instance.addTask(task);
    }
    
    /**
     * Sends a round setting change (a blocking mutator) for the round.
     */
    public void updateRoundSetting(LocalRoundId localRoundId, UpdateRounds2RequestData.UpdateRoundSettingMutator mutator,
                RoundMutatorUploadTask.OnBlockMutatorListener listener) {
        uploadMutator(localRoundId, mutator, listener);
    }

    /**
     * Applies a non-blocking mutator to the cached round and queues it for upload.
     */
    public void addMutator(LocalRoundId localRoundId, UpdateRounds2RequestData.RoundMutator mutator) {
        applyMutator(localRoundId, mutator);
    }

    /**
     * Removes the round silently, without posting an event. It clears the playing round first if
     * this was it, then drops the stored entity and its queued upload entries, so pending changes
     * for the round are never sent.
     */
    public synchronized void removeLocalRound(LocalRoundId localRoundId) {
        if (localRoundId.equals(playingRoundId)) {
            clearPlayingRound();
        }
        EntityCache.INSTANCE.removeEntity(localRoundId);
        UploadManager.instance.removeEntriesForRound(localRoundId);
    }
    
    /** The host of a round is its owner (see isOwnedByMe). */
    public boolean isHost(Round round) {
        return isOwnedByMe(round);
    }

    /** The round being played, or null. */
    public synchronized Round getPlayingRound() {
        return playingRoundId == null ? null : getRound(playingRoundId);
    }

    /** The server id of the stored round; null while it is not uploaded or not stored. */
    public RoundId getRoundId(LocalRoundId localRoundId) {
        Round round = getRound(localRoundId);
        return round == null ? null : round.getId();
    }

    /** The rounds' self assessments reached the server: their views refresh. */
    public void onSelfAssessmentsUploaded(Set<LocalRoundId> localRoundIds) {
        notifyRoundsUpdated(localRoundIds);
    }

    /** Whether a scoring screen is open; exitScoring clears it. */
    public synchronized void setScoringActive(boolean active) {
        this.scoringActive = active;
    }

    /** Removes each of the stored rounds, as removeLocalRound. */
    public synchronized void removeLocalRounds(Set<LocalRoundId> localRoundIds) {
        for (LocalRoundId localRoundId : localRoundIds) {
            removeLocalRound(localRoundId);
        }
    }

    /** The stored round, as getRound. */
    public Round getRoundByLocalId(LocalRoundId localRoundId) {
        return getRound(localRoundId);
    }

    /** The id of the round being played, as getPlayingRoundId. */
    public LocalRoundId getPlayingLocalRoundId() {
        return getPlayingRoundId();
    }

    /** Stores the round and makes it the one being played, as setPlayingRound. */
    public void setCurrentPlayingRound(Round round) {
        setPlayingRound(round);
    }

    /** Stores the rounds fetched from the server, notifying as saveRounds does. */
    public void cacheRounds(List<Round> rounds) {
        saveRounds(rounds);
    }

    /** A finished round is shown, not resumed. */
    public boolean isRoundFinished(Round round) {
        return round.isFinished();
    }

    /**
     * Every mutator goes as its own non-blocking task. The stroke delay uses elapsedRealtime, a
     * monotonic clock that changes to the wall clock do not affect.
     */
    public void enqueueMutator(LocalRoundId localRoundId, UpdateRounds2RequestData.RoundMutator mutator) {
        UploadTask task = RoundMutatorUploadTask.nonBlockMutator(localRoundId, mutator);
        if (mutator instanceof UpdateRounds2RequestData.StrokeMutator) {
            // stroke uploads start three seconds later
            task.setStartTime(SystemClock.elapsedRealtime() + 3000);
        }
        UploadManager.instance.addTask(task);
    }
}
