/*
 * Shows the official support feed. newInstance stores the given user id under "BASE_ID". After the
 * base setup, onInitialize sets the feed title with the default title-bar items, the support
 * layout and the OFFICIAL_SUPPORT feed type.
 */
package com.raldalin.i8birdies.feed.fragment;

import android.os.Bundle;
import android.view.View;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import com.selvoza.golf.common.bean.domain.user.UserId;

import titlebar.TitlebarItem;

public class OfficialSupportFeedFragment extends BaseFeedFragment {

    public static OfficialSupportFeedFragment newInstance(UserId userId) {
        OfficialSupportFeedFragment fragment = new OfficialSupportFeedFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("BASE_ID", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onInitialize(Bundle bundle) {
        super.onInitialize(bundle);
        setTitleWithItems(getString(StringIds.feedTitle), TitlebarItem.DEFAULT_ITEMS);
        setLayoutRes(LayoutIds.officialSupportFeed);
        setFeedType(FeedType.OFFICIAL_SUPPORT);
    }

    @Override
    protected void initViews(View contentView, Bundle bundle) {
        super.initViews(contentView, bundle);
    }
}
