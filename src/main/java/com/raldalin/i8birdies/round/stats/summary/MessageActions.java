/*
 * Sends feed message actions to the server and applies the results to the shared FeedManager
 * cache. toggleLike posts a like or unlike and, on success, adjusts the cached message's like
 * state and count, then refreshes the feed either directly or through an event; toggleLikeById
 * flips the like state read from the cache and delegates to it. loadReplies fetches a topic with
 * its replies through RequestMerger and a custom executor that also loads feed info. Every outcome
 * except a deleted topic is reported as a boolean through ResultCallback, when one is given.
 */
package com.raldalin.i8birdies.round.stats.summary;

import android.app.Activity;

import app.resources.ResourceIds4;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.feed.GetRepliesRequestData;
import com.selvoza.golf.common.bean.request.feed.GetRepliesResponseData;
import com.selvoza.golf.common.bean.request.feed.LikeMessageRequestData;
import com.selvoza.golf.common.bean.request.feed.LikeMessageResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.api.ErrorCodeHandler;
import com.raldalin.i8birdies.feed.activity.FeedDetailActivity;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.round.summary.SummaryActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import java.util.ArrayList;

import app.util2.CollectionUtils;
import app.event.EventBus2;
import feed.util.FeedUtil;
import app.lifecycle.ActivityTracker;

public class MessageActions {
    /**
     * Receives true for toggleLike when the server reports success, and for loadReplies when the
     * topic message came back; false otherwise.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    public static synchronized void toggleLike(final MessageId messageId, final boolean like, final boolean deferListUpdate, final ResultCallback callback) {
        LikeMessageRequestData requestData = new LikeMessageRequestData(messageId, like);
        if(!ApiManager.sendRequestIfOnline(
                requestData, new ActivityApiCallback() {
                    @Override
                    protected void onError(ApiRequest request, AbsException e) {
                        super.onError(request, e);
                        if(callback != null){
                            callback.onResult(false);
                        }
                    }

                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        LikeMessageResponseData responseData = (LikeMessageResponseData)response.getApiResponseData();
                        LikeMessageResponseData.ErrorCode errorCode = responseData.getErrorCode();
                        // A missing error code counts as success, the same as SUCCESS.
                        if(errorCode == null || errorCode == LikeMessageResponseData.ErrorCode.SUCCESS) {
                            FeedManager dataManager = FeedManager.instance;
                            // The message may not be cached; the cache update is then skipped, but
                            // the callback still reports success.
                            Message message = dataManager.findMessage(messageId);
                            if (message != null) {
                                Message.WithLiker withLiker = message.getWithLiker();
                                withLiker.setLiked(like);
                                // The cached count moves by one in the liked direction, so 4
                                // becomes 5 on a like and 3 on an unlike, and the changed message
                                // is cached again.
                                withLiker.setLikeCount(withLiker.getLikeCount() + (like ? 1 : -1));
                                dataManager.cacheMessages(Lists.newArrayList(message));
                                // With deferListUpdate the feed list is not touched here and only
                                // EVENT_FEED_LIKE_CHANGED is posted; otherwise
                                // FeedUtil.removeMessage is called with the updated message.
                                if(!deferListUpdate) {
                                    FeedUtil.removeMessage(message);
                                }else{
                                    EventBus2.instance.post("EVENT_FEED_LIKE_CHANGED");
                                }
                                if(like){
                                    StatisticsUtil.trackLikeEvent(message);
                                }
                            }
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }else{
                            // Any other error code goes to ErrorCodeHandler and is reported as
                            // failure, leaving the cache unchanged.
                            ErrorCodeHandler.showLikeMessageError(responseData.getErrorCode());
                            if(callback != null){
                                callback.onResult(false);
                            }
                        }
                    }
                })){
            // When sendRequestIfOnline returns false, failure is reported right away without
            // waiting on the request callback.
            if(callback != null){
                callback.onResult(false);
            }
        }
    }

    // Loads the feed info for the topic message along with the replies
    static ApiRequest.ApiRequestExecutor replyRequestExecutor = new ApiRequest.ApiRequestExecutor() {
        @Override
        public ApiResponse execute(ApiRequest request) {
            // The send is synchronous inside the executor; the topic is wrapped in a list and
            // nulls are removed, so feed info is loaded only when a topic came back, and a null
            // feed-info response keeps the original replies response.
            ApiResponse response = ApiRequestClient.send(request);
            if (response.getException() == null) {
                GetRepliesResponseData apiResponseData = (GetRepliesResponseData) response.getApiResponseData();
                ArrayList<Message> messages = Lists.newArrayList(apiResponseData.getTopicMessage());
                CollectionUtils.removeNulls(messages);
                if (!CollectionUtils.isEmpty(messages)) {
                    ApiResponse feedInfoResponse = FeedUtil.loadFeedInfo(messages, apiResponseData);
                    if (feedInfoResponse != null) {
                        return feedInfoResponse;
                    }
                }
            }
            return response;
        }
    };

    public static void loadReplies(
            final MessageId messageId,
            final ResultCallback callback) {
        ApiRequest request = CommonApiRequestUtil.createRequest(new GetRepliesRequestData(messageId, true));
        // Routes the request through replyRequestExecutor so feed info for the topic is loaded in
        // the same step.
        request.setApiRequestExecutor(replyRequestExecutor);
        RequestMerger.instance.submit(request, new ActivityApiCallback(null) {
            @Override
            protected void onError(ApiRequest request, AbsException error) {
                super.onError(request, error);
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetRepliesResponseData responseData = (GetRepliesResponseData) response.getApiResponseData();
                // A deleted topic never reaches the callback. The dialog only appears when the
                // current screen is a live feed detail or summary.
                if (responseData.isDeleted()) {
                    Activity activity = ActivityTracker.getCurrentActivity();
                    if (!AppUtil.isFinishingOrDestroyed(activity) && (activity instanceof FeedDetailActivity || activity instanceof SummaryActivity)) {
                        DialogUtil.showAlertWithButtonResource(
                                activity,
                                ResourceIds4.messageDeleted,
                                ResourceIds4.messageDeletedButton,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    activity.finish();
                                });
                        return;
                    }
                } else {
                    // A topic that came back is cached, tracked as a post click and has its
                    // replies stored under its id; without a topic nothing is stored and the
                    // callback gets false.
                    Message post = responseData.getTopicMessage();
                    if (post != null) {
                        FeedManager dataManager = FeedManager.instance;
                        dataManager.cacheMessages(Lists.newArrayList(post));
                        StatisticsUtil.trackFeedPostClick(post);
                        dataManager.setReplies(post.getId(), responseData.getReplies());
                    }
                    if (callback != null) {
                        callback.onResult(post != null);
                    }
                }
            }
        });
    }

    public static synchronized void toggleLikeById(
            final LocalMessageId localMessageId,
            final boolean isListUpdateDeferred,
            ResultCallback callback) {
        Message message = FeedManager.instance.getMessage(localMessageId);
        // The new like state is the opposite of the cached one, so a message the cache shows as
        // liked is unliked.
        boolean like = !message.getWithLiker().isLiked();
        toggleLike(message.getId(), like, isListUpdateDeferred, callback);
    }
}
