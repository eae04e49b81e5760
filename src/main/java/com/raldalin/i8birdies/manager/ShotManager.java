/*
 * Keeps a local view of golf shots: shots saved in the entity cache, plus shots still held by the
 * upload manager's sending and waiting add-shots tasks. Lookups by round, stick or stick id merge
 * the caller's shots with those queued ones, keyed by local shot id, so each shot appears once.
 * The count builders fold queued shots into per-stick or per-round summaries, adding one per shot.
 * A preferences set records which rounds have been cached, and saving keeps only the signed-in
 * user's shots.
 */
package com.raldalin.i8birdies.manager;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsResponseData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsResponseData;
import com.raldalin.i8birdies.manager.upload.BaseAddShotsUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import app.golf.localization.GolfTextKt;
import app.util2.CollectionUtils;
import app.util2.GeoMath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.annimon.stream.Stream;

public class ShotManager {
    /**
     * Shared instance; the constructor is private, and INSTANCE and instance refer to the same
     * object.
     */
    public static final ShotManager INSTANCE = new ShotManager();
    public static final ShotManager instance = INSTANCE;
    /**
     * Preferences key in the shotManager group that holds a set of LocalRoundId, read by
     * isRoundCached and extended by addCachedRound.
     */
    private static final SharedPreferencesManager.PrefKey cachedRoundKey = SharedPreferencesManager.PrefKey
            .ofSet("shotManager", "cachedRound", LocalRoundId.class);

    private ShotManager() {
    }

    public synchronized void clearCache() {
        // Clears only the shotManager preferences group, which holds the cached-round set; shots
        // in EntityCache are not touched here.
        SharedPreferencesManager.INSTANCE.clearPreferences("shotManager");
    }

    public synchronized void deleteShot(LocalShotId localId) {
        EntityCache.INSTANCE.deleteEntityById(EntityCache.EntityKind.SHOT,
                localId);
    }

    /**
     * Removes only stroke-record shots that match the round, the user and the hole together; shots
     * recorded another way or on other holes stay. roundId and userId must be non-null because
     * equals is called on them.
     */
    public void deleteStrokeRecordShots(LocalRoundId roundId, int holeIdx, UserId userId) {
        Stream.of(getStoredShots())
                .filter(shot -> shot.isFromStrokeRecord() && roundId.equals(shot.getLocalRoundId())
                        && userId.equals(shot.getUserId()) && holeIdx == shot.getHoleIndex())
                .forEach(shot -> {
                    // deleteShot is synchronized, so each deletion takes the instance lock on its
                    // own rather than the whole loop holding it.
                    deleteShot(shot.getLocalId());
                });
    }

    /**
     * Every shot of the SHOT kind in the entity cache, whatever its round or user.
     */
    public List<Shot> getStoredShots() {
        return EntityCache.INSTANCE.getAllEntitiesOfKind(EntityCache.EntityKind.SHOT);
    }

    /**
     * Gathers shots only from the sending and the waiting add-shots upload tasks, at most two;
     * stored shots from getStoredShots are not included.
     */
    public List<Shot> getAllShots() {
        Map<LocalShotId, Shot> shots = Maps.newHashMap();

        UploadManager uploadManager = UploadManager.instance;
        // The casts work because the manager is asked for tasks of this class; each lookup may
        // return null when no such task exists.
        BaseAddShotsUploadTask sendingUploadShotsTask = (BaseAddShotsUploadTask) uploadManager
                .getSendingTaskByClass(BaseAddShotsUploadTask.class);
        BaseAddShotsUploadTask waitingUploadShotsTask = (BaseAddShotsUploadTask) uploadManager
                .getWaitingTaskByClass(BaseAddShotsUploadTask.class);

        List<BaseAddShotsUploadTask> uploadTasks = Lists.newArrayList();
        if (sendingUploadShotsTask != null) {
            uploadTasks.add(sendingUploadShotsTask);
            JkLog.logInfo(
                    "ShotManager",
                    String.format("%d shots in sending queue",
                            sendingUploadShotsTask.getShots().size()));
        }
        if (waitingUploadShotsTask != null) {
            uploadTasks.add(waitingUploadShotsTask);
            JkLog.logInfo(
                    "ShotManager",
                    String.format("%d shots in waiting queue",
                            waitingUploadShotsTask.getShots().size()));
        }
        // The sending task is added first, so when a local id is in both tasks, the waiting task's
        // copy replaces it in the map.
        for (BaseAddShotsUploadTask task : uploadTasks) {
            for (Shot shot : task.getShots()) {
                shots.put(shot.getLocalId(), shot);
            }
        }

        // HashMap order is unspecified; callers that need an order sort the list afterwards, as
        // getShotsMatching does.
        return Lists.newArrayList(shots.values());
    }

