/*
 * Shows one feed post whose body is a web page. openDetail starts it with a message id extra, and
 * onInit2 inflates the layout and requests that message. renderMessage caches the message, binds
 * the author from the cache and then refreshes them from the server. It then loads the topic URL
 * and shows either the feed action bar or a call-to-action button. Request errors and offline
 * state switch to the empty-state view; offline it also offers a retry that refetches by id.
 * loadFailed and ctaEnabled feed the fullscreen listener, which recomputes bar visibility whenever
 * video enters or leaves fullscreen.
 */
package com.raldalin.i8birdies.explore.category;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import app.util2.CollectionUtils;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.view.AvatarImageView;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetMessagesRequestData;
import com.selvoza.golf.common.bean.request.feed.GetMessagesResponseData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.deeplink.DeepLinkHelper;
import com.raldalin.i8birdies.feed.view.FeedReplyLikeShareView;
import com.raldalin.i8birdies.feed.view.FeedItem;
import com.raldalin.i8birdies.feed.view.topic.ExploreFeedView;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.DialogUtil;

import feed.util.FeedUtil;

/**
 * Detail page of a category post whose content is shown in a web view.
 *
 */
public class CategoryDetailHtmlActivity extends BaseWebViewActivity {
    /**
     * Intent extra key shared by openDetail, which writes it, and onInit2, which reads it.
     */
    private static final String MSG_ID = "MESSAGE_ID";

    /**
     * Attached to every message request made by loadMessage.
     */
    private final ApiRequest.ApiRequestExecutor requestExecutor = new FeedUtil.FeedRequestInterceptor();

    private Message feedMessage;
    private FeedReplyLikeShareView feedActionView;
    private LinearLayout ctaContainer;
    /**
     * Copies the topic's CTA flag at the last online render; the fullscreen listener reads it to
     * choose between the action bar and the CTA row.
     */
    private boolean ctaEnabled = false;
    private TextView ctaButton;

    /**
     * True after a request error or an offline render, and reset by a successful online render; it
     * keeps the action bar hidden when leaving fullscreen.
     */
    private boolean loadFailed = false;

    /**
     * Requests the single message and either renders it or, on error, switches the page to the
     * empty state.
     */
    private void loadMessage(MessageId messageId) {
        List<MessageId> messageIds = Lists.newArrayList(new MessageId[]{messageId});
        ApiRequest request = CommonApiRequestUtil.createRequest(new GetMessagesRequestData(messageIds));
        request.setApiRequestExecutor(requestExecutor);
        RequestMerger.instance.submit(request,
                new RetryableApiCallback(getSecondaryPresenter(), emptyStateView) {
                    @Override
                    protected void onError(ApiRequest request, AbsException e) {
                        // The retryable base callback runs first with the secondary presenter and
                        // the empty-state view; the lines after it then hide the web content and
                        // the action bar.
                        super.onError(request, e);

                        loadFailed = true;
                        emptyStateView.setVisibility(View.VISIBLE);
                        setWebViewVisibility(View.GONE);
                        feedActionView.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        GetMessagesResponseData responseData = (GetMessagesResponseData) response.getApiResponseData();
                        // An empty result means the post no longer exists: the user sees a dialog
                        // and the page closes. Otherwise only the first message is used.
                        if (CollectionUtils.isEmpty(responseData.getMessages())) {
                            showUnavailableAndExit();
                        } else {
                            feedMessage = responseData.getMessages().get(0);
                            renderMessage();
                        }
                    }
                });
    }

    private Message findCachedMessage() {
        // Looks up the current post's id in the feed cache; it returns null before the first
        // message arrives.
        return feedMessage != null ? FeedManager.instance.findMessage(feedMessage.getId()) : null;
    }

