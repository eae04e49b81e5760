/*
 * Describes one hole as hole-wide par and handicap for men and ladies, optional per-tee overrides,
 * tee positions and a list of greens that carries the geo points. Every green-dependent getter
 * resolves a green through getGreenByNameOrDefault and then reads one value from it, so an
 * unmatched name yields the first green's data and a hole without greens yields null. The per-tee
 * getters fall back to the hole-wide value when no positive per-tee value exists. On the server,
 * fixGreens and cleanDeprecatedData move a hole from the flat geoPoints and teeYardages lists onto
 * greens; if cleaning runs first, fixGreens finds nothing to copy.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.StringUtils;

public class Hole2 implements Serializable {
    private static final long serialVersionUID = 1L;

    // Indexes in the geo-point list
    public static final int START_INDEX = 0;
    public static final int CENTER_PATH_INDEX = 1;
    public static final int FRONT_GREEN_INDEX = 2;
    public static final int MIDDLE_GREEN_INDEX = 3;
    public static final int BACK_GREEN_INDEX = 4;
    public static final int FINISH_INDEX = 5;
    public static final int ATTACK_REFERENCE_50 = 6;
    public static final int ATTACK_REFERENCE_100 = 7;
    public static final int ATTACK_REFERENCE_150 = 8;

    /**
     * ATTACK_REFERENCE_150 is 8, so this is 9, the length of a full flat list; it stays right only
     * while that constant remains the last index.
     */
    public static final int INDEX_COUNT = ATTACK_REFERENCE_150 + 1;

    // GeoPoint list indexed by START_INDEX .. ATTACK_REFERENCE_150: start, center path, front green,
    // middle green, back green, finish, 50 reference, 100 reference, and 150 reference
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_11)
    @Deprecated
    private List<GeoPoint> geoPoints;

    /**
     * Hole-wide values, returned directly and also used as the fallback by the per-tee getters
     * below.
     */
    private int ladiesPar;

    private int menPar;

    private int ladiesHandicap;

    private int menHandicap;

    /**
     * Per-tee overrides indexed by tee index; an entry of zero or less counts as no override.
     */
    @Since(11)
    private List<Integer> teeMenPars;

    @Since(11)
    private List<Integer> teeLadiesPars;

    @Since(11)
    private List<Integer> teeMenHandicaps;

    @Since(11)
    private List<Integer> teeLadiesHandicaps;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_11)
    @Deprecated
    private List<Double> teeYardages;

    private List<GeoPoint> teeGeoPoints;

    /**
     * Ordered list whose first element is the default green for every lookup below.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_11)
    private List<Green> greens;

    /**
     * Null for a null or empty list, otherwise the first green, the same one
     * getGreenByNameOrDefault falls back to.
     */
    public Green getDefaultGreen() {
        return CollectionUtils.isEmpty(greens)? null : greens.get(0);
    }

    /**
     * Scans in list order and returns the first green whose name matches under
     * StringUtils.equalsNullSafe; if none matches it returns the first green, e.g. greens named
     * North and South asked for East give North. Null only when greens is null or empty, which
     * each per-green getter passes on as a null result.
     */
    public Green getGreenByNameOrDefault(String name) {
        if (!CollectionUtils.isEmpty(greens)) {
            for (Green green : greens) {
                if (StringUtils.equalsNullSafe(name, green.getName())) {
                    return green;
                }
            }
            return greens.get(0);
        }
        return null;
    }

    public GeoPoint getAttackReference100GeoPoint(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getAttackReference100GeoPoint();
    }

    public GeoPoint getAttackReference150GeoPoint(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getAttackReference150GeoPoint();
    }

    public GeoPoint getAttackReference50GeoPoint(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getAttackReference50GeoPoint();
    }

    public GeoPoint getBackGreenGeoPoint(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getBackGreenGeoPoint();
    }

    public GeoPoint getCenterPathGeoPoint(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getCenterPathGeoPoint();
    }

    public GeoPoint getFinishGeoPoint(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getFinishGeoPoint();
    }

    public GeoPoint getFrontGreenGeoPoint(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getFrontGreenGeoPoint();
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_11)
    @Deprecated
    public List<GeoPoint> getGeoPoints() {
        return geoPoints;
    }

    public List<Green> getGreens() {
        return greens;
    }

    public int getLadiesHandicap() {
        return ladiesHandicap;
    }

    public int getLadiesPar() {
        return ladiesPar;
    }

    public int getMenHandicap() {
        return menHandicap;
    }

    public int getMenPar() {
        return menPar;
    }

    public GeoPoint getMiddleGreenGeoPoint(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getMiddleGreenGeoPoint();
    }

    public GeoPoint getStartGeoPoint(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getStartGeoPoint();
    }

    // The same points read from the hole's default green (the first one).

    public GeoPoint getMiddleGreenGeoPoint() {
        // A null name goes through the same lookup, so a green whose name compares equal to null
        // under equalsNullSafe, if any, is picked before the first green.
        return getMiddleGreenGeoPoint(null);
    }

    public GeoPoint getFrontGreenGeoPoint() {
        return getFrontGreenGeoPoint(null);
    }

    public GeoPoint getBackGreenGeoPoint() {
        return getBackGreenGeoPoint(null);
    }

    public GeoPoint getCenterPathGeoPoint() {
        return getCenterPathGeoPoint(null);
    }

    public GeoPoint getFinishGeoPoint() {
        return getFinishGeoPoint(null);
    }

    public GeoPoint getStartGeoPoint() {
        return getStartGeoPoint(null);
    }

    public List<GeoPoint> getTeeGeoPoints() {
        return teeGeoPoints;
    }

    /**
     * A negative tee index skips the lookup; otherwise the entry at that index, read with 0 as the
     * getOrDefault default, is used only when positive. E.g. teeLadiesHandicaps [7, 0] gives 7 for
     * index 0 and ladiesHandicap for index 1. The three sibling getters apply the same rule.
     */
    public int getTeeLadiesHandicap(int teeIndex) {
        if (teeIndex >= 0) {
            int teeHcp = CollectionUtils.getOrDefault(teeLadiesHandicaps, teeIndex, 0);
            if (teeHcp > 0) {
                return teeHcp;
            }
        }
        return ladiesHandicap;
    }

    public List<Integer> getTeeLadiesHandicaps() {
        return teeLadiesHandicaps;
    }

    public int getTeeLadiesPar(int teeIndex) {
        if (teeIndex >= 0) {
            int teePar = CollectionUtils.getOrDefault(teeLadiesPars, teeIndex, 0);
            if (teePar > 0) {
                return teePar;
            }
        }
        return ladiesPar;
    }

    public List<Integer> getTeeLadiesPars() {
        return teeLadiesPars;
    }

    public int getTeeMenHandicap(int teeIndex) {
        if (teeIndex >= 0) {
            int teeHcp = CollectionUtils.getOrDefault(teeMenHandicaps, teeIndex, 0);
            if (teeHcp > 0) {
                return teeHcp;
            }
        }
        return menHandicap;
    }

    public List<Integer> getTeeMenHandicaps() {
        return teeMenHandicaps;
    }

    /**
     * Example: teeMenPars [4, 5] with menPar 4 gives 5 for index 1 and menPar for index -1.
     */
    public int getTeeMenPar(int teeIndex) {
        if (teeIndex >= 0) {
            int teePar = CollectionUtils.getOrDefault(teeMenPars, teeIndex, 0);
            if (teePar > 0) {
                return teePar;
            }
        }
        return menPar;
    }

    public List<Integer> getTeeMenPars() {
        return teeMenPars;
    }

    /**
     * Reads the yardages from the resolved green, unlike the no-argument getTeeYardages, which
     * returns the hole's own flat list.
     */
    public List<Double> getTeeYardages(String greenName) {
        Green green = getGreenByNameOrDefault(greenName);
        if (green == null) {
            return null;
        }
        return green.getTeeYardages();
    }

    /**
     * True only for exactly two greens whose middle points are both available and differ; a second
     * green that repeats or lacks a middle point leaves this false. The size check comes first, so
     * greens.get(1) is never reached with fewer than two entries.
     */
    @Client
    public boolean isDoubleGreenHole() {
        return CollectionUtils.size(greens) == 2 &&
               GeoPoint.isAvailable(greens.get(0).getMiddleGreenGeoPoint()) &&
               GeoPoint.isAvailable(greens.get(1).getMiddleGreenGeoPoint()) &&
               !Objects.equals(greens.get(0).getMiddleGreenGeoPoint(), greens.get(1).getMiddleGreenGeoPoint());
    }

    /**
     * Flat list laid out by START_INDEX through ATTACK_REFERENCE_150; fixGreens reads it when it
     * builds the first green.
     */
    @Server
    public void setGeoPoints(List<GeoPoint> geoPoints) {
        this.geoPoints = geoPoints;
    }

    public void setGreens(List<Green> greens) {
        this.greens = greens;
    }

    public void setLadiesHandicap(int ladiesHandicap) {
        this.ladiesHandicap = ladiesHandicap;
    }

    public void setLadiesPar(int ladiesPar) {
        this.ladiesPar = ladiesPar;
    }

    public void setMenHandicap(int menHandicap) {
        this.menHandicap = menHandicap;
    }

    public void setMenPar(int menPar) {
        this.menPar = menPar;
    }

    public void setTeeGeoPoints(List<GeoPoint> teeGeoPoints) {
        this.teeGeoPoints = teeGeoPoints;
    }

    public void setTeeLadiesHandicaps(List<Integer> teeLadiesHandicaps) {
        this.teeLadiesHandicaps = teeLadiesHandicaps;
    }

    public void setTeeLadiesPars(List<Integer> teeLadiesPars) {
        this.teeLadiesPars = teeLadiesPars;
    }

    public void setTeeMenHandicaps(List<Integer> teeMenHandicaps) {
        this.teeMenHandicaps = teeMenHandicaps;
    }

    public void setTeeMenPars(List<Integer> teeMenPars) {
        this.teeMenPars = teeMenPars;
    }

    @Server
    public void setTeeYardages(List<Double> teeYardages) {
        this.teeYardages = teeYardages;
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_11)
    @Deprecated
    public List<Double> getTeeYardages() {
        return teeYardages;
    }

    /**
     * Drops both flat lists and lets each green clear its id, returning true if anything changed.
     * The loop calls cleanId on every green without stopping at the first true.
     */
    @Server
    public boolean cleanDeprecatedData() {
        // Computed before the nulling below, since afterwards both fields are always null.
        boolean updated = geoPoints != null || teeYardages != null;
        geoPoints = null;
        teeYardages = null;
        if (!CollectionUtils.isEmpty(greens)) {
            for (Green green : greens) {
                if (green.cleanId()) {
                    updated = true;
                }
            }
        }
        return updated;
    }

    /**
     * Returns false and changes nothing when at least one green exists. Otherwise it builds one
     * green, seeded from the flat geo point and tee yardage lists when those are non-empty, makes
     * it the sole entry of a new list and returns true.
     */
    @Server
    public boolean fixGreens() {
        if (CollectionUtils.isEmpty(greens)) {
            Green green = new Green();
            if (!CollectionUtils.isEmpty(geoPoints)) {
                // A list of nulls sized like the flat one is set first because the copy below
                // writes into green.getGeoPoints(); position 2, the front green, lands at position
                // 2 of the green's list.
                green.setGeoPoints(ListUtils.repeatedCopies(null, geoPoints.size()));
                ListUtils.copyElementsInto(geoPoints, green.getGeoPoints());
            }
            if (!CollectionUtils.isEmpty(teeYardages)) {
                green.setTeeYardages(ListUtils.repeatedCopies(null, teeYardages.size()));
                ListUtils.copyElementsInto(teeYardages, green.getTeeYardages());
            }
            greens = Lists.newArrayList(green);
            return true;
        }
        return false;
    }
}
