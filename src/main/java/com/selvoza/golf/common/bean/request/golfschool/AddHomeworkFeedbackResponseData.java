/*
 * Returns the Homework resulting from adding feedback. It is set once in the constructor without a
 * null check and exposed through a read-only getter.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.Homework;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class AddHomeworkFeedbackResponseData extends ApiResponseData {
    public AddHomeworkFeedbackResponseData(Homework homework) {
        this.homework = homework;
    }

    // Getters.

    public Homework getHomework() {
        return homework;
    }

    // Private fields.

    private Homework homework;
}
