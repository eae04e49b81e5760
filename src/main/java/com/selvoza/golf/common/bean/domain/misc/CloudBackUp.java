/*
 * Bundles one device's backup: a required device id and platform, an optional list of rounds and a
 * free-form string, all fixed at construction, plus a user id that only the setter fills in
 * afterwards.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

@Entity(database = "misc")
public class CloudBackUp {

  /**
   * Not set by the constructor, so it stays null until setUserId is called.
   */
  private UserId userId;

  @Index(sparse = false)
  @NotNull
  private DeviceId deviceId;

  @NotNull
  private Platform platform;

  private List<Round> rounds;

  private String anything;

  public CloudBackUp(DeviceId deviceId, Platform platform, List<Round> rounds, String anything) {
    Preconditions.checkNotNull(deviceId);
    Preconditions.checkNotNull(platform);

    this.deviceId = deviceId;
    this.platform = platform;
    // Stored as given, possibly null; getRounds hands back this same list object.
    this.rounds = rounds;
    this.anything = anything;
  }

  public String getAnything() {
    return anything;
  }

  public DeviceId getDeviceId() {
    return deviceId;
  }

  public Platform getPlatform() {
    return platform;
  }

  public List<Round> getRounds() {
    return rounds;
  }

  public UserId getUserId() {
    return userId;
  }

  public void setUserId(UserId userId) {
    this.userId = userId;
  }
}
