/*
 * Holds a club's full course layout (courses, hole sets, holes, tees, tee ratings, bunkers and
 * yardages) as plain lists, and checks that they form one consistent graph. Setters fill the
 * lists, and holeBelongToTees reads the hole set tee ratings. validate walks the lists in a fixed
 * order, collecting each kind of id into a set before later lists refer to it. The first broken
 * rule throws a NullPointerException (from checkNotNull) or an IllegalStateException (from
 * checkState), and validate then stops.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.WithRevision;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;

@Entity(database = "course", replicaSet = "course")
@Deprecated
public class Club extends ClubBrief implements WithRevision {
    private static final long serialVersionUID = 1L;

    /**
     * Revision number carried through WithRevision; it is marked as the first primary-key part for
     * the course entity.
     */
    @Primary(order = 1)
    private int revision;

    /**
     * Nullable
     */
    private List<Tee> tees;

    /**
     * Nullable
     */
    private List<CourseTeeRating> courseTeeRatings;

    /**
     * Nullable
     */
    private List<HoleSetTeeRating> holeSetTeeRatings;

    /**
     * Not marked nullable like its neighbours, but validate only demands a non-empty list when
     * has_tee_data is true.
     */
    private List<HoleSet> holeSets;

    private List<Hole> holes;

    /**
     * Nullable
     */
    private List<Bunker> bunkers;

    /**
     * Nullable
     */
    private List<Yardage> yardages;

    public Club(ClubId id) {
        super(id);
    }

    public List<Bunker> getBunkers() {
        return bunkers;
    }

    public List<CourseTeeRating> getCourseTeeRatings() {
        return courseTeeRatings;
    }

    public List<HoleSetTeeRating> getHoleSetTeeRatings() {
        return holeSetTeeRatings;
    }

    public List<HoleSet> getHoleSets() {
        return holeSets;
    }

    public List<Hole> getHoles() {
        return holes;
    }

    @Override
    public int getRevision() {
        return revision;
    }

    public List<Tee> getTees() {
        return tees;
    }

    public List<Yardage> getYardages() {
        return yardages;
    }

    /**
     * Returns the ids of the tees that have a rating for the hole set
     * the given hole belongs to.
     */
    public Set<TeeId> holeBelongToTees(Hole hole) {
        // Matching is by the hole's hole set, not by the hole itself, so every hole in the same
        // set yields the same tees.
        HoleSetId holeSetId = hole.getHoleSetId();
        // A set, so several ratings for the same tee and hole set give that tee only once.
        Set<TeeId> set = com.google.common.collect.Sets.newHashSet();

        // With no hole set tee ratings, the result is an empty set rather than null.
        if (!CollectionUtils.isNullOrEmpty(holeSetTeeRatings)) {
            for (HoleSetTeeRating x : holeSetTeeRatings) {
                if (x.getHoleSetId().equals(holeSetId)) {
                    set.add(x.getTeeId());
                }
            }
        }

        return set;
    }

    public void setBunkers(List<Bunker> bunkers) {
        this.bunkers = bunkers;
    }

    public void setCourseTeeRatings(List<CourseTeeRating> courseTeeRatings) {
        this.courseTeeRatings = courseTeeRatings;
    }

    public void setHoleSetTeeRatings(List<HoleSetTeeRating> holeSetTeeRatings) {
        this.holeSetTeeRatings = holeSetTeeRatings;
    }

    public void setHoleSets(List<HoleSet> holeSets) {
        this.holeSets = holeSets;
    }

    public void setHoles(List<Hole> holes) {
        this.holes = holes;
    }

    @Override
    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setTees(List<Tee> tees) {
        this.tees = tees;
    }

    public void setYardages(List<Yardage> yardages) {
        this.yardages = yardages;
    }

    @Server
    public void validate(boolean has_tee_data) {
        // The club id and its inner value are checked first because the clubId equality tests
        // further down compare against getId().
        Preconditions.checkNotNull(getId(), "clubId is null");
        Preconditions.checkNotNull(getId().getId(), "clubId is null");
        Preconditions.checkState(!Strings.isNullOrEmpty(getName()), "name is null");

        Preconditions.checkNotNull(getCountryId(), "countryId is null");
        Preconditions.checkNotNull(getCountryId().getId(), "countryId is null");
        Preconditions.checkNotNull(getRegionId(), "regionId is null");
        Preconditions.checkNotNull(getRegionId().getId(), "regionId is null");
        Preconditions.checkNotNull(getCityId(), "cityId is null");
        Preconditions.checkNotNull(getCityId().getId(), "cityId is null");

        // A missing position must be stated as GeoPoint.UNKNOWN rather than left null.
        Preconditions.checkNotNull(getGeoPoint(), "geoPoint is null. If it does be unknown, use GeoPoint.UNKNOWN instead");

        // With has_tee_data false, the lists below may be null or empty; the per-element checks
        // then simply find nothing to check.
        if (has_tee_data) {
            Preconditions.checkState(! CollectionUtils.isNullOrEmpty(courses), "courses cannot be null or empty");
            Preconditions.checkState(! CollectionUtils.isNullOrEmpty(holeSets), "holeSets cannot be null or empty");
            Preconditions.checkState(! CollectionUtils.isNullOrEmpty(holes), "holes cannot be null or empty");
            Preconditions.checkState(! CollectionUtils.isNullOrEmpty(tees), "tees cannot be null or empty");
        }

        // Built even when courses is null, so any course tee rating later fails its courseId
        // check. The expected size of 1 for a null list is only a capacity hint. courses is the
        // list inherited from ClubBrief.
        Set<CourseId> courseIdSet = Sets.newHashSetWithExpectedSize(courses == null ? 1 : courses.size());
        if (! CollectionUtils.isNullOrEmpty(courses)) {
            for (Course x : courses) {
                Preconditions.checkNotNull(x, "some course is null");
                Preconditions.checkNotNull(x.getId(), "some course's id is null");
                Preconditions.checkNotNull(x.getId().getId(), "some course's id is null");
                // Duplicates are found through the id classes' equals and hashCode. For example,
                // two courses sharing one CourseId fail on the second with "courseId duplicated".
                Preconditions.checkState(! courseIdSet.contains(x.getId()), "courseId duplicated");
                courseIdSet.add(x.getId());

                Preconditions.checkNotNull(x.getClubId(), "some course's clubId is null");
                Preconditions.checkState(x.getClubId().equals(getId()), "some course's clubId is not correct");
            }
        }


        // Must be filled before holes are checked, because each hole's holeSetId is looked up in
        // this set.
        Set<HoleSetId> holeSetIdSet = Sets.newHashSetWithExpectedSize(holeSets == null ? 1 : holeSets.size());
        if (! CollectionUtils.isNullOrEmpty(holeSets)) {
            for (HoleSet x : holeSets) {
                Preconditions.checkNotNull(x, "some holeSet is null");
                Preconditions.checkNotNull(x.getId(), "some holeSet's id is null");
                Preconditions.checkNotNull(x.getId().getId(), "some holeSet's id is null");
                Preconditions.checkState(! holeSetIdSet.contains(x.getId()), "holeSetId duplicated");
                holeSetIdSet.add(x.getId());

                Preconditions.checkNotNull(x.getClubId(), "some holeSet's clubId is null");
                Preconditions.checkState(x.getClubId().equals(getId()), "some holeSet's clubId is not correct");
            }
        }


        // Each hole must point to a hole set already collected above. The bunker and yardage
        // checks below then look up hole ids in this set.
        Set<HoleId> holeIdSet = Sets.newHashSetWithExpectedSize(holes == null ? 1 : holes.size());
        if (! CollectionUtils.isNullOrEmpty(holes)) {
            for (Hole x : holes) {
                Preconditions.checkNotNull(x, "some hole is null");
                Preconditions.checkNotNull(x.getId(), "some hole's id is null");
                Preconditions.checkNotNull(x.getId().getId(), "some hole's id is null");
                Preconditions.checkState(! holeIdSet.contains(x.getId()), "holeId duplicated");
                holeIdSet.add(x.getId());

                Preconditions.checkNotNull(x.getHoleSetId(), "some hole's holeSetId is null");
                Preconditions.checkState(holeSetIdSet.contains(x.getHoleSetId()), "some hole's holeSetId is not correct");
            }
        }


        // Bunker ids are only checked for uniqueness here and referenced nowhere else, so their
        // set stays local to this block.
        if (! CollectionUtils.isNullOrEmpty(bunkers)) {
            Set<BunkerId> bunkerIdSet = Sets.newHashSetWithExpectedSize(bunkers.size());
            for (Bunker x : bunkers) {
                Preconditions.checkNotNull(x, "some bunker is null");
                Preconditions.checkNotNull(x.getId(), "some bunker's id is null");
                Preconditions.checkNotNull(x.getId().getId(), "some bunker's id is null");
                Preconditions.checkState(! bunkerIdSet.contains(x.getId()), "bunkerId duplicated");
                bunkerIdSet.add(x.getId());

                Preconditions.checkNotNull(x.getHoleId(), "some bunker's holeId is null");
                Preconditions.checkState(holeIdSet.contains(x.getHoleId()), "some bunker's holeId is not correct");
            }
        }


        // Tees come after holes but before all three rating and yardage lists, which each look up
        // tee ids here. If tees is null or empty, any entry in those lists fails.
        Set<TeeId> teeIdSet = Sets.newHashSetWithExpectedSize(tees == null ? 1 : tees.size());
        if (! CollectionUtils.isNullOrEmpty(this.tees)) {
            for (Tee x : tees) {
                Preconditions.checkNotNull(x, "some tee is null");
                Preconditions.checkNotNull(x.getId(), "some tee's id is null");
                Preconditions.checkNotNull(x.getId().getId(), "some tee's id is null");
                Preconditions.checkState(! teeIdSet.contains(x.getId()), "teeId duplicated");
                teeIdSet.add(x.getId());

                Preconditions.checkNotNull(x.getClubId(), "some tee's clubId is null");
                Preconditions.checkState(x.getClubId().equals(getId()), "some tee's clubId is not correct");
            }
        }


        // A course tee rating must name a tee and a course of this club. Uniqueness of the pairs
        // is not checked, so duplicate ratings pass.
        if (! CollectionUtils.isNullOrEmpty(courseTeeRatings)) {
            for (CourseTeeRating x : courseTeeRatings) {
                Preconditions.checkNotNull(x, "some courseTeeRating is null");
                Preconditions.checkNotNull(x.getTeeId(), "some courseTeeRating's teeId is null");
                Preconditions.checkNotNull(x.getCourseId(), "some courseTeeRating's courseId is null");
                Preconditions.checkState(teeIdSet.contains(x.getTeeId()), "some courseTeeRating's teeId is not correct");
                Preconditions.checkState(courseIdSet.contains(x.getCourseId()), "some courseTeeRating's courseId is not correct");
            }
        }


        // Same rule as above, but tied to hole sets. holeBelongToTees relies on these pairs to map
        // a hole's set to its tees.
        if (! CollectionUtils.isNullOrEmpty(holeSetTeeRatings)) {
            for (HoleSetTeeRating x : holeSetTeeRatings) {
                Preconditions.checkNotNull(x, "some holeSetTeeRating is null");
                Preconditions.checkNotNull(x.getTeeId(), "some holeSetTeeRating's teeId is null");
                Preconditions.checkNotNull(x.getHoleSetId(), "some holeSetTeeRating's holeSetId is null");
                Preconditions.checkState(teeIdSet.contains(x.getTeeId()), "some holeSetTeeRating's teeId is not correct");
                Preconditions.checkState(holeSetIdSet.contains(x.getHoleSetId()), "some holeSetTeeRating's holeSetId is not correct");
            }
        }


        // A yardage must name a hole and a tee of this club. For example, a yardage whose teeId is
        // not among the tees fails with "some yardage's teeId is not correct".
        if (!CollectionUtils.isNullOrEmpty(yardages)) {
            for (Yardage x : yardages) {
                Preconditions.checkNotNull(x, "some yardage is null");
                Preconditions.checkNotNull(x.getHoleId(), "some yardage's holeId is null");
                Preconditions.checkNotNull(x.getTeeId(), "some yardage's teeId is null");
                Preconditions.checkState(holeIdSet.contains(x.getHoleId()), "some yardage's holeId is not correct");
                Preconditions.checkState(teeIdSet.contains(x.getTeeId()), "some yardage's teeId is not correct");
            }
        }
    }
}
