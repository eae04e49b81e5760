/*
 * Holds one invitation record in the mellanix database. The constructor sets all seven fields
 * once, and afterwards they are only read through getters. There are no setters, so changing
 * status from PENDING to JOINED, or setting a join time, means building a new instance.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.email.EmailTemplateType;
import com.selvoza.golf.common.bean.domain.user.UserId;

/**
 * One invitation by a teaching pro. Rows can be looked up by mellaNixId, email and
 * createTimestamp, or by mellaNixId and userId.
 */
@Entity(database = "mellanix", replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixInvitationStatus {

  public static enum Status {
    PENDING,
    JOINED
  };

  /**
   * mellaNixId is position 0 in both index groups, so it leads both the email-and-time index and
   * the user index.
   */
  @Index(group = "mellaNixId and email and createTimestamp", order = 0)
  @Index2(group = "mellaNixId and userId", order = 0)
  private MellaNixId mellaNixId;
  private EmailTemplateType emailTemplateType;
  @Index(group = "mellaNixId and email and createTimestamp", order = 1)
  private String email;
  @Index2(group = "mellaNixId and userId", order = 1)
  private UserId userId;
  /**
   * status is the only field marked NotNull; email, userId and emailTemplateType carry no such
   * mark.
   */
  @NotNull
  private Status status;
  @Index(group = "mellaNixId and email and createTimestamp", order = 2)
  private long createTimestamp;
  /**
   * joinedTimestamp is a primitive long with no null state, so callers must pass some value even
   * for a PENDING invitation.
   */
  private long joinedTimestamp;

  /**
   * createTimestamp and joinedTimestamp are adjacent long parameters, so passing them in swapped
   * order still compiles and silently stores the wrong times.
   */
  public MellaNixInvitationStatus(MellaNixId mellaNixId,
      EmailTemplateType emailTemplateType,
      String email, UserId userId, Status status, long createTimestamp, long joinedTimestamp) {
    this.mellaNixId = mellaNixId;
    this.emailTemplateType = emailTemplateType;
    this.email = email;
    this.userId = userId;
    this.status = status;
    this.createTimestamp = createTimestamp;
    this.joinedTimestamp = joinedTimestamp;
  }

  public long getCreateTimestamp() {
    return createTimestamp;
  }

  public String getEmail() {
    return email;
  }

  public EmailTemplateType getEmailTemplateType() {
    return emailTemplateType;
  }

  public long getJoinedTimestamp() {
    return joinedTimestamp;
  }

  public Status getStatus() {
    return status;
  }

  public MellaNixId getMellaNixId() {
    return mellaNixId;
  }

  public UserId getUserId() {
    return userId;
  }
}
