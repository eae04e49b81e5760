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

public class I8BirdiesView extends DetailListView<I8BirdiesView.I8BirdiesData> {

	public I8BirdiesView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void bindData(I8BirdiesData data) {
		this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		this.recyclerView.setHasFixedSize(true);
		MyRecyclerView.RecyclerListAdapter<I8BirdiesItem> adapter = new I8BirdiesAdapter(getContext());
		recyclerView.setAdapter(adapter);
		if(!CollectionUtil.isEmpty(data.toItemDatas())) {
			adapter.setItems(data.toItemDatas());
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);		
		}
	}

	public static final class I8BirdiesAdapter extends MyRecyclerView.RecyclerListAdapter<I8BirdiesItem> {
		private static final ViewPoolHolder.ViewFactory itemViewFactory = new ViewPoolHolder.ViewFactory() {
			@Override
			public View createView() {
				return new I8BirdiesItemView(MyApplication.getInstance());
			}

			@Override
			public int getPoolSize() {
				return 18;
			}
		};

		I8BirdiesAdapter(Context context) {
			super(context);
		}
		
		public static void registerFactory() {
			ViewPoolHolder.pool.register(itemViewFactory);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View convertView = ViewPoolHolder.pool.obtain(itemViewFactory);
			return new I8BirdiesViewHolder(convertView);
		}
		
		private static final class I8BirdiesViewHolder extends MyRecyclerView.RecyclerItemHolder {
			final I8BirdiesItemView itemContent;
			public I8BirdiesViewHolder(View itemView) {
				super(itemView);
				this.itemContent = (I8BirdiesItemView) itemView;
			}
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			I8BirdiesViewHolder viewHolder = (I8BirdiesViewHolder) holder;
			I8BirdiesItem item = items.get(position);

			if (viewHolder.boundItem == null || !viewHolder.boundItem.equals(item)) {
				viewHolder.itemContent.bind(item);
				viewHolder.boundItem = item;
			}
		}
	}

	private static class I8BirdiesItemView extends LinearLayout {

		I8BirdiesItemView(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			if (isInEditMode()) {
				return;
			}

			inflate(context, LayoutIds.leaderboard_i8birdies_item, this);

			holeView = ViewFinder.find(this, ViewIds.hole);
			birdieView = ViewFinder.find(this, ViewIds.birdie);
		}

		public void bind(I8BirdiesItem item) {
			holeView.setText(item.hole);
			birdieView.setText(item.birdie);
		}

		private TextView holeView;
		private TextView birdieView;
	}

	private static class I8BirdiesItem implements Serializable {
		private static final long serialVersionUID = 1L;

		I8BirdiesItem(String hole, String birdie) {
			this.hole = hole;
			this.birdie = birdie;
		}
		private final String hole;
		private final String birdie;
	}

	private TextView emptyView;
	
	private void initView(Context context) {
		if (isInEditMode()) {
			return;
		}
		
		inflate(context, LayoutIds.leaderboard_i8birdies, this);
		
		recyclerView = ViewFinder.find(this, ViewIds.i8birdies_list);
		emptyView = ViewFinder.find(this, ViewIds.empty);
	}
	
	public static class I8BirdiesData extends DetailData<I8BirdiesItem> {
		
		public I8BirdiesData(List<String> holes, List<String> birdies) {
			this.holes = holes;
			this.birdies = birdies;
		}

		@Override
		public List<I8BirdiesItem> toItemDatas() {
			List<I8BirdiesItem> datas = Lists.newArrayList();
			if (holes != null && holes.size() > 0) {
				for (int i = 0; i < holes.size(); i++) {
					datas.add(new I8BirdiesItem(holes.get(i), birdies.get(i)));
				}
			}
			return datas;
		}
		
		final List<String> holes;
		final List<String> birdies;
	}
}
