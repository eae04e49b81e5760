/*
 * Response payload that splits a user's lessons into upcoming and completed lists and adds survey
 * details: a to-do flag, the SurveyId and an H5 link. All five values come through the
 * constructor, and only the link can be changed afterwards, through its setter.
 */
package com.selvoza.golf.common.bean.request.user.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.survey.SurveyId;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.UserLesson;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetUserLessonsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<UserLesson> upcomingLessons;
    private List<UserLesson> completedLessons;
    /**
     * A primitive, so it can never be null, and it is read through isHasSurveyTodo rather than a
     * get-prefixed getter.
     */
    private boolean hasSurveyTodo;
    private SurveyId surveyId;
    private String surveyH5Link;

    public GetUserLessonsResponseData(List<UserLesson> upcomingLessons, List<UserLesson> completedLessons, boolean hasSurveyTodo, SurveyId surveyId, String surveyH5Link) {
        this.upcomingLessons = upcomingLessons;
        this.completedLessons = completedLessons;
        this.hasSurveyTodo = hasSurveyTodo;
        this.surveyId = surveyId;
        this.surveyH5Link = surveyH5Link;
    }

    public List<UserLesson> getCompletedLessons() {
        return completedLessons;
    }

    public String getSurveyH5Link() {
        return surveyH5Link;
    }

    public SurveyId getSurveyId() {
        return surveyId;
    }

    public List<UserLesson> getUpcomingLessons() {
        return upcomingLessons;
    }

    public boolean isHasSurveyTodo() {
        return hasSurveyTodo;
    }

    /**
     * The only mutator, letting the link be replaced after construction while the lists, the flag
     * and the id stay as they were built.
     */
    public void setSurveyH5Link(String surveyH5Link) {
        this.surveyH5Link = surveyH5Link;
    }
}
