/*
 * Backs a list of users one may watch: setData turns a GetVerifiedUsersResponseData into one
 * WatchingData per entry. Each row reuses a RowHolder kept in its view's tag. The row's watch
 * button sends a watch or unwatch request through ApiClient. On success that request only informs
 * WatchingUtil; the list item changes when updateWatching replaces it.
 */
package com.raldalin.i8birdies.profile.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.user.GetVerifiedUsersResponseData;
import com.selvoza.golf.common.bean.request.user.WatchUsersRequestData;
import com.selvoza.golf.common.bean.request.user.WatchingUserEntry;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.profile.WatchingUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Users one can watch, each with avatar, name and (when shown) the watch button. A tap on the
 * button sends the watch or unwatch request; the row shows the pending state until the watching
 * event it posts comes back through updateWatching.
 */
public class WatchingUserAdapter extends MyListView.GenericListAdapter<WatchingData> {

    /**
     * Fixed at construction; when false, no row shows the watch button.
     */
    private final boolean watchButtonShown;

    public WatchingUserAdapter(Activity context, boolean watchButtonShown) {
        super(context);
        this.watchButtonShown = watchButtonShown;
    }

    public void setData(GetVerifiedUsersResponseData responseData) {
        List<WatchingData> items = new ArrayList<>();
        // A null response or a null entry list gives an empty list.
        if (responseData != null && responseData.getEntries() != null) {
            for (WatchingUserEntry entry : responseData.getEntries()) {
                // The entry's watched flag becomes ADDED_WATCHING or DELETED_WATCHING, the event
                // type WatchingData is built with.
                items.add(new WatchingData(entry.getNameCard(), entry.isWatched()
                        ? WatchingUtil.EventType.ADDED_WATCHING : WatchingUtil.EventType.DELETED_WATCHING));
            }
        }
        setList(items);
    }

    /** Replaces the entry of the same user (WatchingData equality is by name card). */
    public void updateWatching(WatchingData watchingData) {
        // With no list or no name card to match on, nothing changes.
        if (list == null || watchingData.getNameCard() == null) {
            return;
        }
        // indexOf relies on WatchingData equality; a user who is not in the list (index -1) is
        // ignored.
        int index = list.indexOf(watchingData);
        if (index >= 0) {
            list.set(index, watchingData);
            notifyDataSetChanged();
        }
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when its tag holds a RowHolder; otherwise a new row is
        // built and tagged.
        RowHolder holder = convertView != null && convertView.getTag() instanceof RowHolder
                ? (RowHolder) convertView.getTag() : null;
        if (holder == null) {
            holder = new RowHolder(context);
            holder.root.setTag(holder);
        }
        holder.bind(getItem(position));
        return holder.root;
    }

    private void toggleWatching(final WatchingData item, final LoadingTextViewWithIcon button) {
        final NameCard nameCard = item.getNameCard();
        // The request's direction comes from the item's status at tap time: WATCHING sends
        // unwatch, and any other status sends watch.
        final boolean watching = item.getWatchingStatus() == WatchingData.WatchingStatus.WATCHING;
        // The button keeps this loading look until it is bound again.
        button.showLoading();
        ApiClient.send(watching ? WatchUsersRequestData.unwatch(nameCard.getId())
                : WatchUsersRequestData.watch(nameCard.getId()), new ApiRequestListener() {
            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                if (response.hasError()) {
                    ApiManager.handleError(request, response.getException());
                    // On failure the button is rebound to the unchanged item, which restores its
                    // previous look.
                    button.bindWatchingData(item);
                } else if (watching) {
                    // On success only WatchingUtil is told; the list item itself is not changed
                    // here.
                    WatchingUtil.unmarkWatched(nameCard, null);
                } else {
                    WatchingUtil.markWatched(nameCard, null);
                }
            }
        });
    }

    private final class RowHolder {

        final LinearLayout root;

        final RemoteAvatarImageView avatar;

        final TextView name;

        final LoadingTextViewWithIcon watchButton;

        RowHolder(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            // 15 dp of horizontal padding, also reused as the gap before the name, and 10 dp above
            // and below.
            int padding = AppUtil.dpToPx(15);
            root.setPadding(padding, AppUtil.dpToPx(10), padding, AppUtil.dpToPx(10));

            avatar = new RemoteAvatarImageView(context);
            int avatarSize = AppUtil.dpToPx(40);
            root.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

            name = new TextView(context);
            // Zero width with weight 1 lets the name take the space left between the avatar and
            // the button.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            nameParams.leftMargin = padding;
            root.addView(name, nameParams);

            watchButton = new LoadingTextViewWithIcon(context, null);
            root.addView(watchButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void bind(final WatchingData item) {
            NameCard nameCard = item.getNameCard();
            avatar.bindPlayer(nameCard, false);
            name.setText(nameCard != null ? nameCard.getName() : null);
            // The button is hidden whenever there is no name card, since the request needs its id.
            watchButton.setVisibility(watchButtonShown && nameCard != null ? View.VISIBLE : View.GONE);
            if (watchButtonShown && nameCard != null) {
                watchButton.bindWatchingData(item);
                // The listener is set on every bind so that a reused row acts on its current item.
                watchButton.setOnClickListener(v -> toggleWatching(item, watchButton));
            }
        }
    }
}
