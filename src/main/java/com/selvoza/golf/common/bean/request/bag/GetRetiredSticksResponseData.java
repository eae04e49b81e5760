/*
 * Response carrying a list of StickEntry. As a WithSticks, it exposes the sticks on each getSticks
 * call by passing the entries through StickEntry.extractSticks, and that method is marked for
 * server use.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.domain.bag.WithSticks;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_12)
public class GetRetiredSticksResponseData extends ApiResponseData implements WithSticks {

    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned by reference; null is allowed, and nothing copies the list.
     */
    private List<StickEntry> stickEntries;

    public GetRetiredSticksResponseData(List<StickEntry> stickEntries) {
        this.stickEntries = stickEntries;
    }

    public List<StickEntry> getStickEntries() {
        return stickEntries;
    }

    @Server
    @Override
    public List<Stick> getSticks() {
        return StickEntry.extractSticks(stickEntries);
    }
}
