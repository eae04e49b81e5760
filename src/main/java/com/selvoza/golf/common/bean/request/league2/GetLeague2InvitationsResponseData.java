/*
 * Reply to the invitations call, holding either an error code or a list of League2MemberStatus.
 * Each constructor fills one field and leaves the other null. toPlayers, marked @Client, turns the
 * status list into the Player of each member.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2MemberStatus;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetLeague2InvitationsResponseData extends ApiResponseData {

    /**
     * This field was added at VERSION_16_22, later than the class. The list constructor leaves it
     * null, not SUCCESS.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private ErrorCode errorCode;

    private List<League2MemberStatus> memberStatus;

    /**
     * Every constant, SUCCESS included, answers true to needDialog, because the method is defined
     * once for the whole enum and no constant overrides it.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        LEAGUE2_NOT_EXIST;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

    public GetLeague2InvitationsResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public GetLeague2InvitationsResponseData(List<League2MemberStatus> memberStatus) {
        this.memberStatus = memberStatus;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<League2MemberStatus> getMemberStatus() {
        return memberStatus;
    }

    /**
     * Players come back in memberStatus order. When memberStatus is reported empty, the list from
     * Lists.newArrayList() is returned with nothing added.
     */
    @Client
    public List<Player> toPlayers() {
        List<Player> players = Lists.newArrayList();

        if (!CollectionUtils.isEmpty(memberStatus)) {
            for (League2MemberStatus item: memberStatus) {
                // For example, two statuses give a two-element list holding each item's
                // getLeague2Member().getPlayer() in order. Nothing filters nulls, so a member
                // whose getPlayer returns null adds a null entry.
                players.add(item.getLeague2Member().getPlayer());
            }
        }

        return players;
    }
}
