/*
 * Response page of practice drill entries. The constructor hands the paging cursor to
 * BasePageResponseData and keeps the entry list as given, with no null or size check, and
 * getEntries returns that same list.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeDrillEntriesResponseData extends BasePageResponseData {
    private final List<PracticeDrillEntry> entries;

    public GetPracticeDrillEntriesResponseData(List<PracticeDrillEntry> entries, String cursor) {
        super(cursor);
        this.entries = entries;
    }

    public List<PracticeDrillEntry> getEntries() {
        return entries;
    }
}
