/*
 * Request naming one homework by HomeworkId, marked for AES_USER encryption from VERSION_14_31.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class ReadHomeworkFeedbackRequestData extends ApiRequestData {

    private HomeworkId homeworkId;

    public ReadHomeworkFeedbackRequestData(HomeworkId homeworkId) {
        // A null homeworkId fails here with NullPointerException; validate() later applies the
        // separate emptiness check through Validator.
        Preconditions.checkNotNull(homeworkId);
        this.homeworkId = homeworkId;
    }

    public HomeworkId getHomeworkId() {
        return homeworkId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("homeworkId", homeworkId);
    }
}
