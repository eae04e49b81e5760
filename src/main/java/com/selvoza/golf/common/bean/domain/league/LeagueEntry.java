/*
 * Pairs a League with one viewer's membership period and payment details. The first constructor
 * derives the period from the viewer's member status, and the second takes every value explicitly.
 * The clear methods drop the league or the payment data from the instance.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.member.LeagueMemberStatus;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderInfo;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueEntry implements Serializable {

    private static final long   serialVersionUID = 1;

    private League              league;

    private MembershipPeriod    membershipPeriod;

    private PaymentFee          paymentFee;

    private PaymentOrderInfo    paymentOrderInfo;

    /**
     * paymentFee and myLeagueMemberStatus may be null; only league is required.
     */
    public LeagueEntry(League league, PaymentFee paymentFee, LeagueMemberStatus myLeagueMemberStatus) {
        Preconditions.checkNotNull(league);

        this.league = league;
        this.paymentFee = paymentFee;
        // Only an accepted, unexpired, non-deleted status yields a period; otherwise
        // membershipPeriod stays null.
        if (myLeagueMemberStatus != null && myLeagueMemberStatus.isAcceptedAndNotExpired() && !myLeagueMemberStatus.isDeleted()) {
            // An expiry of 0 marks lifetime membership, matching a league duration of 0. Otherwise
            // the period runs, in milliseconds, from the accept time to the expiry.
            if (myLeagueMemberStatus.getLeagueMember().getMembershipExpireTimestamp() == 0) {
                this.membershipPeriod = MembershipPeriod.ofInfinite();
            } else {
                this.membershipPeriod = MembershipPeriod.ofPeriod(TimeRange.of(TimeUnit.MILLISECONDS, myLeagueMemberStatus.getAcceptTimestamp(),
                    myLeagueMemberStatus.getLeagueMember().getMembershipExpireTimestamp()));
            }
        }
    }

    public LeagueEntry(League league, PaymentFee paymentFee, PaymentOrderInfo paymentOrderInfo,
            MembershipPeriod membershipPeriod) {
        Preconditions.checkNotNull(league);

        this.league = league;
        this.paymentFee = paymentFee;
        this.paymentOrderInfo = paymentOrderInfo;
        this.membershipPeriod = membershipPeriod;
    }

    /**
     * Afterwards getLeague returns null, despite the constructors' non-null check.
     */
    public void clearLeagueEntity() {
        league = null;
    }

    public void clearPaymentInfo() {
        paymentFee = null;
        paymentOrderInfo = null;
    }

    public League getLeague() {
        return league;
    }

    public MembershipPeriod getMembershipPeriod() {
        return membershipPeriod;
    }

    public PaymentFee getPaymentFee() {
        return paymentFee;
    }

    public PaymentOrderInfo getPaymentOrderInfo() {
        return paymentOrderInfo;
    }

    public void setPaymentFee(PaymentFee paymentFee) {
        this.paymentFee = paymentFee;
    }

    public void setPaymentOrderInfo(PaymentOrderInfo paymentOrderInfo) {
        this.paymentOrderInfo = paymentOrderInfo;
    }

}
