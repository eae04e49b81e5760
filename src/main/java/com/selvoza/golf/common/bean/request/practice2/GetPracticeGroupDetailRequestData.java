/*
 * Deprecated request for practice group detail that takes one of two forms, each with a version
 * number: an existing PracticeGroupId, or a list of PracticeJointResult values sent inline. Each
 * constructor fills one form and leaves the other null. validate() inspects the list only when
 * groupId is null, so which constructor was used decides which checks run.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupId;
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_12_7)
@Since(clientVersion = ClientVersion.VERSION_12_5)
@Encryption(Encryption.Type.AES_USER)
@Deprecated
public class GetPracticeGroupDetailRequestData extends ApiRequestData {

    private List<PracticeJointResult> practiceJointResults;
    private PracticeGroupId groupId;
    private int version;

    /**
     * A null groupId is not rejected here; validate() would then turn to the list, which this
     * constructor leaves null.
     */
    public GetPracticeGroupDetailRequestData(PracticeGroupId groupId, int version) {
        this.groupId = groupId;
        this.version = version;
    }

    public PracticeGroupId getGroupId() {
        return groupId;
    }

    /**
     * The getter name differs from the field name; it returns practiceJointResults.
     */
    public List<PracticeJointResult> getPracticeJointDetectionResults() {
        return practiceJointResults;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public void validate() {
        // When groupId is set, the list is never examined. Otherwise the whole list goes through
        // checkCollection first, then each element in list order goes through checkElement and its
        // own validate(); version is not checked on either path.
        if (groupId == null) {
            Validator.checkCollection("practiceJointDetectionResults", practiceJointResults);

            for (PracticeJointResult result : practiceJointResults) {
                Validator.checkElement("result", result);
                result.validate();
            }
        }
    }


    /**
     * Leaves groupId null, which is what sends validate() into the list checks.
     */
    public GetPracticeGroupDetailRequestData(List<PracticeJointResult> practiceJointResults, int version) {
        this.practiceJointResults = practiceJointResults;
        this.version = version;
    }
}
