/*
 * Holds a club's identity and profile data, and is passed between screens as a Serializable intent
 * extra. It starts from a brief, an id or both, and can later be given a profile response and a
 * full club. getClubBrief prefers the response's brief, then the full club, then the constructor's
 * brief. getClubId uses the stored id and otherwise falls back to the id of whichever brief
 * getClubBrief returns.
 */
package com.raldalin.i8birdies.clubprofile;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.course.GetClubProfileResponseData;

import java.io.Serializable;

public class ClubProfileData implements Serializable {

    private static final long serialVersionUID = 1L;

    private ClubBrief2 clubBrief;
    private ClubId clubId;
    private GetClubProfileResponseData responseData;
    private Club2 club;

    public ClubProfileData(ClubBrief2 clubBrief, ClubId clubId) {
        // At least one of the two arguments must be non-null, or Preconditions throws
        // IllegalArgumentException. Because of this, when clubId is null the brief is set, so
        // getClubId never reaches its final null branch.
        Preconditions.checkArgument(clubBrief != null || clubId != null);
        this.clubBrief = clubBrief;
        this.clubId = clubId;
    }

    public Club2 getClub() {
        return club;
    }

    public ClubBrief2 getClubBrief() {
        if (responseData != null && responseData.getClubBrief() != null) {
            return responseData.getClubBrief();
        } else if (club != null) {
            // A Club2 can be returned here as the brief because Club2 is a ClubBrief2.
            return club;
        } else {
            return clubBrief;
        }
    }

    public ClubId getClubId() {
        if (clubId != null) {
            return clubId;
        } else if (getClubBrief() != null) {
            return getClubBrief().getId();
        } else {
            return null;
        }
    }

    public GetClubProfileResponseData getResponseData() {
        return responseData;
    }

    public void setClub(Club2 club) {
        this.club = club;
    }

    public void setResponseData(GetClubProfileResponseData responseData) {
        this.responseData = responseData;
    }

}
