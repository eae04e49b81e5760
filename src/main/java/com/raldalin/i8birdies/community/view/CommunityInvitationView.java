/*
 * A list row that shows either a friend, a group invitation the user received, or one the user
 * sent. For a received pending invitation it also offers accept and decline buttons.
 * bindInvitation first fills the avatar and text through bindEntry, then picks the row's click
 * target by status type and shows either the action buttons or a status line. Accepting or
 * declining sends AcceptGroupInvitationRequestData and posts "EVENT_GROUP_INVITATION_UPDATE" with
 * the group id and the new status, so a listening list can record the response. The view passes
 * itself to that request's callback, and its ProgressIndicator methods forward to the loading
 * view.
 */
package com.raldalin.i8birdies.community.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.user.AcceptGroupInvitationRequestData;
import com.selvoza.golf.common.bean.request.user.AcceptGroupInvitationResponseData;
import com.selvoza.golf.common.bean.request.user.GroupInvitationEntry;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.community.CommunityManager;
import com.raldalin.i8birdies.community.activity.GroupDetailActivity;
import com.raldalin.i8birdies.manager.FollowingGroupManager;
import com.raldalin.i8birdies.profile.FriendInvitationHelper;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.community.adapter.FriendItemBinder;
import com.selvoza.golf.common.bean.domain.user.FriendEntry;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import app.event.EventBus2;


/**
 * The invitation view in tab community.
 */
public class CommunityInvitationView extends LinearLayout implements ProgressIndicator {
    
    /**
     * Holds a reference to the row view so a list adapter can keep and reuse it.
     */
    public static class InvitationViewHolder {
        public CommunityInvitationView view;
    }
    
    private View entryContainer;
    
    private RemoteAvatarImageView avatarImage;
    
    private TextView playerNameText;
    
    private TextView detailText;
    
    private RelativeLayout contentLayout;
    
    private LoadingTextView loadingView;
    
    private TextView pendingText;
    
    private View actionContainer;
    
    private ImageView acceptButton;
    
    private ImageView declineButton;
    
    private TextView statusText;
    
    private View progressContainer;
    
    /**
     * Read from the host activity's intent when the view is inflated.
     */
    private String source;
    
    /**
     * Constructor.
     */
    public CommunityInvitationView(Context context) {
        super(context);
        initViews(context);
    }
    
    /**
     * Constructor.
     */
    public CommunityInvitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    /**
     * Initialize views.
     */
    private void initViews(Context context) {
        // The layout is inflated straight into this LinearLayout, so every findViewById below
        // searches its own children.
        View.inflate(context, R.layout.view_community_invitation, this);
        
        entryContainer = findViewById(R.id.entryView);
        avatarImage = (RemoteAvatarImageView) findViewById(R.id.avatarImageView);
        playerNameText = (TextView) findViewById(R.id.playerNameText);
        detailText = (TextView) findViewById(R.id.detailText);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        loadingView = (LoadingTextView) findViewById(R.id.loadingView);
        pendingText = (TextView) findViewById(R.id.pendingText);
        actionContainer = findViewById(R.id.actionContainer);
        acceptButton = (ImageView) findViewById(R.id.acceptButton);
        declineButton = (ImageView) findViewById(R.id.declineButton);
        statusText = (TextView) findViewById(R.id.statusText);
        
        progressContainer = findViewById(R.id.progressBarContainer);
        // The progress container starts hidden.
        progressContainer.setVisibility(View.GONE);
        
        // The context must be an Activity or this cast throws; the value is null when the extra is
        // absent.
        source = ((Activity) context).getIntent().getStringExtra("EXTRA_NAME_ADD_FRIENDS_SOURCE");
    }
    
    /**
     * A friend row (the friends list): the friend's avatar and name, and on the detail line the
     * mutual friends count or, at zero, the handicap; no invitation actions.
     */
    public void bind(FriendEntry entry) {
        avatarImage.setPlayer(entry.getPlayer());
        // The name is made visible again because bindEntry hides it for received invitations, and
        // a reused row may still carry that state.
        playerNameText.setVisibility(View.VISIBLE);
        playerNameText.setText(entry.getPlayer().getName());
        detailText.setText(entry.getMutualFriends() > 0
                ? AppUtil.getQuantityString2(app.resources.BoolRes.mutualFriendsCount, entry.getMutualFriends())
                : FriendItemBinder.buildPlayerSubtitle(entry.getPlayer()));
        // A friend row hides the pending text, the buttons and the status line together.
        pendingText.setVisibility(View.GONE);
        actionContainer.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
    }

