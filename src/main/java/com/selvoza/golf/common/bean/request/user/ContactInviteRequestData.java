/*
 * Builds a request that invites one or more contacts by account, and can be merged with another
 * request of the same type by appending that request's entries. Both constructors store a new
 * ArrayList, so doMerge can add into invitationEntries in place, and a merge does not touch the
 * list passed to a constructor. validate requires a non-empty entry list and a non-empty account
 * on each entry. It also runs an entry's own LocalPlayer validation when one is attached.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

@Encryption(Encryption.Type.AES_USER)
public class ContactInviteRequestData extends AddMergeRequestData<ContactInviteRequestData> {

    private static final long serialVersionUID = 1L;

    @Since(4)
    private LocalRoundId localRoundId;

    private List<Entry> invitationEntries;

    /**
     * The single account is wrapped in a one-element ArrayList. A null account fails here with
     * NullPointerException, while an empty string is accepted and only meets the checkNotEmpty
     * call in validate.
     */
    public ContactInviteRequestData(String account) {
        Preconditions.checkNotNull(account);
        invitationEntries = Lists.newArrayList(new Entry[]{new Entry(account)});
    }

    public List<Entry> getInvitationEntries() {
        return invitationEntries;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public void setLocalRoundId(LocalRoundId localRoundId) {
        this.localRoundId = localRoundId;
    }

    @Override
    public void validate() {
        Validator.checkCollection("invitationEntries", invitationEntries);
        for (Entry entry : invitationEntries) {
            Validator.checkNotEmpty("entry.account", entry.getAccount());
            // A localPlayer is optional. Entries made with Entry(String) or the three-argument
            // constructor leave it null and skip this nested check.
            if (entry.getLocalPlayer() != null) {
                entry.getLocalPlayer().validate();
            }
        }
    }

    @Override
    protected void doMerge(ContactInviteRequestData otherData) {
        // Entries of otherData are appended to this request's list. The call's return value is not
        // used, so this relies on invitationEntries being the mutable list a constructor made.
        CollectionUtils.addAll(invitationEntries, otherData.invitationEntries);
    }

    /**
     * The caller's entries are added to a list from Lists.newArrayListWithExpectedSize rather than stored as given.
     */
    public ContactInviteRequestData(List<Entry> entries) {
        Preconditions.checkNotNull(entries);
        invitationEntries = Lists.newArrayListWithExpectedSize(entries.size());
        invitationEntries.addAll(entries);
    }

    public static class Entry {

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_5_5)
        @Deprecated
        private LocalPlayerId localPlayerId;

        /**
         * id stays 0 for entries made with Entry(String), since only the multi-argument
         * constructors set it.
         */
        private long id;

        private String account;

        private String name;

        @Since(clientVersion = ClientVersion.VERSION_5_5)
        private LocalPlayer localPlayer;

        public Entry(String account) {
            this.account = account;
        }

        public String getAccount() {
            return account;
        }

        public long getId() {
            return id;
        }

        public LocalPlayer getLocalPlayer() {
            return localPlayer;
        }

        public LocalPlayerId getLocalPlayerId() {
            return localPlayerId;
        }

        public String getName() {
            return name;
        }

        public Entry(long id, String account, String name) {
            this(id, account, name, null);
        }

        public Entry(long id, String account, String name, LocalPlayer localPlayer) {
            this.id = id;
            this.account = account;
            this.name = name;
            this.localPlayer = localPlayer;
        }

    }

}
