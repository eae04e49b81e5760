/*
 * Carries one camera stand type in a request that is annotated for AES_USER encryption and marked
 * @Since VERSION_10_7. The value is fixed at construction, since there is no setter, and
 * validate() later asks SwingDetectionResult.isValidStandType whether it is acceptable.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_10_7)
@Encryption(Encryption.Type.AES_USER)
public class GetImprovementTrendRequestData extends ApiRequestData {

    private SwingDetectionResult.StandType cameraOrientation;

    /**
     * The orientation is passed to Preconditions.checkNotNull before being stored, and validate() separately requires
     * SwingDetectionResult.isValidStandType to accept it.
     */
    public GetImprovementTrendRequestData(SwingDetectionResult.StandType cameraOrientation) {
        Preconditions.checkNotNull(cameraOrientation);
        this.cameraOrientation = cameraOrientation;
    }

    public SwingDetectionResult.StandType getCameraOrientation() {
        return cameraOrientation;
    }

    @Override
    public void validate() {
        // The field name is passed alongside the boolean so that a stand type which
        // isValidStandType refuses is reported under the name cameraOrientation.
        Validator.checkArgument("cameraOrientation", SwingDetectionResult.isValidStandType(cameraOrientation));
    }

}
