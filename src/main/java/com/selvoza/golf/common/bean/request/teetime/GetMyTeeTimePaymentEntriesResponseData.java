/*
 * Response holding tee time payment entries in one of two shapes, chosen by constructor. One shape
 * is past entries with club briefs; the other is current entries with a past count, club briefs
 * and an available coupon count. Fields the chosen constructor does not set stay null or 0, and
 * there are no setters.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class GetMyTeeTimePaymentEntriesResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<PaymentEntry> currentEntries;

    private List<PaymentEntry> pastEntries;

    private int pastCount;

    private List<ClubBrief2> clubBriefs;

    private int availableCouponCount;

    /**
     * Past-entries shape: currentEntries stays null, and pastCount and availableCouponCount stay
     * 0. So getPastCount() gives 0 even when pastEntries holds items, and it is not
     * pastEntries.size().
     */
    public GetMyTeeTimePaymentEntriesResponseData(List<PaymentEntry> pastEntries,
                                                  List<ClubBrief2> clubBriefs) {
        this.pastEntries = pastEntries;
        this.clubBriefs = clubBriefs;
    }

    /**
     * Current-entries shape: pastEntries stays null, and pastCount is taken as given rather than
     * counted. For example, passing 3 gives getPastCount() == 3 while getPastEntries() is null.
     */
    public GetMyTeeTimePaymentEntriesResponseData(List<PaymentEntry> currentEntries,
                                                  int pastCount,
                                                  List<ClubBrief2> clubBriefs,
                                                  int availableCouponCount) {
        this.currentEntries = currentEntries;
        this.pastCount = pastCount;
        this.clubBriefs = clubBriefs;
        this.availableCouponCount = availableCouponCount;
    }

    public int getAvailableCouponCount() {
        return availableCouponCount;
    }

    public List<ClubBrief2> getClubBriefs() {
        return clubBriefs;
    }

    public List<PaymentEntry> getCurrentEntries() {
        return currentEntries;
    }

    public int getPastCount() {
        return pastCount;
    }

    public List<PaymentEntry> getPastEntries() {
        return pastEntries;
    }

}
