/*
 * Carries a new account's sign-up data as a multipart request whose file part can hold a photo,
 * RSA-encrypted per its annotation. The constructor requires first and last names, and every other
 * field is set through setters, many tagged with the client version from which they are sent.
 * validate() changes the request as it checks it. It trims the names, strips their zero-width
 * characters and fills a default location, then checks lengths, the mobile-or-email rule and the
 * verification rule. Fields read before validate() runs can still hold uncleaned names or a null
 * geoPoint. The mobile number serves as the account for the verification-code interface.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeId;
import com.selvoza.golf.common.bean.domain.referral.LocalBranchShareUrlId;
import com.selvoza.golf.common.bean.domain.user.AppsFlyerReferral;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.SkillLevel;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;

import app.util2.StringUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.RSA)
public class RegisterRequestData extends MultiPartRequestData implements
    WithVerificationCodeRequest {
  private static final long serialVersionUID = 1L;

  private String firstName;
  private String lastName;
  @SkipLog
  private String password;
  private String mobile;
  private String email;
  @Since(10)
  private String birthday;
  private Gender gender;
  private String handicap;
  private GeoPoint geoPoint;
  private String verificationCode;
  @Since(clientVersion = ClientVersion.VERSION_9_2)
  private CountryId countryId;
  private String deviceToken;
  @Since(clientVersion = ClientVersion.VERSION_6_1)
  private PromoCodeId promoCodeId;
  /**
   * Transient, so this flag is not written by Java serialization and reads false on a deserialized
   * copy.
   */
  private transient boolean registerFromWeb;
  @Since(clientVersion = ClientVersion.VERSION_8_19)
  private LocalBranchShareUrlId branchShareUrlId;
  @Since(clientVersion = ClientVersion.VERSION_12_7)
  private AppsFlyerReferral appsFlyerReferral;
  @Since(clientVersion = ClientVersion.VERSION_14_6)
  private AppsFlyerReferral appOpenAppsFlyerReferral;
  @Since(10)
  private String zipCode;
  @Since(11)
  private String tournamentCode;
  @Since(clientVersion = ClientVersion.VERSION_15_0)
  private SkillLevel skillLevel;
  /**
   * Token of an already verified mobile phone; may be given instead of the
   * verification code.
   */
  private String preverifiedToken;

  /**
   * The package-private no-arg constructor leaves every field null and skips the null checks on
   * the names, so validate() is the only check for such instances.
   */
  RegisterRequestData() {}

  @Override
  public String getAccount() {
    // The account is the mobile number, never the email, so an email-only registration reports a
    // null account through the verification-code interface.
    return getMobile();
  }

  public AppsFlyerReferral getAppOpenAppsFlyerReferral() {
    return appOpenAppsFlyerReferral;
  }

  public AppsFlyerReferral getAppsFlyerReferral() {
    return appsFlyerReferral;
  }

  public String getBirthday() {
    return birthday;
  }

  public LocalBranchShareUrlId getBranchShareUrlId() {
    return branchShareUrlId;
  }

  public CountryId getCountryId() {
    return countryId;
  }

  public String getDeviceToken() {
    return deviceToken;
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

  public String getMobile() {
    return mobile;
  }

  /**
   * get the password of request
   * 
   * @return request password value
   */
  public String getPassword() {
    return password;
  }

  /**
   * get the photo in binary format
   * 
   * @return binary photo
   */
  @Server
  public byte[] getPhoto() {
    // Pairs with setPhoto: the client side records only a file name on the multipart base, and
    // this reads the bytes back through getFileData().
    return getFileData();
  }

  public String getPreverifiedToken() {
    return preverifiedToken;
  }

  public PromoCodeId getPromoCodeId() {
    return promoCodeId;
  }

  public SkillLevel getSkillLevel() {
    return skillLevel;
  }

  public String getTournamentCode() {
    return tournamentCode;
  }

  @Override
  public String getVerificationCode() {
    return verificationCode;
  }

  public String getZipCode() {
    return zipCode;
  }

  public boolean isRegisterFromWeb() {
    return registerFromWeb;
  }

  public void setAppOpenAppsFlyerReferral(AppsFlyerReferral appOpenAppsFlyerReferral) {
    this.appOpenAppsFlyerReferral = appOpenAppsFlyerReferral;
  }

  public void setAppsFlyerReferral(AppsFlyerReferral appsFlyerReferral) {
    this.appsFlyerReferral = appsFlyerReferral;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setBranchShareUrlId(LocalBranchShareUrlId branchShareUrlId) {
    this.branchShareUrlId = branchShareUrlId;
  }

  public void setCountryId(CountryId countryId) {
    this.countryId = countryId;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  public void setEmail(String email) {
    this.email = email;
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

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  @Client
  public void setPhoto(String fileName) {
    // Stores just the file name on the multipart base; the photo bytes are reached through
    // getPhoto.
    setFileName(fileName);
  }

  public void setPreverifiedToken(String preverifiedToken) {
    this.preverifiedToken = preverifiedToken;
  }

  public void setPromoCodeId(PromoCodeId promoCodeId) {
    this.promoCodeId = promoCodeId;
  }

  public void setRegisterFromWeb(boolean registerFromWeb) {
    this.registerFromWeb = registerFromWeb;
  }

  public void setSkillLevel(SkillLevel skillLevel) {
    this.skillLevel = skillLevel;
  }

  public void setTournamentCode(String tournamentCode) {
    this.tournamentCode = tournamentCode;
  }

  public void setVerificationCode(String verificationCode) {
    this.verificationCode = verificationCode;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  @Override
  public void validate() {
    // The base-class checks run before any field check or change here.
    super.validate();

    // Names are trimmed and stripped of zero-width characters before the checks, so a name made
    // only of spaces or zero-width marks fails as empty, and the cleaned value replaces the stored
    // one.
    firstName = StringUtils.removeZeroWidth(StringUtils.trimmed(firstName));
    lastName = StringUtils.removeZeroWidth(StringUtils.trimmed(lastName));

    Validator.checkNotEmptyUntrimmed("firstName", firstName);
    Validator.checkNotEmptyUntrimmed("lastName", lastName);
    // Lengths are counted in chars after cleaning: a 32-char first name passes and a 33-char one
    // fails.
    Validator.checkArgument("firstName too long", firstName.length() <= 32);
    Validator.checkArgument("lastName too long", lastName.length() <= 32);

    // The password is optional: null or empty skips the check, "abcde" (5) fails and "abcdef" (6)
    // passes.
    if (!Strings.isNullOrEmpty(password)) {
      Validator.checkArgument("password too short", password.length() >= 6);
    }

    // At least one contact is required; an email alone passes this check and is not subject to the
    // verification rule below.
    Validator.checkAnyNotEmpty("At least one of mobile and email must be filled ", mobile, email);

    // Only sign-ups with a mobile number need either a verification code or a preverified token;
    // either one satisfies the check.
    if (!Strings.isNullOrEmpty(mobile)) {
      Validator.checkAnyNotEmpty("one of verificationCode or preverifiedToken must be filled",
          verificationCode, preverifiedToken);
    }

    if (!Strings.isNullOrEmpty(mobile)) {
      // A mobile number of up to 20 characters is accepted, so 21 fails.
      Validator.checkArgument("mobile too long", mobile.length() <= 20);
    }

    if (!Strings.isNullOrEmpty(email)) {
      // The comparison is strict, so an email may have at most 254 characters and one of 255
      // fails.
      Validator.checkArgument("email too long", email.length() < 255);
    }
    Validator.checkBirthday(birthday);
    Validator.checkHandicap(handicap);
    // A missing location is replaced with GeoPoint.UNKNOWN, so later reads get a non-null value; a
    // supplied point must pass isValid().
    if (geoPoint == null) {
      geoPoint = GeoPoint.UNKNOWN;
    } else {
      Validator.checkArgument("geoPoint is invalid", geoPoint.isValid());
    }
    if (!Strings.isNullOrEmpty(tournamentCode)) {
      // A tournament code is optional and may have at most 50 characters.
      Validator.checkArgument("tournament code too long", tournamentCode.length() <= 50);
    }
  }

  /**
   * Both names must be non-null, but the password may be null, which validate() treats as absent.
   */
  public RegisterRequestData(String firstName, String lastName, String password) {
    Preconditions.checkNotNull(firstName);
    Preconditions.checkNotNull(lastName);

    this.firstName = firstName;
    this.lastName = lastName;
    this.password = password;
  }
}
