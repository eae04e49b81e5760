/*
 * Typed wrapper naming a scratchcard by a string id, so it cannot be mixed up with the other
 * BaseId identifiers by type.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(12)
public class ScratchcardId extends BaseId {

    private static final long serialVersionUID = 1L;

    public ScratchcardId(String id) {
        super(id);
    }

}