    /** Shots not yet uploaded: those the upload tasks still hold (see getAllShots). */
    public List<Shot> getPendingShots() {
        return getAllShots();
    }

    /** The user's stored shots of the round, as getShotsForRoundAndUser. */
    public List<Shot> getLocalShots(LocalRoundId roundId, UserId userId) {
        return getShotsForRoundAndUser(roundId, userId);
    }

    /** Stores shots fetched from the server, as saveShots. */
    public void cacheShots(List<Shot> shots) {
        saveShots(shots);
    }

    /** The shots with the pending ones of the key added, as getShotsMatching. */
    public List<Shot> filter(List<Shot> shots, Object key) {
        return getShotsMatching(shots, key);
    }

    public List<Shot> getShotsForRoundAndUser(LocalRoundId roundId,
                                                     UserId userId) {
        // A new list, empty when nothing is stored or nothing matches.
        List<Shot> toReturn = Lists.newArrayList();

        List<Shot> shots = getStoredShots();
        if (!CollectionUtils.isEmpty(shots)) {
            for (Shot shot : shots) {
                if (roundId.equals(shot.getLocalRoundId())
                        && userId.equals(shot.getUserId())) {
                    toReturn.add(shot);
                }
            }
        }

        return toReturn;
    }

    public Shot getShot(LocalShotId localId) {
        return (Shot) EntityCache.INSTANCE.getEntityById(
                EntityCache.EntityKind.SHOT, localId);
    }

    public boolean isRoundCached(LocalRoundId roundId) {
        Set<LocalRoundId> cachedRounds = (Set<LocalRoundId>) SharedPreferencesManager.INSTANCE.get(cachedRoundKey);
        // False when the set was never stored (null), when it is empty, or when the round is
        // absent.
        return !CollectionUtils.isEmpty(cachedRounds) && cachedRounds.contains(roundId);
    }

    /**
     * @param shots initial shots, can be null
     * @param key can be LocalRoundId, or Stick.StickTypeAndNumber, or StickId
     */
    public List<Shot> getShotsMatching(List<Shot> shots, Object key) {
        // The caller's shots go in first, so when a local id is in both sources, the caller's copy
        // is kept and the queued one is skipped by the check below.
        Map<LocalShotId, Shot> shotsTable = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(shots)) {
            for (Shot shot : shots) {
                shotsTable.put(shot.getLocalId(), shot);
            }
        }
        for (Shot shot : getAllShots()) {
            if (shotsTable.get(shot.getLocalId()) != null) {
                continue;
            }
            // A key of any other type adds no queued shots, so only the caller's shots are
            // returned, sorted.
            if (key instanceof LocalRoundId) {
                LocalRoundId roundId = (LocalRoundId) key;
                if (shot.getLocalRoundId().equals(roundId)) {
                    shotsTable.put(shot.getLocalId(), shot);
                }
            } else if (key instanceof Stick.StickTypeAndNumber) {
                Stick.StickTypeAndNumber stickTypeAndNumber = (Stick.StickTypeAndNumber) key;
                if (shot.getStickTypeAndNumber().equals(
                        stickTypeAndNumber)) {
                    shotsTable.put(shot.getLocalId(), shot);
                }
            } else if (key instanceof StickId) {
                StickId stickId = (StickId) key;
                // The null check is needed because a shot may have no stick id.
                if (shot.getStickId() != null && shot.getStickId().equals(stickId)) {
                    shotsTable.put(shot.getLocalId(), shot);
                }
            }
        }

