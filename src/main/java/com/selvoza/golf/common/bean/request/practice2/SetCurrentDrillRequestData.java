/*
 * Encrypted request, from client 10.1, choosing the current drill by three values: camera
 * orientation, key frame and checked flaw. The client-side constructor copies these from a
 * SwingImprovementPlan and delegates to the three-argument constructor, which rejects any null.
 * validate repeats the same three null checks for instances that reach it without passing through
 * that constructor.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlawType;
import com.selvoza.golf.common.bean.domain.practice2.KeyFrameType;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_10_1)
public class SetCurrentDrillRequestData extends ApiRequestData {

    private SwingDetectionResult.StandType cameraOrientation;

    private KeyFrameType keyFrame;

    private CheckedFlawType checkedFlaw;

    /**
     * plan itself must be non-null, because its getters are called before any check runs. A plan
     * with a null key frame fails in the delegated constructor.
     */
    @Client
    public SetCurrentDrillRequestData(SwingImprovementPlan plan) {
        this(plan.getCameraOrientation(), plan.getKeyFrame(), plan.getCheckedFlaw());
    }

    public SwingDetectionResult.StandType getCameraOrientation() {
        return cameraOrientation;
    }

    public CheckedFlawType getCheckedFlaw() {
        return checkedFlaw;
    }

    public KeyFrameType getKeyFrame() {
        return keyFrame;
    }

    /**
     * Each missing value is reported here with its field name, whereas the constructor's
     * Preconditions checks throw without naming the field.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("cameraOrientation", cameraOrientation);
        Validator.checkNotNull("keyFrame", keyFrame);
        Validator.checkNotNull("checkedFlaw", checkedFlaw);
    }

    public SetCurrentDrillRequestData(
            SwingDetectionResult.StandType cameraOrientation,
            KeyFrameType keyFrame,
            CheckedFlawType checkedFlaw) {
        Preconditions.checkNotNull(cameraOrientation);
        Preconditions.checkNotNull(keyFrame);
        Preconditions.checkNotNull(checkedFlaw);

        this.cameraOrientation = cameraOrientation;
        this.keyFrame = keyFrame;
        this.checkedFlaw = checkedFlaw;
    }
}
