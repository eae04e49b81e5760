/*
 * Fetches the friend invitations the user has sent and lists them in a pull-to-refresh recycler,
 * with an empty-state header when none come back. initViews builds the adapter, wires both
 * pull-to-refresh and the status view's retry to loadSentInvitations, and runs it once. The
 * request callback stops the refresh spinner, shows or hides the error status, and hands the
 * entries to the adapter's replaceAll, which decides whether the empty view is the header. Each
 * row is drawn by FriendItemBinder, with a divider under every row but the last.
 */
package com.raldalin.i8birdies.community.fragment;

import app.ui.binding.RecyclerRefreshBinding;
import app.ui.binding.RemoteAvatarBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.lifecycle.ViewBindingProvider;

import com.raldalin.i8birdies.R;
import app.resources.UiHelpersKt;

import app.util2.CollectionUtils;
import app.view.ViewExtensions;

import com.selvoza.framework.adapter.BindingListAdapter;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.user.FriendInvitationEntry;
import com.selvoza.golf.common.bean.request.user.GetFriendInvitationSentRequestData;
import com.selvoza.golf.common.bean.request.user.GetFriendInvitationSentResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.community.adapter.FriendItemBinder;
import com.raldalin.i8birdies.round.BaseFragment;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.EmptyView2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the friend invitations sent by the user.
 */
public class FriendInvitationFragment extends BaseFragment implements ViewBindingProvider<RecyclerRefreshBinding> {
    
    /**
     * The adapter for the sent invitation section.
     */
    private static class FriendInvitationAdapter extends BindingListAdapter<FriendInvitationEntry> {
        
        /**
         * Passed to FriendItemBinder so each bound row can reach the host activity.
         */
        private final BaseActivity activity;
        
        private final EmptyView2 emptyView;
        
        public FriendInvitationAdapter(@NotNull BaseActivity activity) {
            super(activity);
            this.activity = activity;
            // Created once and reused for every empty result rather than rebuilt on each load.
            emptyView = new EmptyView2(activity);
            emptyView.setEmptyText(AppUtil.getString(R.string.empty_sent_invitations));
        }
        
        @Override
        public void replaceAll(List<? extends FriendInvitationEntry> list) {
            super.replaceAll(list);
            
            // An empty or null list makes the shared empty view the header; any other list clears
            // the header.
            if (CollectionUtils.isEmpty(list)) {
                // Detaching first keeps the single reused view from being attached to two parents
                // when it is set as the header again after an earlier empty result.
                ViewExtensions.removeFromParent(emptyView);
                setHeaderView(emptyView);
            } else {
                ViewExtensions.removeFromParent(emptyView);
                setHeaderView(null);
            }
        }
        
        @NotNull
        @Override
        public androidx.viewbinding.ViewBinding createItemBinding(int viewType, @NotNull ViewGroup parent) {
            return RemoteAvatarBinding.inflate(getInflater(), parent, false);
        }
        
        @Override
        public void onBindItemAt(@NotNull androidx.viewbinding.ViewBinding viewBinding, FriendInvitationEntry item, int position) {
            RemoteAvatarBinding b = (RemoteAvatarBinding) viewBinding;
            
            // The divider is hidden only for the last entry, matched by reference. With three
            // entries, rows 0 and 1 get a divider and row 2 does not.
            final boolean showDivider =
                    !getDataList().isEmpty() && item != getDataList().get(getDataList().size() - 1);
            FriendItemBinder.bindSentInvitation(b, activity, item, showDivider,
                    StatisticsUtil.FriendRecommendSource.none);
        }
    }
    
    private FriendInvitationAdapter adapter;
    
    /**
     * Load friend invitations sent by me.
     */
    private void loadSentInvitations() {
        // The request is built with no fields set, so each call asks for the whole sent list at
        // once.
        GetFriendInvitationSentRequestData requestData = new GetFriendInvitationSentRequestData();
        ApiManager.sendRequest(requestData, new ActivityApiCallback(getHostActivity().getMainPresenter()) {
            @Override
            protected void onError(ApiRequest request, AbsException e) {
                // After the default error handling, the spinner must be stopped here; otherwise a
                // failed pull-to-refresh would keep spinning.
                super.onError(request, e);
                
                requireBinding().refreshLayout.finishRefresh();
                // The status view is made visible before it shows the error, so its retry handler
                // can run loadSentInvitations again.
                requireBinding().statusView.setVisibility(View.VISIBLE);
                requireBinding().statusView.showError();
            }
            
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                // A success hides any error left by an earlier failed attempt.
                requireBinding().statusView.setVisibility(View.GONE);
                requireBinding().refreshLayout.finishRefresh();
                
                GetFriendInvitationSentResponseData responseData =
                        (GetFriendInvitationSentResponseData) response.getApiResponseData();
                // The whole list is swapped, so a refresh never duplicates rows, and the empty
                // header is updated to match.
                adapter.replaceAll(responseData.getEntries());
            }
        });
    }
    
    /**
     * @see BaseFragment#onInitialize(Bundle)
     */
    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        
        setLightStatusBar(true);
    }
    
    @Override
    protected androidx.viewbinding.ViewBinding createBinding(@NotNull LayoutInflater inflater, ViewGroup parent) {
        return RecyclerRefreshBinding.inflate(inflater, parent, false);
    }
    
    /**
     * @see BaseFragment#initViews(View, Bundle)
     */
    @Override
    protected void initViews(View fragmentRoot, Bundle savedInstanceState) {
        // The host activity must be a BaseActivity, or this cast throws.
        adapter = new FriendInvitationAdapter((BaseActivity) activity);
        requireBinding().recyclerView.setAdapter(adapter);
        // Only horizontal padding is set; the top and bottom stay at 0.
        requireBinding().recyclerView.setPadding(UiHelpersKt.getBaseSizeSmall(), 0, UiHelpersKt.getBaseSizeSmall(), 0);
        requireBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        
        // The request has no paging, so only pull-to-refresh is enabled.
        requireBinding().refreshLayout.setEnableLoadMore(false);
        
        requireBinding().refreshLayout.setOnRefreshListener(it -> loadSentInvitations());
        requireBinding().statusView.setRetryHandler(this::loadSentInvitations);
        
        // The first load comes after the adapter is attached, because the success callback writes
        // into it.
        loadSentInvitations();
        setIgnoredViewIds(R.id.listView);
    }
}
