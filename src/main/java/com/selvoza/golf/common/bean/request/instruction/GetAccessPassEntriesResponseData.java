/*
 * Returns the user's access pass entries together with optional pass info. The list is set at
 * construction. The info is attached afterwards through setAccessPassInfo and stays null if that
 * setter is never called.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.AccessPassEntry;
import com.selvoza.golf.common.bean.domain.instruction.AccessPassInfo;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetAccessPassEntriesResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<AccessPassEntry> accessPassEntries;
    /**
     * Separate from the entry list and optional; a reader must handle null.
     */
    private AccessPassInfo accessPassInfo;

    /**
     * Stores the given list as is, with no null check, so callers may receive null or an empty
     * list.
     */
    public GetAccessPassEntriesResponseData(List<AccessPassEntry> accessPassEntries) {
        this.accessPassEntries = accessPassEntries;
    }

    public List<AccessPassEntry> getAccessPassEntries() {
        return accessPassEntries;
    }

    public AccessPassInfo getAccessPassInfo() {
        return accessPassInfo;
    }

    public void setAccessPassInfo(AccessPassInfo accessPassInfo) {
        this.accessPassInfo = accessPassInfo;
    }

}
