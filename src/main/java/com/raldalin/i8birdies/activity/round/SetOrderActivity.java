package com.raldalin.i8birdies.activity.round;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.round.DragToSlotController;
import com.raldalin.i8birdies.view.round.OnSlotChangedListener;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

/**
 * Players are dragged onto order positions. Next is enabled only once every player has an order.
 */
@Deprecated
public class SetOrderActivity extends BaseActivity implements OnSlotChangedListener {

	Round round;
	DragToSlotController dragController;
	List<View> slotViews, labelViews;
	List<Integer> selectedOrders;
	private View confirmButton;
	
	private static final int[] slotIds = {
			R.id.orderSlot0, R.id.orderSlot1, R.id.orderSlot2, R.id.orderSlot3};
	private static final int[] photoIds = {
			R.id.playerPhoto0, R.id.playerPhoto1, R.id.playerPhoto2, R.id.playerPhoto3};
	private static final int[] nameIds = {
			R.id.playerName0, R.id.playerName1, R.id.playerName2, R.id.playerName3};
	private static final int[] orderIds = {
			R.id.orderPosition0, R.id.orderPosition1, R.id.orderPosition2, R.id.orderPosition3};
	private static final int[] labelIds = {
			R.id.playerOrder0, R.id.playerOrder1, R.id.playerOrder2, R.id.playerOrder3};
	
	private View.OnClickListener slotClickListener = new SlotClickListener(this);
	
	/**
	 * Any failed request closes this screen.
	 */
	@Override
	protected void onRequestFailed(String path, Bundle data) {
		super.onRequestFailed(path, data);
		finish();
	}
	
	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		
	    Intent intent = getIntent();
        round = (Round) intent.getSerializableExtra("EXTRA_NAME_ROUND");
        Preconditions.checkNotNull(round);
        
        // Sent each time this screen is created.
        sendEvent("EVENT_ROUND_START");
        
        TitleBarButton rightButton = TitleBarButton.of(R.string.next);
        setTitle(getString(R.string.set_order), new TitleBarButton[]{TitleBarButton.BACK, rightButton});
        
        setContentView(R.layout.activity_set_order);
        this.confirmButton = findViewById(rightButton.viewId);
        // Next stays disabled until onSlotChanged finds no player without an order.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new ConfirmOrderClickListener(this));
        this.dragController = 
        		(DragToSlotController) findViewById(R.id.dragController);
        this.dragController.setOnSlotChangedListener(this);
        // Both calls must finish before any slot change is reported, because onSlotChanged reads
        // slotViews and selectedOrders.
        populatePlayers();
        populateOrderLabels();
        
        // Saved orders are re-applied after 100 ms, and only when the round already has them.
        if (!CollectionUtil.isEmpty(round.getOrders()))
        	UiHandler.postDelayed(new OrderLoadRunnable(this), 100);
	}

	/**
	 * Registers one drop slot per player. It fills selectedOrders with 0, meaning "no order yet".
	 */
	private void populateOrderLabels() {
		selectedOrders = Lists.newArrayListWithCapacity(round.getPlayerCount());
		for (int index = 0; index < round.getPlayerCount(); index++) {
			TextView labelView = (TextView) findViewById(
					orderIds[index]);
			labelView.setVisibility(View.VISIBLE);
			labelView.setTag(index);
			dragController.addSlot(labelView);
			selectedOrders.add(0);
		}
	}
	
	/**
	 * A slot's tag picks the entry in slotViews and selectedOrders. The target's tag plus one is
	 * the stored order, so tag 0 gives order 1. A null target clears the order back to 0 and makes
	 * the row clickable again. Example: orders [2, 1, 0, 3] keep Next disabled.
	 */
	@Override
	public void onSlotChanged(View slot, View target) {
		int index = (Integer) slot.getTag();
		View slotView = slotViews.get(index);
		
		int order = 0;
		if (target != null) {
			slotView.setClickable(false);
			order = ((Integer) target.getTag()) + 1; 
		} else {
			slotView.setClickable(true);
		}
		selectedOrders.set(index, order);
		
		boolean ordered = true;
		for (int selectedOrder : selectedOrders) {
			if (selectedOrder == 0) {
				ordered = false;
				break;
			}
		}
		confirmButton.setEnabled(ordered);
	}
	
	private void populatePlayers() {
		
		int playerCount = round.getPlayerIds().size();
	    slotViews = Lists.newArrayListWithCapacity(playerCount);
	    labelViews = Lists.newArrayListWithCapacity(playerCount);
	    
	    for (int index = 0; index < playerCount; index++) {
	    	
	    	String name = null;
	    	ImageId photoId = null;
	    	PlayerId playerId = (PlayerId) round.getPlayerIds()
	    			.get(index);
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
	    	
	    	View playerSlot = findViewById(slotIds[index]);
	    	playerSlot.setVisibility(View.VISIBLE);
	        playerSlot.setTag(index);
	        playerSlot.setOnClickListener(slotClickListener);
	        slotViews.add(playerSlot);
	        
	        TextView orderLabelView = (TextView) findViewById(
	        		labelIds[index]); 
	        orderLabelView.setTag(index);
	        labelViews.add(orderLabelView);
	        // Each player's label becomes a drag target tied to that player's row.
	        dragController.addTarget(orderLabelView, playerSlot);
	        
	        RemoteImageView photo = (RemoteImageView) findViewById(
	        		photoIds[index]);
	        TextView nameTextView = (TextView) findViewById(nameIds[index]);
	        // Slot 0 always shows the current user with the default photo.
	        if (index == 0) {
	        	photo.setImage(R.drawable.ic_player_photo, AppUtil.getDefaultPhotoUrl());
	        	nameTextView.setText(UserManager.instance.getName());
	        } else {
	        	photo.setImage(R.drawable.ic_player_photo, AppUtil.getPhotoUrl(photoId));
	        	nameTextView.setText(name);
	        }
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// An OK result from SetGroupActivity (code 1004) is passed back unchanged, and this screen
		// closes too.
		if (Activity.RESULT_OK == resultCode
				&& requestCode == 1004) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	/** A tap on a player's row gives that player the selected order position. */
	private static class SlotClickListener implements View.OnClickListener {
		private final SetOrderActivity activity;

		SlotClickListener(SetOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			activity.dragController.placeSelected(activity.labelViews.get(index));
		}
	}

	/** Next: the chosen orders go into the round, and the group screen follows. */
	private static class ConfirmOrderClickListener implements View.OnClickListener {
		private final SetOrderActivity activity;

		ConfirmOrderClickListener(SetOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.round.setOrders(Lists.newArrayList(activity.selectedOrders));
			SetGroupActivity.start(activity, activity.round, 1004);
		}
	}

	/**
	 * Places the round's saved orders again: order 1 first, then 2, ..., each on the player that
	 * holds it (orders are 1-based, one per player index).
	 */
	private static class OrderLoadRunnable implements Runnable {
		private final SetOrderActivity activity;

		OrderLoadRunnable(SetOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			List<Integer> orders = activity.round.getOrders();
			for (int order = 1; order <= orders.size(); order++) {
				int playerIndex = orders.indexOf(order);
				if (playerIndex >= 0 && playerIndex < activity.labelViews.size()) {
					activity.dragController.placeSelected(activity.labelViews.get(playerIndex));
				}
			}
		}
	}
}
