/*
 * Shows one player's feed under a name-card header that fades as the list scrolls. Once the base
 * view exists, the player comes from DataManager, or is fetched first and cached. showPlayer then
 * adds the header row and sets up the background drawables and the collapse threshold. On each
 * scroll, and only after the header exists, the scrolled distance is rebuilt from cached row
 * heights. That distance sets the header content's alpha, whether its write button is clickable
 * and which background drawable shows.
 */
package com.raldalin.i8birdies.activity.feed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.util.FeedUtil;

import java.util.Map;

/**
 * Basically has the same functions as {@link BaseFeedFragment}. Little difference: show top header
 * part.
 */
public class UserFeedFragment extends BaseFeedFragment {

    /**
     * onFragmentViewCreated casts the base's baseId to PlayerId, so the id passed here must be a
     * PlayerId.
     */
    static UserFeedFragment newInstance(UserId userId) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("BASE_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private ImageView headerImage;
    private View headerView2;
    private RelativeLayout headerContent;
    private NameCard nameCard;

    /**
     * Scroll distance in pixels at which the header content is fully faded.
     */
    private float headerHeight;
    /**
     * Scroll distance beyond which the collapsed drawable replaces the expanded one; on KitKat and
     * later it is lowered by the status bar height.
     */
    private float headerThreshold;

    /**
     * Last seen height of each list position, recorded whenever that position is the first visible
     * row; updateHeader uses it to add up the distance above the first row.
     */
    private final Map<Integer, Integer> itemHeights = Maps.newHashMap();

    private Drawable collapsedDrawable;
    private Drawable expandedDrawable;

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setLayoutResource(R.layout.fragment_club_feed);
        setFeedType(FeedType.USER);
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        // When the player is not cached, the title bar shows loading and the header is built only
        // after the response arrives.
        super.onFragmentViewCreated(view, savedInstanceState);

        PlayerId playerId = (PlayerId) baseId;
        if (DataManager.instance.getPlayer(playerId) == null) {
            getTitleBarHost().showLoading();
            ApiClient.sendRequest(GetPlayersRequestData.ofPlayerIds(
                    Lists.newArrayList(new PlayerId[]{playerId})), new PlayerLoadListener(this, playerId));
        } else {
            showPlayer(playerId);
        }
    }

    private void showPlayer(PlayerId playerId) {
        // The cast assumes DataManager returns a NameCard for players. initList must run before
        // setupHeaderStyle, because it sets headerImage, which that method resizes.
        nameCard = (NameCard) DataManager.instance.getPlayer(playerId);
        initList();
        setupHeaderStyle();
    }

    private void initList() {
        headerView2 = FeedUtil.createUserHeader(activity, nameCard);
        // The header is a list row, so it scrolls away with the feed.
        listView.addHeaderView(headerView2);

        // The image and shadow come from the fragment layout and stay in place, while
        // headerContent lives inside the scrolling header row.
        headerImage = (ImageView) findView(R.id.feed_header_image);
        View headerShadow = findView(R.id.feed_header_shadow);
        headerContent = (RelativeLayout) headerView2.findViewById(R.id.feed_header_content);

        headerShadow.setOnClickListener(new HeaderClickListener(this));

        Resources res = getResources();
        expandedDrawable = res.getDrawable(R.drawable.clubhouse_bg_center_full);
        headerHeight = res.getDimensionPixelSize(R.dimen.clubhouse_header_height) * 1.0f;
    }

    /**
     * With headerHeight 300 and a distance of 120, alpha is 1 - 120/300 = 0.6 and the write button
     * stays clickable because 0.6 > 0.3. From a distance of 300 on, Math.max holds alpha at 0.
     */
    private void loadHeaderData() {
        int topOffset = updateHeader();
        float offset = Math.abs(topOffset) * 1.0f;
        float alpha = Math.max(0f, 1 - offset / headerHeight);
        headerContent.setAlpha(alpha);

        View writeBtn = headerContent.findViewById(R.id.feed_header_write);
        writeBtn.setClickable(alpha > 0.3f);
        headerImage.setImageDrawable(offset > headerThreshold ?
                collapsedDrawable : expandedDrawable);
    }

