/*
 * Request that deletes sticks by ID. validate only requires a non-empty ID list; this class does
 * not inspect the individual IDs.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class DeleteSticksRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private List<StickId> stickIds;

    public DeleteSticksRequestData(List<StickId> stickIds) {
        // Stores the list with no null check; validate is where a null or empty list is rejected.
        this.stickIds = stickIds;
    }

    public List<StickId> getStickIds() {
        return stickIds;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("stickIds", stickIds);
    }

}
