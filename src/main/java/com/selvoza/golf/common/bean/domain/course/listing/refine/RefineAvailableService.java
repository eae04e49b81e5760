/*
 * Wraps a raw int flag and converts it into a ClubAvailableService on demand through
 * ClubAvailableService.of.
 */
package com.selvoza.golf.common.bean.domain.course.listing.refine;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.ClubAvailableService;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class RefineAvailableService implements Serializable {

    private static final long serialVersionUID = 1L;

    private int flag;

    public RefineAvailableService(int flag) {
        this.flag = flag;
    }

    /**
     * Converts the stored flag on each call instead of keeping the result; toString goes through
     * the same conversion.
     */
    public ClubAvailableService getAvailableService() {
        return ClubAvailableService.of(this.flag);
    }

    @Override
    public String toString() {
        return ClubAvailableService.of(this.flag).toString();
    }
}
