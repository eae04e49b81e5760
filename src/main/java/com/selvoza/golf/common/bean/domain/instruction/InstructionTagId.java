/*
 * Typed string identifier for an instruction tag, built on BaseId in the same way as the other ids
 * in this package.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionTagId extends BaseId {
  public InstructionTagId(String value) {
    super(value);
  }
}
