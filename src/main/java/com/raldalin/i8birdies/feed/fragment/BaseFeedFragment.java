/*
 * Shows a paged, pull-to-refresh list of feed messages for one of several feed kinds: home,
 * explore, a user, a club, a group, a hashtag, a folder and others. initViews reads the owner id
 * and hashtag from the arguments, builds the list and adapter, and loads the first page.
 * refreshFeed and loadNextPage build a request per feed type with buildFeedRequest and submit it
 * through RequestMerger, and the shared `loading` flag keeps only one load in flight. Messages are
 * cached in FeedManager while the adapter holds only local message ids. EventBus2 events insert,
 * remove or redraw rows. feedType must be set before initViews reaches its switch, for example in
 * onInit or onInitViews.
 */
package com.raldalin.i8birdies.feed.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import app.feed.FeedAdapter;
import com.raldalin.i8birdies.R;
import app.util2.CollectionUtils;
import app.event.EventBus2;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;
import app.util.ThreadUtils;
import app.video.VideoAutoPlayHelper;
import app.video.VideoPlayerManager;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.activity.EventActivity;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.framework.loader.LoadedFrom;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.domain.feed.FeedFolder;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.play.SharedHole;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.RoundBriefBuilder;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;
import com.selvoza.golf.common.bean.request.BasePageResponseData;
import com.selvoza.golf.common.bean.request.explore.GetExploreCategoryInfoRequestData;
import com.selvoza.golf.common.bean.request.explore.GetExploreUserProfileRequestData;
import com.selvoza.golf.common.bean.request.feed.GetFeedRequestData;
import com.selvoza.golf.common.bean.request.feed.GetFeedResponseData;
import com.selvoza.golf.common.bean.request.instruction.GetInstructorProfileRequestData;
import com.selvoza.golf.common.bean.request.premiumintro.GetPremiumIntroCategoryInfoRequestData;
import com.selvoza.golf.common.bean.request.user.GetGroupsRequestData;
import com.selvoza.golf.common.bean.request.user.GetGroupsResponseData;
import com.selvoza.golf.common.bean.request.user.mellanix.GetMellaNixFeedsRequestData;
import com.raldalin.i8birdies.AppEvent;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.community.activity.GroupDetailActivity;
import com.raldalin.i8birdies.feed.CreatePostActivity;
import com.raldalin.i8birdies.feed.view.FeedBannerView;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.FollowingGroupManager;
import com.raldalin.i8birdies.round.BaseFragment;
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.permission.PermissionUtils;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.EmptyView2;
import com.raldalin.i8birdies.view.ListCallbacks;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import feed.util.FeedExtensions;
import feed.util.FeedScrollListener;
import feed.util.FeedUtil;

