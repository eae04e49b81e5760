/*
 * Deprecated response pairing a par-statistics graph with a count of rounds. Both values are set
 * once in the constructor and only read afterwards. Neither is checked, so the graph may be null
 * and totalRounds holds whatever int the caller passes.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.MyParStatisticsGraph;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_15)
@DeprecatedSince(clientVersion = ClientVersion.VERSION_10_9)
@Deprecated
public class GetMyParStatisticsGraphResponseData extends ApiResponseData {
  private MyParStatisticsGraph graph;
  private int totalRounds;

  public GetMyParStatisticsGraphResponseData(MyParStatisticsGraph graph, int totalRounds) {
    this.graph = graph;
    this.totalRounds = totalRounds;
  }

  public MyParStatisticsGraph getGraph() {
    return graph;
  }

  public int getTotalRounds() {
    return totalRounds;
  }
}
