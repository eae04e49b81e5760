/*
 * String-backed identifier for punch cards; the constructor only forwards the string to BaseId.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.selvoza.golf.common.bean.domain.BaseId;

public class TeeTimePunchCardId extends BaseId {

  private static final long serialVersionUID = 1L;

  public TeeTimePunchCardId(String string) {
    super(string);
  }

}
