/*
 * Reply to an add-media request holding the UserMedia list given to the constructor; there are no
 * setters, so the reference stays fixed once built.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserMedia;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_22)
public class AddUserMediasResponseData extends ApiResponseData {
    private List<UserMedia> userMedias;

    public AddUserMediasResponseData(List<UserMedia> userMedias) {
        this.userMedias = userMedias;
    }

    public List<UserMedia> getUserMedias() {
        return userMedias;
    }
}
