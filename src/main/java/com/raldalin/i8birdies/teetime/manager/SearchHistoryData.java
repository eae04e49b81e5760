package com.raldalin.i8birdies.teetime.manager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The clubs and places the user picked in search, most recent first, as stored between sessions.
 * A null list means the history was cleared.
 */
public class SearchHistoryData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TeeTimeSearchItem> historyList = new ArrayList<>();

    public List<TeeTimeSearchItem> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<TeeTimeSearchItem> historyList) {
        this.historyList = historyList;
    }
}
