/*
 * GridView that links a PlaceholderGridAdapter to itself, so the adapter can size a single
 * full-height placeholder row to the grid. The adapter shows the default view until data is first
 * notified, while a failed load waits for success, or when empty with no empty view set. It shows
 * the empty view when data arrived but the count is zero, and item views otherwise.
 * ApiRetryListener callbacks are forwarded to the default view, which handles retry and failure
 * display.
 */
package com.raldalin.i8birdies.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.selvoza.framework.adapter.ListBaseAdapter;
import com.raldalin.i8birdies.api.ApiRetryListener;

public class MyGridView extends GridView {
	
	private PlaceholderGridAdapter<?> placeholderAdapter;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof PlaceholderGridAdapter) {
			placeholderAdapter = (PlaceholderGridAdapter<?>) adapter;
			// fitToHeight reads this grid's height, so the link must exist before any placeholder
			// row is built.
			placeholderAdapter.gridView = this;
		} 
		super.setAdapter(adapter);
	}
	
	
	
	public static abstract class PlaceholderGridAdapter<T> extends ListBaseAdapter<T> implements ApiRetryListener {
		
		/**
		 * Set by the first notifyDataSetChanged; until then only the placeholder is shown.
		 */
		private boolean dataDirty;
		
		private boolean loading;
		
		private boolean blocked;
		
		private AbsListView gridView;
		
		private View emptyView;
		
		private DefaultView defaultView;
		
		public PlaceholderGridAdapter(Activity context) {
			super(context);
			defaultView = new DefaultView(context);
		}

		protected abstract View getItemView(int position, View convertView, ViewGroup parent);
		
		private void fitToHeight(View view) {
			if (view == null)
				return;
			int height = gridView.getHeight();
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Params of any other type are replaced with MATCH_PARENT width and the grid's current
			// height.
			if (params == null || !(params instanceof AbsListView.LayoutParams)) {
				params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			} else {
				params.height = height;
			}
			view.setLayoutParams(params);
		}
		
		/**
		 * blocked overrides everything; otherwise the placeholder wins before the first data,
		 * while loading, or when empty with no empty view.
		 */
		private boolean shouldShowDefault() {
			return (!dataDirty 
					|| loading 
					|| (emptyView == null && super.getCount() == 0))
				&& !blocked;
		}
		
		private boolean shouldShowEmpty() {
			return dataDirty && super.getCount() == 0 && !blocked;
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
			// The first failure refreshes the list through the base notify, leaving dataDirty
			// unchanged, and sets loading so the placeholder stays until onSuccess.
			defaultView.onFailure();
			if (!loading) {
				super.notifyDataSetChanged();
				loading = true;
			}
		}
		
		@Override
		public int getCount() {
			// Example: zero items, an empty view set and data notified gives a count of 1, and
			// that row is the empty view.
			if (shouldShowDefault() || shouldShowEmpty()) {
				return 1;
			} 
			return super.getCount();
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (shouldShowDefault()) {
				fitToHeight(defaultView);
				return defaultView;
			} else if (shouldShowEmpty()) {
				fitToHeight(emptyView);
				return emptyView;
			} else {
				return getItemView(position, convertView, parent);
			}
		}

		public void setEmptyView(View emptyView) {
			this.emptyView = emptyView;
			// This view must not be null; fitToHeight later replaces its height with the grid's
			// height.
			this.emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		@Override
		public boolean isEnabled(int position) {
			// Placeholder and empty rows aren't clickable.
			return shouldShowDefault() || shouldShowEmpty() ? false : super.isEnabled(position);
		}
		
		
		@Override
		public void notifyDataSetChanged() {
			// Marking data as arrived lets the default view give way to the items or the empty
			// view.
			dataDirty = true;
			super.notifyDataSetChanged();
		}
		
		@Override
		public void setRetryHandler(ApiRetryListener.RetryHandler retryHandler) {
			defaultView.setRetryHandler(retryHandler);
		}
		
	}

}
