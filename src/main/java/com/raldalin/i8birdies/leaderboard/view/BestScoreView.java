/*
 * Shows the hole-by-hole card of a best-score round: the course name, the formatted round time and
 * a horizontal list of hole, par and score cells. BestScoreData keeps four parallel lists, and
 * toItemDatas zips them into BestScoreItem rows. bindData hands those rows to a fresh
 * BestScoreAdapter, or shows the empty view when there are none. The adapter does not inflate its
 * cells directly; it obtains them from the shared ViewPoolHolder pool through a static factory
 * that registerFactory adds to that pool.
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
import com.selvoza.golf.common.bean.domain.play.StrokeType;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.MyApplication;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.util.DateFormats;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.ViewPoolHolder;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.io.Serializable;
import java.util.List;

import app.util.ViewFinder;

public class BestScoreView extends DetailListView<BestScoreView.BestScoreData> {

	public BestScoreView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void bindData(BestScoreData data) {
		this.courseNameView.setText(data.courseName);
		this.timeView.setText(DateFormats.format(data.timestamp));
		this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		this.recyclerView.setHasFixedSize(true);
		MyRecyclerView.RecyclerListAdapter<BestScoreItem> adapter = new BestScoreAdapter(getContext());
		recyclerView.setAdapter(adapter);
		// toItemDatas builds a new list on each call, so the rows are built twice here. With null
		// or empty holes the list is empty, the adapter keeps no items and the empty view is
		// shown.
		if(!CollectionUtil.isEmpty(data.toItemDatas())) {
			adapter.setItems(data.toItemDatas());
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);		
		}
	}

	public static final class BestScoreAdapter extends MyRecyclerView.RecyclerListAdapter<BestScoreItem> {
		/**
		 * Item views are built with the application context, not the context passed to the
		 * adapter, so a pooled view does not depend on the screen that first asked for it.
		 */
		private static final ViewPoolHolder.ViewFactory itemViewFactory = new ViewPoolHolder.ViewFactory() {
			@Override
			public View createView() {
				return new BestScoreItemView(MyApplication.getInstance());
			}

			@Override
			public int getPoolSize() {
				return 18;
			}
		};

		BestScoreAdapter(Context context) {
			super(context);
		}
		
		/**
		 * Adds this adapter's factory to the shared pool that onCreateViewHolder obtains cells
		 * from.
		 */
		public static void registerFactory() {
			ViewPoolHolder.pool.register(itemViewFactory);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The cell comes from the pool instead of being inflated against parent, and it is
			// cast to BestScoreItemView in the holder.
			View convertView = ViewPoolHolder.pool.obtain(itemViewFactory);
			return new BestScoreViewHolder(convertView);
		}
		
		private static final class BestScoreViewHolder extends MyRecyclerView.RecyclerItemHolder {
			final BestScoreItemView itemContent;
			public BestScoreViewHolder(View itemView) {
				super(itemView);
				this.itemContent = (BestScoreItemView) itemView;
			}
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			BestScoreViewHolder viewHolder = (BestScoreViewHolder) holder;
			BestScoreItem item = items.get(position);

			// Rebinding is skipped when the holder already shows an equal item; BestScoreItem does
			// not override equals, so only the same instance counts as equal.
			if (viewHolder.boundItem == null || !viewHolder.boundItem.equals(item)) {
				viewHolder.itemContent.bind(item);
				viewHolder.boundItem = item;
			}
		}
	}

	private static class BestScoreItemView extends LinearLayout {

		BestScoreItemView(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			if (isInEditMode()) {
				return;
			}

			// The three views looked up below exist only after this inflate, and they stay null in
			// the edit-mode preview.
			inflate(context, LayoutIds.leaderboard_best_score_item, this);

			holeView = ViewFinder.find(this, ViewIds.hole);
			parView = ViewFinder.find(this, ViewIds.par);
			scoreView = ViewFinder.find(this, ViewIds.score);
			scoreView.setStyle(StrokeTextView.Style.SMALL);
		}

		public void bind(BestScoreItem item) {
			holeView.setText(item.hole);
			parView.setText(item.par);
			scoreView.setText(item.score);
			scoreView.setStrokeType(item.strokeType);
			// Reads back the text that was just set: a score of "10" has 2 characters and gets
			// SCORE_SHORT, while a text of 4 or more characters gets SCORE_LONG.
			scoreView.setTextColor(scoreView.scoreText.length() >= 4 ? R.color.SCORE_LONG : R.color.SCORE_SHORT);
		}

		private TextView holeView;
		private TextView parView;
		private StrokeTextView scoreView;
	}

	private TextView courseNameView;
	private TextView timeView;
	private TextView emptyView;
	
	/**
	 * In edit mode the method returns before inflating, so recyclerView and the three text views
	 * stay null there.
	 */
	private void initView(Context context) {
		if (isInEditMode()) {
			return;
		}

		inflate(context, LayoutIds.leaderboard_best_score, this);

		// recyclerView is the inherited field that bindData configures.
		this.recyclerView = ViewFinder.find(this, ViewIds.best_score_list);
		courseNameView = ViewFinder.find(this, ViewIds.course_name);
		timeView = ViewFinder.find(this, ViewIds.time);
		emptyView = ViewFinder.find(this, ViewIds.empty);
	}
	
	/**
	 * The four lists are parallel, one entry per hole. holes decides the row count, so pars,
	 * scores and strokeTypes must each be at least as long, or toItemDatas throws
	 * IndexOutOfBoundsException.
	 */
	public static class BestScoreData extends DetailData<BestScoreItem> {
		
		public BestScoreData(String courseName, long timestamp, List<String> holes, List<String> pars, List<String> scores, List<StrokeType> strokeTypes) {
			this.courseName = courseName;
			this.timestamp = timestamp;
			this.holes = holes;
			this.pars = pars;
			this.scores = scores;
			this.strokeTypes = strokeTypes;
		}

		@Override
		public List<BestScoreItem> toItemDatas() {
			List<BestScoreItem> datas = Lists.newArrayList();
			// A null or empty holes list yields an empty result instead of failing.
			if (holes != null && holes.size() > 0) {
				for (int i = 0; i < holes.size(); i++) {
					// For example, holes ["1","2"], pars ["4","3"] and scores ["5","3"] give two
					// rows, (1, 4, 5) and (2, 3, 3), each with the stroke type at the same index.
					datas.add(new BestScoreItem(holes.get(i), pars.get(i), scores.get(i), strokeTypes.get(i)));
				}
			}
			return datas;
		}
		
		final String courseName;
		final long timestamp;
		final List<String> holes;
		final List<String> pars;
		final List<String> scores;
		final List<StrokeType> strokeTypes;
	}
	
	/**
	 * Must be Serializable because DetailData bounds its item type to Serializable.
	 */
	private static class BestScoreItem implements Serializable {
		private static final long serialVersionUID = 1L;

		BestScoreItem(String hole, String par, String score, StrokeType strokeType) {
			this.hole = hole;
			this.par = par;
			this.score = score;
			this.strokeType = strokeType;
		}
		
		private final String hole;
		private final String par;
		private final String score;
		private final StrokeType strokeType;
	}
}
