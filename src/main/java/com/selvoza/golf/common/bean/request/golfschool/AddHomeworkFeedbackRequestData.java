/*
 * Pairs a homework id with the feedback to attach to that homework, and validates both. The
 * constructor rejects nulls with Guava's checkNotNull. validate then checks the id for emptiness
 * and hands the feedback to the feedback's own validate method.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkFeedback;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class AddHomeworkFeedbackRequestData extends ApiRequestData {
    public AddHomeworkFeedbackRequestData(HomeworkId homeworkId, HomeworkFeedback feedback) {
        Preconditions.checkNotNull(homeworkId);
        Preconditions.checkNotNull(feedback);

        this.homeworkId = homeworkId;
        this.feedback = feedback;
    }

    // Getters.

    public HomeworkFeedback getFeedback() {
        return feedback;
    }

    public HomeworkId getHomeworkId() {
        return homeworkId;
    }

    // ApiRequestData methods.

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("homeworkId", homeworkId);

        // The null check comes before feedback.validate() because calling that on null would throw
        // NullPointerException.
        Validator.checkNotNull("feedback", feedback);
        feedback.validate();
    }

    // Private fields.

    private HomeworkId homeworkId;
    private HomeworkFeedback feedback;
}
