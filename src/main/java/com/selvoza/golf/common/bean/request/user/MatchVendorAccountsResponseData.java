/*
 * Response payload that returns a list of match entries. Each entry pairs a vendor-side id with an
 * app user id and the friend invitation status between them. The constructor stores the list
 * reference as given, and the getter returns that same reference. In each entry the two ids are
 * fixed at construction, while the status can be replaced later. Entries are Serializable so the
 * list can travel with the response.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.vendor.VendorId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

public class MatchVendorAccountsResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private List<VendorAccountMatchEntry> matchEntries;

  public MatchVendorAccountsResponseData(List<VendorAccountMatchEntry> matchEntries) {
    this.matchEntries = matchEntries;
  }

  public List<VendorAccountMatchEntry> getMatchEntries() {
    return matchEntries;
  }

  public static class VendorAccountMatchEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private final VendorId vendorId;
    private final UserId userId;
    /**
     * This is the only non-final field in an entry, so setFriendInvitationStatus can update the
     * status after construction while vendorId and userId stay fixed.
     */
    private FriendInvitationStatus friendInvitationStatus;

    public VendorAccountMatchEntry(VendorId vendorId, UserId userId, FriendInvitationStatus friendInvitationStatus) {
      this.vendorId = vendorId;
      this.userId = userId;
      this.friendInvitationStatus = friendInvitationStatus;
    }

    public FriendInvitationStatus getFriendInvitationStatus() {
      return friendInvitationStatus;
    }

    public UserId getUserId() {
      return userId;
    }

    public VendorId getVendorId() {
      return vendorId;
    }

    public void setFriendInvitationStatus(FriendInvitationStatus friendInvitationStatus) {
      this.friendInvitationStatus = friendInvitationStatus;
    }
  }
}
