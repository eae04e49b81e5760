/*
 * Typed identifier for suggestion options, used by both the option and its per-practice tally.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_9_4)
public class Practice2SuggestionOptionId extends BaseId {

  public Practice2SuggestionOptionId(String value) {
    super(value);
  }
}
