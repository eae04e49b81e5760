/*
 * PagerAdapter that reuses page views. destroyItem removes a page and stores it in the recycler's
 * scrap under its position and view type. instantiateItem asks the recycler for a scrap view,
 * preferring one from the same position, passes it to createView, detaches the result from any old
 * parent and adds it to the container. Subclasses implement createView and may override the view
 * type methods; type -1 opts out of recycling. notifyDataSetChanged moves active views to scrap
 * and trims the scrap first.
 */
package com.raldalin.i8birdies.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
	
	public static class ViewRecycler {
		
		/**
		 * Number of scrap buckets, one per view type.
		 */
		private int viewTypeCount;
		
		private View[] activeViews = new View[0];
		
		private int[] activeViewTypes = new int[0];
		
		private SparseArray<View>[] scrapViews;
		
		private SparseArray<View> currentScrapViews;

		public void setViewTypeCount(int viewTypeCount) {
			if (viewTypeCount < 1) {
				// At least one bucket is needed, because the single-type path uses bucket 0
				// directly.
				throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
			}
			@SuppressWarnings("unchecked")
			SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
			for (int i = 0; i < viewTypeCount; i++) {
				scrapViews[i] = new SparseArray();
			}
			this.viewTypeCount = viewTypeCount;
			currentScrapViews = scrapViews[0];
			this.scrapViews = scrapViews;
		}

		/**
		 * Negative types aren't recycled.
		 */
		protected boolean shouldRecycleViewType(int viewType) {
			return viewType >= 0;
		}

		/**
		 * Removes and returns the view stored under position. Failing that, it takes the entry
		 * with the highest key, since SparseArray keeps keys sorted. Example: keys {2, 5} with
		 * position 3 returns the view from 5. An empty bucket returns null.
		 */
		static View findScrap(SparseArray<View> scrapViews, int position) {
			View scrap = null;
			int index;
			int size = scrapViews.size();
			if (size > 0) {
				for (index = 0; index < size; ++index) {
					int fromPosition = scrapViews.keyAt(index);
					View view = scrapViews.get(fromPosition);
					if (fromPosition == position) {
						scrap = view;
						scrapViews.remove(fromPosition);
						break;
					}
				}
				if (scrap == null) { // no view for this position, take the last one
					index = size - 1;
					scrap = scrapViews.valueAt(index);
					scrapViews.remove(scrapViews.keyAt(index));
				}
			}
			return scrap;
		}
		
		/**
		 * With several types, viewType must be within [0, viewTypeCount), or the array access
		 * throws.
		 */
		void scrapView(View view, int position, int viewType) {
			if (viewTypeCount == 1) {
				currentScrapViews.put(position, view);
			} else {
				scrapViews[viewType].put(position, view);
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// A fresh ViewPager.LayoutParams keeps only the width and height, so per-page state
			// that ViewPager stored in the old params isn't carried to the next position.
			if (params instanceof ViewPager.LayoutParams) {
				params = new ViewPager.LayoutParams();
				params.width = view.getLayoutParams().width;
				params.height = view.getLayoutParams().height;
				view.setLayoutParams(params);
			}
			view.setAccessibilityDelegate(null);
		}
		
		void moveActiveToScrap() {
			final View[] whichActiveViews = activeViews;
			final int[] whichActiveViewTypes = activeViewTypes;
			final boolean multipleViewTypes = viewTypeCount > 1;
			final SparseArray<View> whichScrapViews = currentScrapViews;
			final int whichLength = whichActiveViews.length;
			// Each non-null active slot moves into scrap keyed by its index, and the slot is reset
			// to null and -1.
			for (int i = whichLength - 1; i >= 0; i--) {
				View victim = whichActiveViews[i];
				if (victim != null) {
					int whichViewType = whichActiveViewTypes[i];
					whichActiveViews[i] = null;
					whichActiveViewTypes[i] = -1;
					if (shouldRecycleViewType(whichViewType)) {
						if (multipleViewTypes) {
							scrapViews[whichViewType].put(i, victim);
						} else {
							whichScrapViews.put(i, victim);
						}
						victim.setAccessibilityDelegate(null);
					}
				}
			}
			trimScrap();
		}

		/**
		 * Keeps at most activeViews.length views per bucket, dropping from the highest-key end;
		 * while activeViews has length 0, every bucket is emptied.
		 */
		private void trimScrap() {
			final int activeLength = activeViews.length;
			final int scrapLength = viewTypeCount;
			final SparseArray<View>[] dataViewBags = scrapViews;
			for (int i = 0; i < scrapLength; i++) {
				SparseArray<View> scrap = dataViewBags[i];
				int scrapCount = scrap.size();
				int excess = scrapCount - activeLength;
				if (excess <= 0) {
					continue;
				}
				int index = scrapCount - 1;
				for (int j = 0; j < excess; j++) {
					scrap.remove(scrap.keyAt(index));
					index--;
				}
			}
		}

		View getScrapView(int position, int viewType) {
			if (viewTypeCount == 1) {
				return findScrap(currentScrapViews, position);
			} else if (viewType >= 0 && viewType < scrapViews.length) {
				return findScrap(scrapViews[viewType], position);
			}
			return null;
		}
		
	}
	
	private final ViewRecycler recycler;

	private View primaryView;

	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}
	
	RecyclingPagerAdapter(ViewRecycler recycler) {
		this.recycler = recycler;
		// getViewTypeCount runs here, before any subclass fields are initialized, so overrides
		// must not depend on instance fields.
		recycler.setViewTypeCount(getViewTypeCount());
	}

	/**
	 * Sub classes implement this method instead of {@link #instantiateItem(ViewGroup, int)}
	 * @param convertView a recycled view to reuse, or null
	 * @return the view to display at position
	 */
	public abstract View createView(int position, View convertView, ViewGroup parent);
	
	public int getViewTypeCount() {
		return 1;
	}
	
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		int itemViewType = getItemViewType(position);
		if (itemViewType != -1) {
			recycler.scrapView(view, position, itemViewType);
		}
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		int itemViewType = getItemViewType(position);
		View view = null;
		if (itemViewType != -1) {
			view = recycler.getScrapView(position, itemViewType);
		}
		view = createView(position, view, container);
		// A view with a parent can't be added again, so it is detached first.
		if (view.getParent() != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}
		container.addView(view);
		return view;
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page object is the page view itself.
		return view == object;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Scrap is refreshed before the pager asks for item positions again.
		recycler.moveActiveToScrap();
		super.notifyDataSetChanged();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		primaryView = (View) object;
	}
	
}
