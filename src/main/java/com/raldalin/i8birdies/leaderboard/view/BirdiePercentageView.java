/*
 * Shows a horizontal list of rows, each holding a date, a holes figure and a birdie figure, taken
 * from three parallel string lists. BirdiePercentageData zips the lists into BirdiePercentageItem
 * rows in toItemDatas. bindData gives those rows to a new BirdiePercentageAdapter, or shows the
 * empty view when there are none. Cells come from the shared ViewPoolHolder pool through the
 * adapter's static factory, which registerFactory adds to that pool.
 */
package com.raldalin.i8birdies.leaderboard.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.MyApplication;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.ViewPoolHolder;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.io.Serializable;
import java.util.List;

import app.util.ViewFinder;

public class BirdiePercentageView extends DetailListView<BirdiePercentageView.BirdiePercentageData>{

	public BirdiePercentageView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void bindData(BirdiePercentageData data) {
		this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		this.recyclerView.setHasFixedSize(true);
		MyRecyclerView.RecyclerListAdapter<BirdiePercentageItem> adapter = new BirdiePercentageAdapter(getContext());
		recyclerView.setAdapter(adapter);
		// toItemDatas runs twice and builds two equal lists. An empty or null dates list leaves
		// the adapter empty and the empty view visible.
		if(!CollectionUtil.isEmpty(data.toItemDatas())) {
			adapter.setItems(data.toItemDatas());
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);		
		}
	}

	public static final class BirdiePercentageAdapter extends MyRecyclerView.RecyclerListAdapter<BirdiePercentageItem> {

		/**
		 * The factory builds cells with the application context, so a pooled cell does not keep
		 * the adapter's context.
		 */
		private static final ViewPoolHolder.ViewFactory itemViewFactory = new ViewPoolHolder.ViewFactory() {
			@Override
			public View createView() {
				return new BirdiePercentageItemView(MyApplication.getInstance());
			}
			@Override
			public int getPoolSize() {
				return 18;
			}
		};
		
		BirdiePercentageAdapter(Context context) {
			super(context);
		}
		
		/**
		 * Puts the static factory into the shared pool that onCreateViewHolder obtains from.
		 */
		public static void registerFactory() {
			ViewPoolHolder.pool.register(itemViewFactory);
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each holder gets a pooled cell, which the holder casts to BirdiePercentageItemView.
			View convertView = ViewPoolHolder.pool.obtain(itemViewFactory);
			return new BirdiePercentageViewHolder(convertView);
		}
		
		private static final class BirdiePercentageViewHolder extends MyRecyclerView.RecyclerItemHolder {
			final BirdiePercentageItemView itemContent;
			public BirdiePercentageViewHolder(View itemView) {
				super(itemView);
				this.itemContent = (BirdiePercentageItemView) itemView;
			}
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			BirdiePercentageViewHolder viewHolder = (BirdiePercentageViewHolder) holder;
			BirdiePercentageItem item = items.get(position);

			// BirdiePercentageItem has no equals override, so this skips rebinding only when the
			// holder already holds the very same instance.
			if (viewHolder.boundItem == null || !viewHolder.boundItem.equals(item)) {
				viewHolder.itemContent.bind(item);
				viewHolder.boundItem = item;
			}
		}
	}

	/**
	 * dates decides the row count; holes and birdies are read at the same indices and must be at
	 * least as long.
	 */
	public static class BirdiePercentageData extends DetailData<BirdiePercentageItem> {
		public BirdiePercentageData(List<String> dates, List<String> holes, List<String> birdies) {
			this.dates = dates;
			this.holeses = holes;
			this.birdies = birdies;
		}

		@Override
		public List<BirdiePercentageItem> toItemDatas() {
			List<BirdiePercentageItem> datas = Lists.newArrayList();
			// A null or empty dates list produces an empty result, which bindData then treats as
			// the empty case.
			if (dates != null && dates.size() > 0) {
				for (int i = 0; i < dates.size(); i++) {
					// For example, dates ["A","B"], holes ["18","9"] and birdies ["3","1"] give
					// the rows (A, 18, 3) and (B, 9, 1).
					datas.add(new BirdiePercentageItem(dates.get(i), holeses.get(i), birdies.get(i)));
				}
			}
			return datas;
		}
		
		final List<String> dates;
		final List<String> holeses;
		final List<String> birdies;
	}
	
	private static class BirdiePercentageItemView extends LinearLayout {

		BirdiePercentageItemView(Context context) {
			super(context);
			initView(context);
		}
		
		/**
		 * The three text views stay null in the edit-mode preview because inflation is skipped.
		 */
		private void initView(Context context) {
			if (isInEditMode()) {
				return;
			}

			inflate(context, LayoutIds.leaderboard_birdie_percentage_item, this);

			dateView = ViewFinder.find(this, ViewIds.date);
			holesView = ViewFinder.find(this, ViewIds.holes);
			birdieView = ViewFinder.find(this, ViewIds.birdie);
		}

		public void bind(BirdiePercentageItem item) {
			dateView.setText(item.date);
			holesView.setText(item.holes);
			birdieView.setText(item.birdie);
		}

		private TextView dateView;
		private TextView holesView;
		private TextView birdieView;
	}

	private static class BirdiePercentageItem implements Serializable {
		
		private static final long serialVersionUID = 1L;

		BirdiePercentageItem(String date, String holes, String birdie) {
			this.date = date;
			this.holes = holes;
			this.birdie = birdie;
		}
		private final String date;
		private final String holes;
		private final String birdie;
	}

	private TextView emptyView;
	
	/**
	 * Assigns the inherited recyclerView and the empty view; both stay null in edit mode.
	 */
	private void initView(Context context) {
		if (isInEditMode()) {
			return;
		}

		inflate(context, LayoutIds.leaderboard_birdie_percentage, this);

		this.recyclerView = ViewFinder.find(this, ViewIds.birdie_percentage_list);
		emptyView = ViewFinder.find(this, ViewIds.empty);
	}
}
