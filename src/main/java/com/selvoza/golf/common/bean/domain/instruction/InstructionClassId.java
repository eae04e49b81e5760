/*
 * Typed identifier for instruction classes that adds nothing beyond passing its string straight to
 * the BaseId constructor.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionClassId extends BaseId {
    public InstructionClassId(String id) {
        super(id);
    }
}
