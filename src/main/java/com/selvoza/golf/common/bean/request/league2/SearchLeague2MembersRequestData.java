/*
 * Paged search over a league2's members. It carries an optional search key, a page number that
 * starts at 0 and the league id. validate checks the page and the id and trims the key, and
 * merging copies only the key from another request.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.request.ReplaceMergeRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class SearchLeague2MembersRequestData extends ReplaceMergeRequestData<SearchLeague2MembersRequestData> {

    private String key = null;
    private int page = 0;
    private League2Id league2Id;

    public SearchLeague2MembersRequestData(League2Id league2Id) {
        this.league2Id = league2Id;
    }

    public String getKey() {
        return key;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void validate() {
        Validator.checkArgument("page should >= 0", page >= 0);
        Validator.checkIdNotEmpty("league2Id", league2Id);

        // The trim happens inside validate, so it changes the key in place: "  golf " becomes
        // "golf" before the request is used.
        if (key != null) {
            key = key.trim();
        }
    }

    @Override
    protected void doMerge(SearchLeague2MembersRequestData request) {
        this.key = request.key;
    }

    public SearchLeague2MembersRequestData(String key, int page, League2Id league2Id) {
        this.key = key;
        this.page = page;
        this.league2Id = league2Id;
    }
}
