/*
 * Typed string identifier for an instruction tag category. Extending BaseId keeps it apart from
 * the other id types when the code is compiled.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionTagCategoryId extends BaseId {
  public InstructionTagCategoryId(String value) {
    super(value);
  }
}
