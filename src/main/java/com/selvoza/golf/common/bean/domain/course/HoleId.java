/*
 * Typed hole identifier whose string value is handed straight to BaseId.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.bean.domain.BaseId;

public class HoleId extends BaseId {
    private static final long serialVersionUID = 1L;

    public HoleId(String id) {
        super(id);
    }
}
