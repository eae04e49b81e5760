/*
 * Lets the user choose reasons for reporting a feed post, a reply or a user, and sends them as a
 * block request. The static starters put the target, a display name and a source tag into the
 * Intent. onInit builds blockUserRequest from the USER_ID extra and attaches the message or reply
 * id, then lists the reasons; tapping a row toggles it in selectedReasons. The submit button asks
 * for confirmation first. submitReport then sends the valid selected reasons, and on success posts
 * an event, closes the screen and shows a delayed toast.
 */
package com.raldalin.i8birdies.feed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.framework.DimenIds;
import com.selvoza.framework.LayoutIds;
import app.resources.SpannableTextKt;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import app.util.ThreadUtils;
import app.util.ViewUtils;

import app.dialog3.ViewHelpersKt;

import com.google.common.collect.Lists;
import com.selvoza.framework.adapter.HeaderFooterAdapter;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.domain.feed.ReportReason;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.BlockUserRequestData;
import com.selvoza.golf.common.bean.request.user.BlockUserResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import android.content.Context;
import com.raldalin.i8birdies.manager.FeedManager;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.event.EventBus2;

import com.raldalin.i8birdies.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import titlebar.TitlebarItem;

public class FeedReportActivity extends OverlayTrackingActivity {

    public static void startForMessage(
            final BaseActivity activity,
            final Message message,
            final String name) {
        // A null message opens nothing.
        if(message == null) {
            return;
        }
        final Intent intent = new Intent(activity, FeedReportActivity.class);
        intent.putExtra("MESSAGE", message);
        intent.putExtra("SOURCE_TAG", "feed_post");
        // onInit finishes at once when USER_ID is null, so a message with a null author id opens
        // the screen and closes it straight away.
        intent.putExtra("USER_ID",  message.getAuthorId());
        intent.putExtra("NAME_CARD", name);
        activity.startActivityWithAnimation(intent, 1);
    }

    public static void startForReply(
            final BaseActivity activity,
            final Reply reply,
            final String name) {
        if(reply == null) {
            return;
        }
        final Intent intent = new Intent(activity, FeedReportActivity.class);
        // No MESSAGE extra is set here, so onInit falls through to the REPLY extra and attaches
        // the reply id.
        intent.putExtra("REPLY", reply);
        intent.putExtra("NAME_CARD", name);
        intent.putExtra("SOURCE_TAG", "feed_post");
        intent.putExtra("USER_ID",  reply.getAuthorId());
        activity.startActivityWithAnimation(intent, 1);
    }

    /** Reports a reply, naming its author; a [context] that is not a BaseActivity opens nothing. */
    public static void start(Context context, Reply reply) {
        // A null reply also opens nothing.
        if (!(context instanceof BaseActivity) || reply == null) {
            return;
        }
        // The name comes from FeedManager's player for the author; with no author id or no such
        // player, the name passed on is null.
        Player author = reply.getAuthorId() == null ? null : FeedManager.instance.getPlayer(reply.getAuthorId());
        startForReply((BaseActivity) context, reply, author == null ? null : author.getName());
    }

