/*
 * Server-side record of an access pass granted to a user, optionally linked to the payment order
 * behind it. The two-argument constructor requires both user and pass and stamps createTimestamp.
 * The one-argument constructor sets only the user and leaves the rest to the setters. name, email
 * and days are carried on the object but not persisted. The indexes support lookups by user plus
 * the pass's productId, by creation time plus the pass's startTimestamp, and by payment order.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.AccessPass;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.Clock;

@Entity(database = "instruction")
@Server
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class UserAccessPass {
  /**
   * First key of a composite index whose second key is the productId subfield of accessPass.
   */
  @Index(group = "userId and accessPass.productId")
  @NotNull
  private UserId userId;
  
  /**
   * First key of a composite index paired with the startTimestamp subfield of accessPass.
   */
  @Index2(group = "createTimestamp and accessPass.startTimestamp")
  @Server
  private long createTimestamp;
  
  /**
   * Stays null unless setPaymentOrderId is called, since neither constructor sets it.
   */
  @Index
  private PaymentOrderId paymentOrderId;
  
  @NoPersistence
  @Server
  private String name;
  
  @NoPersistence
  @Server
  private String email;
  
  /**
   * Indexed through its subfields: productId is paired with userId, and startTimestamp is paired
   * with createTimestamp.
   */
  @Index(group = "userId and accessPass.productId", order = 1, subfield = "productId")
  @Index2(group = "createTimestamp and accessPass.startTimestamp", order = 1, subfield = "startTimestamp")
  @NotNull
  private AccessPass accessPass;
  
  @NoPersistence
  @Server
  private int days;
  
  /**
   * Does no null checks and leaves accessPass unset and createTimestamp at 0 until the setters are
   * called.
   */
  public UserAccessPass(UserId userId) {
    this.userId = userId;
  }
  
  public UserAccessPass(UserId userId, AccessPass accessPass) {
    checkNotNull(userId);
    checkNotNull(accessPass);
    this.userId = userId;
    this.accessPass = accessPass;
    // The time is taken when the object is constructed, not when it is saved.
    this.createTimestamp = Clock.now();
  }
  
  public AccessPass getAccessPass() {
    return accessPass;
  }
  
  public long getCreateTimestamp() {
    return createTimestamp;
  }
  
  public int getDays() {
    return days;
  }
  
  public String getEmail() {
    return email;
  }
  
  public String getName() {
    return name;
  }
  
  public PaymentOrderId getPaymentOrderId() {
    return paymentOrderId;
  }
  
  public UserId getUserId() {
    return userId;
  }
  
  public void setAccessPass(AccessPass accessPass) {
    this.accessPass = accessPass;
  }
  
  public void setCreateTimestamp(long createTimestamp) {
    this.createTimestamp = createTimestamp;
  }
  
  public void setDays(int days) {
    this.days = days;
  }
  
  public void setEmail(String email) {
    this.email = email;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setPaymentOrderId(PaymentOrderId paymentOrderId) {
    this.paymentOrderId = paymentOrderId;
  }
}
