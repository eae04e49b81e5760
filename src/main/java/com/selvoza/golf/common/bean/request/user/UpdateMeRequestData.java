/*
 * Carries an update to the user's profile, with an optional photo sent as multipart file data,
 * marked for AES_USER encryption. The client fills fields through setters and sets the photo by
 * file name, and the server reads the photo back as bytes. Most fields are optional, because their
 * checks are skipped when the value is null or empty. validate must run before the fields are
 * read, because it rewrites them as well as checking them. It trims and cleans strings, turns a
 * birth year of -1 into 0, and copies the older hideCoachLabel flag into hideCoachLabel2.
 */
package com.selvoza.golf.common.bean.request.user;

import static com.google.common.base.Strings.isNullOrEmpty;
import static app.util2.StringUtils.removeZeroWidth;
import static app.util2.StringUtils.trimmed;
import static app.util2.Validator.checkArgument;
import static app.util2.Validator.checkAtMost;
import static app.util2.Validator.checkBirthYear;
import static app.util2.Validator.checkBirthday;
import static app.util2.Validator.checkHandicap;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.Bool;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.SkillLevel;
import com.selvoza.golf.common.bean.domain.user.UserData;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;

@Encryption(Encryption.Type.AES_USER)
public class UpdateMeRequestData extends MultiPartRequestData {
    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    /**
     * validate still checks this value, and it must be between 0 and 999. The default of 0 passes.
     */
    @Deprecated
    private int age;
    private GeoPoint geoPoint;
    @Since(10)
    private String email;
    @SkipLog
    @Since(10)
    private String password;
    @Since(10)
    private String birthday;
    @Since(11)
    private String title;
    @Since(clientVersion = ClientVersion.VERSION_15_20)
    private String coachBio;

    /**
     * Kept as text. validate skips the handicap check when the value is empty or exactly "-".
     */
    private String handicap;
    private Gender gender;

    @Since(6)
    private String zipCode;

    private Setting setting;

    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private SkillLevel skillLevel;

    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private int birthYear;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_2)
    @Since(5)
    @Deprecated
    private UserData userData;

    @Since(clientVersion = ClientVersion.VERSION_15_29)
    private boolean resetToDefaultPhoto;

    /**
     * Has no getter or setter in this class. Only validate reads it, copying a true value into
     * hideCoachLabel2 when that field is null.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_16)
    @Since(clientVersion = ClientVersion.VERSION_15_14)
    private boolean hideCoachLabel;

    /**
     * As a Bool reference it can be null, which validate treats as unset and may fill from
     * hideCoachLabel.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_16)
    private Bool hideCoachLabel2; // 从版本15.16后, 用hideCoachLabel2.

    public UpdateMeRequestData() {

    }

    public int getAge() {
        return age;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCoachBio() {
        return coachBio;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public Gender getGender() {
        return gender;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns the bytes that MultiPartRequestData holds as file data.
     */
    @Server
    public byte[] getPhoto() {
        return getFileData();
    }

    public Setting getSetting() {
        return setting;
    }

    public SkillLevel getSkillLevel() {
        return skillLevel;
    }

    public String getTitle() {
        return title;
    }

    @Deprecated
    public UserData getUserData() {
        return userData;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Reads hideCoachLabel2, not the boolean field, so the result can be null when neither flag
     * was sent.
     */
    public Bool isHideCoachLabel() {
        return hideCoachLabel2;
    }

    public boolean isResetToDefaultPhoto() {
        return resetToDefaultPhoto;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCoachBio(String coachBio) {
        this.coachBio = coachBio;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    /**
     * Writes hideCoachLabel2. The older boolean field stays at its default.
     */
    public void setHideCoachLabel(Bool hideCoachLabel2) {
        this.hideCoachLabel2 = hideCoachLabel2;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Records only the file name through setFileName. The server side reads the contents through
     * getPhoto.
     */
    @Client
    public void setPhoto(String fileName) {
        setFileName(fileName);
    }

    public void setResetToDefaultPhoto(boolean resetToDefaultPhoto) {
        this.resetToDefaultPhoto = resetToDefaultPhoto;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public void setSkillLevel(SkillLevel skillLevel) {
        this.skillLevel = skillLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Deprecated
    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public void validate() {
        // The base class checks run before any field below is trimmed or rewritten.
        super.validate();

        // The names are trimmed and stripped of zero-width characters before their length is
        // measured, so the 64-character limits below apply to the cleaned text. The zip code,
        // handicap and title are only trimmed.
        firstName = removeZeroWidth(trimmed(firstName));
        lastName = removeZeroWidth(trimmed(lastName));
        zipCode = trimmed(zipCode);
        handicap = trimmed(handicap);
        title = trimmed(title);

        // An empty or missing name skips the check. Example: a 70-character first name fails,
        // while the same name cut to 64 characters passes.
        if (!isNullOrEmpty(firstName)) {
            checkArgument("firstName too long", firstName.length() <= 64);
        }
        if (!isNullOrEmpty(lastName)) {
            checkArgument("lastName too long", lastName.length() <= 64);
        }
        // The range is 0 to 999, so 1000 and -1 both fail.
        checkArgument("age not valid", age >= 0 && age < 1000);
        checkBirthday(birthday);
        {
            // The value is rewritten before checkBirthYear runs, so the checker sees 0 and the
            // field keeps 0 afterwards.
            if (birthYear == -1) birthYear = 0; // -1 is treated as unset
            checkBirthYear(birthYear);
        }
        // An empty handicap and the single "-" both pass without reaching checkHandicap.
        if (!isNullOrEmpty(handicap) && !"-".equals(handicap)) {
            checkHandicap(handicap);
        }
        if (!isNullOrEmpty(title)) {
            checkAtMost("title", title.length(), 128);
        }
        // Nested values are validated only when present, so leaving any of them null skips its
        // check.
        if (geoPoint != null) checkArgument("geoPoint is invalid", geoPoint.isValid());
        if (setting != null) setting.validate();
        if (userData != null) userData.validate();
        // Only the length of the email is checked here, at most 128 characters. It is not trimmed
        // first.
        if (!isNullOrEmpty(email))
        {
            checkArgument("email too long", email.length() <= 128);
        }
        // A password is checked only when one is given, and then it must have at least six
        // characters.
        if (!isNullOrEmpty(password)) {
            checkArgument("password too short", password.length() >= 6);
        }

        // A true value in the old flag is copied only when hideCoachLabel2 is null. When both are
        // sent, hideCoachLabel2 wins, and a false old flag never changes it.
        if (hideCoachLabel && hideCoachLabel2 == null) {
            hideCoachLabel2 = Bool.TRUE; // 兼容版本15.14的客户端
        }
        // The bio is not trimmed above, so surrounding spaces count toward the 200-character
        // limit.
        if (!isNullOrEmpty(coachBio)) {
            checkAtMost("coachBio", coachBio.length(), 200);
        }
    }
}
