/*
 * Returns one page of practice drills, with the next page token passed to BasePageResponseData;
 * the list is stored as given, with no null check.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeDrillsResponseData extends BasePageResponseData {

  private final List<PracticeDrill> practiceDrills;

  public GetPracticeDrillsResponseData(List<PracticeDrill> practiceDrills,
      String nextPageToken) {
    super(nextPageToken);
    this.practiceDrills = practiceDrills;
  }

  public List<PracticeDrill> getPracticeDrills() {
    return practiceDrills;
  }
}
