/*
 * Response for one tee time payment entry. The constructor sets the entry, and the club brief is
 * added through setClubBrief; it stays null if the setter is not called.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class GetTeeTimePaymentEntryResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private PaymentEntry paymentEntry;

    private ClubBrief2 clubBrief;

    /**
     * paymentEntry has no setter, so it stays whatever is passed here, null included.
     */
    public GetTeeTimePaymentEntryResponseData(PaymentEntry paymentEntry) {
        this.paymentEntry = paymentEntry;
    }

    public ClubBrief2 getClubBrief() {
        return clubBrief;
    }

    public PaymentEntry getPaymentEntry() {
        return paymentEntry;
    }

    public void setClubBrief(ClubBrief2 clubBrief) {
        this.clubBrief = clubBrief;
    }

}
