package adapter;

/**
 * An adapter of a LoadMoreRecyclerView: told whether more items are being loaded, so it can show
 * its loading row at the end of the list.
 */
public interface LoadMoreAdapter {

    void setLoadingMore(boolean loadingMore);
}
