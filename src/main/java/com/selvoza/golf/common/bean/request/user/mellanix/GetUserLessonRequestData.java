/*
 * Encrypted request for a single lesson, carrying only its LessonId, which is set once in the
 * constructor and checked in validate.
 */
package com.selvoza.golf.common.bean.request.user.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
@Encryption(Encryption.Type.AES_USER)
public class GetUserLessonRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private LessonId lessonId;

    public GetUserLessonRequestData(LessonId lessonId) {
        this.lessonId = lessonId;
    }

    public LessonId getLessonId() {
        return lessonId;
    }

    @Override
    public void validate() {
        // The lessonId has no setter, so this check always sees the value that was passed to the
        // constructor.
        Validator.checkIdNotEmpty("lessonId", lessonId);
    }
}
