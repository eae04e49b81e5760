/*
 * Request to join a practice plan identified by its id, marked with the AES_USER encryption type.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class JoinPracticePlanRequestData extends ApiRequestData {

    private final PracticePlanId planId;

    public JoinPracticePlanRequestData(PracticePlanId planId) {
        // A null id throws NullPointerException here; an empty id is caught only later, by
        // validate().
        checkNotNull(planId);
        this.planId = planId;
    }

    public PracticePlanId getPlanId() {
        return planId;
    }

    @Override
    public void validate() {
        // Rejects an id that is present but empty, which the constructor's null check lets
        // through.
        Validator.checkIdNotEmpty("planId", planId);
    }

}
