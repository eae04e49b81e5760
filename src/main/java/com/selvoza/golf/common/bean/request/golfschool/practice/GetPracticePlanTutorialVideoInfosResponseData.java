/*
 * Returns the list of tutorial video infos for practice plans, unchanged from what the server
 * passed in.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanTutorialVideoInfo;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticePlanTutorialVideoInfosResponseData extends ApiResponseData {

    private final List<PracticePlanTutorialVideoInfo> tutorialVideoInfos;

    public GetPracticePlanTutorialVideoInfosResponseData(
            List<PracticePlanTutorialVideoInfo> tutorialVideoInfos) {
        // The list reference is stored without a null check or a copy. Later changes the caller
        // makes to that list therefore show through the getter.
        this.tutorialVideoInfos = tutorialVideoInfos;
    }

    public List<PracticePlanTutorialVideoInfo> getTutorialVideoInfos() {
        return tutorialVideoInfos;
    }

}
