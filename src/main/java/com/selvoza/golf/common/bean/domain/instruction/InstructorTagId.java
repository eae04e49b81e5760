/*
 * Typed string identifier for an instructor tag, built on BaseId like the other id classes in this
 * package.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructorTagId extends BaseId {
  public InstructorTagId(String value) {
    super(value);
  }
}