    private void showUnavailableAndExit() {
        DialogUtil.showAlertWithListenerText(this, getString(StringIds.postUnavailable), (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
    }

    public static void openDetail(Activity activity, MessageId messageId) {
        Intent intent = new Intent(activity, CategoryDetailHtmlActivity.class);
        // MessageId must be serializable, since onInit2 reads it back with getSerializableExtra.
        intent.putExtra(MSG_ID, messageId);
        activity.startActivity(intent);
    }

    /**
     * Fills the author views only when the feed cache holds a name card for this user; otherwise
     * it does nothing.
     */
    private void bindAuthor(UserId playerId) {
        NameCard author = FeedManager.instance.getNameCardByUserId(playerId);
        if (author != null) {
            AvatarImageView avatar = (AvatarImageView)findViewById(ViewIds.authorAvatar);
            avatar.loadImageById(0, MediaUtil.getThumbnailUrl(author.getPhotoId()));
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            TextView nameView = (TextView)findViewById(ViewIds.authorName);
            nameView.setText(author.getName());
        }
    }

    /**
     * Only success is handled. A failed or empty response leaves whatever bindAuthor showed from
     * the cache.
     */
    private void fetchAuthor(UserId playerId) {
        ApiManager.sendRequest(GetPlayersRequestData.ofPlayerIds(Lists.newArrayList(new PlayerId[]{playerId})), new ApiCallback() {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetPlayersResponseData responseData = (GetPlayersResponseData) response.getApiResponseData();
                NameCard author = CollectionUtils.isEmpty(responseData.getNameCards()) ? null : responseData.getNameCards().get(0);
                if (author != null) {
                    FeedManager.instance.cachePlayer(author);
                    bindAuthor(playerId);
                }
            }
        });
    }

    private void renderMessage() {
        List<Message> messages = Lists.newArrayList(new Message[]{feedMessage});
        // The message is cached so later post-changed events can look it up through
        // findCachedMessage.
        FeedManager.instance.cacheMessages(messages);

        bindAuthor(feedMessage.getAuthorId());
        fetchAuthor(feedMessage.getAuthorId());

        // Offline, nothing is loaded and the retry button refetches the message instead.
        if (AppUtil.isNetworkConnected()) {

            loadFailed = false;
            emptyStateView.setVisibility(View.GONE);
            String url = feedMessage.getTopic().getUrl();
            JkLog.logInfo("categoryH5detail","url:"+url);
            loadH5Url(url);

            // The CTA row and the feed action bar exclude each other: exactly one is made visible.
            ctaEnabled = feedMessage.getTopic().isEnableCTAButton();
            if (feedMessage.getTopic().isEnableCTAButton()) {
                feedActionView.setVisibility(View.GONE);
                ctaContainer.setVisibility(View.VISIBLE);
                ctaButton.setText(feedMessage.getTopic().getCtaButtonName());

                ctaButton.setOnClickListener(v -> {
                    // The link is read from feedMessage at click time, so it follows any later
                    // replacement of the message.
                    DeepLinkHelper.instance.openLink(CategoryDetailHtmlActivity.this, feedMessage.getTopic().getCtaLinkUrl());
                });
            } else {
                feedActionView.setVisibility(View.VISIBLE);
                feedActionView.bindMessage(FeedItem.of(feedMessage));
                ctaContainer.setVisibility(View.GONE);
            }
        } else {

            loadFailed = true;

            setWebViewVisibility(View.GONE);
            feedActionView.setVisibility(View.GONE);

            // feedMessage is set here, because renderMessage runs only after a message has been
            // assigned.
            emptyStateView.setRetryHandler(() -> loadMessage(feedMessage.getId()));
            emptyStateView.setVisibility(View.VISIBLE);
            emptyStateView.show();
        }
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setToolbarItems(ViewIds.toolbarItems);
        // Must come before the view lookups and the listener below, since setContentView creates
        // videoChromeClient and binds the views.
        setContentView(LayoutIds.activityCategoryDetailHtml);
        feedActionView = findViewById(ViewIds.feedActions);
        ctaContainer = findViewById(ViewIds.ctaContainer);
        ctaButton = findViewById(ViewIds.ctaButton);
        
        videoChromeClient.setFullscreenListener((fullscreen) -> {
            // Example: with loadFailed and ctaEnabled both false, entering fullscreen hides the
            // action bar, CTA row and toolbar and lets the sensor rotate the screen. Leaving
            // fullscreen shows the bar and toolbar again and locks portrait. With ctaEnabled true,
            // the CTA row comes back instead of the bar.
            feedActionView.setVisibility(loadFailed || ctaEnabled || fullscreen ? View.GONE : View.VISIBLE);
            ctaContainer.setVisibility(fullscreen || !ctaEnabled ? View.GONE : View.VISIBLE);
            toolbarView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            setRequestedOrientation(fullscreen ?
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        });

        MessageId messageId = (MessageId)getIntent().getSerializableExtra(MSG_ID);
        // With no id in the intent, no request is made and the layout stays as inflated.
        if (messageId != null) {
            loadMessage(messageId);
        }
        // The event is delivered to onActivityEvent2 below.
        registerForegroundEvent("EVENT_POST_DETAIL_CHANGED");
    }

    @Override
    protected boolean isTitlebarShown() {
        return true;
    }

    @Override
    protected void onActivityEvent2(String event, Bundle data) {
        super.onActivityEvent2(event, data);
        if ("EVENT_POST_DETAIL_CHANGED".equals(event)) {
            Message message = findCachedMessage();
            // The action bar is rebound only when the cached post exists and has media info;
            // otherwise the current message and bindings stay as they are.
            if (message != null && ExploreFeedView.hasMediaInfo(message)) {
                feedMessage = message;
                feedActionView.bindMessage(FeedItem.of(feedMessage));
            }
        }
    }
}
