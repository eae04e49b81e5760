/*
 * Returns the added shots and a list of sticks, both given to the constructor and stored as they
 * are.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.WithSticks;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class AddShotsResponseData extends ApiResponseData implements WithSticks {

    private static final long serialVersionUID = 1L;
    private List<Shot> shots;

    /**
     * This field is read only through getSticks(), which implements WithSticks; the class has no
     * getter named after the field.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_14)
    @Deprecated
    private List<Stick> updatedSticks;

    public AddShotsResponseData(List<Shot> shots, List<Stick> updatedSticks) {
        this.shots = shots;
        this.updatedSticks = updatedSticks;
    }

    public List<Shot> getShots() {
        return shots;
    }

    /**
     * Returns the updatedSticks list itself, or null if the constructor got null, so code that
     * reads sticks through the WithSticks interface sees the same list this response holds.
     */
    @Override
    @Server
    public List<Stick> getSticks() {
        return updatedSticks;
    }

}
