package com.raldalin.i8birdies.view;

/**
 * The callbacks a paging list (MyListView) takes, under the names screens give them.
 */
public interface ListCallbacks {

    /** Refresh, next page, retry and empty-view taps. */
    interface ListCallback extends MyListView.Callback {
    }

    /** Header and footer triggers. */
    interface Callback extends MyListView.Callback {
    }
}
