/*
 * Shows the members and settings of the conversation passed in the intent: a four-column grid of
 * member name cards under a header with a notification switch, a rename entry and a leave button.
 * Members are built from cached name cards. User ids with no cached card are gathered in
 * unresolvedPlayerIds. After any server refresh those ids are requested, and playersCallback
 * caches the returned cards and rebuilds the grid. Players returned from the member editor under
 * request code 77 are invited, and the conversation and conversationId fields are replaced with
 * the server's result. Those two package-private fields are also read by LeaveConversationCallback
 * and ToggleNotificationCallback.
 */
package com.raldalin.i8birdies.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

import app.dialog2.ItemClickListener;
import app.util2.CollectionUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.chat.Chatter;
import com.selvoza.golf.common.bean.domain.chat.ChatterId;
import com.selvoza.golf.common.bean.domain.chat.Conversation;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.chat.CreateGroupConversationRequestData;
import com.selvoza.golf.common.bean.request.chat.CreateGroupConversationResponseData;
import com.selvoza.golf.common.bean.request.chat.GetConversationRequestData;
import com.selvoza.golf.common.bean.request.chat.GetConversationResponseData;
import com.selvoza.golf.common.bean.request.chat.InviteChattersRequestData;
import com.selvoza.golf.common.bean.request.chat.InviteChattersResponseData;
import com.selvoza.golf.common.bean.request.chat.LeaveConversationRequestData;
import com.selvoza.golf.common.bean.request.chat.ToggleNotificationRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.ChatManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.SlideButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import recycler.GridSpanSizeLookup;
import recycler.HeaderUtil;
import recycler.PlayerGridAdapter;
import titlebar.TitlebarItem;

public class ConversationSettingActivity extends BaseActivity {
    /**
     * User ids seen by collectPlayers with no cached name card. fetchPlayers sends the whole set,
     * and it is cleared only after a non-empty players response.
     */
    private final Set<PlayerId> unresolvedPlayerIds = Sets.newHashSet();

    private PlayerListAdapter playerAdapter;
    private PlayerGridAdapter gridAdapter;
    /**
     * The list the grid shows. collectPlayers reuses it and refreshConversation swaps in the
     * adapter's list. It is also handed to the member editor from the footer.
     */
    private ArrayList<Player> players;
    private SlideButton notificationSwitch;
    private View leaveButton;
    private View renameView;

    /**
     * Reads the current conversation field when the response arrives, so it rebuilds whichever
     * conversation is held then, not the one at request time.
     */
    private ApiRequestListener playersCallback = new ActivityApiCallback() {
        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetPlayersResponseData responseData = (GetPlayersResponseData) response.getApiResponseData();
            List<NameCard> result = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(responseData.getNameCards())) {
                result.addAll(responseData.getNameCards());
            }

