/*
 * Carries a user search: a key, a page index and a forceIncludeVerifiedUsers flag, and plugs into
 * ReplaceMergeRequestData through doMerge.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ReplaceMergeRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class SearchUsersRequestData extends ReplaceMergeRequestData<SearchUsersRequestData> {

    private static final long serialVersionUID = 1L;

    private String key;
    private int page;

    @Since(clientVersion = ClientVersion.VERSION_8_26)
    private boolean forceIncludeVerifiedUsers;

    public SearchUsersRequestData(String key, int page) {
        this.key = key;
        this.page = page;
    }

    public String getKey() {
        return key;
    }

    public int getPage() {
        return page;
    }

    public boolean isForceIncludeVerifiedUsers() {
        return forceIncludeVerifiedUsers;
    }

    public void setForceIncludeVerifiedUsers(boolean forceIncludeVerifiedUsers) {
        this.forceIncludeVerifiedUsers = forceIncludeVerifiedUsers;
    }

    @Override
    public void validate() {
        // The key must be non-empty both as given and after trimming, so a key of only spaces
        // fails. Page 0 is the lowest page allowed.
        Validator.checkNotEmpty("key", key);
        Validator.checkNotEmpty("key", key.trim());
        Validator.checkTrue("page is negative", page >= 0);
    }

    @Override
    protected void doMerge(SearchUsersRequestData originalRequestData) {
        this.key = originalRequestData.key;
    }
}
