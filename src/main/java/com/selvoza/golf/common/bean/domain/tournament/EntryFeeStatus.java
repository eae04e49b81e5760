/*
 * Lists the two entry-fee states. Each state carries a display name, and that name is also its
 * only alternate name exposed through WithAlternateNames.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithAlternateNames;

@Server
@Since(clientVersion = ClientVersion.VERSION_6_7)
public enum EntryFeeStatus implements WithAlternateNames {
  
  PAID("Paid"),
  UNPAID("Unpaid");

  private String displayName;
  
  /**
   * The alternate names; holds only the display name.
   */
  private String[] alternateNames;
  
  private EntryFeeStatus(String displayName) {
    this.displayName = displayName;
    // getAlternateNames returns this array itself rather than a copy, so a write into it is seen
    // by every later caller of that constant.
    this.alternateNames = new String[] { displayName };
  }

  @Override
  public String[] getAlternateNames() {
    return alternateNames;
  }

  public String getDisplayName() {
    return displayName;
  }
}