    /**
     * Only the user is attached here, with no message or reply id. The caller's source is used for
     * tracking, and submitReport falls back to "dm" when it is empty.
     */
    public static void startForUser(final BaseActivity activity, final UserId userId, final String name, final String source) {
        if(userId == null) {
            return;
        }
        final Intent intent = new Intent(activity, FeedReportActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("NAME_CARD", name);
        intent.putExtra("SOURCE_TAG", source);
        activity.startActivityWithAnimation(intent, 1);
    }

    /**
     * Created in onInit before any reason can be submitted; submitReport fills in the reasons just
     * before sending it.
     */
    private BlockUserRequestData blockUserRequest;

    /**
     * Shared by the ReasonAdapter row click handlers and submitReport. As a HashSet it keeps no
     * order and holds each reason at most once.
     */
    private final Set<ReportReason> selectedReasons = new HashSet<>();

    @Override
    protected void onInit(final Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons("", TitlebarItem.back);

        setContentView(LayoutIds.activityFeedReport);

        final Message message = (Message) getSerializableExtra("MESSAGE");
        final UserId userId = (UserId) getSerializableExtra("USER_ID");
        if (null != userId) {
            this.blockUserRequest = BlockUserRequestData.ofBlock(userId);
            // The message id takes priority: when both MESSAGE and REPLY extras are present, only
            // the message id is set.
            if(null != message) {
                blockUserRequest.setMessageId(message.getId());
            } else {
                final Reply reply = (Reply) getSerializableExtra("REPLY");
                if(null != reply) {
                    blockUserRequest.setReplyId(reply.getId());
                }
            }
        } else {
            // The return stops the rest of the setup, because without a user id there is nothing
            // to report.
            finish();
            return;
        }

        RecyclerView reasonListView = (RecyclerView)findViewById(ViewIds.reasonList);

        // This order must match the R.array.reportReasons string array, because labels are looked
        // up by position.
        List<ReportReason> reasons = Lists.newArrayList();
        reasons.add(ReportReason.NOT_INTERESTED);
        reasons.add(ReportReason.SPAM);
        reasons.add(ReportReason.ACCOUNT_MAY_BE_HACKED);
        reasons.add(ReportReason.ABUSIVE_OR_HARMFUL);
        reasons.add(ReportReason.IMPERSONATING_SOMEONE_ELSE);
        // bindItem picks each row's label by its position, so the list order above decides which
        // label a reason gets.
        final HeaderFooterAdapter<ReportReason> adapter = new ReasonAdapter(this);
        adapter.replaceAll(reasons);

        reasonListView.setLayoutManager(new LinearLayoutManager(this));
        reasonListView.setAdapter(adapter);

        reasonListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dividerColor)
                .sizeResId(DimenIds.dividerSize)
                .build());

