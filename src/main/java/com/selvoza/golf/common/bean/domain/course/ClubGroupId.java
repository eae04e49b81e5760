/*
 * Typed identifier for a club group; the constructor hands its string straight to BaseId and adds
 * nothing else.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(5)
public class ClubGroupId extends BaseId {

    private static final long serialVersionUID = 1L;

    public ClubGroupId(String string) {
        super(string);
    }
}
