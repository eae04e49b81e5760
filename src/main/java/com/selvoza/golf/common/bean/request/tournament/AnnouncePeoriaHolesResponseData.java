/*
 * Response carrying a single PeoriaHandicapSetting, set in the constructor and read through its
 * getter. Like AnnouncePeoriaHolesRequestData, it is marked deprecated since client 13.16.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.tournament.PeoriaHandicapSetting;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_16)
public class AnnouncePeoriaHolesResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private PeoriaHandicapSetting peoriaHandicapSetting;

    public AnnouncePeoriaHolesResponseData(PeoriaHandicapSetting peoriaHandicapSetting) {
        this.peoriaHandicapSetting = peoriaHandicapSetting;
    }

    public PeoriaHandicapSetting getPeoriaHandicapSetting() {
        return peoriaHandicapSetting;
    }

}
