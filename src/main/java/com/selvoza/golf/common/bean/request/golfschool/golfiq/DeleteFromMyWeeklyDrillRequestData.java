/*
 * Carries the id of one practice drill to remove from the user's weekly drill list. The id must be
 * non-null at construction, checked with Guava, and validate() hands it to
 * Validator.checkIdNotEmpty for a further check.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Request data for deleting a drill from drill list - delete from My Weekly Drill.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class DeleteFromMyWeeklyDrillRequestData extends ApiRequestData {
    private final PracticeDrillId drillId;

    public DeleteFromMyWeeklyDrillRequestData(PracticeDrillId drillId) {
        // A null id throws NullPointerException before assignment. Since the field is final and
        // set only here, it is never null afterwards.
        Preconditions.checkNotNull(drillId);
        this.drillId = drillId;
    }

    public PracticeDrillId getDrillId() {
        return drillId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("drillId", drillId);
    }

}
