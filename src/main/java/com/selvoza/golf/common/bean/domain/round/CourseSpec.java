/*
 * Describes a course as its club type plus a list of TeeSpec entries, built through the factory
 * method from a Club2 and a CourseId. getTeeSpec searches that list by tee name and golfer gender,
 * treating a missing gender on either side as male. Both fields are public and final, but the list
 * itself is whatever TeeSpec.of returns.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

/**
 * The specification of a golf course.
 */
@Since(clientVersion = ClientVersion.VERSION_10_8)
public class CourseSpec implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ClubBrief2.Type clubType;
    public final List<TeeSpec> teeSpecs;

    /**
     * Private, so the static factory is the only way to create an instance.
     */
    private CourseSpec(ClubBrief2.Type clubType, List<TeeSpec> teeSpecs) {
        this.clubType = clubType;
        this.teeSpecs = teeSpecs;
    }

    /**
     * A null club yields a null club type instead of throwing.
     */
    private static ClubBrief2.Type getClubType(Club2 club) {
        return (club != null) ? club.getFixedType() : null;
    }

    /**
     * The club may be null here as far as the club type is concerned; the tee list comes from
     * TeeSpec.of with the same arguments.
     */
    public static CourseSpec of(Club2 club, CourseId courseId) {
        return new CourseSpec(getClubType(club), TeeSpec.of(club, courseId));
    }

    /**
     * Both sides default to MALE, so a tee with no gender matches a request for MALE or a request
     * with no gender. A FEMALE tee never matches either of those.
     */
    private boolean teeGenderEquals(Gender teeGender, Gender genderToMatch) {
        if (teeGender == null) {
            teeGender = Gender.MALE; // Male is the default tee option.
        }
        if (genderToMatch == null) {
            genderToMatch = Gender.MALE;
        }
        return (teeGender == genderToMatch);
    }

    /**
     * Gets the TeeSpec with the given tee name and golfer gender.
     * @return null, if can't find the specified TeeSpec
     */
    public TeeSpec getTeeSpec(String teeName, Gender gender) {
        // Returns null early for a null or empty name or an empty spec list, so the loop never
        // runs on those inputs.
        if (Strings.isNullOrEmpty(teeName) || CollectionUtils.isEmptyCollection(teeSpecs)) {
            return null;
        }
        // The first entry in list order that matches both name and gender wins, so duplicates
        // later in the list are never returned.
        for (TeeSpec teeSpec : teeSpecs) {
            // The name comparison is exact and case-sensitive, and each tee must have a non-null
            // name for this call to succeed.
            if (!teeSpec.tee.getName().equals(teeName)) {
                continue;
            }
            if (!teeGenderEquals(teeSpec.tee.getGender(), gender)) {
                continue;
            }
            return teeSpec;
        }
        return null;
    }
}
