/*
 * Shows the feed for one club on top of BaseFeedFragment. newInstance puts the club id into the
 * arguments under "BASE_ID". After the base setup, onInitialize sets the feed title with the
 * default title-bar items, the course layout and the COURSE feed type.
 */
package com.raldalin.i8birdies.feed.fragment;

import android.os.Bundle;
import android.view.View;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.raldalin.i8birdies.util.AppUtil;

import titlebar.TitlebarItem;

public class CourseFeedFragment extends BaseFeedFragment {

    public static CourseFeedFragment newInstance(ClubId clubId) {
        CourseFeedFragment fragment = new CourseFeedFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("BASE_ID", clubId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The three setters run after super.onInitialize, so these values are the ones in place when
     * initialization returns.
     */
    @Override
    protected void onInitialize(Bundle bundle) {
        super.onInitialize(bundle);
        setTitleWithItems(AppUtil.getString(StringIds.feedTitle), TitlebarItem.DEFAULT_ITEMS);
        setLayoutRes(LayoutIds.courseFeed);
        setFeedType(FeedType.COURSE);
    }

    @Override
    protected void initViews(View contentView, Bundle bundle) {
        super.initViews(contentView, bundle);
    }
}
