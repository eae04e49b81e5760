/*
 * Carries a reply that pairs a list of recommended user targets with one separate user target. The
 * constructor fixes both values, and they are exposed only through getters, with no setters and no
 * checks on either.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserTarget;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_15)
public class GetRecommendUserTargetsResponseData extends ApiResponseData {
    /**
     * Stored exactly as passed, so a null or empty list reaches callers unchanged because nothing
     * here inspects it.
     */
    private List<UserTarget> recommendUserTargets;
    private UserTarget userTarget;

    public GetRecommendUserTargetsResponseData(
            List<UserTarget> recommendUserTargets, UserTarget userTarget) {
        this.recommendUserTargets = recommendUserTargets;
        this.userTarget = userTarget;
    }

    public List<UserTarget> getRecommendUserTargets() {
        return recommendUserTargets;
    }

    public UserTarget getUserTarget() {
        return userTarget;
    }
}
