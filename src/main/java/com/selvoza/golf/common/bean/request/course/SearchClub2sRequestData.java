/*
 * Deprecated club search by a text key and page. A page size and a flag asking for privilege
 * settings are optional and are set through setters. validate checks the key and the two numbers,
 * and doMerge takes only the key from a parsed request.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ReplaceMergeRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_13)
@Since(3)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Deprecated
public class SearchClub2sRequestData extends ReplaceMergeRequestData<SearchClub2sRequestData> {
    private static final long serialVersionUID = 1L;

    private String key;
    private int page;
    private int pageSize;
    private boolean needPrivilegeSettingses;

    public SearchClub2sRequestData(String key, int page) {
        this.key = key;
        this.page = page;
    }

    public String getKey() {
        return key;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isNeedPrivilegeSettingses() {
        return needPrivilegeSettingses;
    }

    public void setNeedPrivilegeSettingses(boolean needPrivilegeSettingses) {
        this.needPrivilegeSettingses = needPrivilegeSettingses;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void validate() {
        // Order matters: key.trim() below throws NullPointerException on a null key, so the
        // untrimmed check runs first. A key such as "   " passes the first check and fails the
        // second, and neither check stores the trimmed key.
        Validator.checkNotEmptyUntrimmed("key", key);
        Validator.checkNotEmptyUntrimmed("key", key.trim());
        Validator.checkArgument("page is negative", page >= 0);
        // pageSize is 0 when its setter is never called, and 0 passes.
        Validator.checkArgument("pageSize is negative", pageSize >= 0);
    }

    @Override
    protected void doMerge(SearchClub2sRequestData parsedRequest) {
        // Only key is replaced; page, pageSize and needPrivilegeSettingses keep this object's
        // values.
        this.key = parsedRequest.key;
    }
}
