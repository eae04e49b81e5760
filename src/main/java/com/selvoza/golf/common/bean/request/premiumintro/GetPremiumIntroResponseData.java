/*
 * Response for the premium-intro screen that reuses the top hot data and top entry types nested in
 * GetExploreInfoResponseData. Both lists are fixed at construction and only read afterwards, since
 * the class has getters but no setters.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.explore.GetExploreInfoResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetPremiumIntroResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;
  private List<GetExploreInfoResponseData.ExploreTopHotData> topHotDatas;
  private List<GetExploreInfoResponseData.ExploreTopEntry> topEntries;

  /**
   * Stores the caller's lists by reference without checking them, so later changes to those lists
   * show through the getters.
   */
  public GetPremiumIntroResponseData(List<GetExploreInfoResponseData.ExploreTopHotData> topHotDatas,
                                     List<GetExploreInfoResponseData.ExploreTopEntry> topEntries) {
    this.topHotDatas = topHotDatas;
    this.topEntries = topEntries;
  }

  public List<GetExploreInfoResponseData.ExploreTopEntry> getTopEntries() {
    return topEntries;
  }

  public List<GetExploreInfoResponseData.ExploreTopHotData> getTopHotDatas() {
    return topHotDatas;
  }
}
