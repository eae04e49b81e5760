/*
 * Builds per-tee rating records for one course of a club, reading the course's parallel rating
 * lists at each tee's position in the club's tee list. The 18-hole course rating is normalized on
 * the way in. Female tees with unusable ratings then borrow the same-named male tee's values,
 * scaled by multipliers from PlayUtil. Each record is immutable once built, and its getters derive
 * 9-hole ratings with fallbacks to the 18-hole values.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import app.util2.CollectionUtils;

@Server
@Since(clientVersion = ClientVersion.VERSION_10_8)
public class TeeSpec implements Serializable {

	public static final double COURSE_RATING_MAX_HALF = 41.0;
	public static final double COURSE_RATING_MIN_HALF = 28.0;

	public static final double COURSE_RATING_MAX = 82.0;
	public static final double COURSE_RATING_MIN = 56.0;

	private static final long serialVersionUID = 1L;

	/**
	 * Returns null for null or 0. Anything else below 56 is raised to 56, so 45 becomes 56, and
	 * anything above 82 is capped, so 90 becomes 82; e.g. 35.5 doubles to 71.0.
	 */
	private static Double adjustCourseRating(Double courseRating) {
		if (courseRating == null || courseRating == 0) return null;

		// ratings in the half range are taken as 9-hole values and doubled
		if (courseRating >= COURSE_RATING_MIN_HALF && courseRating <= COURSE_RATING_MAX_HALF) {
			courseRating *= 2;
		} else if (courseRating < COURSE_RATING_MIN) {
			courseRating = COURSE_RATING_MIN;
		} else if (courseRating > COURSE_RATING_MAX) {
			courseRating = COURSE_RATING_MAX;
		}
		return courseRating;
	}

	/**
	 * Replaces entries of teeSpecs in place by index; a female tee changes only when a male tee of
	 * the same name exists and at least one rating actually differs. When neither multiplier is
	 * positive no value could be filled, so the loop is skipped.
	 */
	private static void fixLadiesTeeSpecsIfNeeded(List<TeeSpec> teeSpecs, Club2 club, Course2 course) {
		if (CollectionUtils.isEmpty(teeSpecs)) return;
		double ladiesCourseRatingMultiplier = PlayUtil.computeLadiesCourseRatingMultiplier(club, course);
		double ladiesSlopeRatingMultiplier = PlayUtil.computeLadiesSlopeRatingMultiplier(club, course);
		if (ladiesCourseRatingMultiplier <= 0 && ladiesSlopeRatingMultiplier <= 0) return;
		for (int i = 0; i < teeSpecs.size(); i++) {
			TeeSpec teeSpec = teeSpecs.get(i);
			Tee2 tee = teeSpec.tee;
			if (tee.getGender() == Gender.FEMALE) {
				TeeSpec menTeeSpec = getMenTeeSpec(teeSpecs, tee.getName());
				if (menTeeSpec != null) {
					TeeSpec fixed = getFixedLadiesTeeSpec(teeSpec, menTeeSpec, ladiesCourseRatingMultiplier,
							ladiesSlopeRatingMultiplier);
					if (fixed != null) teeSpecs.set(i, fixed);
				}
			}
		}
	}

	/**
	 * Each of the six ratings is filled independently, course ratings with the course multiplier
	 * and slope ratings with the slope multiplier. Returning null when all six are unchanged lets
	 * the caller keep the existing object.
	 */
	private static TeeSpec getFixedLadiesTeeSpec(TeeSpec fsTeeSpec, TeeSpec msTeeSpec,
												 double ladiesCourseRatingMultiplier, double ladiesSlopeRatingMultiplier) {
		Double courseRating = getFixedTeeValue(fsTeeSpec.courseRating, msTeeSpec.courseRating,
				ladiesCourseRatingMultiplier, PlayUtil::isValidCourseRating);
		Double front9CourseRating = getFixedTeeValue(fsTeeSpec.front9CourseRating, msTeeSpec.front9CourseRating,
				ladiesCourseRatingMultiplier, PlayUtil::isValidCourseRating);
		Double back9CourseRating = getFixedTeeValue(fsTeeSpec.back9CourseRating, msTeeSpec.back9CourseRating,
				ladiesCourseRatingMultiplier, PlayUtil::isValidCourseRating);
		Double slopeRating = getFixedTeeValue(fsTeeSpec.slopeRating, msTeeSpec.slopeRating,
				ladiesSlopeRatingMultiplier, PlayUtil::isValidSlopeRating);
		Double front9SlopeRating = getFixedTeeValue(fsTeeSpec.front9SlopeRating, msTeeSpec.front9SlopeRating,
				ladiesSlopeRatingMultiplier, PlayUtil::isValidSlopeRating);
		Double back9SlopeRating = getFixedTeeValue(fsTeeSpec.back9SlopeRating, msTeeSpec.back9SlopeRating,
				ladiesSlopeRatingMultiplier, PlayUtil::isValidSlopeRating);
		if (Objects.equals(courseRating, fsTeeSpec.courseRating) && Objects.equals(front9CourseRating, fsTeeSpec.front9CourseRating)
				&& Objects.equals(back9CourseRating, fsTeeSpec.back9CourseRating)
				&& Objects.equals(slopeRating, fsTeeSpec.slopeRating)
				&& Objects.equals(front9SlopeRating, fsTeeSpec.front9SlopeRating)
				&& Objects.equals(back9SlopeRating, fsTeeSpec.back9SlopeRating)) {
			return null;
		} else {
			return new TeeSpec(fsTeeSpec.tee, courseRating, front9CourseRating, back9CourseRating, slopeRating,
					front9SlopeRating, back9SlopeRating);
		}
	}

	/**
	 * The men's value is scaled only when the ladies' value is null or invalid, the men's is valid
	 * and the multiplier is positive; e.g. ladies null, men 72.0, multiplier 1.05 gives about
	 * 75.6. Otherwise the ladies' value comes back unchanged, even if invalid.
	 */
	private static Double getFixedTeeValue(Double ladiesTeeValue, Double menTeeValue, double multiplier, Function<Double, Boolean> validator) {
		boolean isValidLadiesTeeValue = ladiesTeeValue != null && validator.apply(ladiesTeeValue);
		boolean isValidMenTeeValue = menTeeValue != null && validator.apply(menTeeValue);
		if (!isValidLadiesTeeValue && isValidMenTeeValue && multiplier > 0) {
			return menTeeValue * multiplier;
		} else {
			return ladiesTeeValue;
		}
	}

	/**
	 * Name matching is exact and case-sensitive; name is non-null here because of only builds
	 * specs for tees with non-empty names.
	 */
	private static TeeSpec getMenTeeSpec(List<TeeSpec> teeSpecs, String name) {
		for (TeeSpec teeSpec : teeSpecs) {
			Tee2 tee = teeSpec.tee;
			if (name.equals(tee.getName()) && tee.getGender() == Gender.MALE) return teeSpec;
		}
		return null;
	}

	/**
	 * Returns null when the club is null, the course id resolves to no course, or the club has no
	 * tees.
	 */
	public static List<TeeSpec> of(Club2 club, CourseId courseId) {
		if (club == null) return null;
		Course2 course = club.getCourse(courseId);
		if (course == null || CollectionUtils.isEmpty(club.getTees())) return null;
		List<TeeSpec> result = Lists.newArrayList();
		int teeIndex = 0;
		for (Tee2 tee : club.getTees()) {
			if (tee != null && !Strings.isNullOrEmpty(tee.getName())) {
				// Only the 18-hole course rating goes through adjustCourseRating; the 9-hole and
				// slope values are taken as stored, with null as the default for missing entries.
				Double courseRating = adjustCourseRating(CollectionUtils.getOrDefault(course.getTcrs(), teeIndex, null));
				Double front9CourseRating = CollectionUtils.getOrDefault(course.getFront9tcrs(), teeIndex, null);
				Double back9CourseRating = CollectionUtils.getOrDefault(course.getBack9tcrs(), teeIndex, null);
				Double slopeRating = CollectionUtils.getOrDefault(course.getTsls(), teeIndex, null);
				Double front9SlopeRating = CollectionUtils.getOrDefault(course.getFront9tsls(), teeIndex, null);
				Double back9SlopeRating = CollectionUtils.getOrDefault(course.getBack9tsls(), teeIndex, null);
				result.add(new TeeSpec(tee, courseRating, front9CourseRating, back9CourseRating,
						slopeRating, front9SlopeRating, back9SlopeRating));
			}
			// teeIndex advances for skipped tees too, keeping it aligned with the positions in the
			// course's rating lists.
			teeIndex++;
		}
		fixLadiesTeeSpecsIfNeeded(result, club, course);
		return result;
	}
	/**
	 * Public final fields expose the values directly; any rating may be null, while tee always
	 * comes from a non-null club tee.
	 */
	public final Tee2 tee;

	public final Double courseRating;

	public final Double front9CourseRating;

	public final Double back9CourseRating;

	public final Double slopeRating;

	public final Double front9SlopeRating;

	public final Double back9SlopeRating;

	private TeeSpec(Tee2 tee, Double courseRating, Double front9CourseRating, Double back9CourseRating,
					Double slopeRating, Double front9SlopeRating, Double back9SlopeRating) {
		this.tee = tee;
		this.courseRating = courseRating;
		this.front9CourseRating = front9CourseRating;
		this.back9CourseRating = back9CourseRating;
		this.slopeRating = slopeRating;
		this.front9SlopeRating = front9SlopeRating;
		this.back9SlopeRating = back9SlopeRating;
	}

	/**
	 * A valid stored 9-hole rating is returned as is; otherwise the 18-hole rating is used
	 * directly when below 50 and halved otherwise, e.g. 72.0 gives 36.0. The fallback is not
	 * passed through isValidCourseRating.
	 */
	private Double getFixed9HoleCourseRating(Double test9HoleCourseRating) {
		if (test9HoleCourseRating != null && PlayUtil.isValidCourseRating(test9HoleCourseRating)) {
			return test9HoleCourseRating;
		}
		if (courseRating != null) {
			return (courseRating < 50) ? courseRating : courseRating / 2;
		}
		return null;
	}

	/**
	 * Slope is not halved: an invalid or missing 9-hole slope falls back to the 18-hole slope when
	 * that is valid, else null.
	 */
	private Double getFixed9HoleSlopeRating(Double test9HoleSlopeRating) {
		if (test9HoleSlopeRating != null && PlayUtil.isValidSlopeRating(test9HoleSlopeRating)) {
			return test9HoleSlopeRating;
		}
		if (slopeRating != null && PlayUtil.isValidSlopeRating(slopeRating)) {
			return slopeRating;
		}
		return null;
	}

	public Double getFixedBack9CourseRating() {
		return getFixed9HoleCourseRating(back9CourseRating);
	}

	public Double getFixedBack9SlopeRating() {
		return getFixed9HoleSlopeRating(back9SlopeRating);
	}

	public Double getFixedFront9CourseRating() {
		return getFixed9HoleCourseRating(front9CourseRating);
	}

	public Double getFixedFront9SlopeRating() {
		return getFixed9HoleSlopeRating(front9SlopeRating);
	}
}
