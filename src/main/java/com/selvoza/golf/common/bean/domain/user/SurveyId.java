/*
 * Wraps a survey's string id as a distinct BaseId subtype, which Survey uses as its primary key
 * and map key.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class SurveyId extends BaseId {

  private static final long serialVersionUID = 1L;

  public SurveyId(String id) {
    super(id);
  }
}
