/*
 * Lets the user build a wolf play order by tapping players in turn. orderList holds one slot per
 * player, each either a player index or -1 for an empty slot, and the player row and the slot row
 * are two adapters reading that same list. Tapping a player places them in the first empty slot, a
 * slot's clear button empties it, and each change goes through refreshOrderState, which recomputes
 * firstEmptyOrder and redraws both rows. Done stores a copy of orderList in the betting game
 * setting only when every slot is filled; otherwise a toast reports the order is incomplete.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.ConfigProvider;
import com.raldalin.i8birdies.util.GroupManager;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

import com.google.common.collect.Lists;
import com.selvoza.framework.adapter.ListBaseAdapter;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.betting.setting.BaseSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;
import com.annimon.stream.Stream;
import titlebar.TitlebarItem;

import java.util.ArrayList;
import java.util.List;

public class WolfOrderSettingActivity extends BaseSettingActivity {

    /**
     * One entry per order slot: the player index placed there, or -1 when the slot is empty. The
     * click handlers replace entries in place.
     */
    private List<Integer> orderList;
    /**
     * The lowest slot index holding -1, or orderList.size() when every slot is filled. It is
     * recomputed only in refreshOrderState and read by the player tap handler and by bindSlot.
     */
    private int firstEmptyOrder;

    private ListBaseAdapter<Integer> playerAdapter;
    private ListBaseAdapter<Integer> orderAdapter;

    public static void start(final BaseActivity activity, final SettingContext settingContext) {
        Intent intent = new Intent(activity, WolfOrderSettingActivity.class);
        intent.putExtra("EXTRA_SETTING_CONTEXT", settingContext);
        // Request code 1. WolfSettingActivity opens this screen through this method from its order
        // row.
        activity.startActivityWithAnimation(intent, 1);
    }

    @Override
    protected void initContent(Bundle state) {
        setTitlebarWithButtons(getString(ConfigProvider.wolfOrderTitle), TitlebarItem.CANCEL, TitlebarItem.DONE);

        setContentView(LayoutIds.activityWolfOrderSetting);

        List<Integer> indexes = BettingGameHelper.getPlayerIndexList(settingContext.bettingInfo.bettingGame);

        List<Integer> orders = BettingGameHelper.getBettingOrders(settingContext.bettingInfo.bettingGame);
        // With no saved orders, every slot starts as -1, one per player. Otherwise the saved
        // orders are copied, so edits leave the setting alone until Done.
        if (orders == null) {
            orderList = ListUtils.copyWithDefault(orderList, -1, indexes.size());
        } else {
            orderList = Lists.newArrayList(orders);
        }


        // player list
        AdapterLinearLayout playerLayout = (AdapterLinearLayout) findViewById(ViewIds.wolfPlayerList);
        playerAdapter = new ListBaseAdapter<Integer>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PlayerCellView playerView;
                // A recycled view is reused only if its tag holds a PlayerCellView; otherwise a
                // new holder is built.
                if ((convertView == null) || !(convertView.getTag() instanceof PlayerCellView)) {
                    playerView = new PlayerCellView(WolfOrderSettingActivity.this);
                } else {
                    playerView = (PlayerCellView) BaseViewHolder.getViewHolder(convertView);
                }

                // Each item is a player index, so the cell shows that player and, if placed, its
                // 1-based slot number.
                playerView.bindIndex(getItem(position));
                return playerView.convertView;
            }
        };
        playerAdapter.setList(indexes);
        playerLayout.setAdapter(playerAdapter);

        // order list
        AdapterLinearLayout orderLayout = (AdapterLinearLayout) findViewById(ViewIds.wolfOrder);
        orderAdapter = new ListBaseAdapter<Integer>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                OrderSlotView orderView;
                if ((convertView == null) || !(convertView.getTag() instanceof OrderSlotView)) {
                    orderView = new OrderSlotView(WolfOrderSettingActivity.this);
                } else {
                    orderView = (OrderSlotView) BaseViewHolder.getViewHolder(convertView);
                }

                // Slots are bound by position and read their player from orderList at bind time,
                // so notifyDataSetChanged is enough to redraw after an edit.
                orderView.bindSlot(position);
                return orderView.convertView;
            }
        };
        // The items are 0 to n-1, one per player, matching orderList's length.
        List<Integer> slotList = Stream.range(0, indexes.size()).toList();   // convert int to integer
        orderAdapter.setList(slotList);
        orderLayout.setAdapter(orderAdapter);
    }

    @Override
    public void onItemClick2(TitlebarItem item) {
        super.onItemClick2(item);

        if (item == TitlebarItem.DONE) {
            ArrayList<Integer> orders = Lists.newArrayList(orderList);

            // The order is accepted only when no slot is -1. For example, [2, 0, 1] is saved,
            // while [2, -1, 1] shows the incomplete-order toast and the screen stays open.
            boolean valid = Stream.of(orders).allMatch(o -> o >= 0);
            if (valid) {
                // A separate copy is stored, so later edits to orderList on this screen do not
                // change the saved setting.
                settingContext.bettingInfo.bettingGame.getBettingGameSetting().setOrders(orders);
                onBackPressed();
            } else {
                ToastUtil.showToastResource(ConfigProvider.wolfOrderIncomplete);
            }
        }
    }

    @Override
    public void onSettingContextUpdated(SettingContext settingContext) {
        super.onSettingContextUpdated(settingContext);

        refreshOrderState();
    }

    private void refreshOrderState() {
        // Starting at size means a full list leaves firstEmptyOrder out of range, which disables
        // both the tap handler and the next-slot hint.
        firstEmptyOrder = orderList.size();

        // Example: [2, -1, 0, -1] gives firstEmptyOrder 1, and [2, 0, 1] leaves it at 3.
        Stream.of(orderList).forEachIndexed((i, o) -> {
            if (o == -1) {
                firstEmptyOrder = Math.min(firstEmptyOrder, i);
            }
        });

        // Both adapters are refreshed because one slot change alters both a player's number label
        // and the slot icons and hint.
        playerAdapter.notifyDataSetChanged();
        orderAdapter.notifyDataSetChanged();
    }



    //
    // player cell view
    // player index -> avatar, name, order?
    //
    private class PlayerCellView extends BaseViewHolder {

        private RemoteAvatarImageView avatar;
        private TextView nameText;
        private TextView orderText;

        private int playerIndex;

        public PlayerCellView(Context context) {
            super(context);

            avatar = (RemoteAvatarImageView) findView(ViewIds.avatar);
            nameText = (TextView) findView(ViewIds.playerName);
            orderText = (TextView) findView(ViewIds.playerOrder);

            // A tap writes this player's index at firstEmptyOrder, but only when the player is not
            // yet in the order and that slot is in range and still -1. A second tap on an already
            // placed player does nothing.
            convertView.setOnClickListener(v -> {
                // empty order slot available
                if (!orderList.contains(playerIndex) && (firstEmptyOrder < orderList.size())
                    && (orderList.get(firstEmptyOrder) < 0)) {
                    ListUtils.setPadded(orderList, firstEmptyOrder, playerIndex, playerIndex);
                    refreshOrderState();
                }
            });
        }

        @Override
        protected View createView(Context context) {
            View contentView = LayoutInflater.from(context).inflate(LayoutIds.itemWolfOrderPlayer, null);
            // Zero width with weight 1 makes the player cells share the row's width equally.
            contentView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

            return contentView;
        }

        private void bindIndex(int playerIndex) {
            this.playerIndex = playerIndex;

            // Name and avatar come from the shared bindPlayer helper, which OrderSlotView also
            // uses.
            WolfOrderSettingActivity.this.bindPlayer(playerIndex, avatar, nameText);

            boolean ordered = orderList.contains(playerIndex);
            int order = -1;
            if (ordered) {
                // The number shown is the slot index plus one, so slot 0 shows 1.
                order = orderList.indexOf(playerIndex);
                orderText.setText(String.valueOf(order + 1));
                avatar.setFallbackText(R.drawable.orderSelected, null);
                avatar.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                avatar.setArcShadowVisible(false);
            }

            // show only if the player is ordered
            orderText.setVisibility(ordered ? View.VISIBLE : View.GONE);
        }

    }

    //
    // order slot view
    // order -> icon, # order, avatar, name, clear function, hint
    //
    private class OrderSlotView extends BaseViewHolder {

        private ImageView statusIcon;
        private TextView numberText;
        private RemoteAvatarImageView avatar;
        private TextView nameText;

        private TextView hintText;


        private int position;

        public OrderSlotView(Context context) {
            super(context);

            statusIcon = (ImageView) findView(ViewIds.orderStatusIcon);
            numberText = (TextView) findView(ViewIds.orderNumber);
            avatar = (RemoteAvatarImageView) findView(ViewIds.avatar);
            nameText = (TextView) findView(ViewIds.playerName);
            hintText = (TextView) findView(ViewIds.orderHint);

            View clearButton = findView(ViewIds.clearButton);
            clearButton.setOnClickListener(v -> {
                // remove it and re-calculate the slot state
                orderList.set(position, -1);
                refreshOrderState();
            });
        }

        @Override
        protected View createView(Context context) {
            return LayoutInflater.from(context).inflate(LayoutIds.itemWolfOrderSlot, null);
        }

        private void bindSlot(int position) {
            this.position = position;

            numberText.setText(String.valueOf(position + 1));

            hintText.setVisibility(View.GONE);

            // Falls back to -1 when the position is past the end of orderList, so such a slot
            // draws as empty.
            int playerIndex = CollectionUtils.getOrDefault(orderList, position, -1);

            if (playerIndex >= 0) {
                // show the player and the remove button
                bindPlayer(playerIndex, avatar, nameText);
                statusIcon.setImageResource(R.drawable.orderSelected);
            } else {
                // Only the first empty slot gets the next-player hint and icon. Later empty slots
                // get the plain empty icon.
                if (position == firstEmptyOrder) {
                    hintText.setVisibility(View.VISIBLE);
                    String ordinal = AppUtil.formatOrdinal(position + 1);
                    String text = AppUtil.getFormattedString(ConfigProvider.wolfOrderNextHint, ordinal);
                    hintText.setText(text);
                    statusIcon.setImageResource(R.drawable.orderNext);
                } else {
                    statusIcon.setImageResource(R.drawable.orderEmpty);
                }
            }

            // The avatar and name block is shown only for a filled slot.
            findView(ViewIds.wolfOrderContent).setVisibility(playerIndex >= 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void bindPlayer(int playerIndex, RemoteAvatarImageView avatar, TextView nameText) {
        Round round = settingContext.scoringContext.round;
        // A player index outside the round's player list gives a null id, which is drawn in the
        // empty-player colour.
        PlayerId playerId = CollectionUtils.getOrDefault(round.getPlayerIds(), playerIndex, null);

        nameText.setText(RoundUtil.getPlayerName(playerId));
        nameText.setTextColor(AppUtil.getColor(playerId != null ? R.color.playerNameColor : R.color.emptyPlayerColor));

        avatar.setPlayer(AppUtil.getPlayer(playerId));
    }

}