        // The footer note is built in code. 14sp is converted to pixels and set with
        // COMPLEX_UNIT_PX, so the result still follows the user's font scale.
        final TextView reportNoteLabel = new TextView(this);
        reportNoteLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.spToPx(this, 14.0F));
        reportNoteLabel.setTextColor(getResources().getColor(R.color.textColor));
        reportNoteLabel.setPadding(0, AppUtil.dpToPx(16.0F), 0, AppUtil.dpToPx(16.0F));
        ViewHelpersKt.setHtmlText(reportNoteLabel, AppUtil.getString(StringIds.reportNote), true);
        adapter.setFooterView(reportNoteLabel);

        final FeedReportActivity activity = this;
        TextView submitButton = (TextView)findViewById(ViewIds.submitButton);
        // The confirm text puts the NAME_CARD extra into the message. submitReport runs only from
        // the confirm action, which returns Unit because the dialog takes a Kotlin function.
        submitButton.setOnClickListener(v -> ViewHelpersKt.showConfirmDialog(
                activity,
                SpannableTextKt.applyMediumTypeface(AppUtil.getFormattedString(StringIds.reportConfirmMessage, activity.getIntent().getStringExtra("NAME_CARD")), 0, -1),
                StringIds.reportConfirmButton,
                true,
                R.color.greenColor,
                null,
                () -> {
                    activity.submitReport();
                    return Unit.INSTANCE;
                }
        ));
    }

    private void submitReport() {
        final List<ReportReason> reportReasons = new ArrayList<>();
        // Selected reasons whose isValid is false are left out of the request, but they still
        // reach the tracking call at the end.
        for (ReportReason reportReason : selectedReasons) {
            if (reportReason.isValid()) {
                reportReasons.add(reportReason);
            }
        }

        blockUserRequest.setReportReasons(reportReasons);
        // Success handling lives entirely in onSuccess; this method does nothing else with the
        // response.
        ApiManager.sendRequestIfOnline(blockUserRequest, new ActivityApiCallback(getMainPresenter()) {
            @Override
            protected void onSuccess(final ApiRequest request, final ApiResponse response) {
                // The extras are read again here instead of being kept in fields.
                final Message message = (Message) FeedReportActivity.this.getSerializableExtra("MESSAGE");
                final UserId userId = (UserId) FeedReportActivity.this.getSerializableExtra("USER_ID");
                // A message report posts the message itself. A user or reply report posts the user
                // id under the same event name.
                if (null != message) {
                    StatisticsUtil.trackReportAbuse(message);
                    final Bundle data = new Bundle();
                    data.putSerializable("EVENT_BUNDLE_MESSAGE", message);

                    EventBus2.roundEventBusRegistry.post("EVENT_REPORT_MESSAGE", data);
                } else if (null != userId) {
                    BlockUserResponseData responseData = (BlockUserResponseData) response.getApiResponseData();
                    // When a coach connection already exists, the alert is shown and the method
                    // returns before finish. The screen stays open, and no event, unfollow or
                    // toast happens.
                    if(responseData.getErrorCode() == BlockUserResponseData.ErrorCode.COACH_CONNECTION_EXISTED) {
                        DialogUtil.showAlertDialog(FeedReportActivity.this,
                                SpannableTextKt.applyMediumTypeface(AppUtil.getString(StringIds.coachConnectionExisted), 0, -1),
                                AppUtil.getString(StringIds.ok),
                                (dialog, which) -> dialog.dismiss());
                        return;
                    }

                    final Bundle data = new Bundle();
                    data.putSerializable("USER_ID", userId);
                    EventBus2.roundEventBusRegistry.post("EVENT_REPORT_MESSAGE", data);
                    // The reported user is removed from the following list only after the event
                    // has been posted.
                    PlayerManager.INSTANCE.removeFollowing(userId);
                }

                FeedReportActivity.this.finish();
                // The toast is posted 600 ms after finish, so it appears once the screen has
                // closed.
                ThreadUtils.postDelayed(() -> ToastUtil.showToastResource(StringIds.reportSubmitted), 600L);
            }
        });

        // This runs outside the callback, so tracking is reached whether or not onSuccess ever
        // runs.
        String source = getIntent().getStringExtra("SOURCE_TAG");
        if (TextUtils.isEmpty(source)) {
            source = "dm";
        }

        // The whole selectedReasons set is passed here, including reasons that were filtered out
        // of the request.
        StatisticsUtil.trackSubmitReportAndBlock(source, selectedReasons);
    }

    /**
     * It is an inner class so that row clicks can change the activity's selectedReasons directly.
     */
    private class ReasonAdapter extends HeaderFooterAdapter<ReportReason> {

        private final String[] labels;

        public ReasonAdapter(Activity context) {
            super(context);

            // The array is indexed by item position, so it needs at least as many entries as the
            // reasons list (five), in the same order.
            labels = context.getResources().getStringArray(R.array.reportReasons);
        }

        @NotNull
        @Override
        public ItemViewHolder createItemViewHolder(int itemIndex, @NotNull ViewGroup parent) {
            return new ReasonViewHolder(getInflater().inflate(LayoutIds.itemReportReason, parent, false));
        }

        @Override
        public void bindItem(@NotNull ItemViewHolder holder, int itemIndex, ReportReason item) {
            final ReasonViewHolder reasonViewHolder = (ReasonViewHolder)holder;

            // itemIndex is used both as the label index and as the position to refresh, so it must
            // match the item's place in the reasons list.
            reasonViewHolder.label.setText(labels[itemIndex]);

            final boolean checked = selectedReasons.contains(item);
            // The checked state is shown through the view's selected state rather than a real
            // CheckBox.
            reasonViewHolder.checkBox.setSelected(checked);
            final ReasonAdapter adapter = this;

            // Each tap flips membership: tapping SPAM once adds it and tapping again removes it.
            // notifyItemChanged then rebinds the row so its selected state matches the set again.
            reasonViewHolder.root.setOnClickListener(view -> {
                if (adapter.getReportActivity().selectedReasons.contains(item)) {
                    adapter.getReportActivity().selectedReasons.remove(item);
                } else {
                    adapter.getReportActivity().selectedReasons.add(item);
                }
                adapter.notifyItemChanged(itemIndex);
            });
        }

        private FeedReportActivity getReportActivity() {
            return FeedReportActivity.this;
        }

        private class ReasonViewHolder extends ItemViewHolder {

            LinearLayout root;
            TextView checkBox;
            TextView label;

            ReasonViewHolder(final View itemView) {
                super(itemView);

                // The three views are looked up once per holder and reused each time the row is
                // bound.
                this.root = (LinearLayout)itemView.findViewById(ViewIds.reasonRoot);
                this.checkBox = (TextView)itemView.findViewById(ViewIds.reasonCheckBox);
                this.label = (TextView)itemView.findViewById(ViewIds.reasonLabel);
            }
        }
    }
}
