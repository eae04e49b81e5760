/*
 * Requests a page of practice drills, optionally narrowed by a filter type taken from
 * GetPracticeDrillEntriesRequestData or by the createdByMe flag.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.BasePageRequestData;
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeDrillsRequestData extends BasePageRequestData {

  /**
   * May be null; the constructor makes no check on it.
   */
  private final GetPracticeDrillEntriesRequestData.FilterType filterType;

  private boolean createdByMe;

  public GetPracticeDrillsRequestData(String pageToken,
      GetPracticeDrillEntriesRequestData.FilterType filterType, boolean createdByMe) {
    super(pageToken);

    this.filterType = filterType;
    this.createdByMe = createdByMe;
  }

  public GetPracticeDrillEntriesRequestData.FilterType getFilterType() {
    return filterType;
  }

  public boolean isCreatedByMe() {
    return createdByMe;
  }

  @Override
  public void validate() {
    // The two narrowing modes exclude each other: with createdByMe true, a non-null filterType
    // fails validation, while with it false any filterType, null included, passes.
    if (createdByMe) {
      Validator.checkNull("filterType", filterType);
    }
  }
}
