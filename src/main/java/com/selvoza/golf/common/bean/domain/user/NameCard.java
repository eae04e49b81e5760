/*
 * Extends Player with the profile of a registered user, keyed by a UserId that the constructor
 * fixes and no setter changes. Most fields are plain values filled through setters; the derived
 * answers come from getName, which joins the name parts, getShortDisplayName, which falls back to
 * getName when either part is blank, and the flag checks isHandicapCertified and isInfluencer. The
 * stored handicap is what getPreferredHandicap returns; the mode and the two source handicaps sit
 * beside it and nothing here recomputes it. Several fields, such as localPlayerId, privilegePin,
 * skillLevel and isSwingVideoReviewer, have a getter but no setter in this class.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.instruction.InstructorTagId;
import com.selvoza.golf.common.bean.domain.mellanix.Certificate;

import java.io.Serializable;
import java.util.List;

/**
 * The public card of a registered user: the id with the name and the details others may see.
 * The name is held as first and last name; cards built for one-name accounts put the whole name
 * in the first name and a single space in the last name.
 */
public class NameCard extends Player implements WithId<UserId>, WithSubscriptionInfo {
    private static final long serialVersionUID = 1L;

    /**
     * Details shown on the card of a teaching pro.
     */
    public static class MellaNixNameCardInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Null until set; the getter hands back the same list object, so changes made through it
         * reach the card.
         */
        private List<Certificate> certificates;

        public List<Certificate> getCertificates() {
            return certificates;
        }

