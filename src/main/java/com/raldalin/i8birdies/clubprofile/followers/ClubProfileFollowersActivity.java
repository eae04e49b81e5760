/*
 * Shows a club's followers in a paged list that can be pulled to refresh, with each follower's
 * invitation status. The ClubProfileData passed through start supplies the title count, the
 * subtitle and the club id. onInit2 builds the list and the refresh layout, then calls
 * reloadFollowers, which fetches the first page and replaces the list. loadMoreFollowers appends
 * the page named by nextPage. Both loaders store the next page token and keep load-more enabled
 * only while the response reports more. Friend invitation update events change the matching
 * follower's status in place and resubmit the list.
 */
package com.raldalin.i8birdies.clubprofile.followers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;
import app.resources.UiHelpersKt;

import app.golf.localization.GolfTextKt;
import app.util2.CollectionUtils;
import app.view.ViewExtensions;
import app.ui.binding.RemoteAvatarBinding;
import titlebar.TitlebarItem;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.adapter.BindingAdapter;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.user.FriendEntry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.course.GetClubFollowersRequestData;
import com.selvoza.golf.common.bean.request.course.GetClubFollowersResponseData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.clubprofile.ClubProfileData;
import com.raldalin.i8birdies.community.CommunityManager;
import com.raldalin.i8birdies.community.adapter.FriendItemBinder;
import com.raldalin.i8birdies.community.InviteCardState;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.EmptyView2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ClubProfileFollowersActivity extends BaseActivity {

    /**
     * This is read from the intent in onInit2. Its profile response must already be set, because
     * the title takes the follower count from it.
     */
    private ClubProfileData clubProfileData;

    private DefaultView defaultView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FollowerAdapter adapter;

    // api state
    private String nextPage = null;

    public static void start(Activity activity, ClubProfileData clubProfileData) {
        // A null argument throws NullPointerException here, at the caller, instead of failing
        // later inside onInit2.
        Preconditions.checkNotNull(clubProfileData);
        Intent intent = new Intent(activity, ClubProfileFollowersActivity.class);
        // start and onInit2 must use the same key string, or onInit2 reads null.
        intent.putExtra("CLUB_PROFILE_DATA", clubProfileData);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        clubProfileData = (ClubProfileData) getIntent().getSerializableExtra("CLUB_PROFILE_DATA");

        // getResponseData must be non-null here; the title's number comes from the response's club
        // counter.
        String titleText = AppUtil.getFormattedString(ResourceIds4.followersTitle, clubProfileData.getResponseData().getClubCounter().getFollowers());
        String subTitleText = GolfTextKt.getClubLocalizedName(clubProfileData.getClubBrief());
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarTexts(titleText, subTitleText, TitlebarItem.DEFAULT);

        setExcludedViewIds(ResourceIds2.recyclerView);
        setContentView(ResourceIds3.activityClubProfileFollowers);
        recyclerView = (RecyclerView) findViewById(ResourceIds2.recyclerView);
        adapter = new FollowerAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ExtensionsKt.setMargins(recyclerView, UiHelpersKt.getBaseSizeSmall(), 0, UiHelpersKt.getBaseSizeSmall(), 0);

        refreshLayout = (SmartRefreshLayout) findViewById(ResourceIds2.refreshLayout);
        // Pulling down reloads from the first page, and reaching the bottom asks for the next
        // page.
        refreshLayout.setOnRefreshListener(refreshLayout -> reloadFollowers());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreFollowers());
        defaultView = (DefaultView) findViewById(ResourceIds2.defaultView);

        registerActivityEvent("EVENT_FRIEND_INVITATION_UPDATE");
        // The first load runs while the adapter is empty, so reloadFollowers passes the secondary
        // presenter to its callback.
        reloadFollowers();
    }

    @Override
    protected void onActivityEvent2(String event, Bundle bundle) {
        super.onActivityEvent2(event, bundle);

        if ("EVENT_FRIEND_INVITATION_UPDATE".equals(event) && bundle != null) {
            // Either value may be missing. If so, the loop is skipped, but the list is still
            // resubmitted below.
            PlayerId receiver = (PlayerId) bundle.getSerializable("EVENT_BUNDLE_PLAYER_ID");
            CommunityManager.StatusType state = (CommunityManager.StatusType) bundle.getSerializable("EVENT_BUNDLE_INVITATION_STATUS");
            final List<InviteCardState> items = adapter.getItems();
            // Only the first follower whose name card id equals the receiver is updated, because
            // the break stops at that match.
            if (!items.isEmpty() && state != null && receiver != null) {
                for (InviteCardState item : items) {
                    if (item.getNameCard() != null && receiver.equals(item.getNameCard().getId())) {
                        item.setInvitationStatus(state.toInvitationStatus());
                        break;
                    }
                }
            }
            // This runs even when nothing matched. Resubmitting the list also reruns
            // FollowerAdapter's empty-header check.
            adapter.replaceAll(items);
        }
    }

    private void reloadFollowers() {
        // A non-empty list means rows are already shown, so the callback gets a null presenter.
        // The first load, with no items, gets the secondary presenter.
        final boolean notLoading = !CollectionUtils.isEmpty(adapter.getItems());
        // A null page token asks for the first page.
        ApiManager.sendRequest(new GetClubFollowersRequestData(clubProfileData.getClubId(), null), new RetryableApiCallback(notLoading ? null : getSecondaryPresenter(), defaultView) {
            @Override
            protected void onComplete(ApiRequest request, ApiResponse response) {
                super.onComplete(request, response);
                refreshLayout.finishRefresh();
            }

            @Override
            protected void onError(ApiRequest request, AbsException exception) {
                super.onError(request, exception);
                // The default view stays visible after an error until a later successful response
                // hides it.
                defaultView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetClubFollowersResponseData responseData = (GetClubFollowersResponseData) response.getApiResponseData();
                adapter.replaceAll(toInviteCardStates(responseData.getFollowers()));
                nextPage = responseData.getNextPage();
                refreshLayout.finishLoadMore();
                // Load-more stays enabled only while the response reports more pages, so once the
                // last page arrives, scrolling to the bottom stops triggering loadMoreFollowers.
                refreshLayout.setEnableLoadMore(responseData.hasMore());
                defaultView.setVisibility(View.GONE);
            }
        });
    }

    private void loadMoreFollowers() {
        // If sendRequest returns false, the load-more state is finished right here instead of
        // waiting for the callback.
        if (!ApiManager.sendRequest(new GetClubFollowersRequestData(clubProfileData.getClubId(), nextPage), new ActivityApiCallback() {
            @Override
            protected void onComplete(ApiRequest request, ApiResponse response) {
                super.onComplete(request, response);
                refreshLayout.finishLoadMore();
            }

            @Override
            protected void onError(ApiRequest request, AbsException exception) {
                super.onError(request, exception);
                defaultView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetClubFollowersResponseData responseData = (GetClubFollowersResponseData) response.getApiResponseData();
                // The new page is added after the rows already shown.
                adapter.appendAll(toInviteCardStates(responseData.getFollowers()));
                // The stored token makes the next scroll to the bottom ask for the following page.
                // For example, after pages 1 and 2 it holds the token for page 3.
                nextPage = responseData.getNextPage();
                refreshLayout.setEnableLoadMore(responseData.hasMore());
                defaultView.setVisibility(View.GONE);
            }
        })) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Entries whose player is not a NameCard are skipped, so the result can be shorter than the
     * input. For example, three entries where one player is not a NameCard give two cards. A null
     * or empty list gives an empty list.
     */
    private List<InviteCardState> toInviteCardStates(List<FriendEntry> friendEntries) {
        List<InviteCardState> friendCards = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(friendEntries)) {
            for (FriendEntry entry : friendEntries) {
                final InviteCardState friendCard = new InviteCardState();
                if (entry.getPlayer() instanceof NameCard) {
                    friendCard.setNameCard((NameCard) entry.getPlayer());
                    friendCard.setInvitationStatus(entry.getFriendInvitationStatus());
                    friendCards.add(friendCard);
                }
            }
        }
        return friendCards;
    }

    private class FollowerAdapter extends BindingAdapter<InviteCardState> {

        /**
         * This view is created once and reused as the header whenever the list is empty.
         */
        private final View emptyView;

        public FollowerAdapter(@NotNull Context context) {
            super(context);
            emptyView = new EmptyView2(context, ResourceIds4.noFollowers);
        }

        @Override
        public void replaceAll(List<? extends InviteCardState> data) {
            super.replaceAll(data);
            if (CollectionUtils.isEmpty(data)) {
                // The view is detached from any earlier parent first, because an Android view can
                // have only one parent at a time.
                ViewExtensions.removeFromParent(emptyView);
                setHeaderView(emptyView);
            } else {
                ViewExtensions.removeFromParent(emptyView);
                // Non-empty data clears the header, so the empty message never shows above real
                // rows.
                setHeaderView(null);
            }
        }

        @NotNull
        @Override
        public ViewBinding createBinding(int viewType, @NotNull ViewGroup parent) {
            // Every row uses the same binding, whatever its view type.
            return RemoteAvatarBinding.inflate(getInflater(), parent, false);
        }

        @Override
        public void onBindItemAt(@NotNull ViewBinding binding, InviteCardState item, int position) {
            // createBinding only returns RemoteAvatarBinding, so every row passes this check and
            // gets bound.
            if (binding instanceof RemoteAvatarBinding) {
                FriendItemBinder.bindInviteCard((RemoteAvatarBinding) binding, ClubProfileFollowersActivity.this, item, null,
                        true, StatisticsUtil.FriendRecommendSource.none);
            }
        }
    }
}
