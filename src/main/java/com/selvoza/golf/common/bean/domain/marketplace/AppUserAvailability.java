/*
 * Holds a user's availability and push-targeting settings as a serializable bean: a visibility
 * flag, the wanted genders, a general radius, a handicap range, a push-target description and two
 * send flags. Callers fill it through the setters, and validate() examines only the push-target
 * description.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.HandicapRange;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class AppUserAvailability implements Serializable, Validatable {
    /**
     * Upper bound passed to the length range check in validate().
     */
    private static final int MAX_SIZE_2000 = 2000;
    private static final long serialVersionUID = 1L;

    private boolean appUserVisible;
    private List<Gender> genders;
    /**
     * Stored exactly as given; neither the setter nor validate() bounds it, so zero or negative
     * values pass through this class.
     */
    private int generalRadius;
    @NotNull
    private HandicapRange handicapRange;
    private String pushTargetDescription;
    private boolean sendToCourseFollower;
    private boolean sendToHistoryCourseUser;

    public List<Gender> getGenders() {
        return genders;
    }

    public int getGeneralRadius() {
        return generalRadius;
    }

    public HandicapRange getHandicapRange() {
        return handicapRange;
    }

    public String getPushTargetDescription() {
        return pushTargetDescription;
    }

    public boolean isAppUserVisible() {
        return appUserVisible;
    }

    public boolean isSendToCourseFollower() {
        return sendToCourseFollower;
    }

    public boolean isSendToHistoryCourseUser() {
        return sendToHistoryCourseUser;
    }

    public void setAppUserVisible(boolean appUserVisible) {
        this.appUserVisible = appUserVisible;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getGenders().
     */
    public void setGenders(List<Gender> genders) {
        this.genders = genders;
    }

    public void setGeneralRadius(int generalRadius) {
        this.generalRadius = generalRadius;
    }

    public void setHandicapRange(HandicapRange handicapRange) {
        this.handicapRange = handicapRange;
    }

    public void setPushTargetDescription(String pushTargetDescription) {
        this.pushTargetDescription = pushTargetDescription;
    }

    public void setSendToCourseFollower(boolean sendToCourseFollower) {
        this.sendToCourseFollower = sendToCourseFollower;
    }

    public void setSendToHistoryCourseUser(boolean sendToHistoryCourseUser) {
        this.sendToHistoryCourseUser = sendToHistoryCourseUser;
    }

    @Override
    public void validate() {
        // Runs before the length check, which reads the description directly.
        Validator.checkNotEmptyUntrimmed("pushTargetDescription", pushTargetDescription);
        // Reading length() dereferences the field, so a null description that reaches this line
        // throws NullPointerException rather than a validation error.
        Validator.checkInRange("pushTargetDescription.length", 0, MAX_SIZE_2000, pushTargetDescription.length());

    }
}
