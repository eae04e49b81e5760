/*
 * Response payload holding one UserLesson, which is set in the constructor and read through the
 * only getter.
 */
package com.selvoza.golf.common.bean.request.user.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.UserLesson;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetUserLessonResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * No setter exists, so the value is fixed once the object is built; a null passed in is kept
     * as null.
     */
    private UserLesson userLesson;

    public GetUserLessonResponseData(UserLesson userLesson) {
        this.userLesson = userLesson;
    }

    public UserLesson getUserLesson() {
        return userLesson;
    }
}
