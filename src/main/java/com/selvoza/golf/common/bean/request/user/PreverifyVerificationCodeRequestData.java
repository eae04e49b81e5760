/*
 * Request that sends an account and a verification code so the code can be checked on its own,
 * RSA-encrypted per its annotation. The public constructor rejects a null account or code with a
 * NullPointerException, and validate() then rejects empty values. The country id is optional, is
 * set afterwards, and is tagged with the client version from which it is sent.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * To preverify verification code after get it from client.
 */
@Encryption(Encryption.Type.RSA)
public class PreverifyVerificationCodeRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private String account;
  private String verificationCode;
  @Since(clientVersion = ClientVersion.VERSION_9_2)
  private CountryId countryId;

  /**
   * The package-private no-arg constructor leaves every field null and skips the public
   * constructor's null checks, so validate() is the check that catches missing values on instances
   * built this way.
   */
  PreverifyVerificationCodeRequestData() {}

  public String getAccount() {
    return account;
  }

  public CountryId getCountryId() {
    return countryId;
  }

  public String getVerificationCode() {
    return verificationCode;
  }

  public void setCountryId(CountryId countryId) {
    this.countryId = countryId;
  }

  @Override
  public void validate() {
    // Only account and code are checked here; countryId is not validated and may stay null.
    Validator.checkNotEmptyUntrimmed("account", account);
    Validator.checkNotEmptyUntrimmed("verificationCode", verificationCode);
  }

  public PreverifyVerificationCodeRequestData(String account, String verificationCode) {
    Preconditions.checkNotNull(account);
    Preconditions.checkNotNull(verificationCode);

    this.account = account;
    this.verificationCode = verificationCode;
  }
}
