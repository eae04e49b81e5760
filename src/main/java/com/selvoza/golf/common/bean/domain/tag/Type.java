package com.selvoza.golf.common.bean.domain.tag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * Describes the semantic object type of the tag.
 *
 * Also includes the identification of the mode of the tag is corresponding to
 * the type of tag.
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
public enum Type {
    /**
     * Has a null mode, not Mode.UNKNOWN, so callers of getMode must handle null.
     */
    UNKNOWN(null),
    TEACHING_PRO_INSTRUCTOR_SPECIALTY(Mode.SYSTEM),  /* tags for a teaching pro's instructor specialties */
    TEACHING_PRO_STUDENT_TAG(Mode.USER_DEFINE); /* tags for a teaching pro's students */

    private Mode mode;

    private Type(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
