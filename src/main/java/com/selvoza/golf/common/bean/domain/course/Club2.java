/*
 * Club2 holds a golf club's contact details and its layout: a list of tees, a flat list of holes,
 * hole sets that point into holes and tees by index, and courses inherited from ClubBrief2 that
 * point into hole sets by index. Lookups resolve a course through its hole-set indexes into
 * holeSets, then through hole indexes into holes, so every layout query depends on those index
 * lists staying in range. validate checks identity fields, then tees, holes, hole sets and courses
 * in that order, because each later level indexes into an earlier one. fixTotalHoleCount and the
 * has... checks summarize the non-deleted courses.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.util2.Validator;

@Since(3)
@Entity(
		database = "course",
		replicaSet = "course")
public class Club2 extends ClubBrief2 implements WithRevision {
	/**
	 * Version: 1
	 */
	private static final long serialVersionUID = 1L;

    public static final double DEFAULT_COURSE_RATING = 72.0;
    public static final int DEFAULT_COURSE_PAR = 72;

	@Since(clientVersion = ClientVersion.VERSION_6_7)
	private String desc;
	private String email;
	private String fax;
	@Primary(order = 1)
	private int revision;
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	private String ratesUrl;
	private String greenGrass;
	private String contacter;
	private String contacterTitle;
	private String opYear;
	private String website;
	private String ngfPhone;
	private String ngfLocZip;
    @Since(clientVersion = ClientVersion.VERSION_15_35)
	private int layoutRevisionHashCode;

	// has many
	private List<Tee2> tees;

	/**
	 * Hole sets refer to these holes by position, so inserting, removing or reordering holes
	 * shifts the meaning of the indexes stored in hole sets.
	 */
	private List<Hole2> holes;
	/** The holes can be played as a set */
	private List<HoleSet2> holeSets;

	private String fCat;
	private int rHoles;
	private int pHoles;
	private int eHoles;
	private String fType;
	private String locAddress1;
	private String locStateProvince;

	private String archName;

	public Club2(ClubId id) {
		super(id);
	}

	/**
	 * A null collection skips the check. A non-null one, even an empty one, needs a non-null tees
	 * list and exactly one entry per tee. For example, three tees and two tee geo points fail.
	 */
	private void assertCollectionEqualsTeeSize(String collectionName, Collection<?> collection) {
		if (collection != null) {
			Validator.checkNotNull("tees", tees);
			Validator.requireIntEquals((collectionName + " size is wrong. tee size: " + tees.size()),
					collection.size(), tees.size());
		}
	}

	/**
	 * Like the method above, but a non-null collection must also be non-empty, so per-tee data is
	 * either absent or present for every tee.
	 */
	private void assertCollectionValidAndEqualsTeeSize(String collectionName, Collection<?> collection) {
		if (collection != null) {
			Validator.checkNotEmptyCollection(collectionName, collection);
			Validator.checkNotNull("tees", tees);
			Validator.requireIntEquals((collectionName + " size is wrong. tee size: " + tees.size()),
					collection.size(), tees.size());
		}
	}

	/**
	 * Index lists checked through this overload also reject repeated indexes.
	 */
	private void assertIndexesValid(String collectionName, Collection<Integer> collection,
                                    Collection<?> targetCollection) {
		assertIndexesValid(collectionName, collection, targetCollection, true);
	}

	/**
	 * @return true if fixed the holeCount, otherwise return false
	 */
	@Server
	public boolean fixTotalHoleCount() {
		// Sums the hole counts of the distinct hole sets used by non-deleted courses. For example,
		// courses using sets [0, 1] and [1, 2] of 9 holes each give 27, not 36.
		int holeCount = 0;
		if (!CollectionUtils.isEmpty(courses)) {
			// Shared across all courses so that a hole set used by several courses is counted
			// once.
			Set<Integer> holeSetIndexes = Sets.newHashSet();
			for (Course2 course : courses) {
				if (course.isNotDeleted() && !CollectionUtils.isEmpty(course.getHoleSetIndexes())) {
					for (int index : course.getHoleSetIndexes()) {
						if (!holeSetIndexes.contains(index)) {
							holeSetIndexes.add(index);
							holeCount += holeSets.get(index).getHoleCount();
						}
					}
				}
			}
		}

		// Writes only when the stored total differs, so the return value tells the caller whether
		// the club changed. With no courses, the total becomes 0.
		if (getTotalHoleCount() != holeCount) {
			setTotalHoleCount(holeCount);
			return true;
		}

		return false;
	}

	public String getArchName() {
		return archName;
	}

	public String getContacter() {
		return contacter;
	}

	public String getContacterTitle() {
		return contacterTitle;
	}

	/**
	 * Returns null when getCourse finds no course with this id; otherwise delegates to the Course2
	 * overload, which can also return null.
	 */
	public List<Hole2> getCourseHoles(CourseId courseId) {
		Course2 course = getCourse(courseId);
		if (course != null)
			return getCourseHoles(course);
		return null;
	}

	/**
	 * Compute and get the tee indexes for a course solely.<br/>
	 * Course holeSets can have different tees sets, but play as one course, they should
	 * have the same tee indexes. Otherwise, incorrect.<br/>
	 * 
	 * @NotNull course
	 * @return tee indexes list for a course or null if course has incorrect or not enough
	 *         data
	 */
	@Client
	public List<Integer> getCourseTeeIndexes(Course2 course) {
		Preconditions.checkNotNull(course);
		// Hole sets that resolve to null are skipped.
		List<HoleSet2> courseHoleSets = Lists.newArrayList();
		for (int holeSetIndex : course.getHoleSetIndexes()) {
			HoleSet2 holeSet = CollectionUtils.getOrDefault(holeSets, holeSetIndex, null);
			if (holeSet != null)
				courseHoleSets.add(holeSet);
		}
		// Only the first resolved hole set's tee indexes are used, since validate requires all
		// hole sets of one course to share the same tee indexes.
		if (CollectionUtils.isEmpty(courseHoleSets)
				|| CollectionUtils.isEmpty(courseHoleSets.get(0).getTeeIndexes()))
			return null;

		List<Integer> teeIndexes = Lists.newArrayList(courseHoleSets.get(0).getTeeIndexes());
		// Nulls are dropped and the rest sorted ascending, so [2, null, 0] becomes [0, 2]; an
		// all-null list gives null.
		CollectionUtils.removeNulls(teeIndexes);
		if (!CollectionUtils.isEmpty(teeIndexes)) {
			Collections.sort(teeIndexes);
			return teeIndexes;
		}
		return null;
	}

	/**
	 * Compute and get the tees for a course solely.<br/>
	 * Course holeSets can have different tees sets, but play as one course, they should
	 * have the same tee indexes. Otherwise, incorrect.<br/>
	 * 
	 * @NotNull course
	 * @Nullable List of tees. null if course has incorrect or not enough data
	 */
	@Client
	public List<Tee2> getCourseTees(Course2 course) {
		Preconditions.checkNotNull(course);
		// When no tee indexes can be derived for the course, falls back to a copy of all the
		// club's tees, or to null if the club has none.
		final List<Integer> teeIndexes = getCourseTeeIndexes(course);
		if (!CollectionUtils.isEmpty(teeIndexes)) {
			// Because the indexes are sorted, the result follows the order of the club's tees
			// list.
			List<Tee2> result = Lists.newArrayListWithCapacity(teeIndexes.size());
			for (int index : teeIndexes)
				result.add(tees.get(index));
			return result;
		} else if (tees == null)
			return null;
		else
			return Lists.newArrayList(tees);
	}

	public String getDesc() {
		return desc;
	}

	public String getEmail() {
		return email;
	}

	public String getFax() {
		return fax;
	}

	/**
	 * Returns a suitable place (green) of the first hole of the course, or null.
	 */
	@Server
	public GeoPoint getFirstHoleGreen(Course2 course) {
		// The first hole is the first hole index of the course's first resolvable hole set.
		List<Hole2> courseHoles = getCourseHoles(course);
		Hole2 hole = CollectionUtils.isEmpty(courseHoles) ? null : courseHoles.get(0);
		if (hole == null)
			return null;

		Green defaultGreen = hole.getDefaultGreen();
		if (defaultGreen == null)
			return null;
		// Prefers the middle of the default green, then the front, then the back; the first point
		// that GeoPoint.isAvailable accepts wins.
		if (GeoPoint.isAvailable(defaultGreen.getMiddleGreenGeoPoint()))
			return defaultGreen.getMiddleGreenGeoPoint();
		if (GeoPoint.isAvailable(defaultGreen.getFrontGreenGeoPoint()))
			return defaultGreen.getFrontGreenGeoPoint();
		if (GeoPoint.isAvailable(defaultGreen.getBackGreenGeoPoint()))
			return defaultGreen.getBackGreenGeoPoint();
		return null;
	}

	public String getGreenGrass() {
		return greenGrass;
	}

	/**
	 * Computes all of {@code Green.name}s of the specified course.
	 * 
	 * @return the list of green names if exist, otherwise {@code null}
	 */
	@Client
	public List<String> getGreenNames(CourseId courseId) {
		Preconditions.checkNotNull(courseId);
		List<String> greenNames = null;
		List<Hole2> courseHoles = getCourseHoles(courseId);
		if (CollectionUtils.isEmpty(courseHoles))
			return null;

		// Collects distinct green names across the course's holes in first-seen order, so holes
		// with greens A, B and B give [A, B]. Holes without greens are skipped, and a result with
		// no names becomes null rather than an empty list.
		greenNames = Lists.newArrayList();
		for (Hole2 hole : courseHoles) {
			if (CollectionUtils.isEmpty(hole.getGreens()))
				continue;
			for (Green green : hole.getGreens())
				if (!greenNames.contains(green.getName()))
					greenNames.add(green.getName());
		}
		if (greenNames.isEmpty())
			greenNames = null;
		return greenNames;
	}

	public List<HoleSet2> getHoleSets() {
		return holeSets;
	}

	public List<Hole2> getHoles() {
		return holes;
	}

	public int getLayoutRevisionHashCode() {
		return layoutRevisionHashCode;
	}

	public String getLocAddress1() {
		return locAddress1;
	}

	public String getLocStateProvince() {
		return locStateProvince;
	}

	public String getNgfLocZip() {
		return ngfLocZip;
	}

	public String getNgfPhone() {
		return ngfPhone;
	}

	public String getOpYear() {
		return opYear;
	}

	public String getRatesUrl() {
		return ratesUrl;
	}

	@Override
	public int getRevision() {
		return revision;
	}

	/**
	 * Uses the same name for both genders; see the two-argument overload.
	 */
	public int[] getTeeIndexes(String teeNameForMale) {
		return getTeeIndexes(teeNameForMale, teeNameForMale);
	}

	public List<Tee2> getTees() {
		return tees;
	}

	public String getWebsite() {
		return website;
	}

	public int geteHoles() {
		return eHoles;
	}

	public String getfCat() {
		return fCat;
	}

	public String getfType() {
		return fType;
	}

	public int getpHoles() {
		return pHoles;
	}

	public int getrHoles() {
		return rHoles;
	}

	@Server
	public boolean has9HoleCourse() {
		// Relies on each course's stored hole count rather than recounting its hole sets.
		if (!CollectionUtils.isEmpty(courses)) {
			for (Course2 course : courses) {
				if (course.isNotDeleted() && course.getHoleCount() == 9)
					return true;
			}
		}
		return false;
	}

	@Server
	public boolean hasPar3OnlyCourse() {
		if (!CollectionUtils.isEmpty(courses)) {
			for (Course2 course : courses) {
				if (course.isNotDeleted() && course.getHoleCount() > 0) {
					// A non-deleted course with at least one hole qualifies when every one of its
					// holes has a men's par of 3; ladies' pars are not checked.
					boolean isPar3Only = true;
					for (Hole2 hole : getCourseHoles(course)) {
						if (hole.getMenPar() != 3) {
							isPar3Only = false;
							break;
						}
					}
					if (isPar3Only)
						return true;
				}
			}
		}

		return false;
	}

	public void setArchName(String archName) {
		this.archName = archName;
	}

	public void setContacter(String contacter) {
		this.contacter = contacter;
	}

	public void setContacterTitle(String contacterTitle) {
		this.contacterTitle = contacterTitle;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setGreenGrass(String greenGrass) {
		this.greenGrass = greenGrass;
	}

	public void setHoleSets(List<HoleSet2> holeSets) {
		this.holeSets = holeSets;
	}

	public void setHoles(List<Hole2> holes) {
		this.holes = holes;
	}

	public void setLayoutRevisionHashCode(int layoutRevisionHashCode) {
		this.layoutRevisionHashCode = layoutRevisionHashCode;
	}

	public void setLocAddress1(String locAddress1) {
		this.locAddress1 = locAddress1;
	}

	public void setLocStateProvince(String locStateProvince) {
		this.locStateProvince = locStateProvince;
	}

	public void setNgfLocZip(String ngfLocZip) {
		this.ngfLocZip = ngfLocZip;
	}

	public void setNgfPhone(String ngfPhone) {
		this.ngfPhone = ngfPhone;
	}

	public void setOpYear(String opYear) {
		this.opYear = opYear;
	}

	public void setRatesUrl(String ratesUrl) {
		this.ratesUrl = ratesUrl;
	}

	@Override
	public void setRevision(int revision) {
		this.revision = revision;
	}

	public void setTees(List<Tee2> tees) {
		this.tees = tees;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void seteHoles(int eHoles) {
		this.eHoles = eHoles;
	}

	public void setfCat(String fCat) {
		this.fCat = fCat;
	}

	public void setfType(String fType) {
		this.fType = fType;
	}

	public void setpHoles(int pHoles) {
		this.pHoles = pHoles;
	}

	public void setrHoles(int rHoles) {
		this.rHoles = rHoles;
	}

	/**
	 * With validateCollectionsNotEmpty false, each of tees, holes, holeSets and courses may be
	 * null, but any one that is present must be non-empty.
	 */
	@Server
	public void validate(boolean validateCollectionsNotEmpty) {
		// club
		Validator.checkIdNotEmpty("id", getId());
		Validator.checkNotEmptyUntrimmed("name", getName());
		Validator.checkIdNotEmpty("countryId", getCountryId());
		Validator.checkIdNotEmpty("regionId", getRegionId());
		Validator.checkIdNotEmpty("cityId", getCityId());
		Validator.checkRequired("geoPoint is null. If it does be unknown, use GeoPoint.UNKNOWN instead",
				getGeoPoint());
		if (validateCollectionsNotEmpty) {
			Validator.checkNotEmptyCollection("tees", tees);
			Validator.checkNotEmptyCollection("holes", holes);
			Validator.checkNotEmptyCollection("holeSets", holeSets);
			Validator.checkNotEmptyCollection("courses", courses);
		}

		// tees
		if (tees != null) {
			Validator.checkArgument("tees not null but empty", !tees.isEmpty());
			// The local set shadows the field, so the loop reads this.tees. The key is the
			// lowercased name plus the gender, so "Blue" for MALE and "blue" for FEMALE pass,
			// while two MALE tees named "Blue" and "blue" fail.
			Set<String> tees = Sets.newHashSetWithExpectedSize(this.tees.size());
			for (Tee2 tee : this.tees) {
				Validator.checkRequired("tees contains null", tee);
				Validator.checkNotEmptyUntrimmed("tee.name", tee.getName());

				String teeKey = tee.getName().toLowerCase() + tee.getGender();
				Validator.checkArgument("duplicated tee name: " + tee.getName(), !tees.contains(teeKey));
				tees.add(teeKey);
			}
		}

		// holes
		if (holes != null)
			validateHoles();

		// holeSets
		if (holeSets != null) {
			Validator.checkArgument("holeSets not null but empty", !holeSets.isEmpty());
			for (HoleSet2 holeSet : holeSets) {
				Validator.checkRequired("holeSets contains null", holeSet);
				// Each hole set needs unique hole indexes within holes, tcrs and tsls lists that
				// hold one entry per tee when present, and unique tee indexes within tees.
				Validator.checkNotEmptyCollection("holeSet.holeIndexes", holeSet.getHoleIndexes());
				assertIndexesValid("holeSet.holeIndexes", holeSet.getHoleIndexes(), holes);
				assertCollectionValidAndEqualsTeeSize("holeSet.tcrs", holeSet.getTcrs());
				assertCollectionValidAndEqualsTeeSize("holeSet.tsls", holeSet.getTsls());
				assertIndexesValid("holeSet.teeIndexes", holeSet.getTeeIndexes(), tees);
			}
		}

		// courses
		if (courses != null) {
			Validator.checkArgument("courses not null but empty", !courses.isEmpty());
			Set<CourseId> courseIds = Sets.newHashSetWithExpectedSize(courses.size());
			for (Course2 course : courses) {
				Validator.checkRequired("courses contains null", course);
				Validator.checkIdNotEmpty("course.id", course.getId());
				Validator.checkArgument("courseId duplicated", !courseIds.contains(course.getId()));
				courseIds.add(course.getId());
				Validator.checkIdNotEmpty("course.clubId", course.getClubId());
				// Each course must belong to this club. This check fails through Guava's
				// checkState rather than Validator.
				Preconditions.checkState(course.getClubId().equals(getId()), "course.clubId is not correct");
				assertCollectionValidAndEqualsTeeSize("course.tcrs", course.getTcrs());
				assertCollectionValidAndEqualsTeeSize("course.tsls", course.getTsls());
				assertCollectionValidAndEqualsTeeSize("course.front9tcrs", course.getFront9tcrs());
				assertCollectionValidAndEqualsTeeSize("course.front9tsls", course.getFront9tsls());
				assertCollectionValidAndEqualsTeeSize("course.back9tcrs", course.getBack9tcrs());
				assertCollectionValidAndEqualsTeeSize("course.back9tsls", course.getBack9tsls());
				// Duplicates are allowed here, so a course may list one hole set twice; for
				// example, [0, 0] with a 9-hole set expects a hole count of 18.
				assertIndexesValid("course.holeSetIndexes", course.getHoleSetIndexes(), holeSets, false);

				if (!CollectionUtils.isEmpty(course.getHoleSetIndexes())) {
					// compute hole count and check all holeSets
					// check tees of all holeSets
					int holeCount = 0;
					Set<Integer> teeIndexes = null;
					// The first hole set's tee indexes become the reference. Each later set must
					// then also have null tee indexes, or hold the same indexes in any order. Hole
					// indexes are summed along the way, so two 9-hole sets require a course hole
					// count of 18.
					for (int i = 0; i < course.getHoleSetIndexes().size(); ++i) {
						int setIdx = course.getHoleSetIndexes().get(i);
						HoleSet2 holeSet = holeSets.get(setIdx);
						if (i == 0)
							teeIndexes = holeSet.getTeeIndexes();
						else {
							if (teeIndexes == null) {
								// holeSets.tees should be null
								Validator.checkArgument("holeSet.teeIndexes not matching in one course",
										holeSet.getTeeIndexes() == null);
							} else {
								// holeSets.tees should match
								Validator.checkArgument("holeSet.teeIndexes not matching in one course",
										holeSet.getTeeIndexes() != null);
								Validator.checkArgument("holeSet.teeIndexes not matching in one course",
										holeSet.getTeeIndexes().containsAll(teeIndexes) && teeIndexes.containsAll(holeSet.getTeeIndexes()));
							}
						}
						holeCount += holeSet.getHoleIndexes().size();
					}
					Validator.requireIntEquals("course.holeCount is wrong, expected: " + holeCount
							+ ", actual: " + course.getHoleCount(), holeCount, course.getHoleCount());

					// At most two distinct green names may appear across a course's holes.
					List<String> greenNames = Club2.this.getGreenNames(course.getId());
					String message = "no more than two green names per course: " + course.getId();
					Validator.checkArgument(message, CollectionUtils.sizeOf(greenNames) <= 2);
				}
			}
		}
	}

	/**
	 * Calls holes.isEmpty directly, so holes must be non-null; validate checks this before
	 * calling. Each hole needs at least one green, and each green's tee yardages, when present,
	 * must cover every tee.
	 */
	public void validateHoles() {
		// holes
		Validator.checkArgument("holes not null but empty", !holes.isEmpty());
		for (Hole2 hole : holes) {
			Validator.checkRequired("holes contains null", hole);
			Validator.checkArgument("green not null or empty", !CollectionUtils.isEmpty(hole.getGreens()));

			for (int i = 0; i < hole.getGreens().size(); ++i) {
				Green green = hole.getGreens().get(i);
				assertCollectionValidAndEqualsTeeSize("hole.greens[" + i + "].teeYardages",
						hole.getGreens().get(i).getTeeYardages());
			}
			// With more than one green, names are trimmed and written back onto the greens, which
			// modifies the hole. They must then be non-empty and unique, so " A" and "A" collide.
			if (CollectionUtils.sizeOf(hole.getGreens()) > 1) {
				final Set<String> greenNames = Sets.newHashSet();
				for (Green green : hole.getGreens()) {
					String greenName = StringUtils.trimmed(green.getName());
					green.setName(greenName);
					Validator.checkArgument("green name should not be null or empty", !Strings.isNullOrEmpty(greenName));
					greenNames.add(greenName);
				}
				boolean isValid = (greenNames.size() == CollectionUtils.sizeOf(hole.getGreens()));
				Validator.checkArgument("duplicated green names", isValid);
			}

			// Tee geo points use the looser check: an empty list is not rejected by itself, but
			// the size must still equal the tee count.
			assertCollectionEqualsTeeSize("hole.teeGeoPoints", hole.getTeeGeoPoints());
			assertCollectionValidAndEqualsTeeSize("hole.teeMenHandicaps", hole.getTeeMenHandicaps());
			assertCollectionValidAndEqualsTeeSize("hole.teeLadiesHandicaps",
					hole.getTeeLadiesHandicaps());
			assertCollectionValidAndEqualsTeeSize("hole.teeMenPars", hole.getTeeMenPars());
			assertCollectionValidAndEqualsTeeSize("hole.teeLadiesPars", hole.getTeeLadiesPars());
		}
	}

	/**
	 * A null index list passes. A non-null one must be non-empty, its target must be non-null and
	 * non-empty, and each index must lie in [0, size), so with 3 holes the index 3 fails.
	 */
	private void assertIndexesValid(String collectionName, Collection<Integer> indexes,
                                    Collection<?> targetCollection, boolean validateDuplicates) {
		if (indexes != null) {
			Validator.checkNotEmptyCollection(collectionName, indexes);
			int targetCollectionSize = targetCollection == null ? 0 : targetCollection.size();
			Validator.checkArgument(collectionName + " invalid", targetCollectionSize > 0);

			Set<Integer> existingIndexes = Sets.newHashSetWithExpectedSize(indexes.size());
			for (int i : indexes) {
				if (validateDuplicates) {
					Validator.checkArgument(collectionName + "'s elements duplicated", !existingIndexes.contains(i));
					existingIndexes.add(i);
				}
				Validator.checkArgument(collectionName + "'s index out of range", i < targetCollectionSize
						&& i >= 0);
			}
		}
	}

	/**
	 * @return [0]: index of the male tee, [1]: index of the female tee; -1 if not found
	 */
	public int[] getTeeIndexes(String teeNameForMale, String teeNameForFemale) {
		// Scans every tee. A name match fills a slot that is still -1, and a match whose gender
		// fits the slot overwrites it. For example, tees [Blue/FEMALE, Blue/MALE] with "Blue" for
		// both give [1, 0]. Names are compared exactly, including case.
		final int teeIndexes[] = { -1, -1 };
		if (CollectionUtils.isEmpty(tees))
			return teeIndexes;
		if (Strings.isNullOrEmpty(teeNameForMale) && Strings.isNullOrEmpty(teeNameForFemale))
			return teeIndexes;

		for (int i = 0; i < tees.size(); ++i) {
			Tee2 tee = tees.get(i);
			if (Strings.isNullOrEmpty(tee.getName()))
				continue;
			if (tee.getName().equals(teeNameForMale)) {
				if (teeIndexes[0] == -1 || tee.getGender() == Gender.MALE) {
					teeIndexes[0] = i;
				}
			}

			if (tee.getName().equals(teeNameForFemale)) {
				if (teeIndexes[1] == -1 || tee.getGender() == Gender.FEMALE) {
					teeIndexes[1] = i;
				}
			}
		}
		return teeIndexes;
	}

	/**
	 * Flattens the course's hole sets into holes in listed order. Hole sets that resolve to null
	 * are skipped, but a hole index that resolves to null adds a null entry. Returns null when the
	 * course lists no hole sets.
	 */
	public List<Hole2> getCourseHoles(Course2 course) {
		Preconditions.checkNotNull(course);
		if (!CollectionUtils.isEmpty(course.getHoleSetIndexes())) {
			List<Hole2> courseHoles = Lists.newArrayList();
			for (int holeSetIndex : course.getHoleSetIndexes()) {
				HoleSet2 holeSet = CollectionUtils.getOrDefault(holeSets, holeSetIndex, null);
				if (holeSet != null) {
					for (int holeIndex : holeSet.getHoleIndexes()) {
						courseHoles.add(CollectionUtils.getOrDefault(holes, holeIndex, null));
					}
				}
			}
			return courseHoles;
		} else
			return null;
	}
}
