package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Apply the new password to replace the old one.
 *
 * @see RegisterRequestData
 */
@Encryption(Encryption.Type.RSA)
public class ResetPasswordRequestData extends ApiRequestData implements
    WithVerificationCodeRequest {
  private static final long serialVersionUID = 1L;

  /**
   * mobile or email indicate which account you want to change
   */
  private String account;
  /**
   * new password, at least 6 letters when given
   */
  @SkipLog
  private String password;
  /**
   * verification code sent to the account
   */
  private String verificationCode;
  /**
   * Deprecated from VERSION_12_0, the version where countryId starts. It has no setter, so only a
   * deserialized request carries it.
   */
  @Deprecated
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_0)
  @Since(clientVersion = ClientVersion.VERSION_9_2)
  private String countryCode;

  @Since(clientVersion = ClientVersion.VERSION_12_0)
  private CountryId countryId;
  /**
   * Token of an already verified account; may be given instead of the
   * verification code.
   */
  private String preverifiedToken;
  private String deviceToken;

  /**
   * Leaves account null, which validate() rejects.
   */
  ResetPasswordRequestData() {
  }

  @Override
  public String getAccount() {
    return account;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public CountryId getCountryId() {
    return countryId;
  }

  public String getDeviceToken() {
    return deviceToken;
  }

  /**
   * get the password of request
   * 
   * @return request password value
   */
  public String getPassword() {
    return password;
  }

  public String getPreverifiedToken() {
    return preverifiedToken;
  }

  @Override
  public String getVerificationCode() {
    return verificationCode;
  }

  public void setCountryId(CountryId countryId) {
    this.countryId = countryId;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  /**
   * set new password for request
   * 
   * @param password
   *          new password
   */
  public void setPassword(String password) {
    this.password = password;
  }

  public void setPreverifiedToken(String preverifiedToken) {
    this.preverifiedToken = preverifiedToken;
  }

  public void setVerificationCode(String verificationCode) {
    this.verificationCode = verificationCode;
  }

  @Override
  public void validate() {
    // Any one of password, code or token is enough. An empty string counts as absent for all
    // three.
    Validator.checkNotEmptyUntrimmed("account", account);
    // validate of changing condition
    Validator.checkAnyNotEmpty("one of password, verificationCode or preverifiedToken must be filled", password, verificationCode, preverifiedToken);
    // When a password is given it needs at least 6 chars, the same minimum as RegisterRequestData.
    if (!Strings.isNullOrEmpty(password)) {
      Validator.checkArgument("password too short", password.length() >= 6);
    }
  }

  /**
   * Password, code and token are set later through setters. validate() fails until one of them is
   * filled.
   */
  public ResetPasswordRequestData(String account) {
    Preconditions.checkNotNull(account);

    this.account = account;
  }

  /**
   * Both values must be non-null here; the password length is checked only in validate().
   */
  public ResetPasswordRequestData(String account, String password) {
    Preconditions.checkNotNull(account);
    Preconditions.checkNotNull(password);

    this.account = account;
    this.password = password;
  }
}
