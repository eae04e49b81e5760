/*
 * Extends a RecyclerView subclass so that scrolling near the end of a linear list asks a listener
 * to load more items, and it reports whether the list sits at the top, middle or bottom. A load
 * request sets a loading flag that blocks further requests until the caller clears it through
 * setLoaddingMore(false), which also passes the flag on to the adapter.
 */
package com.raldalin.i8birdies.teetime.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.raldalin.i8birdies.view.MyRecyclerView;
import adapter.LoadMoreAdapter;

public class LoadMoreRecyclerView extends MyRecyclerView {
	private int visibleItemCount;
	private LoadMoreListener loadMoreListener;
	private int lastVisibleItem;
	private int totalItemCount;
	private boolean loadingMore;
	private boolean loadMoreEnabled;
	private LinearLayoutManager layoutManager;
	private ScrollStateListener scrollStateListener;

	public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}
	public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}
	
	
	
	@Override
	public void setLayoutManager(LayoutManager layout) {
		super.setLayoutManager(layout);
		// Only a LinearLayoutManager is kept; without one the field stays null and onScrolled
		// stops after calling super.
		if (getLayoutManager() instanceof LinearLayoutManager) {
			this.layoutManager = (LinearLayoutManager)getLayoutManager();
		}
	}
	
	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
		// Setting a listener turns loading on, but passing null does not turn it off.
		if (null != loadMoreListener) {
			this.loadMoreEnabled = true;
		}
	}
	
	public interface LoadMoreListener {
		public void onLoadMore();
	}
	
	
	public void setLoaddingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
		// The adapter must be a LoadMoreAdapter, or this cast throws ClassCastException.
		LoadMoreAdapter adapter = (LoadMoreAdapter)getAdapter();
		adapter.setLoadingMore(loadingMore);
		
	}
	
	public void setOnScrollStateChangeListener(ScrollStateListener listener) {
		this.scrollStateListener = listener;
	}
	
	public static interface ScrollStateListener {
		/**
		 * 0:Top  1:Middle  2:Bottom
		 * @param where
		 */
		public void onScrollStateChanged(int where);
	}
	
	public void setScrollListener(ScrollListener listener) {
		
	}
	
	public static interface ScrollListener {
		
	}
	
	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		if (layoutManager == null) {
			return;
		}
		visibleItemCount = layoutManager.getChildCount();
		totalItemCount = layoutManager.getItemCount();
		lastVisibleItem = layoutManager.findLastVisibleItemPosition();
		
		// A load starts when the visible count plus the last visible position reaches the item
		// count: with 5 rows shown, last visible position 15 and 20 items, 5 + 15 = 20 triggers a
		// load.
		if (loadMoreEnabled && !loadingMore && (visibleItemCount + lastVisibleItem >= totalItemCount)) {
			if (loadMoreListener != null) {
				setLoaddingMore(true);
				loadMoreListener.onLoadMore();
			}
		}
		int where = 1;
		// Top is checked first, so a list too short to scroll either way reports 0.
		if (!canScrollVertically(-1)) {//move to top
			where = 0;
		} else if (!canScrollVertically(1)) {//move to bottom
			where = 2;
		}
		if (scrollStateListener != null)  {
			scrollStateListener.onScrollStateChanged(where);
		}
	}
	
	

	

}
