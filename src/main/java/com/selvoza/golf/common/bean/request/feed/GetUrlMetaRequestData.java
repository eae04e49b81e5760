/*
 * Request payload that names exactly one of three targets: a message, a club or a raw url. The
 * private constructor forces creation through three static factories. Each factory checks its
 * argument and sets only its own field, leaving the other two null. validate restates the
 * one-of-three rule and stores back the url value returned by its emptiness check.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_19)
public class GetUrlMetaRequestData extends ApiRequestData {
  /**
   * Null unless the instance came from ofShareClubProfile.
   */
  @Since(clientVersion = ClientVersion.VERSION_13_2)
  private ClubId clubId;

  @Since(clientVersion = ClientVersion.VERSION_13_2)
  private MessageId messageId;

  private String url;

  /**
   * Private and empty, so each instance starts with all three targets null until a factory sets
   * one.
   */
  private GetUrlMetaRequestData() {}

  /**
   * Gets the share feed url meta data.
   * 
   * @param inMessageId a message id, must not be null
   * @return a get url meta request data, never null
   */
  @Client
  public static GetUrlMetaRequestData ofFeedSharing(MessageId inMessageId) {
    Preconditions.checkNotNull(inMessageId);
    GetUrlMetaRequestData answer = new GetUrlMetaRequestData();
    answer.messageId = inMessageId;
    return answer;
  }

  @Client
  public static GetUrlMetaRequestData ofShareClubProfile(ClubId inClubId) {
    Preconditions.checkNotNull(inClubId);
    GetUrlMetaRequestData answer = new GetUrlMetaRequestData();
    answer.clubId = inClubId;
    return answer;
  }

  @Client
  public static GetUrlMetaRequestData ofShareUrl(String inUrl) {
    // Strings.isNullOrEmpty covers both null and an empty url, so either one throws
    // IllegalArgumentException here.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(inUrl));
    GetUrlMetaRequestData answer = new GetUrlMetaRequestData();
    answer.url = inUrl;
    return answer;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public MessageId getMessageId() {
    return messageId;
  }

  public String getUrl() {
    return url;
  }

  @Override
  public void validate() {
    // The message states the rule that only one of url, messageId and clubId may hold a value.
    // Each factory sets exactly one of them.
    Validator.checkExactlyOneNotNull("only one of url, messageId, clubId shall has value", url,
        messageId, clubId);
    // Only url is reassigned, taking the value Validator.checkNotEmpty returns, so validate can
    // change the stored url as well as check it.
    if (url != null) {
      url = Validator.checkNotEmpty("url", url, true);
    }
  }
}
