/*
 * Declares two getters, one for a coach's UserId and one for a student's, so a single type can be
 * read through both ids.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public interface WithCoachAndStudent {

    UserId getCoachId();

    UserId getStudentId();
}
