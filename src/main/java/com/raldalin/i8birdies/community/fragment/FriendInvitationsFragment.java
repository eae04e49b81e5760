/*
 * Shows the user's incoming friend invitations in a RecyclerView inside a refresh layout.
 * loadFriendInvitations fetches the entries and replaces the adapter's data, and pull-to-refresh
 * and the error view's retry both call it again. The nested adapter shows an empty-state view as
 * its header when the list is empty. Rows removed through FriendItemBinder's callback update the
 * list in place, and the adapter switches to the empty state when the last one goes.
 */
package com.raldalin.i8birdies.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util2.CollectionUtils;

import com.selvoza.framework.adapter.BindingAdapter;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.user.FriendInvitationEntry;
import com.selvoza.golf.common.bean.request.user.GetFriendInvitationsRequestData;
import com.selvoza.golf.common.bean.request.user.GetFriendInvitationsResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.community.adapter.FriendItemBinder;
import com.raldalin.i8birdies.round.BaseFragment;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.EmptyView2;

import app.ui.binding.AvatarCardBinding2;
import app.ui.binding.RecyclerRefreshBinding;

import java.util.List;

import kotlin.Unit;

import app.lifecycle.ViewBindingProvider;

import org.jetbrains.annotations.NotNull;

import com.raldalin.i8birdies.R;
import app.resources.UiHelpersKt;

import app.view.ViewExtensions;

public class FriendInvitationsFragment extends BaseFragment implements ViewBindingProvider<RecyclerRefreshBinding> {

    private FriendInvitationAdapter friendAdapter;

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        setLightStatusBar(true);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The adapter needs a BaseActivity, so this cast assumes the host activity is one.
        friendAdapter = new FriendInvitationAdapter((BaseActivity) activity);
        requireBinding().recyclerView.setAdapter(friendAdapter);
        requireBinding().recyclerView.setPadding(UiHelpersKt.getBaseSizeSmall(), 0, UiHelpersKt.getBaseSizeSmall(), 0);
        requireBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // Only pull-to-refresh is enabled; it and the retry handler both rerun the same full load.
        requireBinding().refreshLayout.setEnableLoadMore(false);
        requireBinding().refreshLayout.setOnRefreshListener(event -> loadFriendInvitations());
        requireBinding().defaultView.setRetryHandler(() -> loadFriendInvitations());
        loadFriendInvitations();
        registerScrollableView(R.id.list);

    }

    private void loadFriendInvitations() {
        GetFriendInvitationsRequestData requestData = new GetFriendInvitationsRequestData();
        ApiManager.sendRequest(requestData, new ActivityApiCallback(getCallbackOwner()) {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                // The response may arrive after the view is gone, so both callbacks stop if the
                // fragment is detached or its binding is cleared.
                if (isDetached() || getBinding() == null) return;
                requireBinding().refreshLayout.finishRefresh();

                // Success hides the error view and swaps in the new entries, and replaceAll also
                // picks the empty-state header.
                requireBinding().defaultView.setVisibility(View.GONE);
                GetFriendInvitationsResponseData respData = (GetFriendInvitationsResponseData) response.getApiResponseData();
                final List<FriendInvitationEntry> entries = respData.getEntries();
                friendAdapter.replaceAll(entries);
            }

            @Override
            protected void onError(ApiRequest request, AbsException ex) {
                super.onError(request, ex);
                if (isDetached() || getBinding() == null) return;
                requireBinding().refreshLayout.finishRefresh();
                // Errors stop the refresh spinner and show the error view, whose retry reloads.
                // The list keeps its previous entries.
                requireBinding().defaultView.setVisibility(View.VISIBLE);
                requireBinding().defaultView.showError();
            }
        });
    }

    @Override
    protected androidx.viewbinding.ViewBinding createBinding(@NotNull LayoutInflater inflater, ViewGroup viewGroup) {
        return RecyclerRefreshBinding.inflate(inflater, viewGroup, false);
    }

    /**
     * Keeps one EmptyView2 for its whole life and attaches it as the header whenever the data list
     * is empty.
     */
    private static class FriendInvitationAdapter extends BindingAdapter<FriendInvitationEntry> {

        private final BaseActivity activity;
        private final EmptyView2 emptyView;

        public FriendInvitationAdapter(@NotNull BaseActivity context) {
            super(context);
            this.activity = context;
            this.emptyView = new EmptyView2(activity);
            this.emptyView.setEmptyText(AppUtil.getString(R.string.no_friend_requests));
        }

        @Override
        public void replaceAll(List<? extends FriendInvitationEntry> list) {
            super.replaceAll(list);
            if (CollectionUtils.isEmpty(list)) {
                // The empty view is detached from any parent before it is set as the header, since
                // a view can have only one parent.
                ViewExtensions.removeFromParent(emptyView);
                setHeaderView(emptyView);
                return;
            }
            // Non-empty data detaches the empty view and clears the header.
            ViewExtensions.removeFromParent(emptyView);
            setHeaderView(null);
        }

        @NotNull
        @Override
        public androidx.viewbinding.ViewBinding createBinding(int i, @NotNull ViewGroup viewGroup) {
            return AvatarCardBinding2.inflate(getInflater(), viewGroup, false);
        }

        @Override
        public void onBindItem(@NotNull androidx.viewbinding.ViewBinding binding, FriendInvitationEntry data, int position) {
            AvatarCardBinding2 viewBinding = (AvatarCardBinding2) binding;

            FriendItemBinder.bindFriendInvitation(viewBinding, activity, data,
                    data != getItems().get(getItems().size() - 1), "friend_request_single", (item) -> {
                        // The index is taken before removal, so notifyItemRemoved gets the row's
                        // old position; for example, removing the second of three entries notifies
                        // position 1.
                        int index = getDataList().indexOf(data);
                        getDataList().remove(data);
                        // Removing the last entry adds the header and changes the layout, so a
                        // full notifyDataSetChanged is used instead of a single-item removal.
                        if (getDataList().isEmpty()) {
                            ViewExtensions.removeFromParent(emptyView);
                            setHeaderView(emptyView);
                            notifyDataSetChanged();
                        } else {
                            notifyItemRemoved(index);
                        }
                        return Unit.INSTANCE;
                    });
        }
    }
}
