/*
 * Shows a paged list of feed messages for one subject (the home feed, a user, a club, a group or
 * the support account) and keeps it current. A subclass sets the feed type in its create step. The
 * view step then reads the id arguments, builds the adapter and starts the first load and the
 * header load. Full loads and next pages share the loading flag and the fragment's request
 * executor, and their callbacks merge, store and show the messages. Posted app events patch the
 * list, and a header view above the list shows the club, group or pending push sender, with its
 * tag deciding where a click goes.
 */
package com.raldalin.i8birdies.activity.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.activity.EventRunnable;
import com.raldalin.i8birdies.api.ApiManager;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequest.ApiRequestExecutor;
import com.selvoza.framework.loader.LoadedFrom;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData;
import com.selvoza.golf.common.bean.request.feed.GetFeedRequestData;
import com.selvoza.golf.common.bean.request.feed.GetFeedResponseData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.user.GetGroupsRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.activity.community.GroupDetailActivity;
import com.raldalin.i8birdies.activity.courses.CourseDetailActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.manager.FeedManager;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.selvoza.golf.common.bean.request.user.GetGroupsResponseData;
import app.feed.FeedAdapter;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.manager.LocalFeedCache;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.FeedUtil;
import com.raldalin.i8birdies.util.SimpleRequestExecutor;
import com.raldalin.i8birdies.view.MyListView;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class BaseFeedFragment extends BaseFragment implements
        View.OnClickListener, AbsListView.OnScrollListener, EventRunnable {

    /**
     * Counts feed fragments between create and destroy across every instance; clearCacheIfUnused
     * clears the shared data cache only once it falls to zero or below.
     */
    private static int activeFragmentCount; // active count for Feed

    /**
     * Set by the subclass through setFeedType before the view is created, since initList and every
     * load branch on it.
     */
    protected FeedType feedType;
    /**
     * Cast to UserId, ClubId or GroupId by the user, course and group branches, so its runtime
     * type has to match the feed type.
     */
    protected BaseId baseId;
    /**
     * When set, the add button posts to this group instead of baseId.
     */
    protected GroupId tournamentGroupId;
    protected MyListView listView;
    protected FeedAdapter feedAdapter;
    /**
     * True while a full load or a next page is in flight; the callbacks' onComplete resets it.
     */
    protected boolean loading;
    /**
     * The one header this fragment has added to the list, kept so it can be removed before another
     * is added.
     */
    protected View headerView;
    /**
     * Page token from the last response, sent by loadMore; null asks for the first page.
     */
    protected String nextPage;

    /**
     * Shared by every feed request of this fragment.
     */
    protected final ApiRequestExecutor requestExecutor = new SimpleRequestExecutor();

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        // Paired with the decrement in onDestroy.
        ++activeFragmentCount;
    }

    @Override
    public EventOccurType getOccurType() {
        return EventOccurType.IMMEDIATELY;
    }

    /**
     * Builds the request for one page of the current feed type; a null nextPage asks for the first
     * page. The home feed also carries the current location, and the support feed always uses the
     * support user id and ignores baseId. The user, club and group feeds cast baseId to their id
     * type, so a mismatched id throws ClassCastException. Any other type fails Guava's
     * checkArgument with IllegalArgumentException.
     */
    protected GetFeedRequestData buildFeedRequest(String nextPage) {
        GetFeedRequestData request = null;
        switch (feedType) {
        case MY:
            request = GetFeedRequestData.ofHomePage(nextPage);
            request.setGeoPoint(LocationManager.INSTANCE.getLocation());
            break;
        case USER:
            request = GetFeedRequestData.ofUser((UserId) baseId, nextPage);
            break;
        case OFFICIAL_SUPPORT:
            request = GetFeedRequestData.ofUser(UserId.SUPPORT_ID, nextPage);
            break;
        case COURSE:
            request = GetFeedRequestData.ofClub((ClubId) baseId, nextPage);
            break;
        case GROUP:
            request = GetFeedRequestData.ofGroup((GroupId) baseId, nextPage);
            break;
        default:
            Preconditions.checkArgument(false);
        }
        return request;
    }

    protected void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        // BASE_ID is read on each view creation; the tournament id is read only when that argument
        // was put.
        baseId = (BaseId) getArguments().getSerializable("BASE_ID");
        if (getArguments().containsKey("TOURNAMENT_GROUP_ID")) {
            tournamentGroupId = (GroupId) getArguments().getSerializable("TOURNAMENT_GROUP_ID");
        }
        // initList needs baseId set first, since its loads build requests and headers from it.
        initList();
        View addButton = findViewById(R.id.buttonAdd);
        if (addButton != null) {
            addButton.setOnClickListener(this);
        }
        // The fragment itself handles all six events in onEvent.
        registerEvent("EVENT_NEW_POST", this);
        registerEvent("EVENT_DELETE_POST", this);
        registerEvent("EVENT_POST_DETAIL_CHANGED", this);
        registerEvent("EVENT_NEW_MESSAGE_NOTIFICATION", this);
        registerEvent("EVENT_FOLLOWING_GROUPS_REMOVED", this);
        registerEvent("EVENT_FOLLOWING_GROUPS_CHANGED", this);
    }

    /**
     * Builds the adapter and list, then starts the first full load and the header load; both need
     * listView and feedAdapter in place.
     */
    private void initList() {
        listView = (MyListView) findViewById(R.id.listView);
        // The adapter takes a type of another enum: MY maps to HOME and every other value to the
        // constant of the same name, which valueOf requires to exist.
        feedAdapter = new FeedAdapter((BaseActivity) activity, feedType == FeedType.MY ? com.raldalin.i8birdies.feed.fragment.BaseFeedFragment.FeedType.HOME : com.raldalin.i8birdies.feed.fragment.BaseFeedFragment.FeedType.valueOf(feedType.name()));
        feedAdapter.setPlaceholders(R.string.feed_placeholder_title, R.string.feed_placeholder_message);
        feedAdapter.setFooter(FeedUtil.createFooter(activity, R.string.loading));
        listView = (MyListView) findViewById(R.id.listView);
        listView.setAdapter(feedAdapter);
        listView.setCallback(new ListCallback(this));
        listView.setOnScrollListener(this);
        // The adapter is still empty here, so this load shows progress on the title bar and clears
        // the list if it fails.
        loadFeed(true);
        loadHeaderData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null before the view has been created, so the redraw is skipped then.
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Leaves the shared count before the host activity's cache check.
        --activeFragmentCount;
        super.onDestroy();
    }

    /**
     * Clears DataManager's cache only when no feed fragment is left alive; with another feed still
     * open the count stays above zero and nothing happens.
     */
    public void clearCacheIfUnused() {
        if (activeFragmentCount <= 0) {
            DataManager.INSTANCE.clearCache();
        }
    }

    /**
     * The loading flag drops overlapping requests. clearIfFailed is true when the adapter shows
     * no messages yet. The title bar host goes to the callback only when showToast is set and the
     * list is empty.
     */
    protected void loadFeed(boolean showToast) {
        if (!loading) {
            loading = true;
            boolean clearIfFailed = CollectionUtil.isEmpty(feedAdapter.getMessageIds());
            // A full load always asks for the first page; FeedLoadCallback then replaces the shown
            // messages through onFeedLoaded.
            ApiRequest request = ApiClient.createRequest(buildFeedRequest(null));
            request.setApiRequestExecutor(requestExecutor);
            ApiManager.INSTANCE.execute(
                    request, new FeedLoadCallback(this, showToast && clearIfFailed ?
                            getTitleBarHost() : null, feedAdapter, clearIfFailed));
        }
    }

    /**
     * Home feed only: replays the saved home response as a disc-cache result, so onFeedLoaded does
     * not store it again. Without a saved response it shows the locally stored messages that
     * mergeMessages keeps, and marks the load finished only if there are any.
     */
    protected void loadCachedFeed() {
        if (feedType == FeedType.MY) {
            LocalFeedCache feedCache = DataManager.INSTANCE.getFeedCache();
            if (feedCache != null) {
                onFeedLoaded(feedCache.getResponse(), LoadedFrom.DISC_CACHE);
            } else {
                List<Message> messages = mergeMessages(null);
                if (!CollectionUtil.isEmpty(messages)) {
                    feedAdapter.setMessageIds(FeedUtil.toFeedItems(messages));
                    listView.setLoadFinished(true);
                }
            }
        }
    }

    /**
     * Merges the page with the locally stored messages, sorts them by FeedUtil.TIME_ORDER and
     * replaces the adapter's list. Only network results are saved: the merged messages, local ones
     * included, and, for the home feed, the whole response that loadCachedFeed replays. The
     * next-page token and the has-more flag come from the response.
     */
    protected void onFeedLoaded(GetFeedResponseData response, LoadedFrom loadedFrom) {
        List<Message> storageMessages = mergeMessages(response.getMessages());
        if (loadedFrom == LoadedFrom.NETWORK) {
            DataManager.INSTANCE.saveMessages(storageMessages);
            if (feedType == FeedType.MY) {
                DataManager.INSTANCE.saveFeedResponse(response);
            }
        }
        feedAdapter.setMessageIds(FeedUtil.toFeedItems(storageMessages));
        nextPage = response.getNextPage();
        listView.setLoadFinished(true);
        listView.setHasMore(response.hasMore());

        // A user feed then resets the list view and sets its load-finished state back to false,
        // undoing the true set above.
        if (feedType == FeedType.USER) {
            listView.reset();
            listView.setLoadFinished(false);
        }
    }

    /**
     * Returns a new sorted list of the locally stored messages that belong to this feed, plus
     * newMessages, which may be null or empty. The home feed and the signed-in user's own feed
     * keep every local message. A club feed keeps those whose club brief id equals baseId, a group
     * feed those whose group id equals it, and other feeds keep none. For example, a club feed
     * with four local messages, one for this club, and a page of three returns four messages
     * sorted by FeedUtil.TIME_ORDER.
     */
    private List<Message> mergeMessages(List<Message> newMessages) {
        List<Message> messages = Lists.newArrayList();
        Collection<Message> localMessages = DataManager.INSTANCE.getFeedMessages();
        if (!CollectionUtil.isEmpty(localMessages)) {
            if (feedType == FeedType.MY || (feedType == FeedType.USER
                    && baseId.equals(UserManager.INSTANCE.getUserId()))) {
                messages.addAll(localMessages);
            } else {
                for (Message message : localMessages) {
                    boolean isValid = false;
                    if (feedType == FeedType.COURSE) {
                        ClubBrief2 courseBrief = FeedUtil.getClubBrief(message);
                        isValid = (courseBrief != null && baseId.equals(courseBrief.getId()));
                    } else if (feedType == FeedType.GROUP) {
                        isValid = baseId.equals(message.getGroupId());
                    }
                    if (isValid) {
                        messages.add(message);
                    }
                }
            }
        }
        if (!CollectionUtil.isEmpty(newMessages)) {
            messages.addAll(newMessages);
        }
        Collections.sort(messages, FeedUtil.TIME_ORDER);
        return messages;
    }

    /**
     * Asks for the page after nextPage. It shares the loading flag with loadFeed, so a next page
     * and a refresh are never in flight together, and a call made while one runs is dropped.
     */
    protected void loadMore() {
        if (!loading) {
            loading = true;
            ApiRequest request = ApiClient.createRequest(buildFeedRequest(nextPage));
            request.setApiRequestExecutor(requestExecutor);
            ApiManager.INSTANCE.execute(request, new LoadMoreCallback(this));
        }
    }

    @Override
    public void onEvent(String event, Bundle data) {
        Message message = null;
        if (data != null && data.getSerializable("EVENT_BUNDLE_MESSAGE") != null) {
            message = (Message) data.getSerializable("EVENT_BUNDLE_MESSAGE");
        }
        if ("EVENT_NEW_POST".equals(event)) {
            /* we handle if the message is NOT in the ignore list of update feed list */
            if (!FeedUtil.isIgnored(message)) {
                boolean ignored = false;
                // Keeps only posts that belong to this feed. The user feed needs the author found
                // as a cached player whose id equals baseId, and the club feed a matching club
                // brief. The group feed needs a group that GroupManager knows and that equals
                // baseId, and the support feed a support message. The home feed takes every post.
                switch (feedType) {
                    case USER:
                        Player player = DataManager.INSTANCE.getPlayer((PlayerId) message.getAuthorId());
                        ignored = (player == null || !baseId.equals(player.getId()));
                        break;
                    case COURSE:
                        ClubBrief2 courseBrief = FeedUtil.getClubBrief(message);
                        ignored = (courseBrief == null || !baseId.equals(courseBrief.getId()));
                        break;
                    case GROUP:
                        GroupId groupId = message.getGroupId();
                        ignored = (groupId == null || GroupManager.INSTANCE.getGroup(groupId) == null ||
                                !groupId.equals(baseId));
                        break;
                    case OFFICIAL_SUPPORT:
                        ignored = !FeedUtil.isSupportMessage(message);
                        break;
                    default:
                        break;
                }
                if (!ignored) {
                    // The new post goes first, followed by the ids already shown, and the adapter
                    // is cleared and refilled with that list.
                    List<LocalMessageId> localMessageIds = Lists.newArrayList();
                    localMessageIds.add(message.getLocalMessageId());
                    if (!CollectionUtil.isEmpty(feedAdapter.getMessageIds())) {
                        localMessageIds.addAll(feedAdapter.getMessageIds());
                    }
                    if (!CollectionUtil.isEmpty(localMessageIds)) {
                        feedAdapter.clear();
                    }
                    feedAdapter.setMessageIds(localMessageIds);
                }
            }
        } else if ("EVENT_DELETE_POST".equals(event)) {
            // Removes the id straight from the list the adapter returns.
            feedAdapter.getMessageIds().remove(message.getLocalMessageId());
        } else if ("EVENT_POST_DETAIL_CHANGED".equals(event) || "EVENT_FOLLOWING_GROUPS_REMOVED".equals(event)) {
            feedAdapter.notifyDataSetChanged();
        } else if ("EVENT_NEW_MESSAGE_NOTIFICATION".equals(event) && feedType == FeedType.MY) {
            loadHeaderData();
        } else if ("EVENT_FOLLOWING_GROUPS_CHANGED".equals(event) && feedType == FeedType.GROUP) {
            loadHeaderData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both scroll callbacks are passed to the adapter unchanged.
        feedAdapter.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        feedAdapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonAdd:
                NewFeedActivity.start((BaseActivity) activity,
                        tournamentGroupId != null ? tournamentGroupId : baseId);
                break;
            default:
                break;
        }
        if (v.getTag() instanceof ClubBrief2) {
            ClubBrief2 courseBrief = (ClubBrief2) v.getTag();
            CourseDetailActivity.start(activity, courseBrief);
        } else if (v.getTag() instanceof Group) {
            Group group = (Group) v.getTag();
            GroupDetailActivity.launch(activity, group);
        } else if (v.getTag() instanceof PushMessage) {
            // start notification feed page
            NotificationActivity.start(activity);
            // 200 ms later the header is rebuilt through NotificationTask.
            UiHandler.postDelayed(new NotificationTask(this), 200L);
        }
    }

    /**
     * Clears the header to an empty placeholder view, then rebuilds it for the home, club and
     * group feeds, first fetching what the caches lack. The fetch callbacks cache the result and
     * call updateHeader, while cached data calls it at once. The home header needs a pending push
     * with a sender and a positive unread count; otherwise only the placeholder stays.
     */
    private void loadHeaderData() {
        replaceHeaderView(new View(activity));
        switch (feedType) {
            case MY:
                PushMessage pendingPush = DataManager.INSTANCE.getPendingPush();
                if (pendingPush != null && pendingPush.getFrom() != null &&
                        DataManager.INSTANCE.getUnreadCount() > 0) {
                    UserId userId = pendingPush.getFrom();
                    // The sender is treated as a player id for both the cache lookup and the
                    // fetch.
                    if (DataManager.INSTANCE.getPlayer((PlayerId) userId) == null) {
                        GetPlayersRequestData request = GetPlayersRequestData.ofPlayerIds(
                                Lists.newArrayList(new PlayerId[]{(PlayerId) userId}));
                        ApiClient.sendRequest(request, new PlayerLoadCallback(
                                this, getTitleBarHost()));
                    } else {
                        updateHeader();
                    }
                }
                break;
            case COURSE:
                if (DataManager.INSTANCE.getClubBrief((ClubId) baseId) == null) {
                    GetClubBrief2sRequestData request = new GetClubBrief2sRequestData(
                            Lists.newArrayList((ClubId) baseId));
                    ApiClient.sendRequest(request, new ClubLoadCallback(this, getTitleBarHost()));
                } else {
                    updateHeader();
                }
                break;
            case GROUP:
                // A group counts as cached when either GroupManager or DataManager holds it.
                if (GroupManager.INSTANCE.getGroup((GroupId) baseId) == null &&
                        DataManager.INSTANCE.getGroup((GroupId) baseId) == null) {
                    GetGroupsRequestData request = new GetGroupsRequestData(
                            Lists.newArrayList((GroupId) baseId));
                    ApiClient.sendRequest(request, new GroupLoadCallback(
                            this, getTitleBarHost()));
                } else {
                    updateHeader();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the header from cached data that loadHeaderData or a fetch callback has just made
     * available. A club header passes true as the rounded flag and a group header false. A group
     * header appears only when the signed-in user is a member; otherwise the add button is hidden
     * and no new header is added.
     */
    private void updateHeader() {
        // first removes original header if any
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        switch (feedType) {
            case MY:
                PushMessage pendingPush = DataManager.INSTANCE.getPendingPush();
                if (pendingPush != null) {
                    Player player = DataManager.INSTANCE.getPlayer((PlayerId) pendingPush.getFrom());
                    headerView = FeedUtil.createPlayerHeader(activity,
                            player.getPhotoId(),
                            DataManager.INSTANCE.getUnreadCount());
                    attachHeaderClick(headerView, pendingPush);
                }
                break;
            case COURSE:
                ClubBrief2 courseBrief = DataManager.INSTANCE.getClubBrief((ClubId) baseId);
                headerView = createHeaderView(
                        courseBrief.getPhotoId(), courseBrief.getName(), true);
                attachHeaderClick(headerView, courseBrief);
                break;
            case GROUP:
                Group group = GroupManager.INSTANCE.getGroup((GroupId) baseId);
                if (group == null) {
                    group = DataManager.INSTANCE.getGroup((GroupId) baseId);
                }
                if (group == null || !group.getMemberIds().contains(UserManager.INSTANCE.getUserId())) {
                    findViewById(R.id.buttonAdd).setVisibility(View.GONE);
                } else {
                    headerView = createHeaderView(group.getPhotoId(), group.getName(), false);
                    attachHeaderClick(headerView, group);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The tag is what onClick checks to choose the screen to open.
     */
    private void attachHeaderClick(View headerView, Object tag) {
        headerView.setOnClickListener(this);
        // set the tag for click later on
        headerView.setTag(tag);
        replaceHeaderView(headerView);
    }

    /**
     * Keeps at most one header of this fragment in the list by removing the previous one before
     * adding the new one.
     */
    private void replaceHeaderView(View headerView) {
        if (this.headerView != null) {
            listView.removeHeaderView(this.headerView);
        }
        this.headerView = headerView;
        listView.addHeaderView(headerView);
    }

    /**
     * Inflates feed_header with the image and the name; rounded true gives the image
     * sign_in_sign_up_avatar_default as its default drawable, false the circle variant.
     */
    private View createHeaderView(ImageId imageId, String name, boolean rounded) {
        View headerView = View.inflate(activity, R.layout.feed_header, null);
        RemoteImageView imageView = (RemoteImageView) headerView.findViewById(R.id.imageView);
        imageView.setImage(
                rounded ? R.drawable.sign_in_sign_up_avatar_default : R.drawable.sign_in_sign_up_avatar_default_circle,
                AppUtil.getImageUrl(imageId));
        ((TextView) headerView.findViewById(R.id.textView1)).setText(name);
        return headerView;
    }

    /** Pull to refresh reloads the feed; reaching the end loads the next page. */
    private static class ListCallback implements MyListView.Callback {
        private final BaseFeedFragment fragment;

        ListCallback(BaseFeedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.loadFeed(false);
        }

        @Override
        public void onLoadMore() {
            fragment.loadMore();
        }
    }

    /**
     * The answer of a full load. A failed load empties the list when clearIfFailed is set; the
     * loading flag drops either way.
     */
    private static class FeedLoadCallback extends ActivityApiCallback {
        private final BaseFeedFragment fragment;
        private final FeedAdapter adapter;
        private final boolean clearIfFailed;

        FeedLoadCallback(BaseFeedFragment fragment, ProgressIndicator progress, FeedAdapter adapter,
                boolean clearIfFailed) {
            // The progress is the title bar host or null, as chosen in loadFeed.
            super(progress);
            this.fragment = fragment;
            this.adapter = adapter;
            this.clearIfFailed = clearIfFailed;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            fragment.onFeedLoaded((GetFeedResponseData) response.getApiResponseData(), LoadedFrom.NETWORK);
        }

        @Override
        protected void onError(ApiRequest request, com.selvoza.golf.common.bean.domain.exception.AbsException e) {
            super.onError(request, e);
            if (clearIfFailed) {
                adapter.clear();
            }
        }

        @Override
        protected void onComplete(ApiRequest request, ApiResponse response) {
            super.onComplete(request, response);
            // Runs after success or error, so the flag is always released and the list's refresh
            // state is told whether the response had an error.
            fragment.loading = false;
            fragment.listView.onRefreshComplete(!response.hasError());
        }
    }

    /** The answer of a next page: its messages go after the ones shown. */
    private static class LoadMoreCallback extends ActivityApiCallback {
        private final BaseFeedFragment fragment;

        LoadMoreCallback(BaseFeedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetFeedResponseData data = (GetFeedResponseData) response.getApiResponseData();
            List<Message> messages = data.getMessages();
            // A non-empty page is stored and appended. An empty page adds nothing, but the token
            // and the has-more flag still move on.
            if (!CollectionUtil.isEmpty(messages)) {
                DataManager.INSTANCE.saveMessages(messages);
                fragment.feedAdapter.addMessages(FeedUtil.toFeedItems(messages));
            }
            fragment.nextPage = data.getNextPage();
            fragment.listView.setHasMore(data.hasMore());
        }

        @Override
        protected void onComplete(ApiRequest request, ApiResponse response) {
            super.onComplete(request, response);
            // Releases the flag shared with loadFeed and ends the list's load-more state, on
            // success or failure.
            fragment.loading = false;
            fragment.listView.onLoadMoreComplete();
        }
    }

    /** Rebuilds the header once the notifications were opened, the unread count being read. */
    private static class NotificationTask implements Runnable {
        private final BaseFeedFragment fragment;

        NotificationTask(BaseFeedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // The task runs 200 ms after the click, when the fragment may already be detached.
            if (fragment.isAdded()) {
                fragment.loadHeaderData();
            }
        }
    }

    /** Caches the push sender, then shows the header. */
    private static class PlayerLoadCallback extends ActivityApiCallback {
        private final BaseFeedFragment fragment;

        PlayerLoadCallback(BaseFeedFragment fragment, ProgressIndicator progress) {
            super(progress);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetPlayersResponseData data = (GetPlayersResponseData) response.getApiResponseData();
            // An empty answer leaves only the placeholder header.
            if (!CollectionUtil.isEmpty(data.getNameCards())) {
                FeedManager.instance.cachePlayers(data.getNameCards());
                fragment.updateHeader();
            }
        }
    }

    /** Caches the feed's club, then shows the header. */
    private static class ClubLoadCallback extends ActivityApiCallback {
        private final BaseFeedFragment fragment;

        ClubLoadCallback(BaseFeedFragment fragment, ProgressIndicator progress) {
            super(progress);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetClubBrief2sResponseData data = (GetClubBrief2sResponseData) response.getApiResponseData();
            // With no club brief returned, updateHeader is not called.
            if (!CollectionUtil.isEmpty(data.getClubBriefs())) {
                FeedManager.instance.cacheClubBriefs(data.getClubBriefs());
                fragment.updateHeader();
            }
        }
    }

    /** Caches the feed's group, then shows the header. */
    private static class GroupLoadCallback extends ActivityApiCallback {
        private final BaseFeedFragment fragment;

        GroupLoadCallback(BaseFeedFragment fragment, ProgressIndicator progress) {
            super(progress);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetGroupsResponseData data = (GetGroupsResponseData) response.getApiResponseData();
            // With no group returned, updateHeader is not called.
            if (!CollectionUtil.isEmpty(data.getGroups())) {
                FeedManager.instance.cacheGroups(data.getGroups());
                fragment.updateHeader();
            }
        }
    }
}
