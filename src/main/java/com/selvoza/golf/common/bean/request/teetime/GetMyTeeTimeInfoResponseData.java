/*
 * Response for the user's tee time info. Every field is filled through setters after the implicit
 * no-argument constructor. It carries club cards, a last payment entry, recommended courses and a
 * coupon count, plus a deprecated clubBriefs list. clubBriefs has a setter but no getter, so code
 * here can set it but not read it back through an accessor.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.teetime.RecommendedCourse;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class GetMyTeeTimeInfoResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_9_1)
    private List<ClubCard> clubCards;

    /**
     * Deprecated from the same client version at which clubCards starts, so the two lists sit side
     * by side in this class. Only a setter is provided.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_1)
    @Deprecated
    private List<ClubBrief2> clubBriefs;

    private PaymentEntry lastPaymentEntry;

    private List<RecommendedCourse> recommendedCourses;

    /**
     * A primitive int, so it reads 0 rather than null when setAvailableCouponCount is never
     * called. Callers cannot tell an unset count from a real count of zero.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_30)
    private int availableCouponCount;

    public int getAvailableCouponCount() {
        return availableCouponCount;
    }

    public List<ClubCard> getClubCards() {
        return clubCards;
    }

    public PaymentEntry getLastPaymentEntry() {
        return lastPaymentEntry;
    }

    public List<RecommendedCourse> getRecommendedCourses() {
        return recommendedCourses;
    }

    public void setAvailableCouponCount(int availableCouponCount) {
        this.availableCouponCount = availableCouponCount;
    }

    public void setClubBriefs(List<ClubBrief2> clubBriefs) {
        this.clubBriefs = clubBriefs;
    }

    public void setClubCards(List<ClubCard> clubCards) {
        this.clubCards = clubCards;
    }

    public void setLastPaymentEntry(PaymentEntry lastPaymentEntry) {
        this.lastPaymentEntry = lastPaymentEntry;
    }

    public void setRecommendedCourses(List<RecommendedCourse> recommendedCourses) {
        this.recommendedCourses = recommendedCourses;
    }

}