    /**
     * Returns how far the first visible row is scrolled above the top, plus the stored heights of
     * all earlier positions; positions never seen count as 0. With the first visible position 2,
     * its top at -40 and stored heights 500 and 200, the result is 40 + 500 + 200 = 740.
     */
    private int updateHeader() {
        View child = listView.getChildAt(0);
        int topPadding = 0;
        if (child != null) {
            topPadding = -child.getTop();
            itemHeights.put(listView.getFirstVisiblePosition(), child.getHeight());
            for (int i = 0; i < listView.getFirstVisiblePosition(); i++) {
                if (itemHeights.get(i) != null) {
                    topPadding += itemHeights.get(i);
                }
            }
        }

        return topPadding;
    }

    private void setupHeaderStyle() {
        Resources res = getResources();
        int statusBarHeight = ViewHelper.getStatusBarHeight(activity.getBaseContext());
        headerThreshold = res.getDimensionPixelSize(R.dimen.clubhouse_header_threshold) * 1.0f;

        // On KitKat and later, the shadow moves down and the image grows by the status bar height,
        // and the threshold shrinks by the same amount. Because these are += changes, each call
        // adds the height again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View headerView = findView(R.id.feed_header_shadow);
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)headerView.getLayoutParams();
            margin.topMargin += statusBarHeight;
            headerView.setLayoutParams(margin);

            ViewGroup.LayoutParams params = headerImage.getLayoutParams();
            params.height += statusBarHeight;
            headerImage.setLayoutParams(params);

            collapsedDrawable = res.getDrawable(R.drawable.clubhouse_bg_top_full_kitkat);
            headerThreshold -= statusBarHeight;
        } else {
            collapsedDrawable = res.getDrawable(R.drawable.clubhouse_bg_top_full);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // headerContent stays null until showPlayer runs, so scrolls before the player loads leave
        // the header alone.
        if (headerContent != null) {
            loadHeaderData();
        }
    }

    /** Caches the fetched player, then builds the header; the title bar loading stops either way. */
    private static class PlayerLoadListener extends com.raldalin.i8birdies.api.ActivityApiCallback {
        private final UserFeedFragment fragment;
        private final PlayerId playerId;

        PlayerLoadListener(UserFeedFragment fragment, PlayerId playerId) {
            this.fragment = fragment;
            this.playerId = playerId;
        }

        @Override
        protected void onSuccess(com.selvoza.framework.api.ApiRequest request, com.selvoza.framework.api.ApiResponse response) {
            // The name cards go to FeedManager's cache, and the header is built only if
            // DataManager then returns the player and the fragment is still attached; otherwise no
            // header appears.
            com.selvoza.golf.common.bean.request.play.GetPlayersResponseData data =
                    (com.selvoza.golf.common.bean.request.play.GetPlayersResponseData) response.getApiResponseData();
            if (data.getNameCards() != null && !data.getNameCards().isEmpty()) {
                com.raldalin.i8birdies.manager.FeedManager.instance.cachePlayers(data.getNameCards());
            }
            if (fragment.isAdded() && DataManager.instance.getPlayer(playerId) != null) {
                fragment.showPlayer(playerId);
            }
        }

        @Override
        protected void onComplete(com.selvoza.framework.api.ApiRequest request, com.selvoza.framework.api.ApiResponse response) {
            super.onComplete(request, response);
            // The isAdded check keeps a late response from touching the title bar of a detached
            // fragment.
            if (fragment.isAdded()) {
                fragment.getTitleBarHost().dismiss();
            }
        }
    }

    /** The header opens the player's profile. */
    private static class HeaderClickListener implements View.OnClickListener {
        private final UserFeedFragment fragment;

        HeaderClickListener(UserFeedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Does nothing before the player is known or once the fragment has left its activity.
            if (fragment.nameCard != null && fragment.getActivity() != null) {
                com.raldalin.i8birdies.profile.PlayerProfileActivity.startWithPlayerId(fragment.getActivity(),
                        fragment.nameCard.getId());
            }
        }
    }
}