    /**
     * Show the accept/decline buttons and hide the pending and status texts.
     */
    private void showActions() {
        // Only the button container is visible afterwards.
        pendingText.setVisibility(View.GONE);
        actionContainer.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
    }
    
    /**
     * Change appearance and layout according to the invitation entry and status type.
     */
    private void bindEntry(final GroupInvitationEntry entry, CommunityManager.StatusType statusType) {
        avatarImage.setPlayer(entry.getInviterNameCard());
        
        // A sent invitation shows the inviter's name and the plain group name. The other status
        // types merge both into one two-line sentence.
        if (statusType == CommunityManager.StatusType.SND_PENDING) {
            FriendInvitationHelper.setPlayerNameText(playerNameText, entry.getInviterNameCard());
            detailText.setText(entry.getGroup().getName());
        } else {
            // Tapping the avatar on a received invitation opens the inviter's profile.
            avatarImage.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    PlayerProfileActivity.startWithPlayer((Activity) getContext(), entry.getInviterNameCard());
                }
            });
            
            // The separate name line is hidden because the sentence below already begins with the
            // inviter's name.
            playerNameText.setVisibility(View.GONE);
            detailText.setTextColor(getResources().getColor(R.color.textPrimary));
            detailText.setMaxLines(2);
            
            // The text is built as the inviter's name, a space, the invites_you_to_join string and
            // a space. Then the group name is appended in bold.
            SpannableStringBuilder sb =
                    new SpannableStringBuilder(entry.getInviterNameCard().getName() + " "
                            + getResources().getString(R.string.invites_you_to_join) + " ");
            SpannableString titleText = new SpannableString(entry.getGroup().getName());
            // The span covers the group name from 0 to its full length; exclusive-exclusive means
            // text added at either edge is not bolded.
            titleText.setSpan(new StyleSpan(Typeface.BOLD), 0, titleText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(titleText);
            detailText.setText(sb);
        }
    }
    
    /**
     * Show status text.
     * 
     * @param resDrawableLeft left drawable resource id.
     */
    private void showStatus(String text, int resDrawableLeft) {
        // The status line replaces both the pending text and the buttons.
        pendingText.setVisibility(View.GONE);
        actionContainer.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        
        statusText.setText(text);
        // A drawable id of 0 means no left icon, which is what the pending and declined cases
        // pass.
        statusText.setCompoundDrawablesWithIntrinsicBounds(resDrawableLeft, 0, 0, 0);
        statusText.setCompoundDrawablePadding(AppUtil.dpToPx(5.0F));
    }
    
    /**
     * Accept or decline an invitation.
     * 
     * @param isDecline true means decline, false means accept.
     */
    private void respondToInvitation(final GroupInvitationEntry entry, final boolean isDecline) {
        // One request handles both answers: the group id plus isDecline, with true for decline and
        // false for accept.
        ApiManager.sendRequest(new AcceptGroupInvitationRequestData(entry.getGroup().getId(), isDecline),
                new ActivityApiCallback(this) {
                    @Override
                    protected void onError(ApiRequest request, AbsException e) {
                        super.onError(request, e);
                        // A request error posts the update with no bundle, so a listening list
                        // only redraws and records nothing.
                        EventBus2.roundRegistry.post("EVENT_GROUP_INVITATION_UPDATE");
                    }
                    
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        AcceptGroupInvitationResponseData responseData =
                                (AcceptGroupInvitationResponseData) response.getApiResponseData();
                        // The group is followed only after a successful accept. A failed response
                        // shows a toast and posts the update with no bundle, so nothing is
                        // recorded and the list only redraws.
                        if (responseData.isSuccess()) {
                            // Following the group happens only on a successful accept, never on a
                            // decline.
                            if (!isDecline) {
                                FollowingGroupManager.INSTANCE.follow(responseData.getGroup());
                            }
                        } else {
                            ToastUtil.showToastResource(R.string.send_group_invites_error);
                            EventBus2.roundRegistry.post("EVENT_GROUP_INVITATION_UPDATE");
                            return;
                        }
                        
                        // These keys and the RCV_ACCEPT or RCV_DECLINE value are what a listener
                        // reads back to find and update the matching entry.
                        Bundle data = new Bundle();
                        data.putSerializable("EVENT_BUNDLE_GROUP_ID", entry.getGroup().getId());
                        data.putSerializable("EVENT_BUNDLE_INVITATION_STATUS",
                                isDecline ? CommunityManager.StatusType.RCV_DECLINE : CommunityManager.StatusType.RCV_ACCEPT);
                        EventBus2.roundRegistry.postWithBundle("EVENT_GROUP_INVITATION_UPDATE", data);
                    }
                });
    }
    
    @Override
    public boolean isShowing() {
        // It reports false when there is no loading view; show and dismiss do nothing in that
        // case.
        return loadingView != null ? loadingView.isShowing() : false;
    }
    
    @Override
    public void dismiss() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }
    
    @Override
    public void show() {
        if (loadingView != null) {
            loadingView.show();
        }
    }
    
    /**
     * Bind invitation with view and show different things with different status type.
     */
    public void bindInvitation(final GroupInvitationEntry entry, CommunityManager.StatusType statusType) {
        // Avatar and text are filled first; the branches below set only the click target and the
        // action or status area.
        bindEntry(entry, statusType);
        if (statusType == CommunityManager.StatusType.RCV_PENDING) {
            // While an invitation is pending, tapping the row opens the group in invitation mode,
            // where the user can still decide.
            entryContainer.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    GroupDetailActivity.startForInvitation((Activity) getContext(), entry.getGroup().getId());
                }
            });
            showActions();
            acceptButton.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    // The buttons are hidden as soon as one is tapped, so a second tap cannot send
                    // another request before the result arrives.
                    actionContainer.setVisibility(GONE);
                    respondToInvitation(entry, false);
                }
            });
            declineButton.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    // A decline needs confirmation; an accept is sent at once.
                    DialogUtil.showConfirmDialog((Activity) getContext(), R.string.decline_invitation, R.string.cancel,
                            R.string.alert_dialog_decline, (dialog, which) -> {
                                // Only a which of 1 sends the decline; every button dismisses the
                                // dialog.
                                if (which == 1) {
                                    actionContainer.setVisibility(GONE);
                                    respondToInvitation(entry, true);
                                }
                                dialog.dismiss();
                            });
                }
            });
        } else if (statusType == CommunityManager.StatusType.SND_PENDING) {
            // A sent invitation has no actions: the row opens the inviter's profile. The status
            // reads the pending string followed by the formatted invite time.
            entryContainer.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    PlayerProfileActivity.startWithPlayer((Activity) getContext(), entry.getInviterNameCard());
                }
            });
            showStatus(getResources().getString(R.string.pending) + " "
                    + DateUtil.instance.formatIsoDateDefault(entry.getInviteTimestamp()), 0);
        } else if (statusType == CommunityManager.StatusType.RCV_ACCEPT) {
            // An accepted invitation opens the group normally and shows the joined icon.
            entryContainer.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    GroupDetailActivity.startWithId((Activity) getContext(), entry.getGroup().getId());
                }
            });
            showStatus(getResources().getString(R.string.accepted), R.drawable.ic_joined_small);
        } else if (statusType == CommunityManager.StatusType.RCV_DECLINE) {
            // A declined invitation still opens the group in invitation mode, with a plain
            // declined status line. Any other status type gets only what bindEntry set.
            entryContainer.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    GroupDetailActivity.startForInvitation((Activity) getContext(), entry.getGroup().getId());
                }
            });
            showStatus(getResources().getString(R.string.declined), 0);
        }
    }
    
    /**
     * Set background color of the entry view.
     */
    public void setEntryBackgroundColor(int color) {
        // The color is set on the entry container, not on this outer layout.
        entryContainer.setBackgroundColor(color);
    }
}
