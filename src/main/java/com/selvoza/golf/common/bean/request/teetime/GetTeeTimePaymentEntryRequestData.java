/*
 * Request for one tee time payment entry by local reservation id, with an optional flag that also
 * asks for a club brief. The id is fixed at construction and has no setter. The flag is set
 * afterwards and defaults to false.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.teetime.LocalTeeTimeReservationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_6)
@Encryption(Encryption.Type.AES_USER)
public class GetTeeTimePaymentEntryRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private LocalTeeTimeReservationId localTeeTimeReservationId;

    private boolean fetchClubBrief;

    public GetTeeTimePaymentEntryRequestData(LocalTeeTimeReservationId localTeeTimeReservationId) {
        // Guava throws NullPointerException for a null id, and validate checks the same field
        // again through Validator.
        Preconditions.checkNotNull(localTeeTimeReservationId);

        this.localTeeTimeReservationId = localTeeTimeReservationId;
    }

    public LocalTeeTimeReservationId getLocalTeeTimeReservationId() {
        return localTeeTimeReservationId;
    }

    public boolean isFetchClubBrief() {
        return fetchClubBrief;
    }

    public void setFetchClubBrief(boolean fetchClubBrief) {
        this.fetchClubBrief = fetchClubBrief;
    }

    @Override
    public void validate() {
        Validator.checkRequired("localTeeTimeReservationId", localTeeTimeReservationId);
    }

}