// This page is feed page base fragment
public abstract class BaseFeedFragment extends BaseFragment implements
        EventBus2.EventListener, View.OnClickListener {
    protected static final String TAG = "BaseFeedFragment";
    /**
     * The last recommendation from a network home response; after the first such response
     * updateRecommendation keeps it non-null, using a placeholder when the server sent none.
     */
    protected GetFeedResponseData.ExploreRecommendation exploreRecommendation;
    public FeedType feedType;
    protected FeedAdapter feedAdapter;

    /** The feed row in focus; -1 for none. */
    protected int selectedPosition = -1;
    /**
     * Assigned both in onViewCreated and in setupListView; every list call in this class goes
     * through this field.
     */
    protected MyListView listView;
    protected View headerView;
    /**
     * Read only by the FOLDER case of buildFeedRequest; when it is null, that case falls back to
     * the home page request.
     */
    protected FeedFolder feedFolder;
    protected BaseId feedId;// id of the feed owner, e.g. user, club or group
    /**
     * Read from the "GROUP_ID" argument, and only for tournament and league group feeds; when set,
     * the post button targets it instead of feedId.
     */
    protected GroupId groupId; // set for tournament and league group feeds
    protected String hashtag;
    /**
     * One flag shared by refresh and load-more: set before a request is submitted and cleared in
     * that request's onComplete, so a second load never starts while one is pending.
     */
    protected boolean loading;
    /**
     * Paging cursor from the last response; buildFeedRequest(null) asks for the first page.
     */
    protected String nextPage;
    /**
     * Set by the location-permission event and consumed in onResume, which reloads the feed once
     * and clears it.
     */
    protected boolean locationChanged = false;

    /**
     * Receives every scroll callback after the video auto-play helper does; it is created in
     * setupScrollListener.
     */
    private FeedScrollListener scrollListenerHelper;

    /**
     * Debounce for scrollToTopAndRefresh: taps within 400 ms of the last accepted one are ignored.
     */
    protected boolean scrollingToTop;

    /**
     * Attached to every feed request built here, for both refresh and load-more.
     */
    protected final ApiRequest.ApiRequestExecutor requestExecutor = new FeedUtil.FeedRequestInterceptor();

    /**
     * True only when both the old and the new recommendation exist and the new one has a non-null
     * id different from the old id; see updateRecommendation.
     */
    protected boolean recommendationChanged = false;
    /**
     * Flipped to true by setFeedAdapter and never reset here.
     */
    private boolean customFeedAdapter = false;

    protected GetFeedRequestData.HashtagSortType hashtagSortType = GetFeedRequestData.HashtagSortType.BY_TIMESTAMP;

    /**
     * Finds the insertion index in a newest-first list. Banner topics are skipped wherever they
     * come before the stop point, and the scan stops at the first other item that is not newer
     * than the message. Example: [banner, t=50, t=30] with t=40. The banner gives i=1. Then 40>=50
     * fails, giving i=2. Then 40>=30 breaks, so the message lands between 50 and 30. On equal
     * timestamps the new message goes first; if no item stops the scan, it is appended.
     */
    private void insertByTimestamp(List<Message> messages, Message message) {
        final long timestamp = message.getTimestamp();
        int i = 0;
        for (Message item : messages) {
            if (item.isTopicMessage() && item.getTopic().getType() == Message.Topic.Type.BANNER) {
                i++;
                continue;
            }
            if (timestamp >= item.getTimestamp()) {
                break;
            }
            i++;
        }
        messages.add(i, message);
    }

    private boolean isExploreAuthorFeed() {
        return feedType == FeedType.EXPLORE_AUTHOR || feedType == FeedType.EXPLORE_INSTRUCTOR;
    }

    /**
     * Combines a server page with posts held locally by FeedManager. Server messages whose local
     * id is also in the local map are dropped, so the local copy takes their place instead of
     * showing twice. Local messages that belong to this feed are then inserted by timestamp.
     */
    private List<Message> mergeMessages(List<Message> messages) {
        JkLog.logInfo(TAG, "origin messages size: " + (CollectionUtils.isEmpty(messages) ? 0 : messages.size()));

        List<Message> mergedMessages = Lists.newArrayList();

        FeedManager feedManager = FeedManager.INSTANCE;
        Collection<Message> localMessages = feedManager.getLocalMessageList();
        Map<LocalMessageId, Message> localMessageMap = feedManager.getLocalMessageMap();

        if (!CollectionUtils.isEmpty(messages)) {
            for (Message msg : messages) {
                // An empty or absent local map keeps every server message.
                if (CollectionUtils.isEmpty(localMessageMap)
                        || !localMessageMap.containsKey(msg.getLocalMessageId())) {
                    mergedMessages.add(msg);
                }
            }
        }
        if (!CollectionUtils.isEmpty(localMessages)) {
            for (Message localMessage : localMessages) {
                boolean matchFeedType;
                // Home and explore accept every local post; user and explore-author feeds accept
                // them only when the feed owner is the signed-in user.
                if (feedType == FeedType.HOME || feedType == FeedType.EXPLORE
                        || ((feedType == FeedType.USER || isExploreAuthorFeed()) && feedId
                                .equals(UserManager.INSTANCE.getUserId()))) {
                    matchFeedType = true;
                } else if (feedType == FeedType.COURSE) {
                    ClubBrief2 msgClub = FeedUtil.getMessageClub(localMessage);
                    matchFeedType = (msgClub != null && feedId.equals(msgClub.getId()));
                } else if (isGroupFeed()) {
                    matchFeedType = feedId.equals(localMessage.getGroupId());
                } else {
                    matchFeedType = false;
                }
                if (matchFeedType) { // insert by timestamp
                    insertByTimestamp(mergedMessages, localMessage);
                }
            }
        }

        JkLog.logInfo(TAG, "merged messages size: " + mergedMessages.size());

        return mergedMessages;
    }

    // Response of feed api calls
    protected void handleFeedResponse(final BasePageResponseData responseData,
            final LoadedFrom loadedFrom) {
        // Used for first-page loads. Updates the message cache, notifies listeners, lets the
        // subclass react, then replaces the adapter's whole list and the paging state.
        final List<Message> messages = FeedUtil.extractMessages(responseData);
        FeedManager feedManager = FeedManager.INSTANCE;
        // The second argument is true only for network loads, so FeedManager can tell fresh data
        // from cached data.
        feedManager.updateMessages(messages, loadedFrom == LoadedFrom.NETWORK);
        // Source tags are indexed only for the explore feed, both here and in loadNextPage.
        if (feedType == FeedType.EXPLORE) {
            feedManager.indexSourceTags(messages);
        }
        EventBus2.INSTANCE.post(AppEvent.FEED_FEED_REFRESHED.name());
        // Runs before setList, so a subclass that swaps the adapter here through setFeedAdapter
        // gets this page in the new adapter.
        onPageLoaded(responseData, loadedFrom);

        if (loadedFrom == LoadedFrom.NETWORK) {
            // Recommendations are read only from network home responses, which this cast takes to
            // be GetFeedResponseData.
            if (feedType == FeedType.HOME) {
                updateRecommendation(((GetFeedResponseData) responseData)
                        .getExploreRecommendation());
            }
        }
        // Local posts are merged only into the home feed and the signed-in user's own feed; every
        // other feed shows the server page as is.
        if (feedType == FeedType.HOME
                || (feedType == FeedType.USER && feedId.equals(UserManager.INSTANCE.getUserId()))) {
            feedAdapter.setList(FeedUtil.getValidLocalMessageIds(mergeMessages(messages)));
        } else {
            feedAdapter.setList(FeedUtil.getValidLocalMessageIds(messages));
        }
        // Replaces the cursor, so load-more continues after this first page.
        nextPage = responseData.getNextPage();
        // Explore author and instructor feeds turn pull-to-refresh off after each page.
        listView.setRefreshEnabled(!isExploreAuthorFeed());
        listView.setHasMore(responseData.hasMore());
    }

    /**
     * Called from refreshFeed's onComplete after the adapter is redrawn and before `loading` is
     * cleared; the response may carry an error.
     */
    protected void onFeedResponse(ApiResponse response) {
        // override here to change UI state
    }

    /** A page of the feed arrived, before its posts go to the adapter (which may be replaced here). */
    protected void onPageLoaded(BasePageResponseData pageData, LoadedFrom from) {
    }

    /** Whether setFeedAdapter has put a fragment's own adapter in place of the plain one. */
    protected boolean hasFeedAdapter() {
        return customFeedAdapter;
    }

    /**
     * Needs listView to exist, so call it after initViews has run setupListView. The new adapter
     * gets the current feedType and a fresh empty view. Callbacks of requests already submitted
     * read the feedAdapter field when they run.
     */
    protected void setFeedAdapter(FeedAdapter adapter) {
        customFeedAdapter = true;
        feedAdapter = adapter;
        feedAdapter.setFeedType(feedType);
        feedAdapter.setEmptyView(createListHeaderView());
        listView.setAdapter(feedAdapter);
    }

    /** With location on, the feed is loaded again for the current location. */
    protected void setLocationEnabled(boolean enabled) {
        // Passing false does nothing; true asks for a location fix and reloads without a progress
        // indicator.
        if (enabled) {
            LocationService.getCurrentLocation();
            refreshFeed(false);
        }
    }

    protected void setTitleBar(CharSequence title, titlebar.TitlebarItem... items) {
        setTitle(title, items);
    }

    /** The creation hook of a feed fragment, run last from onCreate. */
    protected void onInit(Bundle savedInstanceState) {
    }

    /** The view hook of a feed fragment, run before the list loads its first page. */
    protected void onInitViews(View view, Bundle savedInstanceState) {
    }

    // Determine if it is group feeds included tournament and league
    protected boolean isGroupFeed() {
        return feedType == FeedType.GROUP || feedType == FeedType.TOURNAMENT_GROUP
                || feedType == FeedType.LEAGUE_GROUP;
    }

    /**
     * Appends the next page after nextPage. It is skipped while any load is pending, so repeated
     * load-more callbacks issue one request. Unlike a refresh, it neither merges local posts nor
     * calls onPageLoaded.
     */
    protected void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        ApiRequest request = CommonApiRequestUtil.createRequest(buildFeedRequest(nextPage));
        request.setApiRequestExecutor(requestExecutor);
        RequestMerger.INSTANCE.submit(request, new RetryableApiCallback() {
            @Override
            protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
                BasePageResponseData data = (BasePageResponseData) apiResponse.getApiResponseData();
                List<Message> messages = FeedUtil.extractMessages(data);
                FeedManager feedManager = FeedManager.INSTANCE;
                // Pages from this path always come from the network, hence true.
                feedManager.updateMessages(messages, true);
                if (feedType == FeedType.EXPLORE) {
                    feedManager.indexSourceTags(messages);
                }
                // Appends to the existing rows; only a refresh replaces the list.
                feedAdapter.addMessages(FeedUtil.getValidLocalMessageIds(messages));
                nextPage = data.getNextPage();
                listView.setHasMore(data.hasMore());
            }
            @Override
            protected boolean shouldRetry() {
                // This callback retries only when its inherited retryListener is set.
                return retryListener != null;
            }

            @Override
            protected void onComplete(ApiRequest request, ApiResponse response) {
                super.onComplete(request, response);
                // Clears the load-more indicator and the flag whether the request succeeded or
                // failed.
                listView.onLoadMoreComplete();
                loading = false;
            }
        });
    }

    /**
     * Reloads the first page. If a load is already pending, it only ends the pull-to-refresh
     * spinner as unsuccessful and returns.
     */
    protected void refreshFeed(boolean showProgress) {
        if (loading) {
            listView.onRefreshComplete(false);
            return;
        }
        loading = true;
        // Decided before the request goes out. When rows are already shown, or an author feed has
        // a real header, a failed refresh is not retried because the screen is not empty. On the
        // first load from setupListView the adapter is empty, so retries stay on.
        final boolean hasCacheDuringStart = !CollectionUtils.isEmpty(feedAdapter.getList())
                || (isExploreAuthorFeed() && hasHeaderView());
        ApiRequest request = CommonApiRequestUtil.createRequest(buildFeedRequest(null));
        request.setApiRequestExecutor(requestExecutor);
        // The progress indicator is shown only when showProgress is true; the adapter is handed to
        // the callback as well.
        RequestMerger.INSTANCE.submit(request, new RetryableApiCallback(showProgress ? getProgressIndicator()
                : null, feedAdapter) {
            @Override
            protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
                handleFeedResponse((BasePageResponseData) apiResponse.getApiResponseData(),
                        LoadedFrom.NETWORK);
            }

            @Override
            protected boolean shouldRetry() {
                return !hasCacheDuringStart;
            }

            @Override
            protected void onComplete(ApiRequest request, ApiResponse response) {
                super.onComplete(request, response);
                // The refresh spinner is told whether the request succeeded.
                listView.onRefreshComplete(!response.hasError());
                feedAdapter.notifyDataSetChanged();
                onFeedResponse(response);
                loading = false;
                // The empty view is hidden only when rows exist; an empty result keeps it.
                if (!CollectionUtils.isEmpty(feedAdapter.getList())) {
                    feedAdapter.hideEmptyView();
                }
                postDelayedListRefresh();
            }
        });
    }

    /**
     * If the list is already at the top, refreshes with progress and returns, whatever b is.
     * Otherwise it scrolls up and refreshes only when b is true.
     */
    public void scrollToTopAndRefresh(final boolean b) {
        if (scrollingToTop) {
            return;
        }
        scrollingToTop = true;
        ThreadUtils.postDelayed(()-> scrollingToTop = false, 400L);
        if (!listView.canScrollVertically(-1)) {
            refreshFeed(true);
            return;
        }
        // The scroll takes 20 ms per row above the last visible one, capped at 350 ms. Last
        // visible 10 gives 200 ms, and setSelection(0) fires at 300 ms. Last visible 30 gives 350
        // ms and 450 ms.
        int time = Math.min(350, listView.getLastVisiblePosition() * 20);
        listView.smoothScrollToPositionFromTop(0, 0, time);
        // setSelection after the animation makes sure the list ends exactly at row 0.
        listView.postDelayed(()-> listView.setSelection(0), time + 100);
        if (b) {
            refreshFeed(true);
        }
    }

    /**
     * After 500 ms, looks up the list's video auto-play helper and asks it to re-check which video
     * should play; lists without a helper are skipped.
     */
    private void postDelayedListRefresh() {
        ThreadUtils.postDelayed(()-> {
            VideoAutoPlayHelper helper = VideoPlayerManager.INSTANCE.getAutoPlayHelper(listView);
            if (helper != null) {
                helper.refreshAutoPlay();
            }
        }, 500L);
    }

    /**
     * For each id, finds rows whose topic refers to that round or shot. A round shared by the
     * signed-in user that is still found locally is rebuilt in place from the local round. Every
     * other match, including a round no longer found locally such as a deleted one, is collected
     * and refetched through the adapter. Synchronized on this fragment.
     */
    protected synchronized void updateSharedRoundTopics(List<BaseId> ids) {
        if (CollectionUtils.isEmpty(feedAdapter.getList())) {
            return;
        }
        List<MessageId> messageIds = Lists.newArrayList();
        for (LocalMessageId entry : feedAdapter.getList()) {
            Message message = FeedManager.INSTANCE.getMessage(entry);
            if (message == null || !message.isTopicMessage()) {
                continue;
            }
            Message.Topic topic = message.getTopic();
            for (BaseId id : ids) {
                if (id instanceof LocalRoundId) {
                    LocalRoundId roundId = (LocalRoundId) id;
                    // Hole topics carry their round brief inside the shared hole; other topics
                    // carry it directly.
                    RoundBrief briefRound = topic.getType() == Message.Topic.Type.HOLE ? (topic
                            .getSharedHole() == null ? null : topic.getSharedHole().getRoundBrief()) : topic
                            .getRoundBrief();
                    if (briefRound != null && roundId.equals(briefRound.localRoundId)) {
                        Round round = RoundManager.INSTANCE.getRound(briefRound.localRoundId);
                        Tournament tournament = null;
                        // A tournament is looked up only when the local round names one.
                        if (round != null && round.getTournamentId() != null) {
                            tournament = TournamentManager.INSTANCE.getTournament(round.getTournamentId());
                        }
                        UserManager userManager = UserManager.INSTANCE;
                        UserId userId = userManager.getUserId();
                        if (userManager.isMe2(message.getAuthorId()) && round != null) {
                            if (topic.getType() == Message.Topic.Type.HOLE) {
                                // A hole topic gets a new shared hole for the same hole index,
                                // built from the current local round.
                                SharedHole sharedHole = SharedHole.of(userId, round, tournament, null, topic.getHoleIndex());
                                topic.setSharedHole(sharedHole);
                            } else {
                                // A new brief is built from the local round for the user's player
                                // index. The round card update and the recommended stats come from
                                // the old brief, and the media, shots and story text are copied
                                // over just below.
                                RoundBrief newBrief = RoundBriefBuilder.toBrief(round.getPlayerIndex(userId),
                                        round, tournament, null, null, null, null, briefRound.getRoundCardUpdate(),
                                        StrokeGainedStats.INSTANCE.getBaseLine(), briefRound.roundBriefStats.getRecommendStats());
                                newBrief.roundMedias = briefRound.roundMedias;
                                newBrief.shots = briefRound.shots;
                                newBrief.setRoundStoryContent(briefRound.getRoundStoryContent());
                                topic.setRoundBrief(newBrief);
                            }
                            feedAdapter.notifyDataSetChanged();
                        } else {
                            // Posts by other users, or whose round is not found locally, are
                            // refreshed from the server instead.
                            messageIds.add(message.getId());
                        }
                    }
                } else if (id instanceof LocalShotId) {
                    LocalShotId shotId = (LocalShotId) id;
                    Shot shot = topic.getShot();
                    // A shot topic matches when its shot's local id equals the updated or deleted
                    // shot's id; it is always refetched.
                    if (shot != null && shotId.equals(shot.getLocalId())) {
                        messageIds.add(message.getId());
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(messageIds)) {
            feedAdapter.fetchMessages(messageIds);
        }
    }

    /**
     * Subscribes to the events that onEvent handles; a subclass may override it to change the set.
     */
    protected void registerEvents() {
        registerEvent("EVENT_NEW_POST");
        registerEvent("EVENT_DELETE_POST");
        registerEvent("EVENT_POST_DETAIL_CHANGED");
        registerEvent("EVENT_FOLLOWING_GROUPS_REMOVED");
        registerEvent("EVENT_FOLLOWING_GROUPS_CHANGED");
        registerEvent("EVENT_PLAYER_NAMECARD_UPDATED");
        registerEvent("EVENT_MY_NAMECARD_UPDATED");
        registerEvent("EVENT_FEED_NEED_REFRESH");
        registerEvent("EVENT_ROUND_UPDATED");
        registerEvent("EVENT_ROUND_DELETED");
        registerEvent("EVENT_SHOT_DELETED");
        registerEvent("EVENT_SHOT_UPDATED");
        registerEvent("EVENT_POST_UPLOAD_STATUS_CHANGED");
        registerEvent("EVENT_IAB_INVENTORY_UPDATED");
        registerEvent("EVENT_LOCATION_PERMISSION_UPDATE");
        registerEvent("EVENT_HOME_STATUS_CHANGED");
        registerEvent("EVENT_REPORT_MESSAGE");
    }

    protected void setFeedFolder(FeedFolder feedFolder) {
        this.feedFolder = feedFolder;
    }

    /**
     * Must be called before initViews, which switches on feedType.
     */
    protected void setFeedType(FeedType type) {
        feedType = type;
    }

    /**
     * One scroll listener passes each callback first to the auto-play helper, looked up per call,
     * and then to the feed scroll helper.
     */
    protected void setupScrollListener() {
        scrollListenerHelper = new FeedScrollListener(listView.getAdapter(), feedType);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
                VideoAutoPlayHelper helper = VideoPlayerManager.INSTANCE.getAutoPlayHelper(view);
                if (helper != null) {
                    helper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                scrollListenerHelper.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                VideoAutoPlayHelper helper = VideoPlayerManager.INSTANCE.getAutoPlayHelper(view);
                if (helper != null) {
                    helper.onScrollStateChanged(view, scrollState);
                }
                scrollListenerHelper.onScrollStateChanged(view, scrollState);
            }
        });
    }

    /**
     * Only one header is tracked: the previous one is removed before the new one is added.
     */
    protected void setHeaderView(View header) {
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerView = header;
        listView.addHeaderView(headerView);
    }

    /**
     * Builds the adapter's empty view, not a list header. Group feeds get a banner view. Other
     * feeds get an empty view whose icon depends on the instructor type and whose background uses
     * the page color only for author feeds; every other feed passes 0.
     */
    protected View createListHeaderView() {
        if (feedType == FeedType.GROUP) {
            return new FeedBannerView(activity);
        }
        int res = ResourceIds.emptyFeedIcon;
        int emptyTextRes = ResourceIds4.emptyFeedText;
        if (feedType == FeedType.EXPLORE_INSTRUCTOR) {
            res = ResourceIds.emptyInstructorFeedIcon;
        }
        EmptyView2 emptyView = new EmptyView2(activity, emptyTextRes);
        emptyView.setDrawableTop(res);
        emptyView.setBackgroundColor(isExploreAuthorFeed() ? AppUtil.getColor(R.color.pageBackground) : 0);
        return emptyView;
    }

    /**
     * A placeholder header with id -1000 is added first, so hasHeaderView reports false until
     * refreshHeaderView puts a real header in place. Explore goes straight to refreshHeaderView. A
     * group kind first fetches its group when neither manager has it cached. Every other feed type
     * keeps the placeholder.
     */
    protected void refreshGroupHeader() {
        View header = new View(activity);
        // placeholder header, see hasHeaderView()
        header.setId(-1000);
        setHeaderView(header);
        switch (feedType) {
        case EXPLORE:
            refreshHeaderView();
            break;
        case GROUP:
        case TOURNAMENT_GROUP:
        case LEAGUE_GROUP:
            if (FollowingGroupManager.INSTANCE.getGroup((GroupId) feedId) == null
                    && FeedManager.INSTANCE.getGroup((GroupId) feedId) == null) {
                // Requires feedId to be a GroupId for these types. The fetched groups are followed
                // and cached before the header is built from them.
                ApiManager.getGroups(new GetGroupsRequestData(Lists.newArrayList((GroupId) feedId)), new ActivityApiCallback(getProgressIndicator()) {
                    @Override
                    protected void onSuccess(ApiRequest apiRequest,
                            ApiResponse apiResponse) {
                        GetGroupsResponseData data = (GetGroupsResponseData) apiResponse.getApiResponseData();
                        FollowingGroupManager.INSTANCE.followAll(data.getGroups());
                        FeedManager.INSTANCE.cacheGroups(data.getGroups());
                        refreshHeaderView();
                    }
                });
            } else {
                refreshHeaderView();
            }
            break;
        default:
            break;
        }
    }

    /**
     * The flag picks the default photo and title text; the image itself is loaded from the
     * thumbnail URL of imageId.
     */
    private View createGroupHeaderView(ImageId imageId, boolean isBirdiesGroup) {
        View view = View.inflate(activity, ResourceIds3.groupHeaderLayout, null);
        RemoteImageView imageView = (RemoteImageView) view.findViewById(ResourceIds2.groupHeaderImage);
        imageView.loadImageById(
                isBirdiesGroup ? ResourceIds.birdiesGroupDefaultPhoto : ResourceIds.groupDefaultPhoto,
                MediaUtil.getThumbnailUrl(imageId));
        TextView textView = (TextView) view.findViewById(ResourceIds2.groupHeaderText);
        textView.setText(isBirdiesGroup ? ResourceIds4.birdiesGroupHeaderTitle : ResourceIds4.groupHeaderTitle);
        return view;
    }

    /**
     * The tag drives onClick: a Group tag opens the group's detail page.
     */
    private void addTaggedHeader(View header, Object tag) {
        header.setOnClickListener(this);
        header.setTag(tag);
        setHeaderView(header);
    }

    /**
     * Group and league feeds get a group header only when the signed-in user is a member; for
     * non-members the post button is hidden instead. Tournament groups get a 15 dp spacer in the
     * page color, but only while a context is attached.
     */
    private void refreshHeaderView() {
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        switch (feedType) {
        case GROUP:
        case LEAGUE_GROUP:
            // The followed-groups cache is tried first, then FeedManager's cache.
            Group group = FollowingGroupManager.INSTANCE.getGroup((GroupId) feedId);
            if (group == null) {
                group = FeedManager.INSTANCE.getGroup((GroupId) feedId);
            }
            if (group != null && group.getMemberIds().contains(UserManager.INSTANCE.getUserId())) {
                headerView = createGroupHeaderView(group.getPhotoId(), false);
                addTaggedHeader(headerView, group);
            } else {
                findView4(ResourceIds2.editPostButton).setVisibility(View.GONE);
            }
            break;
        case TOURNAMENT_GROUP:
            if (getContext() != null) {
                View spacer = new View(getContext());
                spacer.setBackgroundResource(R.color.pageBackground);
                spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AppUtil.dpToPx(15.0f)));
                setHeaderView(spacer);
            }
            break;
        default:
            break;
        }

    }

    protected boolean hasHeaderView() {
        // A header counts only when it is not the -1000 placeholder from refreshGroupHeader.
        return headerView != null && headerView.getId() != -1000;
    }

    /**
     * The post button sits 30 dp from the bottom while a playing round is found and 15 dp
     * otherwise, with a 15 dp right margin.
     */
    protected void updateFabMargin() {
        boolean active = ScoringContextKt.getRound(RoundManager.INSTANCE.getPlayingRoundId())
                != null;
        View editButton = findView4(ResourceIds2.editPostButton);
        int bottomMargin = active ? 30 : 15;
        if (editButton != null) {
            ExtensionsKt.setMargins(editButton, 0, 0, AppUtil.dpToPx(15.0f), AppUtil.dpToPx(bottomMargin));
        }
    }

    /**
     * Builds the default adapter, wires pull-to-refresh to refreshFeed and load-more to
     * loadNextPage, then starts the first load with progress. Because refreshFeed runs while the
     * adapter is still empty, that first load keeps retries on. The header is set up after the
     * request is sent.
     */
    private void setupListView() {
        listView = (MyListView) findView4(ResourceIds2.feedListView);
        listView.setSmoothScrollbarEnabled(true);
        // A transparent selector, so tapped rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setDividerHeight(AppUtil.dpToPx(8.0f));
        feedAdapter = new FeedAdapter((BaseActivity) activity);
        feedAdapter.setFeedType(feedType);
        feedAdapter.setEmptyView(createListHeaderView());
        listView.setAdapter(feedAdapter);
        listView.setCallback(new ListCallbacks.ListCallback() {
            @Override
            public void onRefresh() {
                refreshFeed(false);
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        refreshFeed(true);
        refreshGroupHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (feedAdapter != null) {
            // The adapter's timer runs only while the fragment is resumed; onResume starts it
            // again.
            feedAdapter.stopTimer();
        }
    }

    /**
     * Maps feedType to a request; each case casts feedId to the id type it expects. Home and
     * explore share the home page request, and the three group kinds share the group request. Any
     * type without a case, here USER_ACTIVITY, fails Guava's checkArgument with
     * IllegalArgumentException.
     */
    protected BasePageRequestData buildFeedRequest(String nextPage) {
        BasePageRequestData requestData;
        // Read once per request. The explore-category request takes it in its constructor, and
        // GetFeedRequestData gets it below.
        GeoPoint geoPoint = LocationService.getCurrentGeoPoint();
        switch (feedType) {
        case HOME:
            requestData = GetFeedRequestData.ofHomePage(nextPage);
            break;
        case EXPLORE:
            requestData = GetFeedRequestData.ofHomePage(nextPage);
            break;
        case EXPLORE_CATEGORY:
            requestData = new GetExploreCategoryInfoRequestData((ExploreCategoryId) feedId, geoPoint, nextPage);
            break;
        case EXPLORE_AUTHOR:
            requestData = new GetExploreUserProfileRequestData((UserId) feedId, nextPage);
            break;
        case EXPLORE_INSTRUCTOR:
            requestData = new GetInstructorProfileRequestData(nextPage, (UserId) feedId);
            break;
        case PREMIUM_INTRO:
            requestData = new GetPremiumIntroCategoryInfoRequestData((ExploreCategoryId) feedId, nextPage);
            break;
        case USER:
            requestData = GetFeedRequestData.ofUser((UserId) feedId, nextPage);
            break;
        case TEACHING_PRO:
            GetMellaNixFeedsRequestData request = new GetMellaNixFeedsRequestData(nextPage);
            request.setMellaNixId((MellaNixId) feedId);
            requestData = request;
            break;
        case COURSE:
            requestData = GetFeedRequestData.ofClub((ClubId) feedId, nextPage);
            break;
        case GROUP:
            requestData = GetFeedRequestData.ofGroup((GroupId) feedId, nextPage);
            break;
        case TOURNAMENT_GROUP:
            requestData = GetFeedRequestData.ofGroup((GroupId) feedId, nextPage);
            break;
        case LEAGUE_GROUP:
            requestData = GetFeedRequestData.ofGroup((GroupId) feedId, nextPage);
            break;
        case OFFICIAL_SUPPORT:
            requestData = GetFeedRequestData.ofUser(UserId.SUPPORT_ID, nextPage);
            break;
        case HASH_TAG:
            requestData = GetFeedRequestData.ofHashtag(hashtag, hashtagSortType, nextPage);
            break;
        case FOLDER:
            if (feedFolder != null) {
                requestData = GetFeedRequestData.ofFeedFolder(feedFolder.getToken(), nextPage);
            } else {
                requestData = GetFeedRequestData.ofHomePage(nextPage);
            }
            break;
        default:
            Preconditions.checkArgument(false);
            return null;
        }

        // Location is attached only to GetFeedRequestData, and only when the point is available.
        if (requestData instanceof GetFeedRequestData) {
            if (geoPoint != null && geoPoint.isAvailable()) {
                ((GetFeedRequestData) requestData).setGeoPoint(geoPoint);
            }
        }
        // Home and explore requests tell the server when fine location permission is missing.
        if (requestData instanceof GetFeedRequestData
                && (feedType == FeedType.EXPLORE || feedType == FeedType.HOME)) {
            boolean permissionGranted = PermissionUtils.hasPermission(MyApplication.getInstance(),
                    "android.permission.ACCESS_FINE_LOCATION");
            if (!permissionGranted) {
                ((GetFeedRequestData) requestData).setLocationPermissionDenied(true);
            }
        }
        return requestData;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
            feedAdapter.startTimer();
        }
        // A permission change seen while paused triggers one location request and a refresh 300 ms
        // later; the flag is cleared first so this happens once.
        if (locationChanged) {
            locationChanged = false;
            LocationService.getCurrentLocation();
            ThreadUtils.postDelayed(()-> refreshFeed(false), 300L);
        }
        // Runs on every resume, since the playing-round state may have changed meanwhile.
        updateFabMargin();
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        setLightStatusBar(true);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        // Runs after the status bar and title bar style are applied, so a subclass can override
        // them.
        onInit(savedInstanceState);
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        super.initViews(contentView, savedInstanceState);
        JkLog.logInfo(TAG, "onViewInited()");
        // Runs before feedId and hashtag are read from the arguments, so the hook cannot rely on
        // them.
        onInitViews(contentView, savedInstanceState);
        // Needs non-null arguments. The owner id comes from "BASE_ID" and the hashtag from the key
        // equal to the HASH_TAG constant's name.
        feedId = (BaseId) getArguments().getSerializable("BASE_ID");
        hashtag = (String) getArguments().getSerializable(FeedType.HASH_TAG.name());
        switch (feedType) {
        case TOURNAMENT_GROUP:
        case LEAGUE_GROUP:
            if (getArguments().containsKey("GROUP_ID")) {
                groupId = (GroupId) getArguments().getSerializable("GROUP_ID");
            }
            break;
        default:
            break;
        }
        // Creates the adapter and sends the first request, so feedId, hashtag and groupId must be
        // set before this line.
        setupListView();
        // edit post button
        View editPostButton = findView4(ResourceIds2.editPostButton);
        if (editPostButton != null) {
            editPostButton.setOnClickListener(this);
        }
        registerEvents();
        View reloadView = findFirstExistingView(ResourceIds2.titlebar, ResourceIds2.homeTitlebar);
        if (reloadView != null) {
            // Tapping the title bar scrolls to the top without a forced refresh, except in
            // HomeActivity when a tab other than index 0 is showing.
            reloadView.setOnClickListener(v -> {
                if ((getActivity() instanceof HomeActivity) && ((HomeActivity) getActivity()).getCurrentTabIndex() != 0) {
                    return;
                }
                scrollToTopAndRefresh(false);
            });
        }
        // Set after setupListView, because it needs listView.
        setupScrollListener();
        setIgnoredViewIds(ResourceIds2.feedListView, ResourceIds2.editPostButton);
    }

    /**
     * Searches the host activity's views in argument order and returns the first one found, or
     * null when none exists.
     */
    private View findFirstExistingView(int... viewIds) {
        for (int id : viewIds) {
            View view = getActivity().findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.editPostButton) {
            StatisticsUtil.logEvent2("click_edit_post_icon", new Bundle());
            // A hashtag feed opens the editor with the hashtag text and a trailing space; other
            // feeds open it aimed at groupId when set, otherwise feedId.
            if (FeedType.HASH_TAG == feedType) {
                CreatePostActivity.startWithMedias(
                        (BaseActivity) getActivity(),
                        null,
                        FeedExtensions.hashtagText(hashtag) + " ");
            } else {
                CreatePostActivity.startWithTarget((BaseActivity) getActivity(),
                        groupId == null ? feedId : groupId);
            }
        }
        // Checked for every click, separately from the post button: a club tag opens the club
        // profile and a group tag opens the group detail page.
        if (v.getTag() instanceof ClubBrief2) {
            ClubProfileNewActivity.Companion.startByBrief(activity, (ClubBrief2) v.getTag(),
                StatisticsUtil.CourseRecommendSource.course_feed);
        } else if (v.getTag() instanceof Group) {
            GroupDetailActivity.start(activity, (Group) v.getTag());
        }
    }

    @Override
    public void onEvent(String event, Bundle data) {
        JkLog.logInfo(TAG, "onEvent: " + event);
        Message messageToHandle = null;
        if (data != null) {
            // A message id in the bundle takes precedence and is resolved through FeedManager;
            // otherwise a serialized message is used directly.
            if (data.getSerializable("EVENT_BUNDLE_MESSAGE_ID") != null) {
                MessageId messageId = (MessageId) data
                        .getSerializable("EVENT_BUNDLE_MESSAGE_ID");
                messageToHandle = FeedManager.INSTANCE.findMessage(messageId);
            } else if (data.getSerializable("EVENT_BUNDLE_MESSAGE") != null) {
                messageToHandle = (Message) data.getSerializable("EVENT_BUNDLE_MESSAGE");
            }
        }
        if ("EVENT_NEW_POST".equals(event)) {
            // Decides whether a new post belongs here. Home and explore accept all; owner feeds
            // need the post's author to be the owner; support needs a displayable post; a hashtag
            // feed needs the tag. Group kinds need a followed group matching feedId, and a club
            // feed needs a matching club. Explore category, premium intro, folder and
            // user-activity feeds ignore it.
            switch (feedType) {
                case HOME:
                case EXPLORE:
                    break;
                case USER:
                case TEACHING_PRO:
                case EXPLORE_AUTHOR:
                case EXPLORE_INSTRUCTOR: {
                    Player player = FeedManager.INSTANCE.getPlayer(
                            messageToHandle.getAuthorId());
                    if (player == null || !feedId.equals(player.getId())) {
                        return;
                    }
                    break;
                }
                case OFFICIAL_SUPPORT:
                    if (!FeedUtil.isDisplayable(messageToHandle)) {
                        return;
                    }
                    break;
                case HASH_TAG: {
                    List<String> hashtags = messageToHandle.getHashtags();
                    if (hashtags == null || !hashtags.contains(hashtag)) {
                        return;
                    }
                    break;
                }
                case EXPLORE_CATEGORY:
                    return;
                case GROUP:
                case TOURNAMENT_GROUP:
                case LEAGUE_GROUP: {
                    GroupId groupId = messageToHandle.getGroupId();
                    if (groupId == null
                            || FollowingGroupManager.INSTANCE.getGroup(groupId) == null
                            || !groupId.equals(feedId)) {
                        return;
                    }
                    break;
                }
                case COURSE: {
                    ClubBrief2 msgClub = FeedUtil.getMessageClub(messageToHandle);
                    if (msgClub == null || !feedId.equals(msgClub.getId())) {
                        return;
                    }
                    break;
                }
                default:
                    return;
            }
            // The new post goes first, ahead of the current rows: [a, b] becomes [new, a, b].
            List<LocalMessageId> messages = Lists.newArrayList();
            messages.add(messageToHandle.getLocalMessageId());
            if (!CollectionUtils.isEmpty(feedAdapter.getList())) {
                messages.addAll(feedAdapter.getList());
            }
            if (!CollectionUtils.isEmpty(messages)) {
                feedAdapter.hideEmptyView();
            }
            feedAdapter.setList(messages);
            // A post with a group honor triggers a full reload in addition to the insert.
            if (FeedUtil.hasGroupHonor(messageToHandle)) {
                refreshFeed(false);
            }
            postDelayedListRefresh();
        } else if ("EVENT_DELETE_POST".equals(event)) {
            if (feedAdapter.getList() != null) {
                // Deletion and report both remove the row's id from the adapter's list in place;
                // the redraw at the end shows the change.
                feedAdapter.getList().remove(messageToHandle.getLocalMessageId());
            }
        } else if ("EVENT_REPORT_MESSAGE".equals(event)) {
            if (feedAdapter.getList() != null && messageToHandle != null) {
                feedAdapter.getList().remove(messageToHandle.getLocalMessageId());
            }
        } else if ("EVENT_FOLLOWING_GROUPS_REMOVED".equals(event)) {
            // A group feed closes its host activity once the group is no longer followed.
            if (isGroupFeed() && !FollowingGroupManager.INSTANCE.isFollowing((GroupId) feedId)) {
                activity.finish();
            }
        } else if ("EVENT_FOLLOWING_GROUPS_CHANGED".equals(event)) {
            if (isGroupFeed()) {
                // The header is rebuilt first, and the activity is closed if the group is no
                // longer followed.
                refreshGroupHeader();
                if (!FollowingGroupManager.INSTANCE.isFollowing((GroupId) feedId)) {
                    activity.finish();
                }
            }
        } else if ("EVENT_PLAYER_NAMECARD_UPDATED".equals(event) || "EVENT_MY_NAMECARD_UPDATED".equals(event)) {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).refreshNamecard();
            }
        } else if ("EVENT_FEED_NEED_REFRESH".equals(event)) {
            // Only inside HomeActivity does this event scroll to the top and refresh.
            EventActivity hostActivity = this.activity;
            if (hostActivity != null && hostActivity instanceof HomeActivity) {
                scrollToTopAndRefresh(true);
            }
        } else if ("EVENT_ROUND_UPDATED".equals(event)) {
            // The round ids arrive as a set wrapper. The method returns early because
            // updateSharedRoundTopics redraws by itself when it rebuilds a row.
            MyIntentExtra.SetWrapper wrapper = (MyIntentExtra.SetWrapper) data.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS");
            if (!CollectionUtils.isEmpty(wrapper.entities)) {
                updateSharedRoundTopics(Lists.newArrayList(wrapper.entities));
            }
            return;
        } else if ("EVENT_ROUND_DELETED".equals(event)) {
            LocalRoundId roundId = (LocalRoundId) data.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID");
            // A deleted round is not found locally any more, so matching rows are refetched.
            updateSharedRoundTopics(Lists.newArrayList(roundId));
        } else if ("EVENT_SHOT_DELETED".equals(event) || "EVENT_SHOT_UPDATED".equals(event)) {
            Shot shot = (Shot) data.getSerializable("EVENT_BUNDLE_SHOT");
            updateSharedRoundTopics(Lists.newArrayList(shot.getLocalId()));
            return;
        } else if ("EVENT_IAB_INVENTORY_UPDATED".equals(event)) {
            refreshHeaderView();
        } else if ("EVENT_LOCATION_PERMISSION_UPDATE".equals(event)) {
            // Only sets the flag; the reload waits for onResume.
            locationChanged = true;
        } else if ("EVENT_HOME_STATUS_CHANGED".equals(event)) {
            updateFabMargin();
            return;
        } else if (AppEvent.REFRESH_PLAY_TAB.name().equals(event)) {
            return;
        } else if (AppEvent.TOURNAMENT_ENTRY_UPDATED.name().equals(event) || AppEvent.LEAGUE_UPDATED.name().equals(event)) {
            refreshFeed(false);
            return;
        }
        // Every other event, handled or not, ends with a redraw.
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares the new recommendation id with the stored one. With old id a and new id b,
     * recommendationChanged becomes true. A null new id, a missing old recommendation on the first
     * call, or a missing new one all give false. Whatever happens, finally stores the new
     * recommendation or a placeholder, so a comparison is possible next time.
     */
    private void updateRecommendation(GetFeedResponseData.ExploreRecommendation exploreRecommendation) {
        try {
            if (exploreRecommendation != null && this.exploreRecommendation != null) {
                if (exploreRecommendation.getId() != null && !exploreRecommendation.getId().equals(this.exploreRecommendation.getId())) {
                    recommendationChanged = true;
                } else {
                    recommendationChanged = false;
                }
            } else {
                recommendationChanged = false;
            }
        } catch (Exception e) {
            JkLog.logError(e.getMessage());
        } finally {
            this.exploreRecommendation = exploreRecommendation == null ? new GetFeedResponseData.ExploreRecommendation("", "")
                    : exploreRecommendation;
        }
    }

    /**
     * Selects request building, local-post merging, new-post filtering and header handling
     * throughout this class.
     */
    public enum FeedType {
        HOME,
        EXPLORE,
        USER,
        TEACHING_PRO,
        COURSE,
        GROUP,
        TOURNAMENT_GROUP,
        LEAGUE_GROUP,
        OFFICIAL_SUPPORT,
        EXPLORE_CATEGORY,
        EXPLORE_AUTHOR,
        EXPLORE_INSTRUCTOR,
        PREMIUM_INTRO,
        HASH_TAG,
        FOLDER,
        USER_ACTIVITY
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (MyListView) findView4(ResourceIds2.feedListView);
        // Registers an auto-play helper for this list under this fragment; the scroll listener and
        // postDelayedListRefresh later look it up by the list.
        VideoPlayerManager.INSTANCE.addAutoPlayHelper(listView, this);
    }
}
