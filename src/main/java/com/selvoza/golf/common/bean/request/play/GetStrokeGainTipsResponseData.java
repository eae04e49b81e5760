/*
 * Response holding the list of stroke-gain tips; the constructor stores the given list reference
 * without a copy, and getTips returns that same reference.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.StrokeGainTip;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_9)
public class GetStrokeGainTipsResponseData extends ApiResponseData {

  private static final long serialVersionUID = 1L;

  private List<StrokeGainTip> tips;

  public GetStrokeGainTipsResponseData(List<StrokeGainTip> tips) {
    this.tips = tips;
  }

  public List<StrokeGainTip> getTips() {
    return tips;
  }

}
