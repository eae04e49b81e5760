/*
 * Lets the user tick players from a list, then either asks for a name and creates a group from
 * them, or simply closes, depending on the action type passed in the intent. onInit2 reads the
 * extras, picks the candidate list and wires the adapter. Each row tap toggles a player in the
 * shared selectedPlayers set, refreshes the bottom selection bar and redraws the rows, whose
 * checked state the adapter reads from that same set. The done button then branches on the action
 * type, and group creation hands off to CreateGroupCallback.
 */
package com.raldalin.i8birdies.community.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;
import com.raldalin.i8birdies.R;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.user.CreateGroupRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import app.dialog2.EditTextDialog;
import feed.util.FeedUtil;
import titlebar.TitlebarItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FriendsSelectActivity extends OverlayTrackingActivity implements AdapterView.OnItemClickListener {

    /**
     * Each constant carries the string resource for the screen title and for the right-hand
     * titlebar button. Both constants currently use the same done label.
     */
    public enum ActionType {
        CREATE_GROUP(ResourceIds4.create_group, ResourceIds4.done),
        SETUP_ROUND(ResourceIds4.setup_round, ResourceIds4.done);

        public int rightRes, titleRes;

        ActionType(int titleRes, int rightRes) {
            this.titleRes = titleRes;
            this.rightRes = rightRes;
        }
    }

    /**
     * Current picks, read by the adapter, the selection bar text and the create request. Because
     * it is a hash set, lookups depend on Player equality, and neither the names shown nor the ids
     * sent follow the tap order.
     */
    private Set<Player> selectedPlayers;
    private PlayerAdapter playerAdapter;
    private ActionType actionType;
    private int maxPlayers;
    private PaymentOrderId paymentOrderId;

    private View selectionBar;
    private TextView selectedCountText, selectedNamesText;
    private View listHeaderSpacer;
    private MyListView playerListView;
    private List<Player> candidatePlayers;

    /**
     * Both launch paths use request code 1 and pass the action type as a serializable extra that
     * onInit2 casts back.
     */
    public static void startForResult(BaseActivity activity, ActionType type) {
        Intent intent = new Intent(activity, FriendsSelectActivity.class);
        intent.putExtra("EXTRA_NAME_ACTION_TYPE", type);
        activity.startActivityWithAnimation(intent, 1);
    }

    /**
     * Delegates to startForResult, so it also uses request code 1.
     */
    public static void start(BaseActivity activity, ActionType type) {
        startForResult(activity, type);
    }

    /** Picks friends (the followed players, as for a round) to give the order's tickets to. */
    public static void start(BaseActivity activity, PaymentOrderId paymentOrderId) {
        Intent intent = new Intent(activity, FriendsSelectActivity.class);
        intent.putExtra("EXTRA_NAME_ACTION_TYPE", ActionType.SETUP_ROUND);
        intent.putExtra("PAYMENT_ORDER_ID", paymentOrderId);
        activity.startActivityWithAnimation(intent, 1);
    }

    @Override
    protected void onInit2(Bundle extras) {
        super.onInit2(extras);
        // The action type extra is required, because actionType.titleRes is read a few lines
        // below. The payment order id is only put in by the payment-order start method and is null
        // otherwise.
        actionType = (ActionType) getSerializableExtra2("EXTRA_NAME_ACTION_TYPE");
        maxPlayers = getIntent().getIntExtra("EXTRA_NAME_MAX_NUMBER", Integer.MAX_VALUE);
        paymentOrderId = (PaymentOrderId) getSerializableExtra2("PAYMENT_ORDER_ID");

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        // Cancel sits on the left, and the right-hand text item comes from the action type.
        setTitlebarWithButtons(getString(actionType.titleRes), TitlebarItem.CANCEL, TitlebarItem.ofText(actionType.rightRes));
        setContentView(ResourceIds3.activity_friends_select);

        selectionBar = findViewById(ResourceIds2.selection_bar);
        selectedCountText = (TextView) findViewById(ResourceIds2.selected_count);
        selectedNamesText = (TextView) findViewById(ResourceIds2.selected_names);
        playerListView = (MyListView) findViewById(ResourceIds2.player_list);

        // Group creation offers every non-local player the manager returns. Round setup, including
        // the payment-order path, offers only followed players.
        if (actionType == ActionType.CREATE_GROUP) {
            candidatePlayers = PlayerManager.INSTANCE.getNonLocalPlayers();
        } else {
            candidatePlayers = PlayerManager.INSTANCE.getFollowingPlayers();
        }
        // Starts empty each time the screen is created.
        selectedPlayers = Sets.newHashSet();

        playerListView.setAdapter(playerAdapter = new PlayerAdapter(this));
        playerListView.setOnItemClickListener(this);
        playerAdapter.setList(candidatePlayers);

        // Header spacer whose size follows the selection bar, so the bar does not cover list items
        listHeaderSpacer = new View(this);
        listHeaderSpacer.setBackgroundColor(getResources().getColor(R.color.item_background));
        // Zero-sized until something is selected, so the list shows no gap at first.
        listHeaderSpacer.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        playerListView.addHeaderView(listHeaderSpacer);
    }

    @Override
    public void onTitlebarItemClick(TitlebarItem item) {
        int itemId = item.id;
        // Done with nothing picked just closes the screen. With picks, group creation first asks
        // for a name, while round setup closes right away.
        if (itemId == ResourceIds4.done) {
            if (selectedPlayers.size() <= 0) {
                finish();
            } else {
                if (actionType == ActionType.CREATE_GROUP) {
                    showCreateGroupDialog();
                } else if (actionType == ActionType.SETUP_ROUND) {
                    finish();
                }
            }
        } else if (itemId == R.string.cancel) {
            finish();
        }
    }

    // region create group
    private Dialog confirmDialog;
    private void showCreateGroupDialog() {
        // Only opens a new name dialog when none is on screen, so a quick double tap on done does
        // not stack two dialogs.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = DialogUtil.showEditTextDialog(this, getString(ResourceIds4.group_name_title),
                    null, getString(ResourceIds4.group_name_hint), getString(R.string.cancel),
                    getString(ResourceIds4.ok), getString(ResourceIds4.group_name_required),
                    null, new EditTextDialog.OnTextSubmitListener() {
                @Override
                public void onTextSubmitted(String groupName) {
                    // Ids are taken from the selection as it stands when the name is submitted.
                    // The callback shows progress through the secondary presenter.
                    CreateGroupRequestData requestData = new CreateGroupRequestData(
                            groupName, Lists.newArrayList(toPlayerIds(selectedPlayers))
                    );
                    ApiManager.sendRequest(requestData, new CreateGroupCallback(FriendsSelectActivity.this, getSecondaryPresenter()));
                }
            });
        }
    }

    // endregion

    // region player list
    private List<PlayerId> toPlayerIds(Set<Player> players) {
        // One id per selected player, in the set's iteration order.
        List<PlayerId> playerIds = new ArrayList<PlayerId>();
        for (Player p : players) {
            playerIds.add(p.getId());
        }
        return playerIds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the list view rather than the adapter, so the position is
        // adjusted for the header spacer added in onInit2.
        Player player = (Player) playerListView.getItemAtPosition(position);
        // Tapping an already picked player always unselects it; only adding is limited.
        if (selectedPlayers.contains(player)) {
            selectedPlayers.remove(player);
        } else {
            // Round setup allows at most four picks. With four already chosen, a fifth tap shows a
            // toast and returns before any view is updated.
            if (actionType == ActionType.SETUP_ROUND && selectedPlayers.size() >= 4) {
                ToastUtil.show(getString(ResourceIds4.too_many_players));
                return;
            }
            selectedPlayers.add(player);
        }

        if (selectedPlayers.size() > 0) {
            selectionBar.setVisibility(View.VISIBLE);
            // The bar may have been GONE until now, so the width and height read on the next line
            // can still be zero. The layout listener corrects the spacer once the bar has been
            // laid out.
            selectionBar.addOnLayoutChangeListener(layoutChangeListener);
            listHeaderSpacer.setLayoutParams(new AbsListView.LayoutParams(selectionBar.getWidth(), selectionBar.getHeight()));
            selectedCountText.setText(getString(ResourceIds4.selected_players_count, selectedPlayers.size()));
            selectedNamesText.setText(joinSelectedNames());
        } else {
            // When the last player is removed, the bar hides and the spacer collapses back to zero
            // size.
            selectionBar.setVisibility(View.GONE);
            listHeaderSpacer.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        }

        // Redraws the rows so their check state and background follow the set.
        playerAdapter.notifyDataSetChanged();
    }

    // Keeps the list header spacer the same size as the selection bar when the bar's layout changes
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Does nothing when the selection is empty, so a late layout pass of a bar being
            // hidden cannot grow the spacer again. Only a change of the bar's bottom edge resizes
            // it, such as when the bar becomes taller.
            if (selectedPlayers.size() > 0) {
                if (bottom != oldBottom) {
                    listHeaderSpacer.setLayoutParams(new AbsListView.LayoutParams(right - left, bottom - top));
                }
            }
        }
    };

    /**
     * Builds a comma list of short display names. A name over 13 characters is cut to its first 10
     * plus an ellipsis: a 15-character name becomes 13 characters, while names of 11 to 13
     * characters stay whole. The final substring removes the trailing ", ". That needs at least
     * one selected player, and onItemClick only calls this when the set is non-empty.
     */
    private String joinSelectedNames() {
        String names = "";
        for (Player p : selectedPlayers) {
            String name = p.getShortDisplayName();
            if (name.length() > 13) {
                name = name.substring(0, 10) + "...";
            }
            names += name + ", ";
        }

        return names.substring(0, names.length() - 2);
    }

    class PlayerAdapter extends MyListView.GenericListAdapter<Player> {

        public PlayerAdapter(Activity context) {
            super(context);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            PlayerViewHolder playerViewHolder;

            // Reuses a recycled row only when its tag is one of this adapter's holders. Otherwise
            // it inflates a fresh row and looks its views up once.
            if (convertView == null || !(convertView.getTag() instanceof PlayerViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(ResourceIds3.item_friend_select, parent, false);
                playerViewHolder = new PlayerViewHolder();
                playerViewHolder.container = convertView.findViewById(ResourceIds2.item_container);
                playerViewHolder.checkBox = (TextView) convertView.findViewById(ResourceIds2.check_box);
                playerViewHolder.avatarView = (RemoteAvatarImageView) convertView.findViewById(ResourceIds2.avatar);
                playerViewHolder.nameView = (TextView) convertView.findViewById(ResourceIds2.name);
                playerViewHolder.handicapView = (TextView) convertView.findViewById(ResourceIds2.handicap);
                convertView.setTag(playerViewHolder);
            } else {
                playerViewHolder = (PlayerViewHolder) convertView.getTag();
            }

            Player player = (Player) getItem(position);
            playerViewHolder.checkBox.setEnabled(true);

            // Selection drives both the check box's selected state and the row background. Both
            // branches set them, so a recycled row never keeps another player's look.
            if (selectedPlayers.contains(player)) {
                playerViewHolder.checkBox.setSelected(true);
                playerViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.item_selected_background));
            } else {
                playerViewHolder.checkBox.setSelected(false);
                playerViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.item_background));
            }

            playerViewHolder.avatarView.setPlayer(player);
            playerViewHolder.nameView.setText(player.getName());

            Drawable d = FeedUtil.getVerifiedBadge(player);
            playerViewHolder.nameView.setCompoundDrawables(null, null, d, null);
            playerViewHolder.nameView.setCompoundDrawablePadding(AppUtil.dpToPx(6));

            // Shows the no-handicap label when the handicap text is null or empty. Otherwise the
            // text is formatted and inserted into the handicap format string, which means the
            // handicap text is computed twice.
            playerViewHolder.handicapView.setText(Strings.isNullOrEmpty(ScoringContextKt.getHandicapText(player)) ?
                    context.getString(ResourceIds4.no_handicap)
                    : context.getString(ResourceIds4.handicap_format, AppUtil.formatHandicap(ScoringContextKt.getHandicapText(player))));

            return convertView;
        }

        class PlayerViewHolder {
            View container;
            TextView checkBox;
            RemoteAvatarImageView avatarView;
            TextView nameView;
            TextView handicapView;
        }

    }
    // endregion
}
