/*
 * Holds one round's Peoria hole selection plus two timestamps that gate its life cycle. Holes are
 * 0-based hole indices validated against the tournament: the tournament must have 9 or 18 holes,
 * there may be no duplicates, and the count must be exactly a third of the hole count (3 or 6).
 * setHoles stamps holesUpdatedAt, or clears it for null. annouceHoles stamps holesAnnouncedAt
 * once, and after that validateAndSetHoles leaves the holes unchanged.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.Validator;

public class PeoriaHandicapRoundSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    public static PeoriaHandicapRoundSetting createDefault() {
        return new PeoriaHandicapRoundSetting();
    }

    private List<Integer> holes;
    private long holesUpdatedAt;
    private long holesAnnouncedAt;

    private PeoriaHandicapRoundSetting() {
    }

    private boolean isValidHoleCount(int holeCount) {
        return holeCount == 9 || holeCount == 18;
    }

    private void validateHoles(final Tournament tournament, List<Integer> holes) {
        final Set<Integer> holeSet = Sets.newHashSet();
        final int holeCount = tournament.getHoleCount();
        Validator.checkArgument(String.format("holeCount must be either 9 or 18 but is %d", holeCount),
                isValidHoleCount(holeCount));
        Validator.checkAll("holes", holes, new Predicate<Integer>() {
            @Override
            public boolean apply(Integer hole) {
                // Each hole must lie between 0 and holeCount - 1. The shared set catches repeats,
                // so [2, 2, 5] fails on the second 2.
                Validator.checkInRange("holes", 0, holeCount - 1, hole);
                Validator.checkArgument(String.format("holes can not contains duplicates %d", hole),
                        !holeSet.contains(hole));
                holeSet.add(hole);
                return true;
            }
        });
        Validator.checkSize("holes", holes, holeCount / 3);

        // Validation that passes also stamps holesUpdatedAt when it is still 0.
        if (holesUpdatedAt == 0) {
            holesUpdatedAt = Clock.now();
        }

    }

    /**
     * Does nothing unless holes were set and not yet announced, so the announcement time is
     * recorded only once.
     */
    public void annouceHoles() {
        if (!canAnnounceHoles()) {
            return;
        }
        holesAnnouncedAt = Clock.now();
    }

    public boolean canAnnounceHoles() {
        return isHolesUpdated() && !isHolesAnnounced();
    }

    public List<Integer> getHoles() {
        return holes;
    }

    public long getHolesAnnouncedAt() {
        return holesAnnouncedAt;
    }

    public long getHolesUpdatedAt() {
        return holesUpdatedAt;
    }

    /**
     * Returns false while no holes are set. The int argument is boxed, so indexOf compares by
     * Integer equality.
     */
    public boolean isHoleIndexPeoriaHole(int holeIndex) {
        if (this.holes == null) {
            return false;
        }
        return this.holes.indexOf(holeIndex) >= 0;
    }

    public boolean isHolesAnnounced() {
        return holesAnnouncedAt > 0;
    }

    public boolean isHolesUpdated() {
        return holesUpdatedAt > 0;
    }

    /**
     * A null list clears holesUpdatedAt, which keeps canAnnounceHoles false. Any other list, even
     * an empty one, stamps the current time without validation.
     */
    public void setHoles(List<Integer> holes) {
        this.holesUpdatedAt = holes == null ? 0 : Clock.now();
        this.holes = holes;
    }

    public void validate(Tournament tournament) {
        validate(tournament, holes);
    }

    /**
     * Silently ignored after announcement. Validation runs before storing, so a list that fails
     * leaves the previous holes in place.
     */
    public void validateAndSetHoles(Tournament tournament, List<Integer> holes) {
        if (this.isHolesAnnounced()) {
            return;
        }
        validate(tournament, holes);
        this.setHoles(holes);
    }

    public void validate(Tournament tournament, List<Integer> holes) {
        Preconditions.checkNotNull(tournament);
        // Null or empty holes pass without checking the tournament's hole count.
        if (CollectionUtils.isEmptyCollection(holes)) {
            return;
        }
        validateHoles(tournament, holes);
    }

}
