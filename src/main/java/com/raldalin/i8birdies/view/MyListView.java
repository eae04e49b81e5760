package com.raldalin.i8birdies.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ProgressBar;

import com.selvoza.framework.adapter.ListBaseAdapter;
import com.raldalin.i8birdies.api.ApiRetryListener;

/**
 * A list that pages: when its last row scrolls into view while more pages are expected and no
 * load is running, it shows a loading footer and asks its callback for the next page; the
 * caller ends the load with one of the finish calls. A refresh asks the callback for the first
 * page again.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    /** What the list asks its owner for. Each owner answers only the calls it cares about. */
    public interface Callback {

        default void onRefresh() {
        }

        default void onLoadMore() {
        }

        /** The footer came into view: the same moment as onLoadMore. */
        default void onFooterTriggered() {
        }

        default void onTrigger() {
        }

        default void onHeaderTriggered() {
        }

        default void onEmptyClick() {
        }

        default void onRetry() {
        }

        /** A page of data handed over by whoever loaded it. */
        default void getDataInfo(Object result) {
        }

        /** The running load ended (finishLoading). */
        default void onFinish() {
        }
    }

    private Callback callback;

    private OnScrollListener outerScrollListener;

    private final View loadingFooter;

    private boolean footerShown;

    private boolean loadMoreEnabled = true;

    private boolean refreshEnabled = true;

    private boolean loading;

    private boolean success = true;

    /** The header views added to this list, in the order they were added. */
    private final java.util.List<View> headerViewList = new java.util.ArrayList<>();

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        headerViewList.add(v);
    }

    @Override
    public boolean removeHeaderView(View v) {
        headerViewList.remove(v);
        return super.removeHeaderView(v);
    }

    /** True when the view is one of this list's header views. */
    public boolean containsHeader(View view) {
        return headerViewList.contains(view);
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // the adapter's header row goes above the items
        if (adapter instanceof GenericListAdapter) {
            View header = ((GenericListAdapter<?>) adapter).getHeaderView();
            if (header != null && !containsHeader(header)) {
                addHeaderView(header);
            }
        }
        super.setAdapter(adapter);
        if (adapter instanceof GenericListAdapter) {
            ((GenericListAdapter<?>) adapter).listView = this;
        }
    }

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout footer = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        footer.addView(progressBar, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footer.setLayoutParams(new AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingFooter = footer;
        super.setOnScrollListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    private void loadMore() {
        if (!loadMoreEnabled || loading || callback == null) {
            return;
        }
        loading = true;
        showFooter(true);
        callback.onLoadMore();
        callback.onFooterTriggered();
        callback.onTrigger();
    }

    private void showFooter(boolean show) {
        if (show && !footerShown) {
            addFooterView(loadingFooter, null, false);
            footerShown = true;
        } else if (!show && footerShown) {
            removeFooterView(loadingFooter);
            footerShown = false;
        }
    }

    /** Asks the callback for the first page again, unless refreshing is turned off. */
    public void refresh() {
        if (!refreshEnabled || callback == null) {
            return;
        }
        loading = true;
        callback.onRefresh();
        callback.onHeaderTriggered();
    }

    /** Ends the running load, refresh or next page, and hides the loading footer. */
    public void finishLoading() {
        loading = false;
        showFooter(false);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void finishRefresh() {
        finishLoading();
    }

    public void hideLoading() {
        finishLoading();
    }

    public void onLoadMoreComplete() {
        finishLoading();
    }

    /** Ends the load and records whether it worked. */
    public void onRefreshComplete(boolean success) {
        this.success = success;
        finishLoading();
    }

    public void setLoadSucceeded(boolean success) {
        onRefreshComplete(success);
    }

    public void setRefreshing(boolean success) {
        onRefreshComplete(success);
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** Whether more pages are expected: the footer asks for them only then. */
    public void setHasMore(boolean hasMore) {
        loadMoreEnabled = hasMore;
        if (!hasMore) {
            showFooter(false);
        }
    }

    public boolean getHasMore() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setHasMore(enabled);
    }

    public void setLoadEnabled(boolean enabled) {
        setHasMore(enabled);
    }

    public void setPagingEnabled(boolean enabled) {
        setHasMore(enabled);
    }

    /** The last page has come: ends the load and asks for no more. */
    public void setLoadFinished(boolean finished) {
        finishLoading();
        setHasMore(!finished);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Pull-to-refresh is on. */
    public boolean isRefreshable() {
        return refreshEnabled;
    }

    public void setRefreshable(boolean refreshable) {
        setRefreshEnabled(refreshable);
    }

    /** Back to the first page: nothing loading and more pages expected. */
    public void reset() {
        finishLoading();
        loadMoreEnabled = true;
        success = true;
    }

    public View inflate(int layoutResId) {
        return inflateView(layoutResId);
    }

    /** Inflates the row and adds it to the list as a header, below any header added before. */
    public View inflateView(int layoutResId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addHeaderView(view);
        return view;
    }

    /**
     * A list adapter that stands in a loading or failure view until its first data arrives, and
     * the empty view when the data is empty. Subclasses make the rows in getItemView (or, under
     * their other names, createItemView or createView).
     */
    public static abstract class GenericListAdapter<T> extends ListBaseAdapter<T> implements ApiRetryListener {

        protected final LayoutInflater layoutInflater;

        protected final LayoutInflater inflater;

        private boolean dataDirty;

        private boolean loading;

        private View emptyView;

        private View headerView;

        private View loadingView;

        private final DefaultView defaultView;

        /** The list the adapter was last set on; null before that. */
        private MyListView listView;

        public MyListView getListView() {
            return listView;
        }

        public GenericListAdapter(Activity context) {
            super(context);
            layoutInflater = LayoutInflater.from(context);
            inflater = layoutInflater;
            defaultView = new DefaultView(context);
        }

        protected View getItemView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        protected View createItemView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        protected View createView(int position, View convertView, ViewGroup parent) {
            throw new UnsupportedOperationException(getClass().getName() + " makes no rows");
        }

        /** A load is running. */
        public boolean isLoading() {
            return loading;
        }

        /** The list shows its single leading row: the default (loading/retry) page before data came. */
        public boolean hasHeader() {
            return shouldShowDefault();
        }

        /** The list shows its single trailing row: the empty view of a loaded, empty list. */
        public boolean hasFooter() {
            return !shouldShowDefault() && shouldShowEmpty();
        }

        private boolean shouldShowDefault() {
            return !dataDirty || loading;
        }

        private boolean shouldShowEmpty() {
            return dataDirty && emptyView != null && super.getCount() == 0;
        }

        @Override
        public int getCount() {
            if (shouldShowDefault() || shouldShowEmpty()) {
                return 1;
            }
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (shouldShowDefault()) {
                // the screen's own loading row while loading; the retry page after a failure
                if (loadingView != null && !loading) {
                    return loadingView;
                }
                return defaultView;
            } else if (shouldShowEmpty()) {
                return emptyView;
            }
            return getItemView(position, convertView, parent);
        }

        @Override
        public boolean isEnabled(int position) {
            return !shouldShowDefault() && !shouldShowEmpty() && super.isEnabled(position);
        }

        public View getEmptyView() {
            return emptyView;
        }

        public void setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            emptyView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /** The empty view: the title over the message. */
        public void setEmptyMessage(int titleRes, int messageRes) {
            TextView emptyText = new TextView(context);
            emptyText.setGravity(android.view.Gravity.CENTER);
            emptyText.setText(context.getString(titleRes) + "\n" + context.getString(messageRes));
            setEmptyView(emptyText);
        }

        /** The placeholder texts of an empty list (as setEmptyMessage). */
        public void setPlaceholders(int titleRes, int messageRes) {
            setEmptyMessage(titleRes, messageRes);
        }

        /** The row shown while the list loads (as setLoadingView). */
        public void setFooter(View footer) {
            setLoadingView(footer);
        }

        /** Scroll hooks the list's screen passes on; by default nothing. */
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        /** The row above the items (placed when the adapter is set on a list); null: none. */
        public View getHeaderView() {
            return headerView;
        }

        public void setHeaderView(View headerView) {
            this.headerView = headerView;
        }

        /** The data has come and there is none: the empty view shows. */
        public void showEmptyState() {
            onSuccess();
            onDataLoaded();
        }

        /** The row shown while loading in place of the default page; null: the default page. */
        public View getLoadingView() {
            return loadingView;
        }

        public void setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            if (loadingView != null) {
                loadingView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        public void hideEmptyView() {
            emptyView = null;
            notifyDataSetChanged();
        }

        /** The data has come even if nothing was set: the rows (or the empty view) show. */
        public void onDataLoaded() {
            notifyDataSetChanged();
        }

        public void remove(T item) {
            if (list != null && list.remove(item)) {
                notifyDataSetChanged();
            }
        }

        public void clear() {
            if (list != null) {
                list.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public void onRetry() {
            defaultView.onRetry();
        }

        @Override
        public void onSuccess() {
            if (loading) {
                loading = false;
                defaultView.onSuccess();
            }
        }

        @Override
        public void onFailure() {
            defaultView.onFailure();
            if (!loading) {
                super.notifyDataSetChanged();
                loading = true;
            }
        }

        @Override
        public void notifyDataSetChanged() {
            dataDirty = true;
            super.notifyDataSetChanged();
        }

        @Override
        public void setRetryHandler(ApiRetryListener.RetryHandler retryHandler) {
            defaultView.setRetryHandler(retryHandler);
        }
    }

    /** The same adapter under the names other screens give it. */
    public static abstract class Adapter<T> extends GenericListAdapter<T> {
        public Adapter(Activity context) {
            super(context);
        }
    }

    public static abstract class BaseListAdapter<T> extends GenericListAdapter<T> {
        public BaseListAdapter(Activity context) {
            super(context);
        }
    }

    public static abstract class BaseAdapter<T> extends GenericListAdapter<T> {
        public BaseAdapter(Activity context) {
            super(context);
        }
    }

    public static abstract class ItemAdapter<T> extends GenericListAdapter<T> {
        public ItemAdapter(Activity context) {
            super(context);
        }
    }
}
