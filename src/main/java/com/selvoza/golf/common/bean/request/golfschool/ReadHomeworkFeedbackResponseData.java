/*
 * Wraps the single Homework returned for a homework-feedback read; the constructor stores it
 * without a null check and there is no setter.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.Homework;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class ReadHomeworkFeedbackResponseData extends ApiResponseData {

    private Homework homework;

    public ReadHomeworkFeedbackResponseData(Homework homework) {
        this.homework = homework;
    }

    public Homework getHomework() {
        return homework;
    }
}
