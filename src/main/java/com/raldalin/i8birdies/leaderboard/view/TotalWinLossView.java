/*
 * Shows a horizontal list of rows, each with a date, a holes value and a bets value, or an
 * empty-state label when there are none. TotalWinLossData holds three parallel lists, and
 * toItemDatas zips them by index into ItemData objects. setData installs a fresh Adapter and hands
 * it those items. The adapter takes RowView instances from a shared view pool and binds each item.
 * RowView sets the bets text size from the length of the bets text.
 */
package com.raldalin.i8birdies.leaderboard.view;

import android.content.Context;
import android.util.TypedValue;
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
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.ViewPool;
import com.raldalin.i8birdies.view.ViewPoolHolder;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.io.Serializable;
import java.util.List;

import app.util.ViewFinder;

public class TotalWinLossView extends DetailListView<TotalWinLossView.TotalWinLossData> {

	/**
	 * Shown instead of the list when setData gets no items, and hidden otherwise.
	 */
	private TextView emptyView;
	
	public TotalWinLossView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * In the layout editor nothing is inflated, so recyclerView and emptyView stay null and
	 * setData must not be called there.
	 */
	private void initViews(Context context) {
		if(isInEditMode())
			return;
		
		inflate(context, LayoutIds.total_win_loss_view, this);
		
		this.recyclerView = (MyRecyclerView)ViewFinder.findView(this, ViewIds.total_win_loss_list);
		this.emptyView = (TextView)ViewFinder.findView(this, ViewIds.total_win_loss_empty);
	}
	
	/**
	 * Each call installs a new horizontal LinearLayoutManager and a new Adapter, so earlier items
	 * are replaced, not merged. With an empty result the new adapter keeps no items and only
	 * emptyView shows.
	 */
	@Override
	public void setData(TotalWinLossData data) {
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 
				LinearLayoutManager.HORIZONTAL, false));
		this.recyclerView.setHasFixedSize(true);
		
		final Adapter adapter = new Adapter(this.getContext());
		this.recyclerView.setAdapter(adapter);
		
		if(CollectionUtil.isEmpty(data.toItemDatas()))
			this.emptyView.setVisibility(View.VISIBLE);
		else {
			this.emptyView.setVisibility(View.GONE);
			adapter.setItems(data.toItemDatas());
		}
	}

	/***************************************** Inner Classes ******************************************/
	public static class TotalWinLossData extends DetailData<ItemData> {
		
		private static final long serialVersionUID = 1L;
		final List<String> dates;
		final List<String> holeses;
		final List<CharSequence> bets;
		
		/**
		 * The lists are parallel: index i of each describes one row. holeses and bets must be at
		 * least as long as dates, or toItemDatas throws IndexOutOfBoundsException.
		 */
		public TotalWinLossData(List<String> dates, List<String> holeses, List<CharSequence> bets) {
			this.dates = dates;
			this.holeses = holeses;
			this.bets = bets;
		}
		
		@Override
		public List<ItemData> toItemDatas() {
			List<ItemData> list = Lists.newArrayList();
			// A null or empty dates list yields an empty list, even if the other two lists hold
			// values, and setData shows that as the empty state.
			if(this.dates==null || this.dates.size()<=0) return list;
			
			for(int i=0; i<this.dates.size(); i++) {
				list.add(new ItemData(this.dates.get(i), this.holeses.get(i), this.bets.get(i)));
			}
			return list;
		}
		
	}
	
	/**
	 * Does not override equals, so the adapter's rebind check compares references. The same
	 * instance is skipped, while a copy with equal fields from a later toItemDatas call is bound
	 * again.
	 */
	private static class ItemData implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String date;
		private final String holes;
		private final CharSequence bets;
		
		ItemData(String date, String holes, CharSequence bets) {
			this.date = date;
			this.holes = holes;
			this.bets = bets;
		}
	}
	
	public static final class Adapter extends MyRecyclerView.RecyclerListAdapter<ItemData> {

		Adapter(Context context) {
			super(context);
		}
		
		private static final class ViewHolder extends MyRecyclerView.RecyclerItemHolder {
			final RowView rowView;
			/** The item the row shows now; null until the first bind. */
			ItemData boundData;
			
			public ViewHolder(View itemView) {
				super(itemView);
				this.rowView = (RowView)itemView;
			}
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Rows come from the shared pool through viewFactory instead of being inflated here.
			// registerViewFactory hands the same factory to ViewPool.INSTANCE.
			View rowView = ViewPoolHolder.pool.obtain(viewFactory);
			return new ViewHolder(rowView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final ViewHolder viewHolder = (ViewHolder)holder;
			ItemData itemData = this.items.get(position);
			
			// rebind only when the holder shows other data
			if(!(viewHolder.boundData!=null && viewHolder.boundData.equals(itemData))) {
				viewHolder.rowView.bind(itemData);
				viewHolder.boundData = itemData;
			}
		}
		
		private static final ViewPoolHolder.ViewFactory viewFactory = new ViewPoolHolder.ViewFactory() {

			@Override
			public int getPoolSize() {
				return 18;
			}

			@Override
			public View createView() {
				return new RowView(MyApplication.getInstance());
			}
			
		};
		
		public static void registerViewFactory() {
			ViewPool.INSTANCE.register(viewFactory);
		}
	}
	
	private static class RowView extends LinearLayout {

		private TextView dateView;
		private TextView holesView;
		private TextView betsView;
		
		RowView(Context context) {
			super(context);
			
			initViews(context);
		}

		private void initViews(Context context) {
			if(isInEditMode())
				return;
			
			inflate(context, LayoutIds.total_win_loss_item, this);
			
			this.dateView = (TextView)ViewFinder.findView(this, ViewIds.total_win_loss_date);
			this.holesView = (TextView)ViewFinder.findView(this, ViewIds.total_win_loss_holes);
			this.betsView = (TextView)ViewFinder.findView(this, ViewIds.total_win_loss_bets);
		}
		
		public void bind(ItemData itemData) {
			this.dateView.setText(itemData.date);
			this.holesView.setText(itemData.holes);
			this.betsView.setText(itemData.bets);
			
			// Bets text longer than four characters, such as "+1200" (5), gets textSizeLarge,
			// while "+400" (4) or "-40" (3) gets smallTextSize. Both branches set the size, so a
			// reused row never keeps the size from its previous item.
			if(itemData.bets.length()>4)
				this.betsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			else
				this.betsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.smallTextSize));
		}
	}
}
