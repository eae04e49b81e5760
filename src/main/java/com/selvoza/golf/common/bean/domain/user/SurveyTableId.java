/*
 * A typed string identifier for survey tables; it adds no behaviour to BaseId beyond its
 * constructor.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class SurveyTableId extends BaseId {
  private static final long serialVersionUID = 1L;

  public SurveyTableId(String id) {
    super(id);
  }
}
