/*
 * Paged request listing practice groups for one stand type, annotated for AES_USER encryption from
 * VERSION_12_5. The stand type is stored as given and cannot change afterwards, since there is no
 * setter.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

@Since(clientVersion = ClientVersion.VERSION_12_5)
@Encryption(Encryption.Type.AES_USER)
public class GetPracticeGroupListRequestData extends BasePageRequestData {

    private SwingDetectionResult.StandType standType;

    public GetPracticeGroupListRequestData(String pageToken, SwingDetectionResult.StandType standType) {
        super(pageToken);
        this.standType = standType;
    }

    public SwingDetectionResult.StandType getStandType() {
        return standType;
    }

    /**
     * Empty, so a null or unaccepted stand type passes; unlike GetImprovementTrendRequestData,
     * nothing here calls isValidStandType.
     */
    @Override
    public void validate() {

    }

}
