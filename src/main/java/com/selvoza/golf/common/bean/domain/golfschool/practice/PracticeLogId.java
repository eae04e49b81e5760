/*
 * Gives practice logs their own id type by wrapping a string id in BaseId. PracticeLog uses it as
 * its key, and PracticeLogEntry uses it to build its page id.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

/**
 * The id of a practice log.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticeLogId extends BaseId {
    private static final long serialVersionUID = 1L;

    public PracticeLogId(String id) {
        super(id);
    }
}
