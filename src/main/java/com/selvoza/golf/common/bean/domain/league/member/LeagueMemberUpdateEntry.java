package com.selvoza.golf.common.bean.domain.league.member;

import com.selvoza.golf.common.apiservice.Server;

/**
 * Values a league manager may change on a member. A null membershipNo clears it.
 */
@Server
public class LeagueMemberUpdateEntry {
    private String membershipNo;

    public LeagueMemberUpdateEntry(String membershipNo) {
        this.membershipNo = membershipNo;
    }

    public String getMembershipNo() {
        return membershipNo;
    }
}
