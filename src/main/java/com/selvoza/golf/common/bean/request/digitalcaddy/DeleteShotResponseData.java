/*
 * Answers a shot deletion with at most one updated Stick, exposed both directly and as a list
 * through WithSticks.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.WithSticks;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class DeleteShotResponseData extends ApiResponseData implements WithSticks {

    private static final long serialVersionUID = 1L;

    private Stick updatedStick;

    /**
     * Leaves updatedStick null, which makes getSticks() return null.
     */
    public DeleteShotResponseData() {

    }

    public DeleteShotResponseData(Stick updatedStick) {
        this.updatedStick = updatedStick;
    }

    /**
     * When a stick is set, builds a new one-element ArrayList on each call. When none is set, it
     * returns null rather than an empty list, so callers must check for null.
     */
    @Override
    public List<Stick> getSticks() {
        if (updatedStick != null) {
            return Lists.newArrayList(new Stick[]{updatedStick});
        }
        return null;
    }

    public Stick getUpdatedStick() {
        return updatedStick;
    }
}
