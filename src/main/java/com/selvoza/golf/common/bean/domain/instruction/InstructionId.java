/*
 * Typed instruction identifier; all behaviour lives in BaseId, and the subclass only keeps it
 * type-distinct from other ids.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionId extends BaseId {

    public InstructionId(String id) {
        super(id);
    }

}
