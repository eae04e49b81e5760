/*
 * Typed identifier of a hole set, wrapping a string through BaseId.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.bean.domain.BaseId;

public class HoleSetId extends BaseId {
    private static final long serialVersionUID = 1L;

    public HoleSetId(String id) {
        super(id);
    }
}