        public void setCertificates(List<Certificate> certificates) {
            this.certificates = certificates;
        }
    }

    @Primary
    private UserId id;

    /**
     * Read by getName and getShortDisplayName, which both accept null here.
     */
    private String firstName;

    private String lastName;

    private String title;

    private String desc;

    private String email;

    private String mobile;

    private String address;

    /**
     * The handicap shown for the user, taken from i8BirdiesHandicap or manualHandicap as
     * handicapMode says.
     */
    private String handicap;

    /**
     * The source value the handicap comment names for the I8BIRDIES mode; handicapRoundsCount is
     * the count shown with it.
     */
    private String i8BirdiesHandicap;

    /** The guest (local) player this user was entered as before signing up; null when none. */
    private LocalPlayerId localPlayerId;

    /**
     * The hand-entered source value; setting it leaves handicap untouched, since handicap is
     * stored on its own.
     */
    private String manualHandicap;

    /**
     * May be null; isHandicapCertified then returns false.
     */
    private HandicapMode handicapMode;

    private int handicapRoundsCount;

    /** When the handicap was last updated. */
    private long handicapTimestamp;

    private String zipCode;

    /**
     * birthYear, age and birthday are stored independently; nothing here derives one from another,
     * so callers must keep them consistent.
     */
    private int birthYear;

    private int age;

    /**
     * MM/dd/yyyy, as Validator.checkBirthday accepts it.
     */
    private String birthday;

    private long registerTimestamp;

    private long emailVerifiedTimestamp;

    private String privilegePin;

    private GolfSchoolIdentity currentIdentity;

    /**
     * Independent of validCoach and hideCoachLabel; each flag is set on its own and no method here
     * combines them.
     */
    private boolean isCoach;

    private boolean isStudent;

    private boolean isSwingVideoReviewer;

    private SkillLevel skillLevel;

    private String coachBio;

    private boolean validCoach;

    private boolean hideCoachLabel;

    private ImageId backgroundImageId;

    private VideoId backgroundVideoId;

    private UserId boundUserId;

    private List<InstructorTagId> instructorTagIds;

    private boolean verified;

    private boolean limitedVerified;

    /**
     * Reported through WithSubscriptionInfo; it stays 0 unless set.
     */
    private long subscriptionExpireTimestamp;

    private MellaNixNameCardInfo mellaNixNameCardInfo;

    /**
     * Only id is set; every other field starts as null, 0 or false, so getName returns an empty
     * string until a name is set.
     */
    public NameCard(UserId id) {
        this.id = id;
    }

    @Override
    public UserId getId() {
        return id;
    }

    /**
     * First and last name joined by a space, without surrounding blanks.
     */
    @Override
    public String getName() {
        // For example Ann and Smith give "Ann Smith"; a null lastName gives "Ann"; a null
        // firstName with Smith builds " Smith"; both null give "".
        StringBuilder builder = new StringBuilder();
        if (firstName != null) {
            builder.append(firstName);
        }
        if (lastName != null) {
            builder.append(' ').append(lastName);
        }
        // trim drops the leading space left by a null firstName and the trailing blanks of a
        // one-name card, whose last name is a single space.
        return builder.toString().trim();
    }

    @Override
    public String getPreferredHandicap() {
        // Returns the stored handicap as is; handicapMode is not consulted here.
        return handicap;
    }

    /**
     * "Ann S." for Ann Smith; a card without a usable last name shows the first name alone.
     */
    @Override
    public String getShortDisplayName() {
        // Both parts are trimmed before the emptiness check, so a one-name card's single-space
        // last name counts as empty and the first name alone is shown.
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        if (first.isEmpty() || last.isEmpty()) {
            return getName();
        }
        // Both parts are non-empty and trimmed by this point.
        return Player.buildShortDisplayName(first, last);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    /**
     * No setter exists for this field in this class.
     */
    public LocalPlayerId getLocalPlayerId() {
        return localPlayerId;
    }

    public String getI8BirdiesHandicap() {
        return i8BirdiesHandicap;
    }

    public void setI8BirdiesHandicap(String i8BirdiesHandicap) {
        this.i8BirdiesHandicap = i8BirdiesHandicap;
    }

    public String getManualHandicap() {
        return manualHandicap;
    }

    public void setManualHandicap(String manualHandicap) {
        this.manualHandicap = manualHandicap;
    }

    public HandicapMode getHandicapMode() {
        return handicapMode;
    }

    public void setHandicapMode(HandicapMode handicapMode) {
        this.handicapMode = handicapMode;
    }

    public int getHandicapRoundsCount() {
        return handicapRoundsCount;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * A handicap computed from the user's rounds (the I8BIRDIES mode) is certified: it cannot be
     * edited by hand and is shown with its rounds count.
     */
    public boolean isHandicapCertified() {
        // A null mode, or any mode other than I8BIRDIES, gives false.
        return handicapMode == HandicapMode.I8BIRDIES;
    }

    public String getBirthday() {
        return birthday;
    }

    public long getRegisterTimestamp() {
        return registerTimestamp;
    }

    public long getEmailVerifiedTimestamp() {
        return emailVerifiedTimestamp;
    }

    public String getPrivilegePin() {
        return privilegePin;
    }

    public GolfSchoolIdentity getCurrentIdentity() {
        return currentIdentity;
    }

    public void setCurrentIdentity(GolfSchoolIdentity currentIdentity) {
        this.currentIdentity = currentIdentity;
    }

    public boolean isCoach() {
        return isCoach;
    }

    public void setCoach(boolean isCoach) {
        // Sets only isCoach; validCoach is left as it was.
        this.isCoach = isCoach;
    }

    /** True for a coach who reviews the swing videos students send in. */
    public boolean isSwingVideoReviewer() {
        return isSwingVideoReviewer;
    }

    public boolean isStudent() {
        return isStudent;
    }

    public void setStudent(boolean isStudent) {
        this.isStudent = isStudent;
    }

    public SkillLevel getSkillLevel() {
        return skillLevel;
    }

    public String getCoachBio() {
        return coachBio;
    }

    public void setCoachBio(String coachBio) {
        this.coachBio = coachBio;
    }

    public boolean isValidCoach() {
        return validCoach;
    }

    public boolean isHideCoachLabel() {
        return hideCoachLabel;
    }

    public void setHideCoachLabel(boolean hideCoachLabel) {
        this.hideCoachLabel = hideCoachLabel;
    }

    public ImageId getBackgroundImageId() {
        return backgroundImageId;
    }

    public void setBackgroundImageId(ImageId backgroundImageId) {
        this.backgroundImageId = backgroundImageId;
    }

    public VideoId getBackgroundVideoId() {
        return backgroundVideoId;
    }

    public void setBackgroundVideoId(VideoId backgroundVideoId) {
        this.backgroundVideoId = backgroundVideoId;
    }

    public UserId getBoundUserId() {
        return boundUserId;
    }

    public void setBoundUserId(UserId boundUserId) {
        this.boundUserId = boundUserId;
    }

    public List<InstructorTagId> getInstructorTagIds() {
        return instructorTagIds;
    }

    public void setInstructorTagIds(List<InstructorTagId> instructorTagIds) {
        this.instructorTagIds = instructorTagIds;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isLimitedVerified() {
        return limitedVerified;
    }

    /** Verified players, fully or limited, are the ones who get influencer invite links. */
    public boolean isInfluencer() {
        // Either flag alone is enough.
        return verified || limitedVerified;
    }

    public void setLimitedVerified(boolean limitedVerified) {
        this.limitedVerified = limitedVerified;
    }

    public void setHandicapRoundsCount(int handicapRoundsCount) {
        this.handicapRoundsCount = handicapRoundsCount;
    }

    public long getHandicapTimestamp() {
        return handicapTimestamp;
    }

    public void setHandicapTimestamp(long handicapTimestamp) {
        this.handicapTimestamp = handicapTimestamp;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRegisterTimestamp(long registerTimestamp) {
        this.registerTimestamp = registerTimestamp;
    }

    public void setEmailVerifiedTimestamp(long emailVerifiedTimestamp) {
        this.emailVerifiedTimestamp = emailVerifiedTimestamp;
    }

    public void setValidCoach(boolean validCoach) {
        this.validCoach = validCoach;
    }

    @Override
    public long getSubscriptionExpireTimestamp() {
        // Returns 0 when no expiry was ever set.
        return subscriptionExpireTimestamp;
    }

    public void setSubscriptionExpireTimestamp(long subscriptionExpireTimestamp) {
        this.subscriptionExpireTimestamp = subscriptionExpireTimestamp;
    }

    public MellaNixNameCardInfo getMellaNixNameCardInfo() {
        return mellaNixNameCardInfo;
    }

    public void setMellaNixNameCardInfo(MellaNixNameCardInfo mellaNixNameCardInfo) {
        this.mellaNixNameCardInfo = mellaNixNameCardInfo;
    }

    @Override
    public String toString() {
        // Prints only the id and the joined name, so logging a card leaves out email, mobile,
        // address and the other contact fields.
        return "NameCard{id=" + id + ",name=" + getName() + '}';
    }
}
