/*
 * Stores the ordered strokes one player made on a hole, together with how the hole ended, and
 * derives strokes-gained values, driving distance and Shot objects from them. A record with the
 * PENALTY lie either sits in the list as its own entry or is folded by
 * mergePenaltyShotLieStrokeRecords into the penalty count of the stroke before it. On the client,
 * refreshBaseLineValues writes each stroke's baseline, and refreshStrokeGain then walks the list
 * backwards to store a gain and a raw value per stroke. computeStrokeGain and getTotalStrokeGain
 * instead work the figures out on demand. The finish type decides whether the final stroke is
 * treated as holed, and 100 comes back wherever a figure cannot be formed.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.GeoUtil;
import app.util2.IdFactory;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_5)
public class HoleStrokeRecord implements Serializable, Validatable {

    /**
     * HOLE_OUT and TAP_IN count as a normal finish, and ABNORMAL_FINISH counts as finished but not
     * normally; UNKNOWN and null leave the hole unfinished.
     */
    public static enum StrokeFinishType {
        UNKNOWN,
        HOLE_OUT,
        // 非正常结束该洞
        ABNORMAL_FINISH,
        TAP_IN
    }

    private static final long serialVersionUID = 1L;

    /**
     * Kept in playing order, since every gain, distance and shot calculation reads neighbours by
     * position; it stays null until set or until addStrokeRecord creates it.
     */
    private List<StrokeRecord> strokeRecords;

    private StrokeFinishType strokeFinishType;

    @Server
    private long lastModifiedTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_15_14)
    private boolean useManualOrder;

    @Since(clientVersion = ClientVersion.VERSION_16_0)
    private List<StrokeRecord> tempStrokeRecords;

    @Since(clientVersion = ClientVersion.VERSION_16_6)
    private List<LocationRecord> excludedDetectedLocations;

    @Since(clientVersion = ClientVersion.VERSION_16_12)
    private boolean needConfirmShotLocation;
    @Since(clientVersion = ClientVersion.VERSION_16_12)
    private boolean needConfirmStick;

    /**
     * needConfirmStick starts true while the other flags stay false and every list stays null;
     * because the constructor is private, outside code gets instances here.
     */
    public static HoleStrokeRecord createWithDefaultValue() {
        HoleStrokeRecord strokeRecord = new HoleStrokeRecord();
        strokeRecord.setNeedConfirmStick(true);
        return strokeRecord;
    }

    private HoleStrokeRecord() {
    }

    /**
     * PGA_PLAYERS uses the stroke's absolute baseline as is; every other baseline type rescales it
     * through StrokeGainUtil by the type's handicap and the stroke's lie.
     */
    private float getBaselineValue(StrokeRecord strokeRecord, StrokeGainHandicapBaselineType baselineType) {
        if (baselineType == StrokeGainHandicapBaselineType.PGA_PLAYERS) {
            return strokeRecord.getAbsBaselineValue(); // pga baseline value
        }

        final float baseline = strokeRecord.getAbsBaselineValue();
        final float baselineValue = StrokeGainUtil.getBaselineValue(baseline, baselineType.getHandicap(), strokeRecord.getShotLie());
        return baselineValue;
    }

    /**
     * Scans from the start, so the result is the first non-penalty record after the first record
     * equal to the argument; null when the argument is absent or has no later non-penalty record.
     */
    private StrokeRecord getNextNotPenaltyRecord(StrokeRecord strokeRecord) {
        boolean foundSelf = false;
        for (StrokeRecord sr : strokeRecords) {
            if (sr.equals(strokeRecord)) {
                foundSelf = true;
                continue;
            }

            if (foundSelf && sr.getShotLie() != ShotLie.PENALTY) {
                return sr;
            }
        }
        return null;
    }

    // distance to next stroke
    private float getShotDistance(StrokeRecord strokeRecord) {
        // Straight-line metres between this stroke's start and the next non-penalty stroke's
        // start; -1 when there is no such stroke or either location is missing or unavailable.
        final StrokeRecord nextNotPenaltyRecord = getNextNotPenaltyRecord(strokeRecord);
        if (nextNotPenaltyRecord != null) {
            final Location startLoc = strokeRecord.getStartLocation();
            final Location nextStartLoc = nextNotPenaltyRecord.getStartLocation();
            if (isValidLocation(startLoc) && isValidLocation(nextStartLoc)) {
                final double distanceMeters = GeoUtil.distanceMeters(startLoc.geoPoint(), nextStartLoc.geoPoint());
                return (float) distanceMeters;
            }
        }
        return -1.0f;
    }

    private boolean isValidLocation(Location location) {
        return location != null && location.geoPoint().isAvailable();
    }

    /**
     * Builds a Shot that takes its identity, location, detail and manual condition from
     * startRecord; the target stays null, and endRecord, when given, supplies only the end
     * location.
     */
    private Shot toShotWithoutDistance(StrokeRecord startRecord,
                                       StrokeRecord endRecord,
                                       Round round,
                                       int holeIndex,
                                       UserId shotUserId) {
        final BaseLocalId localId = startRecord.getLocalStrokeId();
        // The creator of the stroke's local id becomes the shot's owner, so a shot keeps the
        // identity of the stroke it came from.
        LocalShotId localShotId = new LocalShotId((UserId) localId.getCreatorId(), localId.getLocalId());
        UserId userId = shotUserId;
        int processValue = holeIndex;
        int holeNumber = PlayUtil.getHoleNumber(round, processValue);
        // The player's index in the round is used only to pick the tee gender below.
        int index = round.getPlayerIndex(userId);
        boolean isWalkable = true;
        Location playerLocation = startRecord.getStartLocation();
        Location targetLocation = null;
        ShotDetail shotDetail = ShotDetail.fromStrokeRecord(startRecord);
        long timeMillis = startRecord.getStrokeTimestamp();
        // A zero stroke timestamp is treated as unset and replaced by the current time.
        if (timeMillis == 0) {
            timeMillis = Clock.now();
        }
        long times = timeMillis;
        Shot shot = new Shot(localShotId, userId, round.getLocalId(), processValue, holeNumber, round.getClubId(), round.getCourseId(), playerLocation, targetLocation, shotDetail, round.getWeatherCondition(), times, isWalkable);
        Gender teeGender = round.getTeeGender(index);
        shot.setTeeGender(teeGender);
        shot.setManualCondition(startRecord.getManualCondition());
        if (endRecord != null) {
            Location targetLoc = endRecord.getStartLocation();
            shot.setEndLocation(targetLoc);
        }
        return shot;
    }


    /**
     * Guava checks throw IllegalStateException for a null or empty list, IllegalArgumentException
     * for an index outside it and NullPointerException for a null type. The neighbour is the
     * record right after index, whatever its lie, and is null for the last record.
     */
    public float computeStrokeGain(int index, StrokeGainHandicapBaselineType baselineType) {
        Preconditions.checkState(!CollectionUtils.isEmpty(strokeRecords));
        Preconditions.checkArgument(index >= 0 && index < strokeRecords.size());
        Preconditions.checkNotNull(baselineType);

        final StrokeRecord strokeRecord = strokeRecords.get(index);
        final StrokeRecord nextStrokeRecord = index < strokeRecords.size() - 1 ? strokeRecords.get(index + 1) : null;
        return computeStrokeGain(strokeRecord, nextStrokeRecord, baselineType);
    }

    /**
     * Gain is this stroke's baseline minus the next one's, minus one for the stroke itself and
     * minus its penalties. With PGA baselines 3.2 and 2.1 and one penalty: 3.2 - 2.1 - 1 - 1 =
     * -0.9.
     */
    private float computeStrokeGain(StrokeRecord strokeRecord,
                                    StrokeRecord nextStrokeRecord,
                                    StrokeGainHandicapBaselineType baselineType) {
        final float pgaBaselineValue = strokeRecord.getAbsBaselineValue();
        // 100 is passed through as the no-value marker. The last stroke of a hole that is not
        // finished normally has no result.
        if (pgaBaselineValue == 100.0f) return 100.0f;
        if (nextStrokeRecord == null && !normalFinished()) return 100.0f;

        final float hdcp = baselineType.getHandicap();
        // PGA_PLAYERS skips the handicap rescaling for both strokes.
        final boolean usePga = baselineType == StrokeGainHandicapBaselineType.PGA_PLAYERS;

        final ShotLie shotLie = strokeRecord.getShotLie();
        // default to origBaseline
        float origBaseline = pgaBaselineValue;
        if (!usePga) {
            origBaseline = StrokeGainUtil.getBaselineValue(pgaBaselineValue, hdcp, shotLie);
        }

        // Reaching here without a next stroke means the hole ended with HOLE_OUT or TAP_IN, so the
        // stroke holed out: a baseline of 1.0 with no penalties gives 1.0 - 1 - 0 = 0.
        if (nextStrokeRecord == null) {
            // manual hole finished
            return origBaseline - 1 - strokeRecord.getPenalties();
        }

        final ShotLie nextShotLie = nextStrokeRecord.getShotLie();
        final float nextPgaBaseline = nextStrokeRecord.getAbsBaselineValue();

        // use next originalBaseline value as baseline, minus 1 + penalties
        float nextOrigBaseline = nextPgaBaseline;
        if (!usePga) {
            nextOrigBaseline = StrokeGainUtil.getBaselineValue(nextPgaBaseline, hdcp, nextShotLie);
        }

        // gain
        final float gain = origBaseline - nextOrigBaseline - 1 - strokeRecord.getPenalties();

        return gain;
    }

    /**
     * Every stroke gets the same baseline; nothing happens when the list is null or empty.
     */
    public void fixAbsBaselineValueField(float baseline) {
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            for (StrokeRecord sr : strokeRecords) {
                sr.fixAbsBaselineValueField(baseline);
            }
        }
    }

    /**
     * Each stroke receives its position in the list; all strokes are visited even after one
     * changes, and the result is true if any did.
     */
    public boolean fixShotLieField() {
        boolean changed = false;
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            for (int i = 0 ; i < strokeRecords.size(); i++) {
                StrokeRecord strokeRecord = strokeRecords.get(i);
                if (strokeRecord.fixShotLieField(i)) {
                    changed = true;
                }
            }
        }

        return changed;
    }

    /**
     * Same pattern as fixShotLieField, passing the hole's par instead of the position.
     */
    public boolean fixStrokeCategoryField(int holePar) {
        boolean changed = false;
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            for (StrokeRecord sr : strokeRecords) {
                if (sr.fixStrokeCategoryField(holePar)) {
                    changed = true;
                }
            }
        }

        return changed;
    }

    /**
     * -1 when there is no driving stroke; getShotDistance can also give -1.
     */
    public float getDrivingDistanceInMeters() {
        final StrokeRecord drivingStrokeRecord = getDrivingStrokeRecord();
        if (drivingStrokeRecord == null) return -1;

        return getShotDistance(drivingStrokeRecord);
    }

    /**
     * A record is passed over only when its lie is PENALTY and it was not played with a wood
     * numbered "1", so for a list [PENALTY, TEE, ...] the TEE record comes back. Null for an empty
     * list or when every record is passed over.
     */
    public StrokeRecord getDrivingStrokeRecord() {
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            for (StrokeRecord sr : strokeRecords) {
                boolean shouldSkip = sr.getStickType() == Stick.Type.WOOD && sr.getStickNumber().equals("1");
                if (sr.getShotLie() == ShotLie.PENALTY && !shouldSkip && sr.getShotLie() != ShotLie.TEE) {
                    continue;
                }
                return sr;
            }
        }
        return null;
    }

    public List<LocationRecord> getExcludedDetectedLocations() {
        return excludedDetectedLocations;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public StrokeFinishType getStrokeFinishType() {
        return strokeFinishType;
    }

    public List<StrokeRecord> getStrokeRecords() {
        return strokeRecords;
    }

    public List<StrokeRecord> getTempStrokeRecords() {
        return tempStrokeRecords;
    }

    /**
     * Returns 100 for an unfinished hole, for no strokes, or when no stroke has a positive stored
     * baseline. Only strokes with a positive baseline set first, last and the penalty sum, but
     * strokeSample counts every record. For HOLE_OUT or TAP_IN the result is the first baseline
     * minus the strokes and penalties: 4.1 over four strokes gives 0.1. For ABNORMAL_FINISH the
     * last stroke's baseline is also subtracted, so 4.1 and 1.8 over three strokes give -0.7, and
     * a single qualifying stroke gives 100.
     */
    public float getTotalStrokeGain(StrokeGainHandicapBaselineType baselineType) {
        Preconditions.checkNotNull(baselineType);

        boolean holeFinished = holeFinished();
        if (!holeFinished) {
            return 100.0f;
        }

        if (!CollectionUtils.isEmpty(strokeRecords)) {
            int totalPenalties = 0;
            StrokeRecord first = null;
            StrokeRecord last = null;
            for (int i = 0; i < strokeRecords.size(); i++) {
                StrokeRecord strokeRecord = strokeRecords.get(i);
                float baseline = strokeRecord.getBaselineValue(); // possible baseline
                if (baseline > 0) {
                    if (first == null) {
                        first = strokeRecord;
                    }
                    last = strokeRecord;
                    totalPenalties += strokeRecord.getPenalties();
                }
            }

            // first and last are always set together, so this is the case with no qualifying
            // stroke.
            if (first == null && last == null) {
                return 100.0f;
            }

            // all strokes of the hole are counted
            int strokeSample = strokeRecords.size();

            if (strokeFinishType == StrokeFinishType.ABNORMAL_FINISH) {
                if (first == last) {
                    return 100.0f;
                }
                float gain = getBaselineValue(first, baselineType) - getBaselineValue(last, baselineType) - strokeSample - totalPenalties;
                return gain;
            } else {
                final float baseline = getBaselineValue(first, baselineType) - strokeSample - totalPenalties;
                return baseline;
            }
        }

        // no strokes
        return 100.0f;
    }

    public boolean holeFinished() {
        return strokeFinishType == StrokeFinishType.ABNORMAL_FINISH
                || strokeFinishType == StrokeFinishType.HOLE_OUT
                || strokeFinishType == StrokeFinishType.TAP_IN;
    }

    /**
     * TAP_IN does not count; only a single non-penalty record with HOLE_OUT does.
     */
    public boolean isHoleInOne() {
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            if (strokeRecords.size() == 1) {
                if (strokeRecords.get(0).getShotLie() != ShotLie.PENALTY) {
                    return strokeFinishType == StrokeFinishType.HOLE_OUT;
                }
            }
        }
        return false;
    }

    public boolean isNeedConfirmShotLocation() {
        return needConfirmShotLocation;
    }

    public boolean isNeedConfirmStick() {
        return needConfirmStick;
    }

    public boolean isUseManualOrder() {
        return useManualOrder;
    }

    /**
     * Merges in place on this hole's own list; the static version holds the rules.
     */
    public boolean mergePenaltyShotLieStrokeRecords() {
        return mergePenaltyShotLieStrokeRecords(strokeRecords);
    }

    /**
     * Stops at the first stroke that reports it needs fixing.
     */
    public boolean needFixRawValue() {
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            for (StrokeRecord strokeRecord : strokeRecords) {
                if (strokeRecord.needFixRawValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean normalFinished() {
        return strokeFinishType == StrokeFinishType.HOLE_OUT
                || strokeFinishType == StrokeFinishType.TAP_IN;
    }

    /**
     * Penalty lies get a baseline of 0, which keeps them out of the positive-baseline checks in
     * the gain code; other lies are looked up by lie, distance to the hole and tee. Gains are
     * refreshed only when there are strokes.
     */
    @Client
    public void refreshBaseLineValues(StrokeGainAbsBaselineValues baselineValues, Gender tee) {
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            for (StrokeRecord strokeRecord : strokeRecords) {
                ShotLie shotLie = strokeRecord.getShotLie();
                float baselineValue;
                if (shotLie == ShotLie.PENALTY) {
                    baselineValue = 0;
                } else {
                    baselineValue = baselineValues.getPgaPlayerBaseLineValue(shotLie, strokeRecord.getDistanceToHoleInMeters(), tee);
                }

                strokeRecord.setAbsBaselineValue(baselineValue);
            }

            refreshStrokeGain();
        }
    }

    public void refreshStrokeGain() {
        refreshStrokeGain(this);
    }

    /**
     * When there are no strokes but the hole is marked finished, the finish type is cleared to
     * null so an empty hole no longer counts as finished; UNKNOWN is left as is.
     */
    @Client
    public void refreshWhenCreatedOrEdited(int par, int commitNo, float roundCompletionRate) {
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            for (StrokeRecord strokeRecord : strokeRecords) {
                strokeRecord.refreshWhenCreatedOrEdited(par, commitNo, roundCompletionRate);
            }
        } else {
            if (holeFinished()) {
                strokeFinishType = null;
            }
        }
    }

    @Client
    public void refreshWhenLocationChanged(GeoPoint userLocation, int par) {
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            for (StrokeRecord strokeRecord : strokeRecords) {
                strokeRecord.refreshWhenLocationChanged(userLocation, par);
            }
        }
    }

    /**
     * Keeps the first record for each LocalStrokeId and removes later ones in place, relying on
     * that id's equals and hashCode; records with a null id are always kept.
     */
    public boolean removeDuplicatedStrokeRecords() {
        boolean removed = false;

        Set<LocalStrokeId> localStrokeIds = null;
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            final Iterator<StrokeRecord> iter = strokeRecords.iterator();
            localStrokeIds = Sets.newHashSet();
            while (iter.hasNext()) {
                final StrokeRecord strokeRecord = iter.next();
                final LocalStrokeId localStrokeId = strokeRecord.getLocalStrokeId();
                if (localStrokeId == null) continue;

                if (localStrokeIds.contains(localStrokeId)) {
                    iter.remove();
                    removed = true;
                } else {
                    localStrokeIds.add(localStrokeId);
                }
            }
        }

        return removed;
    }

    public void setExcludedDetectedLocations(List<LocationRecord> excludedDetectedLocations) {
        this.excludedDetectedLocations = excludedDetectedLocations;
    }

    public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public void setNeedConfirmShotLocation(boolean needConfirmShotLocation) {
        this.needConfirmShotLocation = needConfirmShotLocation;
    }

    public void setNeedConfirmStick(boolean needConfirmStick) {
        this.needConfirmStick = needConfirmStick;
    }

    public void setStrokeFinishType(StrokeFinishType strokeFinishType) {
        this.strokeFinishType = strokeFinishType;
    }

    public void setStrokeRecords(List<StrokeRecord> strokeRecords) {
        this.strokeRecords = strokeRecords;
    }

    public void setTempStrokeRecords(List<StrokeRecord> tempStrokeRecords) {
        this.tempStrokeRecords = tempStrokeRecords;
    }

    public void setUseManualOrder(boolean useManualOrder) {
        this.useManualOrder = useManualOrder;
    }


    /**
     * Walks backwards so each shot can end where the following non-penalty stroke starts, which
     * leaves the last shot with no end location. Penalty records produce no shot, and the list is
     * reversed back to playing order. Null comes back for an empty list or one holding only
     * penalties.
     */
    public List<Shot> toShotsWithoutDistance(Round round, int holeIndex, UserId operatorId) {
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            List<Shot> shots = Lists.newArrayList();
            StrokeRecord nextStrokeRecord = null;
            for (int i = strokeRecords.size() - 1; i >= 0; i--) {
                StrokeRecord curStrokeRecord = strokeRecords.get(i);
                if (curStrokeRecord.getShotLie() != ShotLie.PENALTY) {
                    Shot shot = toShotWithoutDistance(curStrokeRecord, nextStrokeRecord, round, holeIndex, operatorId);
                    shots.add(shot);
                    nextStrokeRecord = curStrokeRecord;
                }
            }

            if (shots.isEmpty()) {
                return null;
            }

            Collections.reverse(shots);
            return shots;
        }
        return null;
    }

    /**
     * Only non-empty lists are validated; null or empty lists pass.
     */
    @Override
    public void validate() {
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            Validator.validateAll("strokeRecords", strokeRecords);
        }

        if (!CollectionUtils.isEmpty(excludedDetectedLocations)) {
            Validator.validateAll("excludedDetectedLocations", excludedDetectedLocations);
        }
    }

    /**
     * The new stroke gets a random UUID as its local id and is appended, so it becomes the latest
     * stroke; returns this for chaining.
     */
    public HoleStrokeRecord addStrokeRecord(ShotLie shotLie, double lat, double lng) {
        final StrokeRecord strokeRecord = new StrokeRecord(new LocalStrokeId(IdFactory.randomUuid()));
        strokeRecord.setShotLie(shotLie);
        final Location startLocation = new Location(lat, lng, 0);
        strokeRecord.setStartLocation(startLocation);

        if (strokeRecords == null) {
            strokeRecords = Lists.newArrayList();
        }
        strokeRecords.add(strokeRecord);
        return this;
    }

    /**
     * Removes every PENALTY record and writes the size of each run onto the non-penalty stroke
     * before that run, replacing its earlier count. Example: [A, PENALTY, PENALTY, PENALTY, B]
     * becomes [A with 2 penalties, B]. A record with a null lie throws IllegalStateException, and
     * earlier records may already have been removed by then.
     */
    public static boolean mergePenaltyShotLieStrokeRecords(List<StrokeRecord> strokeRecords) {
        boolean changed = false;

        if (!CollectionUtils.isEmpty(strokeRecords)) {
            StrokeRecord previousNotPenalty = null;
            int penalties = 0;
            final Iterator<StrokeRecord> iterator = strokeRecords.iterator();
            while (iterator.hasNext()) {
                final StrokeRecord strokeRecord = iterator.next();
                Preconditions.checkState(strokeRecord.getShotLie() != null);
                if (strokeRecord.getShotLie() == ShotLie.PENALTY) {
                    // remove penalty
                    iterator.remove();
                    changed = true;
                    ++penalties;
                } else {
                    // previous penalty, current not penalty
                    if (penalties > 0) {
                        // 超过两杆，算两杆
                        if (penalties > 2) {
                            penalties = 2;
                        }
                        if (previousNotPenalty != null) {
                            previousNotPenalty.setPenalties(penalties);
                        }
                        penalties = 0;
                    }
                    previousNotPenalty = strokeRecord;
                }
            }
        }

        return changed;
    }

    /**
     * Walks from the last record back, carrying the baselines of the nearest later non-penalty
     * stroke, so penalty records between strokes are skipped over. Penalty records get gain -1 and
     * raw value 0. Gain uses the stored baseline and raw value the absolute one; a stroke whose
     * later neighbour is unknown gets 100 for both. Example for a holed hole with baselines 4.0,
     * 2.9, 1.0 and no penalties: 1.0 - 1 = 0, then 2.9 - 1.0 - 1 = 0.9, then 4.0 - 2.9 - 1 = 0.1.
     */
    public static void refreshStrokeGain(HoleStrokeRecord holeStrokeRecord) {
        Preconditions.checkNotNull(holeStrokeRecord);
        final List<StrokeRecord> strokeRecords = holeStrokeRecord.getStrokeRecords();
        if (!CollectionUtils.isEmpty(strokeRecords)) {
            int nextIdx = -1;
            float nextBaselineValue = StrokeGainBaselineValue.INVALID_BASE_LINE_VALUE;
            float nextPgaBaselineValue = StrokeGainBaselineValue.INVALID_BASE_LINE_VALUE;
            for (int i = strokeRecords.size() - 1; i >= 0; i--) {
                StrokeRecord curStrokeRecord = strokeRecords.get(i);
                final ShotLie curShotLie = curStrokeRecord.getShotLie();

                // nextIdx stays -1 only until the first non-penalty record from the end is
                // handled, so the last-stroke branch below applies at most to that record, and
                // only when its baseline is positive.
                if (nextIdx == -1) {
                    // 第一个正常打击点
                    if (curStrokeRecord.getBaselineValue() > 0) {
                        nextIdx = i;
                    }
                }

                if (curShotLie == ShotLie.PENALTY) {
                    curStrokeRecord.setStrokeGain(-1.0f);
                    curStrokeRecord.setRawValue(0.0f);
                } else {
                    float strokeGain = 100;
                    float rawValue = 100;
                    // For ABNORMAL_FINISH or an unfinished hole the final stroke keeps 100 for
                    // both values.
                    if (i == nextIdx) {
                        // 洞的最后一杆
                        if (!holeStrokeRecord.holeFinished() || holeStrokeRecord.getStrokeFinishType() == HoleStrokeRecord.StrokeFinishType.ABNORMAL_FINISH) {
                            // do nothing
                        } else {
                            strokeGain = curStrokeRecord.getBaselineValue() - curStrokeRecord.getPenalties() - 1;
                            rawValue = curStrokeRecord.getAbsBaselineValue();
                        }
                    } else if (nextBaselineValue != StrokeGainBaselineValue.INVALID_BASE_LINE_VALUE) {
                        strokeGain = curStrokeRecord.getBaselineValue() - nextBaselineValue - curStrokeRecord.getPenalties() - 1;

                        rawValue = curStrokeRecord.getAbsBaselineValue() - nextPgaBaselineValue;
                    }

                    curStrokeRecord.setStrokeGain(strokeGain);
                    curStrokeRecord.setRawValue(rawValue);

                    // Set for every non-penalty record, which lets the stroke before it use this
                    // one as its neighbour.
                    nextBaselineValue = curStrokeRecord.getBaselineValue();
                    nextPgaBaselineValue = curStrokeRecord.getAbsBaselineValue();
                    nextIdx = i;
                }
            }
        }
    }
}
