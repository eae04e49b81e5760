/*
 * Typed identifier for Practice2 records that passes its string value straight to BaseId.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_28)
public class Practice2Id extends BaseId {

  public Practice2Id(String value) {
    super(value);
  }
}