        List<Shot> shotsList = Lists.newArrayList(shotsTable.values());
        // Stick-type lists come newest first; the other lists come oldest first. For example,
        // create times 100, 300, 200 give 300, 200, 100 for a StickTypeAndNumber key and 100, 200,
        // 300 otherwise.
        if (key instanceof Stick.StickTypeAndNumber) {
            Collections.sort(shotsList, Collections.reverseOrder(createTimeOrder));
        } else {
            Collections.sort(shotsList, createTimeOrder);
        }

        return shotsList;
    }

    public List<GetStickShotsResponseData.StickShots> getStickShotsWithCounts(
            List<GetStickShotsResponseData.StickShots> previous) {
        // The key is built from type, number and loft angle, the same triple a shot's
        // getStickTypeAndNumber holds, so a caller's record and a queued shot meet in one entry
        // when all three match.
        Map<Stick.StickTypeAndNumber, GetStickShotsResponseData.StickShots> records = Maps
                .newHashMap();
        if (!CollectionUtils.isEmpty(previous)) {
            for (GetStickShotsResponseData.StickShots record : previous) {
                records.put(new Stick.StickTypeAndNumber(record.getStickType(), record.getStickNumber(),
                        record.getLoftAngle()), record);
            }
        }

        for (Shot shot : getAllShots()) {
            GetStickShotsResponseData.StickShots item = records.get(shot
                    .getStickTypeAndNumber());
            if (item != null) {
                // Updates the caller's record object in place, so elements of previous change too.
                // For example, a record with count 5 and two queued shots for that stick ends at
                // 7.
                item.setShotCount(item.getShotCount() + 1);
                records.put(shot.getStickTypeAndNumber(), item);
            } else {
                Stick.Type type = shot.getStickTypeAndNumber().getType();
                String number = shot.getStickTypeAndNumber().getNumber();
                float loftAngle = shot.getStickTypeAndNumber().getLoftAngle();
                // A stick seen only among queued shots gets a new record with count 1, its image
                // id from the bag, and null passed as the fifth argument.
                ImageId imageId = BagStickManager.INSTANCE.getImageId(type, number);
                item = new GetStickShotsResponseData.StickShots(type, number, loftAngle, imageId,
                        null, 1);
                records.put(shot.getStickTypeAndNumber(), item);
            }
        }

        List<GetStickShotsResponseData.StickShots> toReturn = Lists.newArrayList(records.values());
        // Sorts by the natural order of stick types, then within a type by each number's position
        // in Stick.validTypeAndNumberPair. A number missing from that list has index -1 and sorts
        // ahead, and records differing only in loft angle compare equal.
        Collections.sort(toReturn, (record1, record2) -> {
            if (record1.getStickType() == record2.getStickType()) {
                ArrayList<String> stickNumbersForType = Stick.validTypeAndNumberPair.get(record1.getStickType());
                return stickNumbersForType.indexOf(record1.getStickNumber()) - stickNumbersForType.indexOf(record2.getStickNumber());
            }
            return record1.getStickType().compareTo(record2.getStickType());
        });
        return toReturn;
    }

    public List<GetRoundShotsResponseData.RoundShots> getRoundShotsWithCounts(
            List<GetRoundShotsResponseData.RoundShots> previous) {
        Map<LocalRoundId, GetRoundShotsResponseData.RoundShots> roundShotsMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(previous)) {
            for (GetRoundShotsResponseData.RoundShots record : previous) {
                // Keyed by local round id, the same key that the queued shots are matched on
                // below.
                roundShotsMap.put(record.getLocalRoundId(), record);
            }
        }

        for (Shot shot : getAllShots()) {
            GetRoundShotsResponseData.RoundShots item = roundShotsMap.get(shot.getLocalRoundId());
            if (item != null) {
                // Same in-place increment as for sticks: the caller's record object gains one per
                // queued shot of its round.
                item.setShotCount(item.getShotCount() + 1);
                roundShotsMap.put(shot.getLocalRoundId(), item);
            } else {
                Club2 clubDetails = ClubManager.INSTANCE.getClub(shot.getClubId());
                ClubBrief2 brief = FeedManager.instance.getClubBrief(shot.getClubId());
                // The course name comes from the feed's club brief first, then from ClubManager's
                // club, and stays empty when neither is known.
                String courseName = "";
                if (brief != null) {
                    courseName = GolfTextKt.getJoinedCourseName2(brief, shot.getCourseId());
                } else if (clubDetails != null) {
                    courseName = GolfTextKt.getCourseLocalizedName(clubDetails, shot.getCourseId());
                }
                // Uses the round's start time when RoundManager knows the round, otherwise the
                // create time of the first queued shot of that round met in the loop.
                long timeStamp = shot.getCreateTimestamp();
                Round round = RoundManager.INSTANCE.getRound(shot.getLocalRoundId());
                if (round != null) {
                    timeStamp = round.getStartTimestamp();
                }
                item = new GetRoundShotsResponseData.RoundShots(
                        shot.getLocalRoundId(),
                        shot.getClubId(),
                        shot.getCourseId(),
                        courseName,
                        null,
                        1,
                        timeStamp
                );
                roundShotsMap.put(shot.getLocalRoundId(), item);
            }
        }

        List<GetRoundShotsResponseData.RoundShots> toReturn = Lists.newArrayList(roundShotsMap.values());
        // Arguments are swapped in the comparison, so rounds are ordered newest timestamp first.
        Collections.sort(toReturn, (record1, record2) -> GeoMath.compareLongs(record2.getTimestamp(), record1.getTimestamp()));
        return toReturn;
    }

    public void saveShot(Shot shot) {
        // A null shot throws NullPointerException here rather than failing later in the user
        // check.
        Preconditions.checkNotNull(shot);
        // Shots of any other user are ignored without error, so only the signed-in user's shots
        // are stored.
        if (shot.getUserId().equals(UserManager.instance.getUserId())) {
            EntityCache.INSTANCE.saveEntityOfKind(
                    EntityCache.EntityKind.SHOT, shot);
        }
    }

    public void saveShots(Collection<Shot> shots) {
        if (!CollectionUtils.isEmpty(shots)) {
            for (Shot shot : shots) {
                // INSTANCE is this same object, so this is a plain per-shot call to saveShot.
                INSTANCE.saveShot(shot);
            }
        }
    }

    public void addCachedRound(LocalRoundId roundId) {
        SharedPreferencesManager spm = SharedPreferencesManager.INSTANCE;
        Set<LocalRoundId> cachedRounds = (Set<LocalRoundId>) spm.get(cachedRoundKey);
        // Starts a new set when none is stored yet; adding a round already in the set leaves it
        // unchanged before it is written back.
        if (cachedRounds == null) {
            cachedRounds = Sets.newHashSet();
        }

        cachedRounds.add(roundId);
        spm.put(cachedRoundKey, cachedRounds);
    }

    public void replaceHoleShots(LocalRoundId roundId, UserId userId, List<Shot> shots) {
        // The list must not be empty, since get(0) throws on an empty list; the hole is taken from
        // its first shot. The old stroke-record shots are deleted before saving, because the other
        // order would delete the new shots too when they are stroke-record shots of the same
        // round, hole and user.
        deleteStrokeRecordShots(roundId, shots.get(0).getHoleIndex(), userId);
        saveShots(shots);
    }

    /** A round's shots of one user (the same as getShotsForRoundAndUser). */
    public List<Shot> getRoundShots(LocalRoundId roundId, UserId userId) {
        return getShotsForRoundAndUser(roundId, userId);
    }

    /** Stores an edited shot in place of its earlier copy (same local id). */
    public static void replaceShot(Shot shot) {
        INSTANCE.saveShot(shot);
    }

    /** Drops a shot from the local store. */
    public static void removeShot(LocalShotId localId) {
        INSTANCE.deleteShot(localId);
    }

    /**
     * Ascending by create timestamp: an earlier shot sorts first.
     */
    public static final Comparator<Shot> createTimeOrder = (shot1, shot2) -> GeoMath.compareLongs(shot1.getCreateTimestamp(), shot2.getCreateTimestamp());

    /**
     * A short text for logs, for example "LocalId=" followed by the id, then " HoleIndex=3".
     */
    public static String describe(Shot shot) {
        String desc = "LocalId=" + shot.getLocalId().toString();
        desc += " HoleIndex=" + shot.getHoleIndex();
        return desc;
    }
}
