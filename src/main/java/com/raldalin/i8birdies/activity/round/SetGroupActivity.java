/*
 * Lets the user split a round's players (at most four) into two groups: group 1 is player 0 plus
 * one tapped player, and everyone else forms group 2. onCreateActivity fills one slot per player
 * and sends slot taps to onClick. onClick colours each player's order label and resizes two frame
 * views to cover each group's labels, using pixel offsets measured against the container. The
 * first tap enables Done, which writes group1 into the round and returns the round as the result.
 * A saved grouping is replayed by a delayed runnable that calls onClick as if that player's slot
 * had been tapped.
 */
package com.raldalin.i8birdies.activity.round;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class SetGroupActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Package-private so ConfirmClickListener and GroupLayoutRunnable can read and update it; it
	 * is also the object handed back in the result intent.
	 */
	Round round;
	
	/**
	 * Holds each player's order label, not the slot row, in player order; onClick measures and
	 * colours these views by index.
	 */
	private List<View> slotViews;
	private View group1Frame, group2Frame;
	private View confirmButton;
	/**
	 * Pixel spans, relative to the container's top, that the group 1 and group 2 frames are sized
	 * to; both are rebuilt from scratch on every tap.
	 */
	private SlotRange group1Range = new SlotRange(), group2Range = new SlotRange();
	private View containerView;
	private View group1Divider;
	/**
	 * Shared scratch rectangle for the offset helpers, so each measurement overwrites the previous
	 * one.
	 */
	private Rect tmpRect = new Rect();
	/**
	 * Container's top in window coordinates; -1 until the first offset is measured, then cached
	 * for the activity's lifetime.
	 */
	private int referenceTop = -1;
	/**
	 * Player index chosen to join player 0 in group 1; it only means something after onClick has
	 * run, which is also what enables Done.
	 */
	int selectedIndex;
	
	/**
	 * All the id arrays are indexed by player index, so a round can have at most four players
	 * here; a fifth index would run past them.
	 */
	private static final int[] playerSlotIds = {
		R.id.player_slot0, R.id.player_slot1, R.id.player_slot2, R.id.player_slot3};
	private static final int[] playerPhotoIds = {
		R.id.photo0, R.id.photo1, R.id.photo2, R.id.photo3};
	private static final int[] playerNameIds = {
		R.id.name0, R.id.name1, R.id.name2, R.id.name3};	
	private static final int[] playerOrderIds = {
		R.id.order0, R.id.order1, R.id.order2, R.id.order3};	
	/**
	 * Indexed by order minus one: order 1 maps to R.string.first, order 4 to R.string.fourth.
	 */
	private static final int[] orderLabelIds = {
		R.string.first, R.string.second, R.string.third, R.string.fourth};
	
	
	/**
	 * Sends the round under EXTRA_NAME_ROUND with request code 1004, the code SetOrderActivity
	 * checks before forwarding this screen's result; requestId goes to BaseActivity's own
	 * overload.
	 */
	public static void start(BaseActivity activity, Round round, int requestId) {
	    Intent intent = new Intent(activity, SetGroupActivity.class);
	    intent.putExtra("EXTRA_NAME_ROUND", round);
	    activity.startActivityForResult(intent, 1004, requestId);
	}
	
	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		
	    Intent intent = getIntent();
        round = (Round) intent.getSerializableExtra("EXTRA_NAME_ROUND");
        // The screen cannot work without a round, so a missing extra fails here at once.
        Preconditions.checkNotNull(round);        
        
		TitleBarButton rightButton = TitleBarButton.of(R.string.btn_done);
        setTitle(getString(R.string.set_group), new TitleBarButton[]{TitleBarButton.BACK, rightButton});
        
        setContentView(R.layout.activity_set_group);
        this.confirmButton = findViewById(rightButton.viewId);
        // Done stays disabled until a slot is tapped, so ConfirmClickListener only runs after
        // selectedIndex has been set by onClick.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        
        TextView descTextView = (TextView) findViewById(R.id.desc);
        descTextView.setText(round.needOrder() ? R.string.set_order_desc : R.string.set_group_desc);
	    
        this.containerView = findViewById(R.id.groups_container);        
        this.group1Divider = findViewById(R.id.group1_divider);
	    group1Frame = findViewById(R.id.group1_frame);
	    group2Frame = findViewById(R.id.group2_frame);

	    int playerCount = round.getPlayerCount();
	    slotViews = Lists.newArrayListWithCapacity(playerCount);
	    List<View> players = Lists.newArrayListWithCapacity(playerCount);
	    for (int index = 0; index < playerCount; index++) {
	    	
	    	// A null player id stands for an invitation not yet accepted; a known id whose player
	    	// is not found shows "?" and keeps photoId null.
	    	String name = null;
	    	ImageId photoId = null;
	    	PlayerId playerId = (PlayerId) round.getPlayerIds().get(index);
	    	if (playerId != null) {
		    	Player player = RoundManager.instance.getPlayer(playerId);
		    	if (player == null) {
		    		name = "?";
		    	} else {
		    		name = player.getName();
		    		photoId = player.getPhotoId();
		    	}
	    	} else {
	    		name = getString(R.string.invitation_pending);
	    	}
	    	
	    	View playerSlot = findViewById(playerSlotIds[index]);
	    	playerSlot.setVisibility(View.VISIBLE);
	        // The tag carries the player index that onClick reads back as selectedIndex.
	        playerSlot.setTag(index);
	        // The first player's slot is only selectable while the group is below Vegas' largest player count
	        if (index != 0 || playerCount < (Integer) GameMeta.VEGAS.getSupportPlayerNumbers()
					.get(GameMeta.VEGAS.getSupportPlayerNumbers().size() - 1)) {
	        	playerSlot.setOnClickListener(this);
	        }
	        // Every slot is added, clickable or not, so list positions match player indexes when
	        // GroupLayoutRunnable looks a slot up.
	        players.add(playerSlot);
	        
	        RemoteImageView photo = (RemoteImageView) findViewById(
	        		playerPhotoIds[index]);
	        TextView nameTextView = (TextView) findViewById(playerNameIds[index]);
	        // Player 0 is always shown as the signed-in user with the default photo, whatever the
	        // round holds for that index.
	        if (index == 0) {
	        	photo.setImage(R.drawable.ic_player_photo, AppUtil.getDefaultPhotoUrl());
	        	nameTextView.setText(UserManager.instance.getName());
	        } else {
	        	photo.setImage(R.drawable.ic_player_photo, AppUtil.getPhotoUrl(photoId));
	        	nameTextView.setText(name);
	        }
	        
	        TextView orderTextView = (TextView) findViewById(
	        		playerOrderIds[index]);
	        
	        if (round.needOrder() && !CollectionUtil.isEmpty(round.getOrders())) {
	        	// Orders are 1-based, hence the minus one; an order of 2 shows R.string.second.
	        	// The label stays empty when the round needs no order or has none saved.
	        	int order = (Integer) round.getOrders().get(index) - 1;
		        orderTextView.setText(orderLabelIds[order]);
	        } 
	        
	        // Player 0 always belongs to group 1, so its label starts in the group 1 colour.
	        if (index == 0) {
	        	orderTextView.setBackgroundResource(R.drawable.group1_bg);
	        }
	        
	        slotViews.add(orderTextView);
	    }
	    
	    // Only a saved grouping is replayed; posting it delayed means onClick measures offsets
	    // with getGlobalVisibleRect after onCreateActivity has returned.
	    if (!CollectionUtil.isEmpty(round.getGroup1()))
	    	UiHandler.postDelayed(new GroupLayoutRunnable(this, players), 200);
	}
	
	@Override
	public void onClick(View v) {
		// From the first tap on, the divider is hidden and Done becomes usable.
		if (group1Divider.getVisibility() == View.VISIBLE) {
			group1Divider.setVisibility(View.GONE);
		}
		
		if (!confirmButton.isEnabled()) {
			confirmButton.setEnabled(true);
		}
		
		// Group 1 starts as an empty span at the top of player 0's label; only the selected label
		// extends its end, so tapping player 0 itself leaves the span empty and its frame hidden.
		group1Range.start = group1Range.end = getTopOffset(slotViews.get(0));
		// A start of 0 marks group 2 as unset, so the first label not selected sets both ends and
		// each later one only moves the end down.
		group2Range.reset();
		
		selectedIndex = (Integer) v.getTag();
		
		// Example with labels at 0-40, 50-90, 100-140 and 150-190 and player 1 tapped: group 1
		// spans 0 to 90, and group 2 spans 100 to 190.
		for (int index = 1; index < slotViews.size(); index++) {
			View slotView = slotViews.get(index);
			if (index == selectedIndex) {
				slotView.setBackgroundResource(R.drawable.group1_bg);
				group1Range.end = getBottomOffset(slotView);
			} else {
				if (index == 0) continue;
				slotView.setBackgroundResource(R.drawable.group2_bg);
				if (group2Range.start == 0) {
					group2Range.start = getTopOffset(slotView);
					group2Range.end = getBottomOffset(slotView);
				} else {
					group2Range.end = getBottomOffset(slotView);
				}
			}
		}
		
		// An empty span hides the frame with INVISIBLE rather than GONE, so the frame keeps its
		// place in the layout.
		if (group1Range.isEmpty()) {
			group1Frame.setVisibility(View.INVISIBLE);
		} else {
			group1Frame.setVisibility(View.VISIBLE);
			// The frames must be children of a FrameLayout for this cast; the span's start becomes
			// the top margin and its length the height.
			FrameLayout.LayoutParams params = 
					(FrameLayout.LayoutParams) group1Frame.getLayoutParams();
			params.topMargin = group1Range.start;
			params.height = group1Range.length();
			group1Frame.setLayoutParams(params);
		}
		
		if (group2Range.isEmpty()) {
			group2Frame.setVisibility(View.INVISIBLE);
		} else {
			group2Frame.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = 
					(FrameLayout.LayoutParams) group2Frame.getLayoutParams();
			params.topMargin = group2Range.start;
			params.height = group2Range.length();
			group2Frame.setLayoutParams(params);
		}
	}
	
	// Offsets are measured from the top of the container view
	private int getTopOffset(View view) {
		// The container is measured once, on first use, and both offset helpers share the cached
		// value.
		if (referenceTop < 0) {
			containerView.getGlobalVisibleRect(tmpRect);
			referenceTop = tmpRect.top;
		}
		view.getGlobalVisibleRect(tmpRect);
		// Subtracting the container's top turns the window coordinate into an offset inside the
		// container.
		return tmpRect.top - referenceTop;
	}

	/**
	 * Works like getTopOffset but returns the bottom edge, so a view's top and bottom offsets
	 * differ by its visible height.
	 */
	private int getBottomOffset(View view) {
		if (referenceTop < 0) {
			containerView.getGlobalVisibleRect(tmpRect);
			referenceTop = tmpRect.top;
		}
		view.getGlobalVisibleRect(tmpRect);
		return tmpRect.bottom - referenceTop;
	}
	
	/** A span of pixel offsets from the container's top; start 0 means "not yet set". */
	static class SlotRange {
		int start;
		int end;

		void reset() {
			start = end = 0;
		}

		boolean isEmpty() {
			// A span whose end is at or before its start counts as empty, which includes the reset
			// 0 to 0 span.
			return end <= start;
		}

		int length() {
			return end - start;
		}
	}

	/** Done: slot 0 and the tapped player form group 1; the round goes back to the caller. */
	static class ConfirmClickListener implements View.OnClickListener {
		private final SetGroupActivity activity;

		ConfirmClickListener(SetGroupActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Group 1 is stored as player indexes with player 0 first; tapping player 1 saves [0,
			// 1].
			activity.round.setGroup1(Lists.newArrayList(0, activity.selectedIndex));
			Intent data = new Intent();
			data.putExtra("EXTRA_NAME_ROUND", activity.round);
			// The updated round goes back under the same extra key the screen was started with.
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	/** Re-applies the saved grouping: taps the slot of group 1's other player once laid out. */
	static class GroupLayoutRunnable implements Runnable {
		private final SetGroupActivity activity;
		private final List<View> players;

		GroupLayoutRunnable(SetGroupActivity activity, List<View> players) {
			this.activity = activity;
			this.players = players;
		}

		@Override
		public void run() {
			for (Integer index : activity.round.getGroup1()) {
				// Entries that are null, 0 or past the last slot are skipped, since player 0 is
				// implied; only the first other index is replayed, and if there is none Done stays
				// disabled.
				if (index != null && index != 0 && index < players.size()) {
					// Passing the slot view reuses the tap path, which reads the player index from
					// the view's tag.
					activity.onClick(players.get(index));
					return;
				}
			}
		}
	}
}
