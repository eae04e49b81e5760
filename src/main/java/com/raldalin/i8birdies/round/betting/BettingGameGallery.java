/*
 * Shows betting game cards in a horizontally paged gallery and moves the pager to a card when it
 * is tapped. The constructor builds a recycling adapter over gameInfos, styles the pager, and puts
 * a touch listener on the pager's parent. That listener forwards every event to the pager and
 * turns a down/up pair on the same card into setCurrentItem. setGameData replaces both lists and
 * rebinds each card, marking a card selected when its game is in the games list. In loop mode the
 * adapter reports a huge page count and wraps each page position back onto the list.
 */
package com.raldalin.i8birdies.round.betting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.DimenRes;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import app.util.ViewUtils;

import app.util2.CollectionUtils;

import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.RecyclingPagerAdapter;

import java.util.List;

public class BettingGameGallery {
	private RecyclingPagerAdapter adapter;
	private boolean loop;
	/**
	 * True while the pager is dragging or settling; the touch listener ignores taps while it is
	 * set.
	 */
	private boolean pageScrolling = false;
	/**
	 * One card per entry.
	 */
	private List<BettingGameInfo> gameInfos;
	/**
	 * Games whose cards show the selected marker.
	 */
	private List<Game> games;
	
	public BettingGameGallery(final GalleryViewPager pager, final boolean loop) {
		final Context context = pager.getContext();
		this.loop = loop;
		this.adapter = new RecyclingPagerAdapter() {
			@Override
			public int getCount() {
				// In loop mode Integer.MAX_VALUE pages let the user keep paging forward, and
				// wrapPosition maps each page back onto gameInfos.
				return loop ? Integer.MAX_VALUE : gameCount();
			}
	
			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop every live page on notifyDataSetChanged, so
				// each page is rebuilt through createView with the new lists.
				return PagerAdapter.POSITION_NONE;
			}
	
			@Override
			public View createView(int position, View convertView, ViewGroup container) {
				GameCardHolder holder; 
				// A recycled view is reused only when its tag holds a GameCardHolder; anything
				// else gets a freshly inflated card.
				if (convertView == null || !(convertView.getTag() instanceof GameCardHolder)) {
					holder = new GameCardHolder(context);
					convertView = holder.getView();
				} else {
					holder = (GameCardHolder) convertView.getTag();
				}
				// The raw page position, not the wrapped index, is stored in the holder, so a tap
				// can return to this exact virtual page; a null info gives a blank card.
				holder.bind(CollectionUtils.getOrDefault(gameInfos, wrapPosition(position), null), position); 
				return convertView;
			}
	
			int gameCount() {
				return AppUtil.sizeOf(gameInfos);
			}
			
			// In loop mode the virtual position is mapped back onto the real list
			int wrapPosition(int position) {
				if (loop) {
					int count = gameCount();
					// For example, with 3 games page 7 maps to 1; an empty list returns 0 to avoid
					// dividing by zero, and a negative remainder falls back to 0.
					return count == 0 ? 0 : position % count >= 0 ? position % count : 0;
				} else {
					return position;
				}
			}
		};
		float originalCardWidth = AppUtil.getDimensionOffset(DimenRes.originalCardWidth);
		float originalCardGap = AppUtil.getDimensionOffset(DimenRes.originalCardGap);
		float selectedCardGap = AppUtil.getDimensionOffset(DimenRes.selectedCardGap);
		// Dividing by the card width turns both gaps into fractions of a card: a 20 px gap on a
		// 100 px card gives 0.2.
		float pageMargin = originalCardGap / originalCardWidth;
		float widthWeight = selectedCardGap / originalCardWidth;
		pager.setSpeedScroller(250);
		pager.setPageMargin(AppUtil.dpToPx(17));
		pager.setPageTransformer(true, new GalleryViewPager.ScaleTransformer(pageMargin, widthWeight));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				pageScrolling = state != GalleryViewPager.SCROLL_STATE_IDLE;
			}
		});
		
		((View) pager.getParent()).setOnTouchListener(new View.OnTouchListener() {
			private View downView;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With no pages the event is consumed without reaching the pager.
				if (adapter.getCount() <= 0) {
					return true;
				}
				
				// Any exception raised while the pager handles the event is swallowed, so tap
				// detection below still runs.
				try {
					pager.dispatchTouchEvent(event);
				} catch (Exception e) {
				}
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downView = findChildAtTouch(pager, event);
					break;
				case MotionEvent.ACTION_UP:
					// Skipped when the gesture became a scroll, or when the down landed on no
					// card.
					if (!pageScrolling && downView != null) {
						View upView = findChildAtTouch(pager, event);
						if (downView.equals(upView)) {
							GameCardHolder holder = ViewUtils.findTaggedAncestor(upView, GameCardHolder.class);
							// holder.position is the virtual page, so in loop mode the pager moves
							// to that exact page rather than to a wrapped copy.
							pager.setCurrentItem(holder.position);
						}
					}
					// Cleared after every up, so the next tap starts fresh.
					downView = null;
					break;
				}
				
				return true;
			}
		});

		pager.setAdapter(adapter);
		// Keeps three pages built on each side of the current one.
		pager.setOffscreenPageLimit(3);
		pager.setCurrentItem(0);
	}

	/**
	 * Horizontally it compares screen coordinates on both sides (getLocationOnScreen against
	 * getRawX). Vertically it compares getY, which is relative to the parent receiving the event,
	 * with the pager's top and bottom in that parent, so every child shares the pager's full
	 * height. Edges are excluded, the first matching child in child order wins, and null means no
	 * hit.
	 */
	private static View findChildAtTouch(ViewGroup container, MotionEvent motionEvent) {
		int childCount = container.getChildCount();
		
		int childLeft, childRight, childTop, childBottom;
		int[] pos = new int[2];
		for (int i = 0; i < childCount; i++) {
			View child = container.getChildAt(i);
			child.getLocationOnScreen(pos);
			childLeft = pos[0];
			childTop = container.getTop();
			childRight = pos[0] + child.getWidth();
			childBottom = container.getBottom();
			
			float x = motionEvent.getRawX();
			float y = motionEvent.getY();
			if (x > childLeft && x < childRight && y > childTop && y < childBottom) {
				return child;
			}
		}
		return null;
	}

	public void setGameData(List<BettingGameInfo> gameInfos, List<Game> games) {
		this.gameInfos = gameInfos;
		this.games = games;
		this.adapter.notifyDataSetChanged();
	}

	private class GameCardHolder extends BaseViewHolder {
		/**
		 * Page position from the last bind, read by the tap handler.
		 */
		private int position;
		private ImageView iconView = (ImageView) findView(ViewIds.gameIconView);
		private ImageView selectedView = (ImageView) findView(ViewIds.gameSelectedView);
		private ImageView hiddenView = (ImageView) findView(ViewIds.gameHiddenView);
		
		GameCardHolder(Context context) {
			super(context);
		}
		
		private void bind(BettingGameInfo bettingGameInfo, int position) {
			this.position = position;
			// An empty card clears the icon and hides the marker; hiddenView is left as it was.
			if (bettingGameInfo == null) {
				iconView.setImageDrawable(null);
				selectedView.setVisibility(View.GONE);
				return;
			}

			iconView.setImageResource(GameResources.getResource(bettingGameInfo.game).iconBgResId);
			
			boolean isSelected = !CollectionUtils.isEmpty(games) && games.contains(bettingGameInfo.game);
			selectedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
			
			hiddenView.setVisibility(View.GONE);
		}
		
		@Override
		protected View createView(Context context) {
			// With a null root, the layout's root LayoutParams are dropped, and the pager supplies
			// its own when it adds the view.
			return LayoutInflater.from(context).inflate(LayoutIds.bettingGameCard, null, false);
		}
	}
}