            // An empty response leaves unresolvedPlayerIds as it was and skips the refresh, so the
            // next fetchMissingPlayers asks for the same ids again.
            if (!result.isEmpty()) {
                ChatManager.INSTANCE.cacheNameCards(result);
                // Cleared before the refresh so that collectPlayers re-adds only the ids whose
                // cards are still not cached.
                unresolvedPlayerIds.clear();
                refreshConversation(conversation);
            }
        }
    };

    /**
     * Returns null when the conversation has no chatters, and refreshConversation then passes that
     * null to the adapter. Otherwise it refills the players list in chatter order with one entry
     * per cached user. For example, in a one-to-one chat with chatters [me, B, B], me is skipped
     * and B is added once if cached, or put once into unresolvedPlayerIds if not.
     */
    private ArrayList<Player> collectPlayers(Conversation conversation) {
        if (CollectionUtils.isEmpty(conversation.getChatters())) {
            return null;
        }

        // The same list object is kept across refreshes and cleared in place rather than replaced.
        if (players == null) {
            players = new ArrayList<Player>(conversation.getChatters().size());
        } else {
            players.clear();
        }
        // Guards against a user who appears as more than one chatter being listed twice.
        Set<UserId> addedUserIds = new HashSet<UserId>();
        for (Chatter chatter : conversation.getChatters()) {
            switch (chatter.getType()) {
                case USER:
                    // In a one-to-one chat only the other user is listed.
                    if (conversation.isSingle() && UserManager.instance.isMe2(chatter.getUserId())) {
                        // do not show myself when I start a private conversation
                        break;
                    }
                    NameCard nameCard = ChatManager.INSTANCE.getNameCard(chatter.getUserId());
                    if (nameCard == null) {
                        // Nothing is shown for this user until a players response caches the card
                        // and triggers another refresh.
                        unresolvedPlayerIds.add(chatter.getUserId());
                    } else {
                        if (!addedUserIds.contains(chatter.getUserId())) {
                            players.add(nameCard);
                            addedUserIds.add(chatter.getUserId());
                        }
                    }
                    break;
                // Chatters of any type other than USER are not listed.
                default:
                    break;
            }
        }

        return players;
    }

    /**
     * Only players whose id is a UserId become chatter ids, and any others are dropped. A null or
     * empty list returns without a request.
     */
    private void invitePlayers(final List<Player> invitingPlayers) {
        if (CollectionUtils.isEmpty(invitingPlayers)) {
            return;
        }
        ArrayList<ChatterId> chatterIds = new ArrayList<ChatterId>(invitingPlayers.size());
        for (Player player : invitingPlayers) {
            if (player.getId() instanceof UserId) {
                chatterIds.add(ChatterId.fromUserId((UserId) player.getId()));
            }
        }

        // A one-to-one chat is not extended in place. A new group is created from the invited
        // users plus the existing partner, and the old id is passed to ChatManager so it can swap
        // in the new conversation.
        if (conversationId.isSingle()) {
            // The other member is taken from the conversation's chatters, so it does not depend on
            // a cached name card.
            CollectionUtils.add(chatterIds, ChatExtensionsKt.getOtherChatter(conversation).getChatterId());
            ApiManager.sendRequest(new CreateGroupConversationRequestData(chatterIds),
                    new ActivityApiCallback(getMainPresenter()) {
                        @Override
                        protected void onSuccess(ApiRequest request, ApiResponse response) {
                            CreateGroupConversationResponseData responseData =
                                    (CreateGroupConversationResponseData) response.getApiResponseData();
                            conversation = responseData.getConversation();

                            refreshConversation(conversation);
                            ChatManager.INSTANCE.replaceConversation(conversationId, conversation);
                            ChatManager.INSTANCE.updateConversation(conversation, conversationId);
                            // The old id must be used by the ChatManager calls above before it is
                            // overwritten here, so that later requests such as leave use the new
                            // group's id.
                            conversationId = conversation.getId();
                            // Runs after the refresh because collectPlayers is what fills
                            // unresolvedPlayerIds for invited users with no cached card.
                            fetchMissingPlayers();
                        }
                    });
        } else {
            // For an existing group the invite keeps the same conversation, and the response's
            // copy is saved with its name pushed to ChatManager.
            ApiManager.sendRequest(new InviteChattersRequestData(conversationId, chatterIds),
                    new ActivityApiCallback(getMainPresenter()) {

                        @Override
                        protected void onSuccess(ApiRequest request, ApiResponse response) {
                            InviteChattersResponseData responseData =
                                    (InviteChattersResponseData) response.getApiResponseData();
                            conversation = responseData.getConversation();

                            refreshConversation(conversation);
                            ChatManager.INSTANCE.saveConversation(conversation, true);
                            ChatManager.INSTANCE.updateConversationName(conversation.getId(), conversation.getName());
                            ChatManager.INSTANCE.updateConversation(conversation, conversationId);
                            conversationId = conversation.getId();
                            fetchMissingPlayers();
                        }
                    });
        }
    }

    /**
     * Rebuilds the grid and then syncs the header with the given conversation. After setPlayers
     * the players field points at the adapter's own list, so the footer click passes exactly what
     * is displayed.
     */
    private void refreshConversation(Conversation conversation) {
        players = collectPlayers(conversation);
        playerAdapter.setPlayers(players);
        players = playerAdapter.getPlayers();
        gridAdapter.setWrappedAdapter(playerAdapter);
        gridAdapter.notifyDataSetChanged();

        TextView memberCountView = findViewById(ViewIds.memberCountText);
        if (conversation.isSingle()) {
            memberCountView.setText(getString(R.string.members));
        } else {
            // Counts every chatter, including chatters of other types and repeated users, so the
            // figure can differ from the number of grid cells.
            memberCountView.setText(getString(R.string.membersCount, conversation.getChatters().size()));
        }

        // Leaving is hidden for one-to-one chats, for chats that isCoachConversation reports for
        // the current user, and for the creator of the group named in the group info. This is the
        // same rule onInit2 applies at start.
        if (conversation.isSingle() || conversation.isCoachConversation(UserManager.instance.getUserId())
                || isGroupCreator(conversation)) {
            leaveButton.setVisibility(View.GONE);
        } else {
            leaveButton.setVisibility(View.VISIBLE);
        }
        renameView.setVisibility(conversation.isSingle() ? View.GONE : View.VISIBLE);
    }


    /**
     * Returns false when the group info or its creator id is null, so conversations without group
     * info never count as created by the current user.
     */
    private boolean isGroupCreator(Conversation conversation) {
        return conversation.getGolfArenaGroupInfo() != null
                && conversation.getGolfArenaGroupInfo().getGroupCreatorId() != null
                && conversation.getGolfArenaGroupInfo().getGroupCreatorId().equals(UserManager.instance.getUserId());
    }

    private void fetchMissingPlayers() {
        if (!unresolvedPlayerIds.isEmpty()) {
            fetchPlayers();
        }
    }

    /**
     * Business conversations never open this screen and go straight to the other chatter's target
     * instead. In that case context must be a BaseActivity or the cast throws. Other conversations
     * travel as a serializable "CONVERSATION" extra, which onInit2 reads.
     */
    public static void start(Context context, Conversation conversation) {
        Preconditions.checkNotNull(conversation);
        if (conversation.getId().isBusinessConversation()) {
            Chatter chatter = ChatExtensionsKt.getOtherChatter(conversation);
            ChatUtil.INSTANCE.openChatterTarget(chatter.getChatterId(), (BaseActivity) context);
        } else {
            Intent intent = new Intent(context, ConversationSettingActivity.class);
            intent.putExtra("CONVERSATION", conversation);
            context.startActivity(intent);
        }
    }

    private void fetchPlayers() {
        ApiManager.sendRequest(GetPlayersRequestData.ofPlayerIds(unresolvedPlayerIds), playersCallback);
    }

    private void fetchConversation() {
        // On success the server copy is saved and becomes the shown conversation. The switch is
        // reset to the notify state ChatManager reports for it, replacing the cached value set in
        // onInit2.
        ApiManager.sendRequest(new GetConversationRequestData(conversationId), new ActivityApiCallback(getSecondaryPresenter()) {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetConversationResponseData responseData = (GetConversationResponseData) response.getApiResponseData();
                ChatManager.INSTANCE.saveConversation(responseData.getConversation(), true);
                notificationSwitch.setChecked(ChatManager.INSTANCE.isNotifyEnabled(responseData.getConversation()));
                conversation = responseData.getConversation();
                refreshConversation(conversation);
                fetchMissingPlayers();
            }
        });
    }

    /**
     * Package-private so the callback classes can read the current conversation at response time.
     */
    Conversation conversation;
    /**
     * Starts as the intent conversation's id and changes when an invite returns a new
     * conversation, for example a group created from a one-to-one chat.
     */
    ConversationId conversationId;

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        // The extra put by start. Without it the next line throws.
        conversation = (Conversation) getIntent().getSerializableExtra("CONVERSATION");
        conversationId = conversation.getId();

        // The title is set once from the intent's conversation. Later refreshes update only the
        // member count text in the header.
        if (conversation.isSingle()) {
            setTitlebarWithButtons(getString(R.string.members), TitlebarItem.SINGLE_CONVERSATION);
        } else {
            setTitlebarWithButtons(getString(R.string.membersCount, conversation.getChatters().size()),
                    TitlebarItem.GROUP_CONVERSATION);
        }
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setContentView(R.layout.activityConversationSetting);


        RecyclerView recyclerView = findViewById(ViewIds.recyclerView);
        recyclerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtil.showAlertWithListener(ConversationSettingActivity.this,
                        R.string.confirmAction,
                        new ItemClickListener() {
                            @Override
                            public void onItemClick(Dialog dialog, int index) {

                            }
                        });
                return false;
            }
        });

        playerAdapter = new PlayerListAdapter(this);
        // Hands the currently displayed players to the member editor.
        playerAdapter.setFooterClickListener(new PlayerListAdapter.FooterClickListener() {
            @Override
            public void onFooterClick() {
                EditChatterActivity.Companion.launch(ConversationSettingActivity.this,
                        players);
            }
        });
        // This first fill uses only cached cards. The server fetch at the end of onInit2 refreshes
        // it.
        players = collectPlayers(conversation);
        playerAdapter.setPlayers(players);
        gridAdapter = new PlayerGridAdapter(playerAdapter);
        recyclerView.setAdapter(gridAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // The span lookup gets the grid adapter and the span count of four so it can size each
        // position within that grid.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(
                (PlayerGridAdapter) recyclerView.getAdapter(),
                layoutManager.getSpanCount()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration());

        View headerView = View.inflate(this, R.layout.conversationSettingHeader, null);
        notificationSwitch = headerView.findViewById(ViewIds.notificationSwitch);
        // The initial state comes from the local cache by id, and fetchConversation overwrites it
        // with the server copy.
        notificationSwitch.setChecked(ChatManager.INSTANCE.isNotifyEnabledById(conversation.getId()));
        // Each toggle sends the new state at once. ToggleNotificationCallback stores it locally
        // only when the request succeeds.
        notificationSwitch.setOnCheckedStateChangeListener(
                isChecked -> ApiManager.sendRequest(new ToggleNotificationRequestData(conversation.getId(), isChecked),
                        new ToggleNotificationCallback(this, getMainPresenter(), isChecked)));

        renameView = headerView.findViewById(ViewIds.renameItem);
        // Uses the id's isSingle here, while refreshConversation later uses the conversation's own
        // isSingle.
        renameView.setVisibility(conversation.getId().isSingle() ? View.GONE : View.VISIBLE);
        renameView.setOnClickListener(view -> RenameConversationActivity.start(this, conversation));

        HeaderUtil.addHeader(recyclerView, headerView);

        leaveButton = headerView.findViewById(ViewIds.leaveButton);
        if (conversation.isSingle() || conversation.isCoachConversation(UserManager.instance.getUserId())
                || isGroupCreator(conversation)) {
            leaveButton.setVisibility(View.GONE);
        } else {
            leaveButton.setVisibility(View.VISIBLE);
        }
        // The dialog offers one choice, so index 0 is the confirm action. The leave request reads
        // conversationId at click time, so it targets the newest id.
        leaveButton.setOnClickListener(view -> DialogUtil.showResourceChoiceDialogWithValues(this,
                R.string.leaveChat,
                new int[]{R.string.confirm},
                new int[]{R.color.destructive},
                (dialog, index) -> {
                    dialog.dismiss();
                    switch (index) {
                        case 0:
                            ApiManager.sendRequest(new LeaveConversationRequestData(conversationId),
                                    new LeaveConversationCallback(this, getMainPresenter()));
                            break;
                        default:
                            break;
                    }
                }));

        // Sent last because its callback touches notificationSwitch, leaveButton and renameView,
        // which must already be assigned.
        fetchConversation();

        // Lets onActivityEvent2 receive the rename that RenameConversationActivity posts after a
        // successful save.
        registerActivityEvent("EVENT_CONVERSATION_NAME_CHANGED");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 77:
                    // Expects an ArrayList of Player under "PLAYERS". The cast is unchecked.
                    ArrayList<Player> invitingPlayers = (ArrayList<Player>) data.getSerializableExtra("PLAYERS");
                    invitePlayers(invitingPlayers);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityEvent2(String event, Bundle data) {
        super.onActivityEvent2(event, data);

        // Only a rename of this screen's current conversation is taken. The field is replaced
        // without refreshing the views, so later refreshes and requests use the new copy.
        if ("EVENT_CONVERSATION_NAME_CHANGED".equals(event)) {
            Conversation changedConversation = (Conversation) data.getSerializable("CONVERSATION");
            if (conversationId.equals(changedConversation.getId())) {
                conversation = changedConversation;
            }
        }

    }


    /**
     * Lays out fixed-width 72dp cells with a 16dp outer margin and splits the remaining width
     * evenly between columns. It also paints a divider-coloured rectangle behind the items.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private static final int MARGIN = AppUtil.dpToPx(16);

        private Rect bounds;
        private int itemWidth;
        private Paint dividerPaint;

        public GridSpacingDecoration() {
            bounds = new Rect(0, 0, 0, 0);
            itemWidth = AppUtil.dpToPx(72);
            dividerPaint = new Paint();
            dividerPaint.setColor(AppUtil.getColor(R.color.divider));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // count is the last adapter position, and that item gets no offsets at all.
            int count = parent.getAdapter().getItemCount() - 1;
            if (position == count) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            if (layoutManager == null) return;
            int spanCount = layoutManager.getSpanCount();
            int column = position % spanCount;
            int totalWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // Worked example at three pixels per dp: a 1080px wide list with 4 columns of 216px
            // leaves a gutter of 216. Removing two 48px margins gives a sideWidth of 120 and a
            // cellSpacing of 40. Column 0 gets 48 left and 20 right, the middle columns get 20 on
            // each side, and column 3 gets 20 left and 48 right, which adds back up to 216.
            int gutterWidth = totalWidth - itemWidth * spanCount;
            // assuming equal margin at both side
            int sideWidth = gutterWidth - 2 * MARGIN;
            // Divides by spanCount minus one, so the spacing formula assumes at least two columns.
            float cellSpacing = (float) sideWidth / (spanCount - 1);
            int left = column == 0 ? MARGIN : (int) (cellSpacing / 2);
            int right = column != 0 && column == spanCount - 1 ? MARGIN : (int) (cellSpacing / 2);
            // Items whose position falls within the last spanCount of the item count get a bottom
            // margin. Every item gets a top margin.
            int bottom = position >= parent.getAdapter().getItemCount() - spanCount ? MARGIN : 0;
            outRect.set(left, MARGIN, right, bottom);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            bounds.top = parent.getTop();
            bounds.left = parent.getLeft();
            bounds.right = parent.getRight();
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int position = layoutManager.findLastVisibleItemPosition();
            View lastVisibleItemView = parent.getLayoutManager().findViewByPosition(position);
            bounds.bottom = lastVisibleItemView.getBottom();
            c.drawRect(bounds, dividerPaint);
        }
    }
}
